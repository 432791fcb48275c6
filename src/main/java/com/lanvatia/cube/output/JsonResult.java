package com.lanvatia.cube.output;

/**
 * A scoring result as the engine's JSON text.
 */
public class JsonResult {
    private final String json;

    public JsonResult(String json) {
        this.json = json;
    }

    public String getJsonText() {
        return json;
    }

    @Override
    public String toString() {
        return json;
    }
}
