package com.soldador.base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldador.base.entity.GSResultData;

import java.lang.reflect.Type;

/**
 * Parses the platform's answer envelope (ResultType, Message, AppendData, GSData) with Gson.
 * Text that is not such an envelope gives null.
 */
public class GSRemoteDataUtil {

    private static final Gson GSON = new Gson();

    public static <T> GSResultData<T> parse(String json, Class<T> clazz) {
        try {
            Type type = TypeToken.getParameterized(GSResultData.class, clazz).getType();
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
