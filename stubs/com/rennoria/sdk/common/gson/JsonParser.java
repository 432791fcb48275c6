// Stand-in for the Gson copy bundled in the APM agent (not served here): only the members this project calls, over the served Gson.
package com.rennoria.sdk.common.gson;

public class JsonParser {
    public static JsonElement parseString(String json) throws JsonSyntaxException {
        try {
            return JsonElement.of(com.google.gson.JsonParser.parseString(json));
        } catch (com.google.gson.JsonSyntaxException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
