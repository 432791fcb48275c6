/*
 * Sums and deletes the files under getCacheDir and getExternalCacheDir by walking each tree
 * recursively. getTotalCacheSize adds both sizes and formats them with getFormatSize.
 * clearAllCache deletes both folders as well as their contents.
 */
package com.soldador.base.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can be null when external storage is unavailable; getFolderSize
        // counts that as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static boolean deleteDir(File dir) {
        // null counts as success, so a missing external cache stops nothing.
        if (dir == null) return true;
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    // Stops at the first entry that cannot be deleted and returns false, leaving
                    // later entries in place.
                    if (!deleteDir(new File(dir, child))) return false;
                }
            }
        }
        // Reached for plain files, and for directories after their children are gone; File.delete
        // fails on a non-empty directory.
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        // listFiles gives null on an I/O error or without permission, and that subtree then counts
        // as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) size += getFolderSize(f);
        }
        return size;
    }

    /**
     * "0 KB" below one kilobyte, then KB, MB, GB, TB with two decimals.
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Anything under 1024 bytes, zero included, reads "0 KB".
        if (kiloByte < 1) return "0 KB";
        double megaByte = kiloByte / 1024;
        // Example: 1,572,864 bytes is 1536 KB, which is 1.5 MB, shown as "1.50 MB".
        if (megaByte < 1) return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " KB";
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " MB";
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " GB";
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " TB";
    }
}
