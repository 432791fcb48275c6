package com.rennoria.sdk.agent.business.entity;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/** The TLS settings the agent's uploads use (null: the platform's). */
public class SSLSecurityBean {
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;

    public SSLSocketFactory getSslSocketFactory() { return sslSocketFactory; }
    public HostnameVerifier getHostnameVerifier() { return hostnameVerifier; }
}
