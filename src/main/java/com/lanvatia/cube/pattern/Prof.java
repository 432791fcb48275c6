/*
 * Holds the profiling switch and its output path, off by default, and writes them as JSON.
 */
package com.lanvatia.cube.pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The engine's profiling output.
 */
public class Prof {
    private boolean enable;
    private String output;

    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
    public String getOutput() { return output; }
    public void setOutput(String output) { this.output = output; }

    public JSONObject toJsonObject() throws JSONException {
        // A null output leaves its key out, because org.json removes a key that is put with null.
        return new JSONObject().put("enable", enable ? 1 : 0).put("output", output);
    }
}
