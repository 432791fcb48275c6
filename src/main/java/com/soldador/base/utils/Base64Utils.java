package com.soldador.base.utils;

import android.util.Base64;

/**
 * Base64 (no line wraps) of bytes; null gives "".
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        if (data == null) return "";
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
