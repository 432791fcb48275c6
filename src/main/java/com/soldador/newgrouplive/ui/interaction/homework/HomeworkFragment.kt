/*
 * Hosts an H5 homework page in a shared web view and answers the page's bridge calls. newInstance
 * stores the web view and parameters and registers a dispatcher, so actions such as closing,
 * reporting load completion, requesting photos and asking for the app version are routed through
 * setWebListener. A photo request's action name, callback id and parsed entity are kept in fields
 * until sendH5Native replies to that same call, which onEndHomework does after a short delay. A
 * loading overlay stays up from loadUrl until the page sends stopLoading, and most close decisions
 * check whether that overlay is still visible. All delayed UI work goes through mainHandler and is
 * dropped in onDestroy.
 */
package com.soldador.newgrouplive.ui.interaction.homework

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.alibaba.fastjson.JSONObject
import com.soldador.axxolcomm.media.cam.entity.EventCamResult
import com.soldador.axxolcomm.utils.EventBusManager
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.callerex.gsl.gsl_saas.utils.catch_
import com.soldador.axxolcomm.utils.logD
import com.soldador.axxolcomm.web.bridge.BaseJavascriptInterface
import com.soldador.axxolcomm.web.bridge.SimpleJavascriptInterface
import com.soldador.axxolcomm.web.view.OLWebView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.service.entity.HomeworkEntity
import com.soldador.newgrouplive.ui.activity.BaseGroupLiveActivity
import com.soldador.newgrouplive.ui.activity.NewLiveGroupLiveActivity
import com.soldador.newgrouplive.ui.hwork.HWorkPreviewActivity
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.utils.NewGroupLiveReportUtil
import com.soldador.newgrouplive.utils.ParseUtil
import com.google.gson.Gson
import com.google.gson.JsonObject

class HomeworkFragment : BaseInteractionFragment() {

    val TAG = "HomeworkFragment"
    /**
     * Set only by newInstance and never replaced, so every bridge call, reload and reply in this
     * fragment targets the same web view.
     */
    private var mWebView: OLWebView? = null
    private var mInterface: BaseJavascriptInterface? = null
    private var mParamModel: JSONObject? = null

    /**
     * Together with callbackId, records the bridge call from takeLivePhoto so that sendH5Native
     * can answer it later.
     */
    var actionName: String = ""
    var callbackId: String = ""
    /**
     * Non-null while a photo request from the page is waiting for its reply; onEndHomework uses
     * this to choose between replying first or just closing.
     */
    var homeworkEntity: HomeworkEntity? = null

    /**
     * Lazy, main-looper handler for the loading timers and the end-of-homework delay; onDestroy
     * clears everything posted to it.
     */
    internal val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    companion object {
        @JvmStatic
        fun newInstance(webView: OLWebView?, h5Params: JSONObject?) : HomeworkFragment {
            val fragment = HomeworkFragment()
            fragment.mParamModel = h5Params
            fragment.mWebView = webView
            fragment.setWebListener()
            return fragment
        }
    }

    override fun initView(inflater: LayoutInflater?, viewGroup: ViewGroup?): View {

        // Falls back to an empty View when no inflater is given, so the view lookups by id
        // elsewhere then return null.
        return inflater?.inflate(R.layout.newlive_fragment_homework, viewGroup, false) ?: View(activity)
    }

