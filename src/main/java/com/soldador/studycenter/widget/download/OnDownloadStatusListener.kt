package com.soldador.studycenter.widget.download

import android.view.View

/** Taps on a file's download button, by the state it shows. */
interface OnDownloadStatusListener {
    fun downloadClick(view: View)
    fun loadingClick(view: View)
    fun waitClick(view: View)
    fun pauseClick(view: View)
    fun openClick(view: View)
}
