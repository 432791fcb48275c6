// Stand-in for the zbar QR scanner library (native zbar + camera, not served here): only the members this project calls.
// No camera is opened. startScan() waits for a result that a test hands in with setScanResult();
// a result handed in before startScan() is kept for the next scan.
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();
    private static String pendingResult;

    private QrConfig options;
    private OnScanResultCallback resultCallback;

    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }

    public static QrManager getInstance() {
        return INSTANCE;
    }

    /** Test hook: what the scanner "reads" next; delivered on the main looper to the waiting callback. */
    public static void setScanResult(String result) {
        pendingResult = result;
        INSTANCE.deliverPending();
    }

    public QrManager init(QrConfig config) {
        options = config;
        return this;
    }

    public void startScan(Activity activity, OnScanResultCallback callback) {
        resultCallback = callback;
        deliverPending();
    }

    public OnScanResultCallback getResultCallback() {
        return resultCallback;
    }

    private void deliverPending() {
        final OnScanResultCallback callback = resultCallback;
        final String result = pendingResult;
        if (callback == null || result == null) return;
        pendingResult = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onScanSuccess(result);
            }
        });
    }
}
