// Stand-in for the ScreenCapture library (MediaProjection, device only): only the members this project calls.
package com.shark.screencapture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.projection.MediaProjectionManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * screenCapture asks for screen-capture consent (startActivityForResult); when onActivityResult brings
 * RESULT_OK, the activity's window is drawn into a bitmap, saved as JPEG under
 * externalCacheDir/ScreenCapture/screenshot/ and reported. Recording is not offered here.
 */
public class ScreenCapture {
    public interface OnCaptureListener {
        void onScreenCaptureSuccess(Bitmap bitmap, String savePath);

        void onScreenCaptureFailed(String errorMsg);

        void onScreenRecordStart();

        void onScreenRecordStop();

        void onScreenRecordSuccess(String savePath);

        void onScreenRecordFailed(String errorMsg);
    }

    private static final int REQUEST_CAPTURE = 0x5C4E;
    private Activity activity;
    private OnCaptureListener listener;

    private ScreenCapture(Activity activity) {
        this.activity = activity;
    }

    public static ScreenCapture newInstance(Activity activity) {
        return new ScreenCapture(activity);
    }

    public ScreenCapture setCaptureListener(OnCaptureListener listener) {
        this.listener = listener;
        return this;
    }

    public void screenCapture() {
        MediaProjectionManager manager =
                (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE || listener == null || activity == null) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.onScreenCaptureFailed("screen capture was not allowed");
            return;
        }
        // The consent result in data is never used: only this activity's own view tree is drawn,
        // so other apps' windows and system bar contents are missing, unlike a MediaProjection
        // capture of the whole screen.
        View root = activity.getWindow().getDecorView().getRootView();
        int width = Math.max(1, root.getWidth()), height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File base = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File dir = new File(base, "ScreenCapture/screenshot");
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            listener.onScreenCaptureSuccess(bitmap, file.getPath());
        } catch (IOException e) {
            listener.onScreenCaptureFailed(e.getMessage());
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void clearup() {
        listener = null;
        activity = null;
    }
}
