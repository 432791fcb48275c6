package com.soldador.newgrouplive.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/** The room background cut to the screen's proportions (centre crop), kept until release. */
class ClipBitmapUtils {

    private var bitmap: Bitmap? = null

    /** null when the picture can't be decoded (the caller then uses the resource as it is). */
    fun getBgDrable(context: Context, resId: Int): Drawable? {
        val source = BitmapFactory.decodeResource(context.resources, resId) ?: return null
        val dm = context.resources.displayMetrics
        if (dm.widthPixels <= 0 || dm.heightPixels <= 0) return BitmapDrawable(context.resources, source)
        val screenRatio = dm.widthPixels.toFloat() / dm.heightPixels
        var w = source.width
        var h = (w / screenRatio).toInt()
        if (h > source.height) {
            h = source.height
            w = (h * screenRatio).toInt()
        }
        val clipped = Bitmap.createBitmap(source, (source.width - w) / 2, (source.height - h) / 2, maxOf(w, 1), maxOf(h, 1))
        release()
        bitmap = clipped
        return BitmapDrawable(context.resources, clipped)
    }

    fun release() {
        bitmap = null
    }
}
