/*
 * Lays out six RtcVideoView slots and an enter button inside a scroll view, and hands out slots
 * one at a time by index. A counter clamped to 0..5 picks the slot that findCurrentAvailableView
 * returns: joinUser moves it forward and leaveUser moves it back. Only the attribute-set
 * constructor inflates the layout and fills the slot list.
 */
package com.callerex.gaosil.live.tencent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import com.callerex.gaosil.extension.setVisible
import com.callerex.gaosil.live.R

class RtcVideoGroup : ScrollView {

    /** 6人RTC连麦 */
    lateinit var rtcView0: RtcVideoView
    lateinit var rtcView1: RtcVideoView
    lateinit var rtcView2: RtcVideoView
    lateinit var rtcView3: RtcVideoView
    lateinit var rtcView4: RtcVideoView
    lateinit var rtcView5: RtcVideoView
    /**
     * Holds the slots in index order, so index n is rtcViewN.
     */
    private lateinit var array: ArrayList<RtcVideoView>
    fun localPreview() = array[0]
    /**
     * Index of the slot findCurrentAvailableView returns. For example, three joinUser calls from 0
     * give 3, which selects rtcView3.
     */
    private var currentPosition = 0
    fun joinUser(){
        // Stops at 5, the last of the six indices, so the array lookup stays in range.
        if (currentPosition >= 5) return
        currentPosition++
    }
    fun leaveUser(){
        if (currentPosition <= 0) return
        currentPosition--
    }
    fun findCurrentAvailableView() = array[currentPosition]


    /** 进入设置 */
    var btEnter: View? = null
    var onClickEnterRoomListener: () -> Unit = {}
    /**
     * Inflates nothing, so array stays empty and the lateinit views and btEnter are never set.
     */
    constructor(context: Context) : super(context) {
        array = ArrayList()
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        array = ArrayList()
        // The layout's children must be attached to this view before the findViewById lookups
        // below.
        LayoutInflater.from(context).inflate(R.layout.gsl_player_live_gsl_rtc_view_group, this)

        rtcView0 = findViewById(R.id.rtc0)
        rtcView1 = findViewById(R.id.rtc1)
        rtcView2 = findViewById(R.id.rtc2)
        rtcView3 = findViewById(R.id.rtc3)
        rtcView4 = findViewById(R.id.rtc4)
        rtcView5 = findViewById(R.id.rtc5)

        array.add(rtcView0)
        array.add(rtcView1)
        array.add(rtcView2)
        array.add(rtcView3)
        array.add(rtcView4)
        array.add(rtcView5)

        btEnter = findViewById(R.id.btEnter)
        // The listener field is read at click time, so assigning it after construction still takes
        // effect.
        btEnter?.setOnClickListener {
            onClickEnterRoomListener.invoke()
        }
    }

    fun hideEnterButton() {
        btEnter?.setVisible(false)
    }

}
