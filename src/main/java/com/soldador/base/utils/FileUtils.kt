/*
 * Copies files and saves an image file into the shared Pictures collection. It uses MediaStore
 * inserts on Android 10 (Q) and above, and a direct file write plus a media-scan broadcast below
 * that. The MediaStore path inserts a pending row, streams the bytes, then clears the pending
 * flag, and deletes the row if either step fails. getBitmapFile fetches a remote image to a local
 * file through Glide.
 */
package com.soldador.base.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {
    /**
     * Streams source to target in 1 KB chunks; any exception is printed and swallowed, so callers
     * get no signal of failure and target may be partly written.
     */
    fun copy(source: File?, target: File?) {
        var input: FileInputStream? = null
        var output: FileOutputStream? = null
        try {
            input = FileInputStream(source)
            output = FileOutputStream(target)
            val buffer = ByteArray(1024)
            var bytesRead = input.read(buffer)
            while (bytesRead > 0) {
                output.write(buffer, 0, bytesRead)
                bytesRead = input.read(buffer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                input?.close()
                output?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same as saveImageToGalleryWithResult, with the Boolean result dropped.
     */
    fun saveImageToGallery(context: Context, file: File) {
        saveImageToGalleryWithResult(context, file)
    }

    /**
     * work for both Android Q and below.
     */
    fun saveImageToGalleryWithResult(context: Context, file: File): Boolean {
        val resolver = context.contentResolver
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageWithMediaStore(resolver, file)
        } else {
            saveImageWithLegacyStorage(context, file)
        }
    }

    private fun saveImageWithMediaStore(contentResolver: ContentResolver, file: File): Boolean {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            // IS_PENDING=1 keeps the new item hidden from other apps until the bytes are written
            // and the flag is cleared below.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        val insertUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: return false

        val writeSuccess = try {
            FileInputStream(file).use { input ->
                val output = contentResolver.openOutputStream(insertUri)
                    ?: return@use false
                output.use { out ->
                    input.copyTo(out)
                    out.flush()
                }
                true
            }
        } catch (ignore: Exception) {
            false
        }

        // The inserted row is removed so no empty or half-written entry stays in the collection.
        if (!writeSuccess) {
            deleteQuietly(contentResolver, insertUri)
            return false
        }

        val publishSuccess = try {
            val publishValues = ContentValues().apply {
                put(MediaStore.Images.Media.IS_PENDING, 0)
            }
            // Publishing counts as success only if the update touched at least one row; otherwise
            // the row is deleted and false is returned.
            contentResolver.update(insertUri, publishValues, null, null) > 0
        } catch (ignore: Exception) {
            false
        }

        if (!publishSuccess) {
            deleteQuietly(contentResolver, insertUri)
        }
        return publishSuccess
    }

    @Suppress("DEPRECATION")
    private fun saveImageWithLegacyStorage(context: Context, image: File): Boolean {
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Fails only when the Pictures directory is missing and cannot be created.
        if (!pictures.exists() && !pictures.mkdirs()) {
            return false
        }

        // The millisecond timestamp gives each save its own name, in the form
        // ExampleApp-<millis>.jpg.
        val target = File(pictures, "ExampleApp-${System.currentTimeMillis()}.jpg")
        val success = try {
            FileInputStream(image).use { input ->
                FileOutputStream(target).use { output ->
                    input.copyTo(output)
                    output.flush()
                }
                true
            }
        } catch (ignore: Exception) {
            false
        }

        if (!success) {
            target.delete()
            return false
        }

        // The broadcast asks the media scanner to index the new file so it appears in gallery
        // apps.
        context.sendBroadcast(
            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target))
        )
        return true
    }

    private fun deleteQuietly(contentResolver: ContentResolver, uri: Uri) {
        try {
            contentResolver.delete(uri, null, null)
        } catch (ignored: Exception) {
        }
    }

    /**
     * The image at url, fetched through Glide's cache into a file; null when it cannot be fetched.
     * Blocks, so call it off the main thread.
     */
    fun getBitmapFile(context: Context, url: String): File? = try {
        // submit().get() blocks until Glide has the file; any failure, including interruption, is
        // caught and yields null.
        com.bumptech.glide.Glide.with(context).asFile().load(url).submit().get()
    } catch (e: Exception) {
        null
    }
}
