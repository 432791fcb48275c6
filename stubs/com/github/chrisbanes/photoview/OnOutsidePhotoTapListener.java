// Stand-in for PhotoView (not served here): only the members this project calls.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    /** A tap beside the shown photo. */
    void onOutsidePhotoTap(ImageView view);
}
