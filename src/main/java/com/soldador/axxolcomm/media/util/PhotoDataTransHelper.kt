/*
 * Process-wide holder that passes camera capture and gallery selection data between screens.
 * Writers set the fields before opening the next screen, and readers take them from here. Each
 * release function clears its own group; releaseCamData leaves srcCamData set, so PhotoSaveTask
 * can still read it.
 */
package com.soldador.axxolcomm.media.util

import android.graphics.Bitmap

import com.soldador.axxolcomm.media.gallery.model.entity.ImageEntity

object PhotoDataTransHelper{
    /** 相机拍摄原始图像二进制 */
    var srcCamData:ByteArray? = null
    /** 预览被压缩过的图片 */
    var compressedBmp:Bitmap? = null
    /** 预览未被压缩的图片 */
    var camPreviewBmp:Bitmap? = null

    /** 设备方向 */
    var isSensorPortrait = true

    /** 设备当前旋转角度 */
    var degreesWhenCapture:Int = 0

    /** 相册里所有图片数据 */
    var listData:MutableList<ImageEntity>? = null

    /** 已选的图片 */
    var chosenData:MutableList<ImageEntity>? = null

    /** 预览图片 */
    var previewData:MutableList<String>? = null

    const val maxPicNum = 5

    /**
     * 释放相机数据
     */
    fun releaseCamData(){
        compressedBmp = null
        camPreviewBmp = null
    }

    /**
     * 释放相册数据
     */
    fun releaseGallery(){
        listData = null
        chosenData = null
        isSensorPortrait = true
    }

    /**
     * 释放预览数据
     */
    fun releasePreviewData(){
        previewData = null
        isSensorPortrait = true
    }
}
