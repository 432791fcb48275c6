// Stand-in for the zbar QR scanner library (native zbar + camera, not served here): only the members this project calls.
package cn.bertsir.zbar;

public interface ScanCallback {
    void onScanResult(String result);
}
