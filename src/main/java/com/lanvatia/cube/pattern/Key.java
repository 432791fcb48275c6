/*
 * Carries the app key and the secret as a two-key JSON object.
 */
package com.lanvatia.cube.pattern;

import com.lanvatia.AIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The engine's app key and secret (from the config unless set here).
 */
public class Key {
    /**
     * Both values are copied from AIConfig when a Key is built. Set the config first or use the
     * setters, because later config changes do not reach an existing Key.
     */
    private String appKey = AIConfig.getInstance().getAppKey();
    private String secretKey = AIConfig.getInstance().getSecretKey();

    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getSecretKey() { return secretKey; }
    public void setSecretKey(String secretKey) { this.secretKey = secretKey; }

    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("appKey", appKey).put("secretKey", secretKey);
    }
}
