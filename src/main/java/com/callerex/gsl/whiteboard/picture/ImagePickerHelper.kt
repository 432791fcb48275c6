/*
 * Starts the camera or the gallery for one host Activity and hands the picked image's Uri back
 * through onActivityResult. pickFromCamera and pickFromGallery check permissions first. If a
 * permission is missing they call permissionTip and start nothing. For camera shots, a file is
 * created up front and its FileProvider Uri is kept in currentPhotoUri, because the camera writes
 * into that file. The host must pass its own onActivityResult calls to this helper for the
 * callback to fire.
 */
package com.callerex.gsl.whiteboard.picture

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.talkcloud.utils.DeviceUtils

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * permissionTip is optional, so when it is null a missing permission makes the pick calls silently
 * do nothing.
 */
class ImagePickerHelper(private val activity: Activity, private val permissionTip: (() -> Unit)? = null) {

    /**
     * Set only by doTakePhoto and returned for REQ_CODE_CAMERA results. It is held in memory only,
     * so it is null if no camera pick has run on this instance.
     */
    private var currentPhotoUri: Uri? = null

    private fun hasCameraPermission(): Boolean {
        val cameraPermission =
            ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
        val storagePermission = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Below API 29 the camera path also needs write storage permission. From API 29 on, only
        // the camera permission is checked.
        return if (Build.VERSION.SDK_INT < 29) {
            (cameraPermission == PackageManager.PERMISSION_GRANTED
                    && storagePermission == PackageManager.PERMISSION_GRANTED)
        } else {
            (cameraPermission == PackageManager.PERMISSION_GRANTED)
        }
    }

    private fun hasGalleryPermission(): Boolean {
        val storagePermission = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        return storagePermission == PackageManager.PERMISSION_GRANTED
    }

    fun pickFromCamera() {
        if (hasCameraPermission()) {
            doTakePhoto()
        } else {
            permissionTip?.invoke()
        }
    }

    fun pickFromGallery() {
        if (hasGalleryPermission()) {
            doPickGallery()
        } else {
            permissionTip?.invoke()
        }
    }

    private fun doTakePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val tempFile = createImageFile()
        // The authority is the package name plus ".fileprovider", so a matching FileProvider must
        // be declared for it, or getUriForFile throws.
        currentPhotoUri = FileProvider.getUriForFile(
            activity,
            DeviceUtils.getPackageName(activity) + ".fileprovider",
            tempFile
        )
        intent.putExtra(MediaStore.EXTRA_OUTPUT, currentPhotoUri)
        // Grants the receiving camera app access to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivityForResult(intent, REQ_CODE_CAMERA)
    }

    @Suppress("SimpleDateFormat")
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The name is "JPEG_" plus the timestamp and "_". createTempFile appends a unique part and
        // ".jpg", so two shots taken in the same second still get different files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        // This is the app-specific external Pictures directory.
        val storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    private fun doPickGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        activity.startActivityForResult(intent, REQ_CODE_GALLERY)
    }

    fun getCurrentPhotoUri(): Uri? = currentPhotoUri

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        onImagePicked: (imgPath: Uri?) -> Unit
    ) {
        // Any result other than OK, including a cancel, reports null to the callback.
        if (resultCode != Activity.RESULT_OK) {
            onImagePicked.invoke(null)
            return
        }
        // Request codes other than the two below are ignored, and the callback is not invoked for
        // them.
        when (requestCode) {
            REQ_CODE_CAMERA -> {
                // Returns the Uri prepared before launch, not data from the Intent, because the
                // camera saves into EXTRA_OUTPUT.
                onImagePicked.invoke(getCurrentPhotoUri())
            }
            REQ_CODE_GALLERY -> {
                onImagePicked.invoke(data?.data)
            }
        }
    }

    companion object {
        const val REQ_CODE_CAMERA = 11021
        const val REQ_CODE_GALLERY = 11022
    }

}
