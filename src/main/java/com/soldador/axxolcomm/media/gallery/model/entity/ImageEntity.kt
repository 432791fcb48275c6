package com.soldador.axxolcomm.media.gallery.model.entity

/** A picture of the gallery: its file, whether it is chosen and its number in the choice (0 = none). */
class ImageEntity(var path: String) {
    var checked: Boolean = false
    var index: Int = 0
}
