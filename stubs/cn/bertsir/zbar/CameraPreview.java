// Stand-in for the zbar QR scanner library (native zbar + camera, not served here): only the members this project calls.
package cn.bertsir.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Where the camera picture would be; no camera is opened, so nothing is ever scanned here. */
public class CameraPreview extends FrameLayout {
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

    public boolean start() {
        return false;
    }

    public void stop() {
    }

    public void setFlash() {
        flashOn = !flashOn;
    }

    public void setFlash(boolean on) {
        flashOn = on;
    }
}
