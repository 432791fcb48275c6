package com.rennoria.sdk.config;

import com.rennoria.sdk.agent.SensitiveViewRule;
import com.rennoria.sdk.agent.business.entity.SSLSecurityBean;

import java.util.ArrayList;

/**
 * The agent's settings: upload encryption (none unless a key and method are set), TLS, the views
 * to mask (none unless added), action-id pairing (on), and its time base. Times: the device clock
 * is the only time base here, so an event timestamp is always absolute; a negative time is
 * relative, minus the milliseconds since the agent's origin (when this class loaded).
 */
public class AgentConfig {
    private static final AgentConfig INSTANCE = new AgentConfig();
    private static final long ORIGIN = System.currentTimeMillis();

    public byte[] encryptKey;
    public String encryptMethod;
    public SSLSecurityBean sslBean;

    private final ArrayList<SensitiveViewRule> sensitiveViewRules = new ArrayList<>();
    private boolean actionIdTrackingDisabled;

    public static AgentConfig getInstance() {
        return INSTANCE;
    }

    public ArrayList<SensitiveViewRule> getSensitiveViewRules() {
        return sensitiveViewRules;
    }

    public boolean isActionIdTrackingDisabled() {
        return actionIdTrackingDisabled;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long getEventTimestamp() {
        return getCurrentTime();
    }

    /** An absolute time stays as it is; a relative (negative) one is counted from the origin. */
    public static long toAbsoluteTime(long time) {
        return time < 0L ? ORIGIN - time : time;
    }
}
