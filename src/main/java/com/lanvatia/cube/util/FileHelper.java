package com.lanvatia.cube.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The engine's files: its directory, and the provision file and resources copied out of the assets.
 */
public class FileHelper {

    public static File getFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /** Deletes a directory with everything in it. */
    public static boolean deldir(File dir) {
        if (dir == null || !dir.exists()) return false;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) deldir(child);
                else child.delete();
            }
        }
        return dir.delete();
    }

    /** Copies the provision file out of the assets once; returns it, or null when the app has none. */
    public static File extractProvisionOnce(Context context, String name) {
        File target = new File(getFilesDir(context), name);
        return target.exists() || copyAsset(context, name, target) ? target : null;
    }

    /** Copies a resource out of the assets once; returns its directory, or null when the app has none. */
    public static File extractResourceOnce(Context context, String name) {
        File target = new File(getFilesDir(context), name);
        return target.exists() || copyAsset(context, name, target) ? target : null;
    }

    private static boolean copyAsset(Context context, String name, File target) {
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return true;
        } catch (Exception e) {
            target.delete();
            return false;
        }
    }
}
