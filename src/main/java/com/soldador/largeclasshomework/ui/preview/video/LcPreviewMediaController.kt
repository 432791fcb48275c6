package com.soldador.largeclasshomework.ui.preview.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.easefun.polyvsdk.player.proseminar.ProseminarMediaController
import com.easefun.polyvsdk.util.PolyvNetworkDetection
import com.easefun.polyvsdk.video.PolyvVideoView

/**
 * The preview video's controls: the proseminar controller plus the question points, the mobile
 * network notice and the play/pause report.
 */
class LcPreviewMediaController @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ProseminarMediaController(context, attrs, defStyleAttr) {

    /** Told when the play/pause control toggles playback. */
    interface PlayPauseListener {
        fun onClick()
    }

    private val lcTickDataList = arrayListOf<LcPreviewSeekBar.TickData>()
    private var tickClickListener: TickClickListener? = null
    private var playPauseListener: PlayPauseListener? = null
    private var networkDetection: PolyvNetworkDetection? = null
    private var flowPlayLayout: View? = null

    fun setTickClickListener(listener: TickClickListener?) {
        tickClickListener = listener
    }

    fun setPlayPauseListener(listener: PlayPauseListener?) {
        playPauseListener = listener
    }

    /** The network watcher and the notice shown before playing over a mobile network. */
    fun setPolyvNetworkDetetion(detection: PolyvNetworkDetection?, flowLayout: View?, flowButton: TextView?, cancelButton: TextView?) {
        networkDetection = detection
        flowPlayLayout = flowLayout
        flowButton?.setOnClickListener {
            detection?.allowMobile()
            flowLayout?.visibility = View.GONE
        }
        cancelButton?.setOnClickListener { flowLayout?.visibility = View.GONE }
    }

    fun setDebug(debug: Boolean) {}

    /** The proseminar look: no speed choice. */
    fun uiProseminarStyle() {
        setSpeedText("")
    }

    /** The seek bar is always shown. */
    fun uiSeekBar(show: Boolean) {}

    /** Subtitles are not shown by this controller. */
    fun preparedSRT(videoView: PolyvVideoView?) {}

    /** Back to the state before playing: hidden, no notice. */
    fun resetView() {
        flowPlayLayout?.visibility = View.GONE
        hideTickTips()
    }

    @JvmName("setLcTickDataList")
    fun setTickDataList(list: List<LcPreviewSeekBar.TickData>?) {
        lcTickDataList.clear()
        if (list != null) lcTickDataList.addAll(list)
    }

    override fun playOrPause() {
        super.playOrPause()
        playPauseListener?.onClick()
    }
}
