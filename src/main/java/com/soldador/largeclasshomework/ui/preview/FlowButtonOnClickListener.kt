/*
 * Handles a tap on the mobile-data prompt's play button. It permits mobile playback on the
 * player's network detector, hides the prompt and restarts playback.
 */
package com.soldador.largeclasshomework.ui.preview

import android.view.View
import android.widget.LinearLayout

import com.soldador.largeclasshomework.R

internal class FlowButtonOnClickListener(private val ctx: LCPolyvVideoView) : View.OnClickListener {
    override fun onClick(v: View) {
        ctx.apply {
            // This must run before play(), whose mobile-data check would otherwise show the prompt
            // again and return.
            networkDetection.allowMobile()
            findViewById<LinearLayout>(R.id.flow_play_layout)?.visibility = View.GONE
            play()
        }
    }
}
