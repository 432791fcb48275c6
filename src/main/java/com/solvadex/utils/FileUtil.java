package com.solvadex.utils;

import android.content.Context;

import com.solvadex.base.GSBaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the app keeps its unpacked H5/RN resources, captures and saved files, and the small file
 * copies and reads the update code needs. All under the app's own files and cache dirs.
 */
public class FileUtil {

    private static File appFilesDir() {
        return GSBaseApplication.getApplication().getFilesDir();
    }

    /** The dir the H5 resource packages are unpacked into (one subdir per package tag). */
    public static String getH5ResourceDir() {
        return mkdirs(new File(appFilesDir(), "h5")).getAbsolutePath();
    }

    /** The dir the RN resource package is unpacked into. */
    public static String getRnResourceDir() {
        return mkdirs(new File(appFilesDir(), "rn")).getAbsolutePath();
    }

    /** The local path of page [page] (may carry a query) of the H5 package [packageTag]. */
    public static String getHtmlPath(String packageTag, String page) {
        return getH5ResourceDir() + File.separator + packageTag + File.separator + page;
    }

    /** The file a camera capture is written to. */
    public static String getCapturePath() {
        File dir = mkdirs(new File(GSBaseApplication.getApplication().getCacheDir(), "capture"));
        return new File(dir, "capture.jpg").getAbsolutePath();
    }

    /** The dir saved pictures and downloads go to. */
    public static String getSaveFileDir(Context context) {
        Context c = context != null ? context : GSBaseApplication.getApplication();
        File dir = c.getExternalFilesDir(null);
        if (dir == null) {
            dir = c.getFilesDir();
        }
        return mkdirs(dir).getAbsolutePath();
    }

    /**
     * Copies the asset [assetName] to the cache dir under the same name. False when the asset is
     * missing or the copy fails.
     */
    public static boolean copyAssetAndWrite(String assetName) {
        Context context = GSBaseApplication.getApplication();
        File out = new File(context.getCacheDir(), assetName);
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LOGGER.log("copyAssetAndWrite " + assetName, e);
            return false;
        }
    }

    /** Reads [in] to the end as UTF-8 text and closes it. */
    public static String readTextFile(InputStream in) throws IOException {
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
