// Stand-in for the Polyv VOD SDK (not served here): only the members this project calls.
package com.easefun.polyvsdk;

import android.content.Context;

public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();
    private static Context applicationContext;

    private String viewerId;
    private String config;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    /**
     * The config string is the vendor's encrypted account key; the stand-in decodes nothing of it, but
     * without one a video id can't be resolved (see PolyvVideoView.setVid).
     */
    public void setConfig(String config) {
        this.config = config;
    }

    public void setConfig(String config, String aeskey, String iv) {
        this.config = config;
    }

    public boolean isConfigured() {
        return config != null && !config.isEmpty();
    }

    public void initSetting(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public void enableHttpDns(boolean enable) {
    }

    /** The vendor's host-selection strategy; the stand-in always uses plain hosts (0). */
    public int getSDKStrategy() {
        return 0;
    }

    public String getViewerId() {
        return viewerId;
    }

    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }
}
