package com.soldador.download.tools;

import android.content.Context;

public class FileManagerUtils {
    /** The app's private files directory. */
    public static String getFilesDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
