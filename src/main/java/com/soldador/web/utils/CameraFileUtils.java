package com.soldador.web.utils;

import android.text.TextUtils;

public class CameraFileUtils {
    /**
     * True when the path is null, empty or only blanks.
     */
    public static boolean isEmpty(String path) {
        return path == null || TextUtils.isEmpty(path.trim());
    }
}
