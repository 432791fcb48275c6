/*
 * Lays out one tile per user id in a row, inflating each tile from gsl_saas_playback_stu_view and
 * handing callers the GslVideoView inside it. add, get and remove all key on viewMap, so a userId
 * has at most one tile, and init does nothing here.
 */
package com.callerex.gsl.saas.playback.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.callerex.gaosil.player.view.GslVideoView
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation
import java.util.HashMap

// 回放--学生容器View
class GslSaasPlaybackStuContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IGslStuContainer {
    private val TAG = "PlayBackTag:"
    /**
     * Holds the whole inflated tile, not just the video view, because remove needs the tile itself
     * to detach it from this layout.
     */
    private val viewMap: MutableMap<String, View> = HashMap<String, View>()
    override fun init(container: ViewGroup) {
    }

    fun get(userId: String): GslVideoView? =
        viewMap[userId]?.findViewById(R.id.gslPbStuView)


    override fun add(userId: String): GslVideoView? {
        GslSaasLog.e("${TAG}childCount $childCount，，addUid:$userId")
        // childCount counts every child view, so at most six tiles are added; once six are
        // present, the next new userId gets null, while a userId that has a tile still gets it.
        if (childCount > 5 && !viewMap.containsKey(userId)) {
            GslSaasLog.e("${TAG}childCount > 5")
            return null
        }
        if (viewMap.containsKey(userId)) {
            return viewMap[userId]?.findViewById(R.id.gslPbStuView)
        }
        // Tiles are a sixth of this container's measured width and have a 4:3 height, so 720 px
        // gives 120 by 90. Before the first measure pass the width is 0, so the tile gets zero
        // size.
        val w = measuredWidth / 6

        val tileView = XMLParseInstrumentation.inflate(
            LayoutInflater.from(context), R.layout.gsl_saas_playback_stu_view, null
        )
        val videoView = tileView.findViewById<GslVideoView>(R.id.gslPbStuView)
        addView(tileView, w, w * 3 / 4)
        viewMap[userId] = tileView
        return videoView
    }

    override fun remove(userId: String) {
        GslSaasLog.e("${TAG}remove Uid:$userId")
        if (viewMap.containsKey(userId)) {
            GslSaasLog.e("${TAG}remove Uid:$userId  in viewMap")

            removeView(viewMap[userId])
            viewMap.remove(userId)

        }

    }

}
