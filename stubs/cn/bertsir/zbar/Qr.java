// Stand-in for the zbar QR scanner library (native zbar + camera, not served here): only the members this project calls.
package cn.bertsir.zbar;

public class Qr {
    /** Decoder settings read by the scanner. */
    public static class Symbol {
        public static int scanType;
        public static int scanFormat;
        public static boolean is_only_scan_center;
    }
}
