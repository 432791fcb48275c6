package com.rennoria.sdk.agent.business.entity.transfer;

/** The agent's configuration answer; only the parts handed to WebViews (StartParamBean). */
public class ConfigResponseBean {

    public static class ModuleConfiguration {

        /** The action-analysis settings ("ac"). */
        public static class ActionAnalyseConfiguration {
        }
    }

    /** A network rule whose data is kept out of the records ("snr"). */
    public static class SensitiveNetworkRule {
    }
}
