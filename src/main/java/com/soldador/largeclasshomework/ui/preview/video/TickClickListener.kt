package com.soldador.largeclasshomework.ui.preview.video

/** A question point of the preview video reached (clicked or played to). */
interface TickClickListener {
    fun onSeekClick(tickData: LcPreviewSeekBar.TickData)
}
