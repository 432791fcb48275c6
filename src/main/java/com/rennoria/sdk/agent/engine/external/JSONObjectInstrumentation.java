package com.rennoria.sdk.agent.engine.external;

import org.json.JSONObject;

/** org.json JSONObject.toString, done as it is. */
public final class JSONObjectInstrumentation {

    private JSONObjectInstrumentation() {
    }

    public static String toString(JSONObject object) {
        return object.toString();
    }
}
