/*
 * One shared instance holds the playback SDK's settings: init, configHost and setLogEnable fill
 * them in, and getHost is the only getter here.
 */
package com.callerex.gaosil;

import android.app.Application;

import com.callerex.gaosil.player.library_player_exo.ExoMediaPlayerFactory;

/** Settings of the playback SDK: application, app key, player factory, REST host, log switch. */
public class GslPlayerManager {

    /**
     * Created when the class loads, so getInstance needs no locking and every caller shares the
     * same settings.
     */
    private static final GslPlayerManager INSTANCE = new GslPlayerManager();

    public static GslPlayerManager getInstance() {
        return INSTANCE;
    }

    private Application application;
    private String appKey = "";
    private ExoMediaPlayerFactory playerFactory;
    /**
     * Starts as "" and configHost turns null into "", so getHost never returns null.
     */
    private String host = "";
    private boolean logEnable;

    /**
     * Each call replaces all three values without null checks, and it leaves the host and the log
     * switch as they were.
     */
    public void init(Application application, String appKey, ExoMediaPlayerFactory playerFactory) {
        this.application = application;
        this.appKey = appKey;
        this.playerFactory = playerFactory;
    }

    public void configHost(String host) {
        this.host = host == null ? "" : host;
    }

    public void setLogEnable(boolean enable) {
        this.logEnable = enable;
    }

    public String getHost() {
        return host;
    }
}
