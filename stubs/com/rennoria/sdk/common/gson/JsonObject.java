// Stand-in for the Gson copy bundled in the APM agent (not served here): only the members this project calls, over the served Gson.
package com.rennoria.sdk.common.gson;

public class JsonObject extends JsonElement {
    JsonObject(com.google.gson.JsonObject object) {
        super(object);
    }

    public boolean has(String memberName) {
        return element.getAsJsonObject().has(memberName);
    }

    public JsonElement get(String memberName) {
        return of(element.getAsJsonObject().get(memberName));
    }
}
