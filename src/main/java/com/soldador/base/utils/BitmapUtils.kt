/*
 * Bitmap helpers: grabbing a video frame, writing a bitmap to disk as JPEG, and rendering a whole
 * view or one view's on-screen area into a bitmap. Each helper is independent and shares no state.
 * The save and thumbnail helpers swallow errors and report them as false or null, while the two
 * view helpers let exceptions reach the caller.
 */
package com.soldador.base.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaMetadataRetriever
import android.os.Build
import android.view.View
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap

object BitmapUtils {

    /**
     * 1 create video thumbnail
     */
    fun createVideoThumbnail(url: String, width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap? = null
        var retriever = MediaMetadataRetriever()

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The empty header map selects the overload that accepts network URLs as well as
                // local paths.
                retriever.setDataSource(url, HashMap<String, String>())
            } else {
                retriever.setDataSource(url)
            }
            // With no time argument, the retriever picks a representative frame; any
            // RuntimeException leaves bitmap null.
            bitmap = retriever.frameAtTime
        } catch (e: RuntimeException) {
        } finally {
            try {
                // Release runs in finally so the native retriever is freed on both success and
                // failure.
                retriever.release()
            } catch (ex: RuntimeException) {
            }
        }

        return bitmap
    }

    /**
     * 2 save bitmap to sdcard
     * bitmap.recycle() 释放内存
     */
    fun saveBitmap(bitmap: Bitmap, path: String, name: String): Boolean {
        var rtn = false

        return try {
            var file = File(path)
            if (!file.exists()) {
                file.mkdirs()
            }
            File(path, name).apply {
                var fOut: FileOutputStream? = null
                try {
                    fOut = FileOutputStream(this)
                    // JPEG at quality 100 keeps no alpha channel, so transparent pixels are lost.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                    fOut.flush()
                    rtn = true
                } catch (e: FileNotFoundException) {
                } catch (e: IOException) {
                } finally {
                    try {
                        fOut?.close()
                        // The bitmap is recycled whether or not writing succeeded, so the caller
                        // must not use it after this call.
                        bitmap.recycle()
                    } catch (e: IOException) {
                        // Because apply is inline, this return exits saveBitmap itself with false.
                        return false
                    }
                }
            }
            rtn
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 3 get view bitmap
     */
    @Throws(Exception::class)
    fun getViewBitmap(v: View?): Bitmap? {
        if (v == null) {
            return null
        }
        // RGB_565 drops alpha; a view not yet laid out has zero width or height, which makes
        // createBitmap throw.
        return Bitmap.createBitmap(v.width, v.height, Bitmap.Config.RGB_565).apply {
            v.draw(Canvas(this))
        }
    }

    /**
     * 4 get bitmap from an area of one view on another view
     */
    @Throws(Exception::class)
    fun getBitmap(screenView: View, view: View): Bitmap? {
        // The drawing cache must be enabled and built before drawingCache returns a snapshot of
        // screenView.
        screenView.isDrawingCacheEnabled = true
        screenView.buildDrawingCache()

        var bitmap: Bitmap? = screenView.drawingCache
        if (null != bitmap) {
            val width = view.width
            val height = view.height
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // Screen coordinates are used directly as offsets into screenView's snapshot, so the
            // crop lines up when screenView starts at the screen's top-left. If the view runs past
            // the bottom it is cut off: with a 1920-pixel-high snapshot, a top of 1800 and a
            // height of 300, only 120 rows are kept.
            bitmap = if (location[1] + height > bitmap.height) {
                Bitmap.createBitmap(bitmap, location[0], location[1], width, bitmap.height - location[1])
            } else {
                Bitmap.createBitmap(bitmap, location[0], location[1], width, height)
            }
        }
        // Disabling and destroying the cache frees it; the cropped bitmap is a separate result.
        screenView.isDrawingCacheEnabled = false
        screenView.destroyDrawingCache()
        return bitmap
    }

}
