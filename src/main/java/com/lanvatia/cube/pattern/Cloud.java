/*
 * Describes the cloud scoring server connection and writes it out as a JSON object. The defaults
 * are enabled, the ws protocol, a 20-second connect timeout and a 60-second server timeout. The
 * three-argument constructor sets both timeouts at once.
 */
package com.lanvatia.cube.pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cloud scoring server and its timeouts (seconds).
 */
public class Cloud {
    private boolean enable = true;
    private String server;
    /**
     * Defaults to ws; the JSON holds the enum's name, for example "ws".
     */
    private Protocol protocol = Protocol.ws;
    private String serverList;
    /**
     * In seconds, unlike AIConfig's translate timeout, which is in milliseconds.
     */
    private int connectTimeout = 20;
    private int serverTimeout = 60;

    public Cloud(String server) {
        this.server = server;
    }

    public Cloud(String server, int connectTimeout, int serverTimeout) {
        this.server = server;
        this.connectTimeout = connectTimeout;
        this.serverTimeout = serverTimeout;
    }

    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
    public String getServer() { return server; }
    public void setServer(String server) { this.server = server; }
    public Protocol getProtocol() { return protocol; }
    public void setProtocol(Protocol protocol) { this.protocol = protocol; }
    public String getServerList() { return serverList; }
    public void setServerList(String serverList) { this.serverList = serverList; }
    public int getConnectTimeout() { return connectTimeout; }
    public void setConnectTimeout(int connectTimeout) { this.connectTimeout = connectTimeout; }
    public int getServerTimeout() { return serverTimeout; }
    public void setServerTimeout(int serverTimeout) { this.serverTimeout = serverTimeout; }

    public JSONObject toJsonObject() throws JSONException {
        // enable becomes 1 or 0. A null protocol, server or serverList leaves that key out,
        // because org.json removes a key that is put with null.
        return new JSONObject().put("enable", enable ? 1 : 0).put("server", server)
                .put("protocol", protocol == null ? null : protocol.name()).put("serverList", serverList)
                .put("connectTimeout", connectTimeout).put("serverTimeout", serverTimeout);
    }
}
