package com.solvadex.utils;

import android.graphics.Bitmap;

/**
 * Values handed between pages in the process: the picture the crop page works on.
 */
public class Variables {

    private static Bitmap bitmap;

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap bitmap) {
        Variables.bitmap = bitmap;
    }
}
