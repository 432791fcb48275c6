package com.soldador.weex.preload;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class FileManagerUtils {
    /**
     * The folder (ending in "/") where preloaded H5 packages are kept.
     */
    public static String getH5PreloadCacheDir() {
        File dir = new File(Utils.getApp().getFilesDir(), "h5preload");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
