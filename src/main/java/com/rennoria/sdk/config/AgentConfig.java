package com.rennoria.sdk.config;

import com.rennoria.sdk.agent.business.entity.SSLSecurityBean;

/** The agent's settings: upload encryption (none unless a key and method are set) and TLS. */
public class AgentConfig {
    private static final AgentConfig INSTANCE = new AgentConfig();

    public byte[] encryptKey;
    public String encryptMethod;
    public SSLSecurityBean sslBean;

    public static AgentConfig getInstance() {
        return INSTANCE;
    }
}
