package com.callerex.gsl.manager.room.beans;

import java.util.Map;

/** Answer of room/config: the room's settings as the server keeps them. */
public class GslRoomConfigBean {
    private Map<String, Object> config;

    public Map<String, Object> getConfig() {
        return config;
    }

    /** The signalling configuration (config "agsCfg": the broker, the user's credentials, the topics); null when not given. */
    public org.json.JSONObject getAgsCfg() {
        Object v = config == null ? null : config.get("agsCfg");
        return v instanceof Map ? new org.json.JSONObject((Map<?, ?>) v) : null;
    }

    /** What the room shows besides the live (config "additionalLiveContentType"); 0 when not set. */
    public int getAdditionalLiveContentType() {
        Object v = config == null ? null : config.get("additionalLiveContentType");
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }
}
