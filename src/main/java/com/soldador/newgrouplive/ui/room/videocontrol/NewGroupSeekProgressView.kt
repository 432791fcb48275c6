/*
 * Shows a centered time label while the user seeks, clamping the sought position between zero and
 * the supplied total before PolyvTimeUtils formats it. totalTime is set only through
 * setViewMaxValue or resetMaxValue. setViewProgressValue takes its own total instead.
 */
package com.soldador.newgrouplive.ui.room.videocontrol

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.easefun.polyvsdk.util.PolyvTimeUtils
import com.soldador.newgrouplive.R
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

class NewGroupSeekProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val view: View = XMLParseInstrumentation.inflate(LayoutInflater.from(context), R.layout.newlive_video_seek_progress, this)
    private var rl_center_progress: LinearLayout? = null
    private var tv_curtime: TextView? = null
    var totalTime = 0
        private set  //总时间
    @JvmName("totalTimeOf") fun getTotalTime() = totalTime


    init {
        findIdAndNew()
    }

    private fun findIdAndNew() {
        rl_center_progress = view!!.findViewById(R.id.root_progress)
        tv_curtime = view!!.findViewById(R.id.tv_curtime)
    }

    fun hide() {
        rl_center_progress?.visibility = View.GONE
    }
    fun resetMaxValue(){
        setViewMaxValue(0)
    }
    /**
     * 设置进度条最大值
     */
     fun setViewMaxValue( totaltime:Int) {
        this.totalTime = totaltime
    }

    fun setViewProgressValue(fastForwardPos: Int, totaltime:Int, end:Boolean) {
        // When end is true the progress box is hidden; every other call makes it visible again.
        if(end){
            rl_center_progress!!.visibility = View.GONE
        }else{
            rl_center_progress!!.visibility = View.VISIBLE
        }
        // Example: -3 displays 0. A position of 700 with a total of 600 displays 600.
        val value = if (fastForwardPos < 0) 0 else fastForwardPos
        val p = if (value > totaltime) totaltime else value
        tv_curtime!!.text = PolyvTimeUtils.generateTime(p.toLong())
    }
}
