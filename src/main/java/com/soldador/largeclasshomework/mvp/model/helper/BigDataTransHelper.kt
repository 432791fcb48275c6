package com.soldador.largeclasshomework.mvp.model.helper

/** Hands the photo list to the preview page (too big for an Intent): the same list, so deletions show in the answer. */
object BigDataTransHelper {
    private var previewData: MutableList<String>? = null

    @JvmStatic
    fun setPreviewData(data: MutableList<String>?) {
        previewData = data
    }

    @JvmStatic
    fun getPreviewData(): MutableList<String>? = previewData

    @JvmStatic
    fun releasePreviewData() {
        previewData = null
    }
}
