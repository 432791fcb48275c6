/*
 * Loads an image from a URL into an ImageView with Glide, tied to the given context's lifecycle.
 */
package com.velnevio.a91edu.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads a picture into a view. */
public class GlideUtils {
    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}
