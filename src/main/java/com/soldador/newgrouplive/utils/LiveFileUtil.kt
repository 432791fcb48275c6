package com.soldador.newgrouplive.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * The PK animation's picture files: copied from the app's assets to its files folder, and single
 * pictures of it replaced by the group's own (scaled to the animation's size).
 */
object LiveFileUtil {
    /** Where the PK animation's pictures are kept, under the app's files folder. */
    const val pkFilePath = "/imgpk/"

    /** Copies the group animation's Lottie files (assets "lottie") to the files folder. */
    @JvmStatic
    fun copyLottieImg(context: Context) {
        copyLottieImage(context, "lottie", context.filesDir.toString() + "/lottie")
    }

    /** Copies every file of an assets folder to a folder on disk. */
    @JvmStatic
    fun copyLottieImage(context: Context, assetDir: String, targetDir: String) {
        try {
            val names = context.assets.list(assetDir) ?: return
            val dir = File(targetDir)
            if (!dir.exists()) dir.mkdirs()
            for (name in names) {
                context.assets.open("$assetDir/$name").use { input ->
                    FileOutputStream(File(dir, name)).use { input.copyTo(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Writes the drawable resId, scaled to width x height, as fileName in dir. */
    @JvmStatic
    fun changeResource(context: Context, dir: String, resId: Int, fileName: String, width: Int, height: Int) {
        try {
            val source = BitmapFactory.decodeResource(context.resources, resId) ?: return
            val scaled = Bitmap.createScaledBitmap(source, width, height, true)
            val folder = File(dir)
            if (!folder.exists()) folder.mkdirs()
            FileOutputStream(File(folder, fileName)).use { scaled.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
