/*
 * Writes the latest capture to a timestamped JPEG under the public DCIM/Camera folder on a
 * background AsyncTask. start reads srcCamData and degreesWhenCapture from PhotoDataTransHelper,
 * so both must be set first. The task resizes the image through CamSizeUtil, rotates it, saves it
 * and asks the media scanner to index the file, then reports on the main thread. Results go to the
 * listener when one is given; otherwise an EventCamResult is posted on the default EventBus.
 */
package com.soldador.axxolcomm.media.util

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.soldador.axxolcomm.media.cam.entity.EventCamResult

import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * @description ：任务保存拍摄的原图
 */
object PhotoSaveTask{
    /** 后台保存图片任务 */
    private var mSaveTask : FileSaveTask?=null

    /**
     * 启动
     */
    fun start(listener:FileSaveListener? = null){
        val data = PhotoDataTransHelper.srcCamData
        if(data == null || data.isEmpty()) return
        // A second start while a save is still running is ignored rather than queued, and its
        // listener never hears back.
        if(mSaveTask?.isRunning == true) return
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator+"Camera"
        val formatter = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        // The name has one-second resolution in the form IMG_yyyyMMdd_HHmmss.jpg, so two saves
        // within the same second share one path.
        val filePath = "${dir}${File.separator}IMG_${TimeUtils.date2String(Date(),formatter)}.jpg"
        mSaveTask = FileSaveTask(this@PhotoSaveTask,listener)
        // Parameters travel as Any in the order path, bytes, degrees; doInBackground casts them by
        // position, so this order must stay fixed.
        mSaveTask?.execute(filePath,data,PhotoDataTransHelper.degreesWhenCapture)
    }

    /**
     * 停止
     */
    fun cancel(){
        // With cancel(true) the worker thread may be interrupted; onCancelled then runs instead of
        // onPostExecute.
        mSaveTask?.cancel(true)
        mSaveTask = null
        mSaveTask?.isRunning = false
    }

    /**
     * 保存文件异步任务
     * 存放地址= path
     */
    private class FileSaveTask : AsyncTask<Any, Any, String> {
        /** 是否在执行中 */
        var isRunning:Boolean = false
        /** 保存任务监听 */
        private var listener:FileSaveListener? = null
        private var weakOuter: WeakReference<PhotoSaveTask>? = null

        constructor()

        constructor(outer: PhotoSaveTask, listener: FileSaveListener?) {
            weakOuter = WeakReference(outer)
            this.listener = listener
        }

        override fun onPreExecute() {
            isRunning = true
        }

        override fun doInBackground(vararg params: Any): String {
            val path = params[0] as String
            val data = params[1] as ByteArray
            var ok = false
            try {
                // A null result here, including when the capture is smaller than the preview frame
                // on both sides, skips saving and leads to the failure path.
                val bitmap = CamSizeUtil.calFinalBitmap(data)
                if(bitmap != null && bitmap.width != 0 && bitmap.height != 0){
                    val degrees = params[2] as Int
                    val temp = if(degrees!=0){
                        //旋转角度并保存
                        ImageUtils.rotate(bitmap, degrees, bitmap.getWidth() * 1.0f / 2, bitmap.getHeight() * 1.0f / 2, true)
                    }else{
                        //保存
                        bitmap
                    }
                    ok = ImageUtils.save(temp, path,Bitmap.CompressFormat.JPEG,true)
                }
            }catch (e:OutOfMemoryError){
                ok = false
            }
            // An empty string is the failure signal that onPostExecute checks.
            return if(!ok) "" else path
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if (!result.isNullOrEmpty()) {
                val list = ArrayList<String>()
                list.add(result)
                notifyGallery(result)
                listener?.let{
                    it.success(list)
                }?:EventBus.getDefault().post(EventCamResult(true, 0, list))
            } else {
                listener?.let {
                    it.failed()
                }?:EventBus.getDefault().post(EventCamResult(false, 0))
            }
            isRunning = false
        }

        override fun onCancelled() {
            super.onCancelled()
            isRunning = false
            listener?.let {
                it.cancel()
            }?:EventBus.getDefault().post(EventCamResult(false, 0))
        }

        /**
         * Broadcasts a scan request for the saved file so gallery apps can list it without waiting
         * for a full rescan.
         */
        fun notifyGallery(path:String){
            val intent =  Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(File(path))
            intent.data = uri
            Utils.getApp().sendBroadcast(intent)
        }
    }

    /**
     * 保存文件监听
     */
    interface FileSaveListener{
        fun success(data: ArrayList<String>?)
        fun failed()
        fun cancel()
    }
}
