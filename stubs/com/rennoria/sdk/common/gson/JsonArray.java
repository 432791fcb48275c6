// Stand-in for the Gson copy bundled in the APM agent (not served here): only the members this project calls, over the served Gson.
package com.rennoria.sdk.common.gson;

public class JsonArray extends JsonElement {
    JsonArray(com.google.gson.JsonArray array) {
        super(array);
    }

    public JsonElement get(int i) {
        return of(element.getAsJsonArray().get(i));
    }
}