    private fun setWebListener() {
        mInterface = SimpleJavascriptInterface(mWebView)
        mWebView?.addJavaScriptInterface(mInterface)

        mInterface?.addDispatcher {
            dispatch { resultMap, action, url, callbackId ->
                when (action) {
                    "gsPop" -> {
                        try {
                            val gson = Gson()
                            val json = gson.fromJson(url, JsonObject::class.java)
                            // The url argument carries the page's JSON payload here; without an
                            // isPractice key nothing happens, while a parse failure closes without
                            // a dialog.
                            if (json.has("isPractice")) {
                                closeMyself(json.get("isPractice").asBoolean)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            closeMyself(false)
                        }
                    }
                    "getHomeworkParams" -> {
                        // Hands the page the parameters passed to newInstance, unchanged.
                        resultMap?.sendResponse(action, mParamModel, callbackId)
                    }
                    "stopLoading" -> {
                        val doneTime = System.currentTimeMillis()
                        ReportLog.log(TAG, "加载完毕,loading是否在显示 = ${requireView().findViewById<FrameLayout>(R.id.cl_loading)?.isVisible == true}, 使用time = ${doneTime - lastLoadingTime}")
                        if (requireView().findViewById<FrameLayout>(R.id.cl_loading)?.isVisible == true) {
                            // Time since loadUrl turned the overlay on, e.g. started at 10000 and
                            // finished at 10500 gives 500, so the overlay is hidden 1500 ms later.
                            val time = doneTime - lastLoadingTime;

                            // keep the loading view on screen for at least 2 seconds
                            if (time < 0) {
                                // A negative span, such as after the system clock moved back,
                                // hides the overlay at once instead of computing a delay.
                                requireView().findViewById<FrameLayout>(R.id.cl_loading)?.isInvisible = true
                            } else if (time > 2000) {
                                requireView().findViewById<FrameLayout>(R.id.cl_loading)?.isInvisible = true
                            } else {
                                // At exactly 2000 the delay is 0, so the overlay is hidden on the
                                // next main-loop pass.
                                mainHandler.postDelayed({
                                    requireView().findViewById<FrameLayout>(R.id.cl_loading)?.isInvisible = true
                                }, 2000 - time)
                            }
                        }

                    }
                    "takeLivePhoto" -> {
                        catch_ {
                            actionName = action
                            // Stored with the action so sendH5Native can answer this call after
                            // the camera flow ends.
                            this@HomeworkFragment.callbackId = callbackId ?: ""

                            val gson = Gson()
                            // A non-null entity here marks the request as pending for
                            // onEndHomework.
                            homeworkEntity = gson.fromJson(url, HomeworkEntity::class.java)

                            activity?.let {
                                if (homeworkEntity != null) {
                                    // The permission check goes to whichever of the two host
                                    // activities contains this fragment and is skipped while it is
                                    // finishing; leftNum is first turned into an Int by ParseUtil.
                                    if (it is NewLiveGroupLiveActivity && !it.isFinishing) {
                                        (it as BaseGroupLiveActivity<*>).checkCameraPermission(ParseUtil.parseInt(homeworkEntity!!.leftNum, 5), homeworkEntity!!.questionId)
                                    } else if (it is HWorkPreviewActivity) {
                                        if (!it.isFinishing) {
                                            it.checkCameraPermission(ParseUtil.parseInt(homeworkEntity!!.leftNum, 5), homeworkEntity!!.questionId)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    "getVersion" -> {
                        context?.let {
                            var verName: String? = null
                            val pm = it.packageManager
                            if (pm != null) {
                                val pi = pm.getPackageInfo(it.packageName, 0)
                                verName = pi?.versionName
                            }
                            // verName stays null if no PackageManager is available, and the page
                            // still gets a response.
                            resultMap?.sendResponse(action, verName, callbackId)
                        }
                    }
                }
            }
        }
    }

    fun loadLocalUrl (url: String?, showLoading: Boolean) {
        if (url.isNullOrEmpty()) {
            ReportLog.error(TAG, "web url is null !!!")
            return
        }
        loadUrl("file://${url}", showLoading)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the 2 s hide, the 15 s timeout and the 100 ms end reply, which would otherwise
        // call requireView after the view is gone.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Set each time a load starts with showLoading; stopLoading compares against it to enforce the
     * 2 second minimum.
     */
    var lastLoadingTime = 0L
    fun loadUrl(url: String?, showLoading: Boolean) {
        if (url.isNullOrEmpty()) {
            ReportLog.error(TAG, "web url is null !!!")
            return
        }

        if (mWebView == null) {
            ReportLog.error(TAG, "webView is null, url = $url")
            return
        }
        ReportLog.log(TAG, "loadUrl = $url")
        mWebView?.loadUrl(url)
        if (showLoading) {
            // Resets the overlay to its plain loading text and hides the close and refresh
            // buttons, which a previous timeout may have shown.
            requireView().findViewById<TextView>(R.id.tv_timeout)?.text = "加载中"
            requireView().findViewById<ImageButton>(R.id.iv_close_hwork)?.visibility = View.GONE
            requireView().findViewById<ImageButton>(R.id.iv_fresh_hwork)?.visibility = View.GONE

            lastLoadingTime = System.currentTimeMillis()

            requireView().findViewById<FrameLayout>(R.id.cl_loading)?.visibility = View.VISIBLE
            // still loading after 15 seconds: offer close and refresh
            mainHandler.postDelayed({
                ReportLog.log(TAG, "显示努力加载中 = ${requireView().findViewById<FrameLayout>(R.id.cl_loading)?.isVisible == true}")
                // Runs only if stopLoading has not hidden the overlay by then; each loadUrl with
                // showLoading posts its own 15 s check.
                if (true == requireView().findViewById<FrameLayout>(R.id.cl_loading)?.isVisible) {
                    requireView().findViewById<TextView>(R.id.tv_timeout)?.text = "努力加载中，请稍后"
                    requireView().findViewById<ImageButton>(R.id.iv_close_hwork)?.visibility = View.VISIBLE
                    requireView().findViewById<ImageButton>(R.id.iv_fresh_hwork)?.visibility = View.VISIBLE
                }
            }, 15000)
        } else {
            // isInvisible keeps the overlay's layout space while hiding it.
            requireView().findViewById<FrameLayout>(R.id.cl_loading)?.isInvisible = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared web view is placed inside this fragment's root container once the layout
        // exists.
        mWebView?.attach2ViewGroup(view.findViewById<FrameLayout>(R.id.fl_web_root))
        view.findViewById<ImageButton>(R.id.iv_close_hwork)?.setOnClickListener {
            collectClickEvent("XSD_873", NewGroupLiveReportUtil.getInstance().genReportData("XSD_873", null))
            ReportLog.log(TAG, "点击关闭作业")
            // Closing from the timeout button passes false, so the preview activity gets no
            // practice flag.
            closeMyself(false)
        }
        view.findViewById<ImageButton>(R.id.iv_fresh_hwork)?.setOnClickListener {
            // Reload does not restart the overlay or its timers; the overlay is hidden only when
            // the page later sends stopLoading.
            mWebView?.reload()
            collectClickEvent("XSD_874", NewGroupLiveReportUtil.getInstance().genReportData("XSD_874", null))
            ReportLog.log(TAG, "点击刷新作业")
        }
    }

    fun onEndHomework() {
        if (homeworkEntity != null) {
            // Sent only when a photo request is pending; the reply to the page follows 100 ms
            // later.
            EventBusManager.getInstance().post(EventCamResult(true, 3, ArrayList()))

            mainHandler.postDelayed({
                activity?.run {
                    // The delayed block exits if the activity has gone meanwhile, leaving
                    // homeworkEntity set and the page unanswered.
                    if (isDestroyed || isFinishing)
                        return@postDelayed
                    closePage()
                    // Replies to the stored takeLivePhoto call with an empty answer list and
                    // SUCCESS status, after closePage has already run.
                    sendH5Native(arrayListOf(), "SUCCESS")
                    homeworkEntity = null
                }
            },100)

        } else {
            closePage()
            homeworkEntity = null
        }

        // With a pending request, homeworkEntity is cleared only after the delayed reply is sent.
    }

    private fun closePage () {
        // A visible overlay means the page has not reported stopLoading, so the fragment closes
        // directly instead of asking the page to collect itself.
        if (true == requireView().findViewById<FrameLayout>(R.id.cl_loading)?.isVisible) {
            closeMyself(false)
        } else {
            mWebView?.send2Web("collectPage", null)
        }
    }

    internal fun closeMyself (showDialog: Boolean) {

        NGLog.d("closeMyself")

        activity?.let {
            // The two host activities close differently: the live activity hides its homework
            // panel, and the preview activity shows its exit dialog with the given flag.
            if (it is NewLiveGroupLiveActivity) {
                if (!it.isFinishing) {
                    it.hideHomework()
                }
            }
            if (it is HWorkPreviewActivity) {
                if (!it.isFinishing) {
                    it.showExitDialog(showDialog)
                }
            }
        }
    }

    fun getPracticeStatus () {

        // While the page is still loading it cannot report status, so the preview activity's exit
        // dialog is shown with false.
        if (true == requireView().findViewById<FrameLayout>(R.id.cl_loading)?.isVisible) {
            activity?.let {
                if (it is HWorkPreviewActivity) {
                    if (!it.isFinishing) {
                        it.showExitDialog(false)
                    }
                }
            }
        } else {
            // The page's reply to getPracticeStatus is read the same way as a gsPop payload:
            // isPractice decides the dialog flag, and an unreadable reply closes with false.
            mWebView?.send2Web("getPracticeStatus", null) {
                call {
                    try {
                        val gson = Gson()
                        val json = gson.fromJson(it, JsonObject::class.java)
                        if (json.has("isPractice")) {
                            closeMyself(json.get("isPractice").asBoolean)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        closeMyself(false)
                    }
                }
            }
        }


    }

    fun sendH5Native (questionAnswers: ArrayList<String>, status: String) {
        logD(TAG, "questionAnswers = $questionAnswers")
        // Does nothing when no photo request is pending; otherwise fills the pending entity and
        // sends it back under the stored action name and callback id.
        homeworkEntity?.run {
            this.questionAnswers = questionAnswers
            this.status = status
            logD(TAG, "homeworkEntity = $homeworkEntity")
            mWebView?.sendResponse(actionName, Gson().toJson(this@run), callbackId)
        }
    }

}
