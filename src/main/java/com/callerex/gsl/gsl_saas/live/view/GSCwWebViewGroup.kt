package com.callerex.gsl.gsl_saas.live.view

import android.content.Context
import android.widget.FrameLayout
import com.callerex.gsl.gsl_saas.live.listener.IWhiteBoardViewCallBack
import com.callerex.gsl.whiteboard.view.CourseWareSubView
import org.json.JSONObject

/**
 * The room's whiteboard/courseware page (a CourseWareSubView and its JS bridge). The room talks to
 * the page with nativeCallJs(type, key, value); the page's FULL_SCREEN message ({"isFull": ..})
 * comes back to the room as onFullScreenStatusChange.
 */
class GSCwWebViewGroup(context: Context) : FrameLayout(context) {

    private val courseWare = CourseWareSubView(context)
    private var callBack: IWhiteBoardViewCallBack? = null

    init {
        addView(courseWare, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        courseWare.setOnWebBridgeEvent(object : CourseWareSubView.OnWebBridgeCallBack {
            override fun onMessage(type: String, content: JSONObject) {
                if (type == "FULL_SCREEN") callBack?.onFullScreenStatusChange(content.optBoolean("isFull"))
            }
        })
    }

    fun setWhiteBoardCallBack(callBack: IWhiteBoardViewCallBack) {
        this.callBack = callBack
    }

    fun nativeCallJs(type: String, key: String, value: Any) {
        courseWare.nativeCallJs(type, key, value)
    }

    fun release() {
        callBack = null
        courseWare.release()
    }
}
