/*
 * A video view based on TXCloudVideoView that can show an enter button. The button is visible only
 * when the XML attribute rtc_localPreview is true. The attribute is read in the constructor, and
 * the button is wired once inflation finishes.
 */
package com.callerex.gaosil.live.tencent

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.callerex.gaosil.extension.setVisible
import com.callerex.gaosil.live.R
import com.callerex.gaosil.live.interfaces.IRtcVideoView
import com.tencent.rtmp.ui.TXCloudVideoView

class RtcVideoView : TXCloudVideoView, IRtcVideoView {

    /** 进入设置 */
    var btEnter: View? = null
    var onClickEnterRoomListener: () -> Unit = {}
    /**
     * Stays false with the one-arg constructor, which keeps the button hidden.
     */
    private var localPreview = false
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        context.obtainStyledAttributes(attributeSet, R.styleable.RtcVideoView).apply {
            localPreview = getBoolean(R.styleable.RtcVideoView_rtc_localPreview, false)
            // Frees the styled attributes once the flag has been read.
            recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Child views declared in XML exist only after inflation ends. If no such child is found,
        // btEnter stays null and the calls below do nothing.
        btEnter = findViewById(R.id.btEnter)
        btEnter?.setVisible(localPreview)
        btEnter?.setOnClickListener {
            onClickEnterRoomListener.invoke()
        }
    }
    fun hideEnterButton() {
        btEnter?.setVisible(false)
    }
}
