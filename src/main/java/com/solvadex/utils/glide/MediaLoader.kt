/*
 * Lets the album library draw its images through ImageLoader's cross-fade loader; a null file,
 * path or url becomes an empty string.
 */
package com.solvadex.utils.glide

import android.widget.ImageView

import com.solvadex.R
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.AlbumLoader

class MediaLoader : AlbumLoader {
    override fun load(imageView: ImageView?, albumFile: AlbumFile?) {
        load(imageView, albumFile?.path )
    }

    override fun load(imageView: ImageView?, url: String?) {
        ImageLoader.setTransitionCrossFadeImageViewResource(imageView, url ?: "", R.drawable.placeholder)
    }
}
