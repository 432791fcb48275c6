/*
 * Shows the loading layout in a centred dialog and stops its Lottie animation before dismissing.
 */
package com.brararel.util

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import com.airbnb.lottie.LottieAnimationView
import com.brararel.R

open class LoadingDialog(context: Context) : Dialog(context, R.style.loadingDialog) {
    init {
        setContentView(R.layout.loading_layout)

        window?.let {
            val layoutParams = it.attributes
            layoutParams?.gravity = Gravity.CENTER
            it.attributes = layoutParams
        }
    }

    override fun dismiss() {
        // If the layout has no such view the cancel is skipped and the dialog still closes.
        findViewById<LottieAnimationView>(R.id.loadingView)?.cancelAnimation()
        super.dismiss()
    }
}
