package com.soldador.axxolcomm.media.gallery.model.entity

/** A picture folder (bucket) of the gallery with its first picture and picture count. */
class ImageFolder(var folderId: String, var folderName: String?) {
    var firstImagePath: String? = ""
    var count: Int = 0
}
