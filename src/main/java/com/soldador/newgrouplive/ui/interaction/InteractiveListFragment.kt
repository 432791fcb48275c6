/*
 * Shows the live room's interaction page in a transparent web view and gives the page room and
 * user data as JSON. The web view must be supplied through setWebView before onCreate, because
 * onCreate sets its client and script bridge and onViewCreated attaches it to the layout root.
 * Both steps do nothing when the view is null. Click events from the page come back through the
 * inner script interface and go to click logging.
 */
package com.soldador.newgrouplive.ui.interaction

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.weex.base.BaseWebFragment
import com.soldador.weex.component.DefaultJavaScriptInterface
import com.soldador.weex.hy.GSWebView
import com.soldador.weex.hy.preload.TopicPreLoadWebClient
import com.dalnora.log.GSLogUtil
import org.json.JSONObject

open class InteractiveListFragment : BaseWebFragment() {

    /**
     * If this is not called before onCreate, the view is never configured or attached, and
     * getWebView and loadUrl only log an error.
     */
    open fun setWebView(webView: GSWebView) {
        this.mWebView = webView
    }

    override fun initView(inflater: LayoutInflater?, viewGroup: ViewGroup?): View {
        // Falls back to a bare View of the activity when there is no inflater or inflation gives
        // null.
        return inflater?.inflate(R.layout.newlive_fragment_interaction, viewGroup, false)?:View(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWebView?.setBackgroundColor(resources.getColor(android.R.color.transparent))
        mWebView?.background?.alpha = 0
        mWebView?.webViewClient(TopicPreLoadWebClient(RoomModel.getInstance().courseId, RoomModel.getInstance().diyLessonId))
        // The forced non-null is only reached when mWebView is non-null, since the safe call skips
        // evaluating its argument otherwise.
        mWebView?.addJavascriptInterface(InnerDefaultJavaScriptInterface(mWebView!!))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webViewRoot = this.view!!.findViewById<LinearLayout>(R.id.ll_web_root)
        attachTo(webViewRoot)
    }

    /**
     * Builds pageData with course, lesson, student, ranking and room ids, and userInfo with the
     * ids and name. A null anywhere along a roomInfo chain leaves that key out, because
     * JSONObject.put with null removes the key; for example, no assistantLiveRoomSignDto means no
     * roomId.
     */
    override fun getPageParam(): String {
        val param = JSONObject()

        val pageData = JSONObject()
        pageData.put("courseId", RoomModel.getInstance().courseId)
        pageData.put("diyLessonId", RoomModel.getInstance().diyLessonId)
        pageData.put("axgStudentId", RoomModel.getInstance().studentId)
        pageData.put("studentName", RoomModel.getInstance().userName)
        pageData.put("rankingType", RoomModel.getInstance().roomStatus?.rankingType)
        val roomInfo = RoomModel.getInstance().roomInfo
        pageData.put("assistId", roomInfo?.courseLessonDto?.learningClassDto?.assistantId)
        pageData.put("teacherId", roomInfo?.courseLessonDto?.learningClassDto?.teacherId)
        // roomId is the assistant's room, while parentRoomId below is the teacher's room.
        pageData.put("roomId", roomInfo?.assistantLiveRoomSignDto?.roomId)
        pageData.put("parentRoomId", roomInfo?.teacherLiveRoomSignDto?.roomId)

        param.put("pageData", pageData)

        val userInfo = JSONObject()
        userInfo.put("studentId", RoomModel.getInstance().soldaDorId)
        userInfo.put("axgStudentId", RoomModel.getInstance().studentId)
        // This name comes from roomInfo, unlike the pageData studentName, which comes from
        // RoomModel.userName.
        userInfo.put("studentName", roomInfo?.liveRoomUserInfo?.userName)
        param.put("userInfo", userInfo)
        return param.toString()
    }

    fun getWebView(): GSWebView? {
        if (mWebView == null) {
            ReportLog.error("InteractiveListFragment","webView is null")
        }
        return mWebView
    }

    /**
     * With no web view, only an error is reported; with a null url, the load is skipped after
     * logging.
     */
    fun loadUrl(url: String?) {
        if (mWebView == null) {
            ReportLog.error("InteractiveListFragment","webView is null")
        }else {
            ReportLog.log("InteractiveListFragment", "loadUrl = $url")
            url?.let {
                mWebView?.loadUrl(it)
            }
        }
    }

    private fun attachTo(viewToAttach: ViewGroup) {
        // Returns if the view already has a parent, so a second onViewCreated does not add it
        // twice, which addView would reject.
        if (mWebView?.parent != null) {
            return
        }
        val layout = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        mWebView?.layoutParams = layout
        mWebView?.requestFocus(View.FOCUS_DOWN)
        mWebView?.isFocusableInTouchMode = true
        mWebView?.isFocusable = true
        mWebView?.let {
            viewToAttach.addView(it)
        }
    }

    inner class InnerDefaultJavaScriptInterface(webView: GSWebView) : DefaultJavaScriptInterface(webView) {

        @JavascriptInterface
        override fun gsClick(params: String?) {
            NGLog.d("InteractiveListFragment", "InnerDefaultJavaScriptInterface #gsClick() params = $params")
            if (!TextUtils.isEmpty(params)) {
                try {
                    val jsonObject = JSONObject(params)
                    val type = jsonObject.optString("key")
                    val logParam = jsonObject.optString("pageId")
                    val jsonValue = jsonObject.optJSONObject("value")

                    GSLogUtil.collectClickLog(logParam, type, jsonValue?.toString())
                } catch (e: Exception) {
                }

            }
        }
    }

}
