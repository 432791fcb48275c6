// Stand-in for the zbar QR scanner library (native zbar + camera, not served here): only the members this project calls.
package cn.bertsir.zbar;

import android.graphics.Bitmap;

public class QRUtils {
    private static final QRUtils INSTANCE = new QRUtils();

    public static QRUtils getInstance() {
        return INSTANCE;
    }

    /** There is no decoder here: nothing is recognised in any picture (null). */
    public String decodeQRcode(Bitmap bitmap) {
        return null;
    }
}
