// Stand-in for the zbar QR scanner library (native zbar + camera, not served here): only the members this project calls.
package cn.bertsir.zbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The scan frame over the camera picture; the stand-in keeps its settings and draws nothing. */
public class ScanView extends FrameLayout {
    private int type;
    private int cornerColor;
    private int lineColor;
    private int lineSpeed;

    public ScanView(Context context) {
        super(context);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCornerColor(int color) {
        cornerColor = color;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setLineSpeed(int speed) {
        lineSpeed = speed;
    }

    public void startScan() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
