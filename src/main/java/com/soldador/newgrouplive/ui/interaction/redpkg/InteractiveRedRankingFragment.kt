/*
 * Hosts a web page showing a red-packet ranking, feeds it room and user parameters and forwards
 * its events. setWebView must be called before onCreate for the transparent background to apply,
 * and before onViewCreated for the view to be attached into ll_web_root. initWebViewSetting then
 * registers the click bridge and InteractionListJsModule, which calls back into this fragment.
 * setparams stores pushLogId for the next getPageParam build, which the page also receives through
 * getInteractionListParam.
 */
package com.soldador.newgrouplive.ui.interaction.redpkg

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.entity.LiveInitEntity
import com.soldador.newgrouplive.ui.activity.BaseGroupLiveActivity
import com.soldador.newgrouplive.ui.interaction.js.InteractionListJsModule
import com.soldador.newgrouplive.ui.interaction.js.inter.InteractionListJsCallBack
import com.soldador.weex.base.BaseWebFragment
import com.soldador.weex.component.DefaultJavaScriptInterface
import com.soldador.weex.hy.GSHybridCallback
import com.soldador.weex.hy.GSWebView
import com.dalnora.log.GSLogUtil
import org.json.JSONObject

class InteractiveRedRankingFragment : BaseWebFragment(), InteractionListJsCallBack {

    /**
     * Sent as pageData.pushLogId; while it is null, Android's JSONObject.put drops the key.
     */
    private var pushLogId:String? = null

    fun setWebView(webView: GSWebView) {
        mWebView = webView
    }

