package com.callerex.gsl.gslsaascore.live.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.callerex.gaosil.live.interfaces.IRtcVideoView

/** A video tile of a legacy room; its tag holds the user whose stream it shows (null = free). */
class GsLiveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IRtcVideoView
