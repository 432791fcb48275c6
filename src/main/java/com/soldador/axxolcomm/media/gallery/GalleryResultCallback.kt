package com.soldador.axxolcomm.media.gallery

import com.soldador.axxolcomm.media.gallery.model.entity.ImageEntity
import com.soldador.axxolcomm.media.gallery.model.entity.ImageFolder

/** Results of the gallery queries, on the main thread. */
interface GalleryResultCallback {
    fun onLoaded(result: List<ImageEntity>?)
    fun onLoadError()
    fun onLoadedFolder(result: List<ImageFolder>?)
}
