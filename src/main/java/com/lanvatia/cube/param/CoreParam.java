package com.lanvatia.cube.param;

import com.lanvatia.AIConfig;

import org.json.JSONException;

/**
 * Parameters handed to the engine as JSON: the create or the launch part, online or native.
 */
public abstract class CoreParam {
    protected String jsonConfig;
    private boolean online;

    public AIConfig getConfig() {
        return AIConfig.getInstance();
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /** Parameters given as a ready JSON string. */
    public void setJsonConfig(String jsonConfig) {
        this.jsonConfig = jsonConfig;
    }

    public abstract String getCoreCreateParams() throws JSONException;

    public abstract String getCoreLaunchParams() throws JSONException;
}
