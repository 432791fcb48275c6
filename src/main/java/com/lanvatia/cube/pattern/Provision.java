/*
 * Wraps the provision file path as a one-key JSON object.
 */
package com.lanvatia.cube.pattern;

import com.lanvatia.AIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The provision (licence) file the engine is created with.
 */
public class Provision {
    /**
     * Read from AIConfig once, at construction. A null path makes toJsonObject return an empty
     * object.
     */
    private String provisionPath = AIConfig.getInstance().getProvisionFile();

    public String getProvisionPath() { return provisionPath; }
    public void setProvisionPath(String provisionPath) { this.provisionPath = provisionPath; }

    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("provision", provisionPath);
    }
}
