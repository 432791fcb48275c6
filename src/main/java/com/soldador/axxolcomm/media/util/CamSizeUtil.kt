/*
 * Turns captured JPEG bytes into a bitmap sized to the camera preview frame. calFinalBitmap first
 * reads only the image bounds. It swaps previewWidth and previewHeight unless CamUtil reports
 * landscape, then fully decodes the bytes and scales them to that frame. previewWidth and
 * previewHeight are shared state and must be set before a call; while either is zero, the decoded
 * bitmap is returned unscaled.
 */
package com.soldador.axxolcomm.media.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils

/**
 * @description ：相机拍摄时尺寸计算
 */
object CamSizeUtil {
    const val TAG = "CamSizeUtil"

    /** 预览宽度 */
    var previewWidth = 0

    /** 预览高度 */
    var previewHeight = 0

    /**
     * 计算最终保存图片的真实大小
     */
    fun calFinalBitmap(data: ByteArray?): Bitmap? {
        if (data == null || data.isEmpty()) return null
        var bitmap: Bitmap? = null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        try {
            //只解析头信息，保存拍摄到图片的真实宽高
            BitmapFactory.decodeByteArray(data, 0, data.size, options)
            LogUtils.dTag(TAG, "preview , width = $previewWidth, height = $previewHeight")
            LogUtils.dTag(TAG, "real , width = ${options.outWidth}, height = $${options.outHeight}")
            LogUtils.dTag(TAG, "screen , width = ${ScreenUtils.getScreenWidth()}, height = $${ScreenUtils.getScreenHeight()}")
            val finalWidth = options.outWidth
            val finalHeight = options.outHeight
            val frameWidth: Int
            val frameHeight: Int
            // Example: portrait with a 1920x1080 preview gives a 1080x1920 frame, so a 3000x4000
            // capture is decoded and scaled to 1080x1920.
            if (CamUtil.isLandscape()) {
                frameWidth = previewWidth
                frameHeight = previewHeight
            } else {
                frameWidth = previewHeight
                frameHeight = previewWidth
            }
            //宽高都小于预览尺寸时不处理，否则按预览宽高缩放
            if (finalWidth < frameWidth && finalHeight < frameHeight) return null

            //解析图片
            options.inJustDecodeBounds = false
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) return null
            //默认尺寸等于相机拍摄时尺寸
            if (frameHeight != 0 && frameWidth != 0) {
                val temp = ImageUtils.scale(bitmap, frameWidth, frameHeight,true)
                // The source is recycled only when scale produced a new bitmap, because recycling
                // the returned one would hand the caller an unusable bitmap.
                if (!bitmap.isRecycled && temp != bitmap) {
                    bitmap.recycle()
                }
                return temp
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
        // Reached after an OutOfMemoryError or when a frame side is zero; it still holds null if
        // the error struck before the full decode.
        return bitmap
    }
}
