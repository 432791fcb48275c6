/*
 * Loads the device's pictures from MediaStore for the gallery. query and queryFolder run on one
 * worker thread shared by all instances and post the result back through the callback on the main
 * looper, or onLoadError if any exception was thrown. init has to come first: without a context,
 * rows yields an empty list instead of failing. destroy drops the callback and the context, so
 * results posted afterwards reach no one.
 */
package com.soldador.axxolcomm.media.gallery.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.soldador.axxolcomm.media.gallery.GalleryResultCallback
import com.soldador.axxolcomm.media.gallery.model.entity.ImageEntity
import com.soldador.axxolcomm.media.gallery.model.entity.ImageFolder
import java.util.concurrent.Executors

/**
 * Reads the device's pictures from MediaStore on a worker thread, newest first: "recent" = all
 * pictures, "images" = the pictures of one folder (bucket id); queryFolder lists the folders with a
 * first "recent" row holding all of them. Pictures already chosen keep their chosen entity.
 */
class GalleryDataModel {

    private var context: Context? = null
    private var callback: GalleryResultCallback? = null
    /**
     * Matched by path in images, so it has to be set before query to take effect.
     */
    private var chosen: List<ImageEntity> = emptyList()
    private val main = Handler(Looper.getMainLooper())

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun setGalleryResultCallback(callback: GalleryResultCallback?) {
        this.callback = callback
    }

    fun setChosenData(chosen: List<ImageEntity>) {
        this.chosen = chosen
    }

    fun query(type: String, folderId: String) {
        worker.execute {
            val result = try {
                // Any type other than "images" ignores folderId and lists every picture; for
                // example, query("recent", "42") returns them all.
                images(if (type == "images") folderId else null)
            } catch (e: Exception) {
                null
            }
            // The callback is read when the post runs on the main thread, so one replaced or
            // cleared in between decides who hears the result.
            main.post { if (result == null) callback?.onLoadError() else callback?.onLoaded(result) }
        }
    }

    fun queryFolder() {
        worker.execute {
            val result = try {
                folders()
            } catch (e: Exception) {
                null
            }
            main.post { if (result == null) callback?.onLoadError() else callback?.onLoadedFolder(result) }
        }
    }

    /** Results still under way are dropped. */
    fun destroy() {
        callback = null
        context = null
    }

    /**
     * Each row is (file path, bucket id, bucket name); rows without a path are skipped, and a
     * missing bucket id becomes "".
     */
    private fun rows(bucketId: String?): List<Triple<String, String, String?>> {
        val out = ArrayList<Triple<String, String, String?>>()
        val resolver = context?.contentResolver ?: return out
        val cursor = resolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME),
            if (bucketId == null) null else MediaStore.Images.Media.BUCKET_ID + "=?",
            if (bucketId == null) null else arrayOf(bucketId),
            MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        ) ?: return out
        // use closes the cursor even when reading throws.
        cursor.use {
            while (it.moveToNext()) {
                val path = it.getString(0) ?: continue
                out.add(Triple(path, it.getString(1) ?: "", it.getString(2)))
            }
        }
        return out
    }

    /**
     * firstOrNull scans chosen for each row, so the cost grows with both list sizes.
     */
    private fun images(bucketId: String?): List<ImageEntity> = rows(bucketId).map { row ->
        chosen.firstOrNull { it.path == row.first } ?: ImageEntity(row.first)
    }

    private fun folders(): List<ImageFolder> {
        val all = rows(null)
        val recent = ImageFolder("recent", "最近项目")
        recent.count = all.size
        // Rows come newest first, so this is the latest picture; the path is "" when there are no
        // pictures.
        recent.firstImagePath = all.firstOrNull()?.first ?: ""
        val out = arrayListOf(recent)
        // groupBy keeps the order in which each id first appears, so the folders follow the order
        // of their newest pictures and list[0] is each folder's newest picture; pictures without a
        // bucket id group under "".
        all.groupBy { it.second }.forEach { (id, list) ->
            val folder = ImageFolder(id, list[0].third)
            folder.count = list.size
            folder.firstImagePath = list[0].first
            out.add(folder)
        }
        return out
    }

    companion object {
        /**
         * A single thread serves every model: queries run one at a time in submission order, and
         * this code never shuts the thread down.
         */
        private val worker = Executors.newSingleThreadExecutor()
    }
}
