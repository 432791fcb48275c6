// Stand-in for Umeng share (com.umeng.socialize, not served here): only the members this project calls.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** An image to share: from a URL, a bitmap or a resource. */
public class UMImage extends BaseMediaObject {
    private Bitmap bitmap;
    private int resId;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, byte[] data) {
        this.bitmap = data == null ? null : android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
