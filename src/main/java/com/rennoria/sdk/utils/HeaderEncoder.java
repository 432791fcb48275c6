package com.rennoria.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes a header string for a report (Base64, one line). */
public class HeaderEncoder {
    public static String encode(String headers) {
        return Base64.encodeToString(headers.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
