package com.soldador.axxolcomm.base;

import org.json.JSONException;
import org.json.JSONObject;

/** A request's JSON parameters, built with put(key, value) and read with getJson(). */
public class AxxOlBaseJSONRequestParams {

    private final JSONObject json = new JSONObject();

    public AxxOlBaseJSONRequestParams put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JSONObject getJson() {
        return json;
    }
}
