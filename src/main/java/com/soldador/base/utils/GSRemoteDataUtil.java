package com.soldador.base.utils;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.entity.GSResultDataList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Parses the platform's answer envelope (ResultType, Message, AppendData, GSData) with Gson.
 * Text that is not such an envelope gives null. The list forms put a GSData array into listData
 * (an absent or non-array GSData leaves it empty); they return the envelope whatever its ResultType,
 * and the callers act on it.
 */
public class GSRemoteDataUtil {

    private static final Gson GSON = new Gson();

    public static <T> GSResultData<T> parse(String json, Class<T> clazz) {
        try {
            Type type = TypeToken.getParameterized(GSResultData.class, clazz).getType();
            // AppendData is kept as its JSON text when it is an object or array, as parseList keeps it
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            root.addProperty("AppendData", string(root, "AppendData"));
            return GSON.fromJson(root, type);
        } catch (Exception e) {
            return null;
        }
    }

    /** The envelope whatever its ResultType: the callers tell its codes apart ("0", "2", "5", "10" …). */
    public static <T> GSResultData<T> praseDataWithError(String json, Class<T> clazz) {
        return parse(json, clazz);
    }

    public static <T> GSResultDataList<T> parseList(String json, Class<T> clazz) {
        try {
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            GSResultDataList<T> result = new GSResultDataList<>();
            result.setResultType(string(root, "ResultType"));
            result.setMessage(string(root, "Message"));
            result.setAppendData(string(root, "AppendData"));
            JsonElement data = root.get("GSData");
            List<T> list = new ArrayList<>();
            if (data != null && data.isJsonArray()) {
                for (JsonElement item : data.getAsJsonArray()) {
                    list.add(GSON.fromJson(item, clazz));
                }
            }
            result.setListData(list);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /** parseList for callers that show nothing themselves on a failed answer (handler and context unused). */
    public static <T> GSResultDataList<T> praseDataListNoToast(Handler handler, Context context, String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    /**
     * parseList of a schools answer, whose GSData items are {name, value}: schoolList maps each
     * school's name to its id (value).
     */
    public static <T> GSResultDataList<T> praseSchoolList(Context context, String json, Class<T> clazz) {
        GSResultDataList<T> result = parseList(json, clazz);
        if (result == null) {
            return null;
        }
        HashMap<String, String> schools = new HashMap<>();
        try {
            JsonElement data = JsonParser.parseString(json).getAsJsonObject().get("GSData");
            if (data != null && data.isJsonArray()) {
                JsonArray items = data.getAsJsonArray();
                for (JsonElement item : items) {
                    if (item.isJsonObject()) {
                        String name = string(item.getAsJsonObject(), "name");
                        if (name != null) {
                            schools.put(name, string(item.getAsJsonObject(), "value"));
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        result.setSchoolList(schools);
        return result;
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null
                : element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
