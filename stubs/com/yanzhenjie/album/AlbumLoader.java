// Stand-in for the yanzhenjie Album picker (served build needs the support library): only the members this project calls.
package com.yanzhenjie.album;

import android.widget.ImageView;

/** How the picker shows its images; the app supplies it. */
public interface AlbumLoader {
    void load(ImageView imageView, AlbumFile albumFile);

    void load(ImageView imageView, String url);
}
