package com.solvadex.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.solvadex.base.GSBaseApplication;

import java.io.File;
import java.io.IOException;

/**
 * Camera and picture temp files in the app's cache.
 */
public class CameraUtil {

    /** A new empty temp file in the app's cache with the given suffix (".jpg", "png" …); its path. */
    public static String createTempFile(String suffix) throws IOException {
        String ext = suffix == null || suffix.isEmpty() ? ".jpg" : (suffix.startsWith(".") ? suffix : "." + suffix);
        File dir = GSBaseApplication.getApplication().getCacheDir();
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ext, dir).getAbsolutePath();
    }

    /** A new empty .jpg temp file in the app's cache for the camera to write to. */
    public static File createTempFile() throws IOException {
        return new File(createTempFile(".jpg"));
    }

    /** Opens the camera to take a photo into the file; the result comes back to the activity under the code. */
    public static void openCamera(Activity activity, int requestCode, File file) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
