/*
 * Glide bitmap transformation that rounds corners by a radius converted once from dp to px when it
 * is constructed.
 */
package com.soldador.newgrouplive.widget

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation that rounds an image's corners (4dp unless given).
 */
class GlideRoundTransform @JvmOverloads constructor(context: Context, radiusDp: Int = 4) : BitmapTransformation() {

    /**
     * The value is truncated, e.g. 4dp at density 2.625 gives 10px.
     */
    private val radius: Int = (radiusDp * context.resources.displayMetrics.density).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The radius is part of the cache key, so results with different radii are cached apart.
        messageDigest.update("GlideRoundTransform$radius".toByteArray())
    }
}
