/*
 * Builds a loading dialog in code, without a layout file.
 */
package com.soldador.specialcourse.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The special-course page's "loading" dialog: a spinner with a word, not cancellable.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        // Because it is not cancelable, neither the back key nor a touch outside closes it; only a
        // dismiss() call in code does.
        setCancelable(false)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // The padding values are pixels, not dp.
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(TextView(context).apply { text = "加载中..." })
        })
    }
}
