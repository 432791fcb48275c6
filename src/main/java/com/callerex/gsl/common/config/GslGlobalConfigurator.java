package com.callerex.gsl.common.config;

import org.json.JSONObject;

/**
 * Holds the session information of the room being entered (set at room login, released at
 * logout or when the room page is left).
 */
public class GslGlobalConfigurator {

    public static final GslGlobalConfigurator instance = new GslGlobalConfigurator();

    private GslGlobalInfo globalInfo = new GslGlobalInfo();
    private JSONObject agsCfg;

    public static GslGlobalConfigurator getInstance() {
        return instance;
    }

    public GslGlobalInfo getGlobalInfo() {
        return globalInfo;
    }

    public void setGlobalInfo(GslGlobalInfo globalInfo) {
        this.globalInfo = globalInfo;
    }

    /** Signalling configuration (topics) the room server handed out, or null before login. */
    public JSONObject getAgsCfg() {
        return agsCfg;
    }

    public void setAgsCfg(JSONObject agsCfg) {
        this.agsCfg = agsCfg;
    }

    /** Drops the session: a fresh, empty GslGlobalInfo takes its place. */
    public void release() {
        globalInfo = new GslGlobalInfo();
        agsCfg = null;
    }
}
