package com.callerex.gaosil.common;

import android.app.Application;

/**
 * Settings of the legacy live SDK (rooms older than 3.4.0): the application, the REST host, the
 * whiteboard signal URL and the log switch. GsLiveManager fills them in; GslRouterActivity sets
 * the signal URL from room/entry when none was configured.
 */
public class GslLiveManager {

    private static final GslLiveManager INSTANCE = new GslLiveManager();

    public static GslLiveManager getInstance() {
        return INSTANCE;
    }

    private Application application;
    private String host = "";
    private String signalUrl = "";
    private boolean logEnable;

    public void init(Application application) {
        this.application = application;
    }

    public void configHost(String host) {
        this.host = host == null ? "" : host;
    }

    public void configSignalUrl(String signalUrl) {
        this.signalUrl = signalUrl == null ? "" : signalUrl;
    }

    public void setLogEnable(boolean enable) {
        this.logEnable = enable;
    }

    public Application getApplication() {
        return application;
    }

    public String getHost() {
        return host;
    }

    public String getSignalUrl() {
        return signalUrl;
    }

    public boolean isLogEnable() {
        return logEnable;
    }
}
