// Stand-in for the Gson copy bundled in the APM agent (not served here): only the members this project calls, over the served Gson.
package com.rennoria.sdk.common.gson;

public class JsonElement {
    final com.google.gson.JsonElement element;

    JsonElement(com.google.gson.JsonElement element) {
        this.element = element;
    }

    static JsonElement of(com.google.gson.JsonElement element) {
        if (element == null) return null;
        if (element.isJsonObject()) return new JsonObject(element.getAsJsonObject());
        if (element.isJsonArray()) return new JsonArray(element.getAsJsonArray());
        return new JsonElement(element);
    }

    public JsonObject getAsJsonObject() {
        return new JsonObject(element.getAsJsonObject());
    }

    public JsonArray getAsJsonArray() {
        return new JsonArray(element.getAsJsonArray());
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
