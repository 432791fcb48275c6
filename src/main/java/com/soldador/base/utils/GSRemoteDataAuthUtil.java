package com.soldador.base.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldador.base.entity.GSResultDataAuth;

import java.lang.reflect.Type;

/**
 * Parses the auth service's envelope (ResultType "200" on success) with Gson; unparsable text
 * gives null.
 */
public class GSRemoteDataAuthUtil {

    private static final Gson GSON = new Gson();

    public static <T> GSResultDataAuth<T> praseData(Context context, String json, Class<T> clazz) {
        try {
            Type type = TypeToken.getParameterized(GSResultDataAuth.class, clazz).getType();
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