    override fun initView(inflater: LayoutInflater?,vg: ViewGroup?): View {
       // The layout is inflated without being attached to vg, and an empty View stands in when no
       // inflater is given.
       return inflater?.inflate(R.layout.newlive_fragment_interaction, vg,false) ?: View(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has an effect only if setWebView ran earlier.
        mWebView?.setBackgroundColor(resources.getColor(android.R.color.transparent))
        mWebView?.background?.alpha = 0
    }
    /**
     * Call this after setWebView; without a web view it logs an error and registers nothing.
     */
    fun initWebViewSetting() {
        if (mWebView == null) {
            ReportLog.error(TAG, "webView is null")
            return
        }
        if (mWebView != null) {
            mWebView?.addJavascriptInterface(InnerDefaultJavaScriptInterface(mWebView!!))
        }
        if (mWebView != null) {
            mWebView?.registerJavaScriptModule(InteractionListJsModule(this@InteractiveRedRankingFragment))
        }
    }

    /**
     * Builds {pageData, userInfo} from the RoomModel singleton. With no roomInfo, the room, class
     * and name values are null and put drops those keys, so only the ids read straight from
     * RoomModel, rankingType and any pushLogId remain.
     */
    override fun getPageParam(): String? {
        val jsonObjectAll = JSONObject()
        val jsonObjectPage = JSONObject()
        jsonObjectPage.put("courseId", RoomModel.getInstance().courseId)
        jsonObjectPage.put("diyLessonId", RoomModel.getInstance().diyLessonId)
        jsonObjectPage.put("axgStudentId", RoomModel.getInstance().studentId)
        //房间信息
        val liveInitEntity: LiveInitEntity? = RoomModel.getInstance().roomInfo
        val assistantLiveRoom = liveInitEntity?.assistantLiveRoomSignDto
        val assistantLiveRoomId = assistantLiveRoom?.roomId
        jsonObjectPage.put("roomId", assistantLiveRoomId)
        val teacherLiveRoom = liveInitEntity?.teacherLiveRoomSignDto
        val teacherLiveRoomId = teacherLiveRoom?.roomId
        jsonObjectPage.put("parentRoomId", teacherLiveRoomId)

        //班级
        val lessonDto = liveInitEntity?.courseLessonDto
        val yearClassDto = lessonDto?.learningClassDto
        val assistantId = yearClassDto?.assistantId
        jsonObjectPage.put("assistId", assistantId)
        val teacherId = yearClassDto?.teacherId
        jsonObjectPage.put("teacherId", teacherId)
        //固定传递3
        jsonObjectPage.put("rankingType", "3")
        jsonObjectPage.put("pushLogId",pushLogId)
        // This is the same assistantId as assistId, read again through RoomModel.
        val tutorTmpId =
            RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId
        jsonObjectPage.put("tutorId",tutorTmpId)

        jsonObjectAll.put("pageData", jsonObjectPage)
        //用户信息
        val yuWenUserInfo = JSONObject()
        yuWenUserInfo.put("studentId", RoomModel.getInstance().soldaDorId)
        yuWenUserInfo.put("axgStudentId", RoomModel.getInstance().studentId)
        yuWenUserInfo.put("studentName", liveInitEntity?.liveRoomUserInfo?.userName)
        jsonObjectAll.put("userInfo", yuWenUserInfo)

        ReportLog.log(TAG,"红包手速榜 getData参数 = $jsonObjectAll")
        //定制参数
        return jsonObjectAll.toString()
    }

    /**
     * Without setWebView this only logs an error.
     */
    fun loadUrl(url:String){
        if (mWebView == null) {
            ReportLog.error(TAG, "webView is null")
            return
        }
        if (mWebView != null) {
            ReportLog.log(TAG, "红包手速榜 loadUrl = $url")
            mWebView?.loadUrl(url)
        }
    }

    fun setparams(pushLogId: String?) {
        this.pushLogId = pushLogId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachTo(requireView().findViewById<LinearLayout>(R.id.ll_web_root))
    }

    /**
     * The web view is added only if it has no parent, so repeated onViewCreated calls never add it
     * twice; one still inside another container stays there.
     */
    private fun attachTo(viewToAttach: ViewGroup?) {
        if (mWebView != null && mWebView!!.parent != null) {
            return
        }
        val canvasParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mWebView?.layoutParams = canvasParams
        mWebView?.requestFocus(View.FOCUS_DOWN)
        mWebView?.isFocusableInTouchMode = true
        mWebView?.isFocusable = true
        if (mWebView != null) {
            viewToAttach?.addView(mWebView)
        }
    }

    /**
     * Answers InteractionListJsCallBack with the same JSON that getPageParam builds.
     */
    override fun getInteractionListParam(): String? {
        return getPageParam()
    }

    override fun reqInteractiveDetail(
        url: String,
        param: JSONObject,
        callback: GSHybridCallback?,
        enableHandleDiamondNum: Boolean
    ) {
        NewLiveService.channelPostReqeust(url, param, callback)
    }

    override fun showInternalListFragment(isShow: Boolean) {
        val activity: FragmentActivity? = activity
        // Skipped when the fragment has no activity; otherwise it always logs, but only a
        // BaseGroupLiveActivity host is asked to show or hide the ranking.
        activity?.let {
            ReportLog.log(
                TAG,
                "红包手速榜 五秒退出"
            )
            if (it is BaseGroupLiveActivity<*>) {
                it.showRedRamkingFragment(isShow)
            }
        }
    }

    /**
     * Overrides gsClick so page clicks are sent to GSLogUtil click logging.
     */
    inner class InnerDefaultJavaScriptInterface(webView: GSWebView) :
        DefaultJavaScriptInterface(webView) {

        @JavascriptInterface
        override fun gsClick(params: String?) {
            NGLog.d(TAG, "InnerDefaultJavaScriptInterface #gsClick() params = $params")
            // Null or empty payloads stop here, before JSONObject parsing would throw on them.
            if (TextUtils.isEmpty(params)) return
            try {
                val json = JSONObject(params!!)
                // optString gives an empty string for a missing key, and value is null when it is
                // absent or not an object; invalid JSON ends in the catch with no click collected.
                val key = json.optString("key")
                val pageId = json.optString("pageId")
                val value: JSONObject? = json.optJSONObject("value")
                GSLogUtil.collectClickLog(pageId, key, value?.toString())
            } catch (e: Exception){

            }
        }
    }
    companion object {
        private const val TAG = "InteractiveRedRankingFragment"
    }
}
