package com.soldador.axxolcomm.media.gallery.model.entity

/** Posted by the gallery preview when a picture's choice changed: its position and the chosen count before. */
class EventPreviewHandle(val position: Int, val oldCount: Int)
