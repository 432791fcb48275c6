// Stand-in for the zbar QR scanner library (native zbar + camera, not served here): only the members this project calls.
package cn.bertsir.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Where the camera picture would be; no camera is opened. What it "reads" is what a test hands in with
 * setScanResult(), delivered to the preview that is started (or kept for the next start).
 */
public class CameraPreview extends FrameLayout {
    private static CameraPreview started;
    private static String pendingResult;
    private ScanCallback scanCallback;
    private boolean flashOn;

    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanCallback(ScanCallback callback) {
        scanCallback = callback;
    }

    /** Test hook: the code the camera reads next. */
    public static void setScanResult(String result) {
        pendingResult = result;
        if (started != null) started.deliverPending();
    }

    public boolean start() {
        started = this;
        deliverPending();
        return false;
    }

    public void stop() {
        if (started == this) started = null;
    }

    private void deliverPending() {
        final ScanCallback callback = scanCallback;
        final String result = pendingResult;
        if (callback == null || result == null) return;
        pendingResult = null;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onScanResult(result));
    }

    public void setFlash() {
        flashOn = !flashOn;
    }

    public void setFlash(boolean on) {
        flashOn = on;
    }
}
