package com.rennoria.sdk.agent.engine.external;

import org.json.JSONArray;

/** org.json JSONArray.toString, done as it is. */
public final class JSONArrayInstrumentation {

    private JSONArrayInstrumentation() {
    }

    public static String toString(JSONArray array) {
        return array.toString();
    }
}
