package com.callerex.gsl.whiteboard.picture

import android.content.Context
import android.net.Uri

/**
 * Uploads a picture the student picked for the whiteboard. The project names no upload service for
 * it, so no upload is done: every upload reports failure.
 */
object UploadManager {
    fun uploadFile(context: Context, uri: Uri, userId: String, onSuccess: (String) -> Unit, onFailure: () -> Unit) {
        onFailure()
    }
}
