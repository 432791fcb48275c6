package com.rennoria.sdk.utils;

import java.nio.charset.StandardCharsets;

/** Turns a reply body into text (mode 0: UTF-8 text as it is). */
public class BodyConverter {
    public static String convert(byte[] body, int mode) {
        return new String(body, StandardCharsets.UTF_8);
    }
}
