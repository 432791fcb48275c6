/*
 * Plays a pre-class practice video whose seek bar carries tick marks that lead to questions, and
 * reports the student's progress on it to the server. initData reads the intent extras and then
 * requests the lesson detail; the response supplies the status, the video url and the tick points
 * that fill tickDataList. When the media is prepared, the ticks go to the media controller, and an
 * unstarted lesson is reported as status "3". When the video completes, status "2" is reported and
 * the earned diamonds are read, unless a non-empty key is present. Tapping a tick opens the
 * question screen, and an EventPreviewPlay event resumes playback.
 */
package com.soldador.largeclasshomework.ui.preview.activity

import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.blankj.utilcode.util.LogUtils
import com.soldador.axxolcomm.AxxOlBaseRequestParams
import com.soldador.largeclasshomework.LCSpConfig
import com.soldador.largeclasshomework.LargeClassHomeworkApi
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.base.net.callback.LCStringCallback
import com.soldador.largeclasshomework.genHttpTag
import com.soldador.largeclasshomework.logHttpE
import com.soldador.largeclasshomework.mvp.model.event.EventPreviewPlay
import com.soldador.largeclasshomework.mvp.presenter.PreviewPresenter
import com.soldador.largeclasshomework.ui.LcBaseActivity
import com.soldador.largeclasshomework.ui.preview.LCPolyvVideoView
import com.soldador.largeclasshomework.ui.preview.video.LcPreviewMediaController
import com.soldador.largeclasshomework.ui.preview.video.LcPreviewSeekBar
import com.soldador.largeclasshomework.ui.preview.video.TickClickListener
import com.soldador.largeclasshomework.util.AlertAbsAdapter
import com.soldador.largeclasshomework.util.AlertDialogUtil
import com.soldador.largeclasshomework.util.report.ReportUtil
import com.solvadex.net.GSRequest
import com.solvadex.utils.ViewUtil
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.largeclasshomework_activity_preview_video.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频页面，课前练
 */
class PreviewPracticeVideoActivity : LcBaseActivity<PreviewPresenter>(), LCPolyvVideoView.Fun4OuterInterface {
    /**
     * Null stays null, but the detail request sends it as an empty string.
     */
    private var courseId: String? = null
    /**
     * Index of the tick tapped last; onEvent uses it to clear that tick's read flag.
     */
    private var currentPos = 0
    private var diyLessonId: String? = null
    /**
     * Filled from the "diamondCount" field when status "2" is reported, and reset to 0 when that
     * fails; the completion dialog shows it.
     */
    internal var mDiamondCount: Int = 0
    /**
     * Kept so that the error paths can still prepare the video with the last known url.
     */
    private var mVideoUrl: String? = null
    private var mClassId: String? = ""
    private var lessonPreviewId: String? = ""
    /**
     * Server lesson status; resetState sets it to "3" and reqModState sets it to "2".
     * onMediaPrepared and onVideoCompleted branch on it.
     */
    internal var mStatus: String? = ""
    /**
     * One list shared by handleTickData, which rebuilds it, by the media controller and by
     * obtainTickList, so its entries are changed in place rather than copied.
     */
    private val tickDataList = arrayListOf<LcPreviewSeekBar.TickData>()
    /**
     * When non-empty, no status request is sent.
     */
    private var mKey: String? = ""
    private val reqTagPreviewDetail = genHttpTag()

    /**
     * The window background is set before super.onCreate, so the page starts black.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window?.setBackgroundDrawableResource(android.R.color.black)
        super.onCreate(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.largeclasshomework_activity_preview_video

    /**
     * Listeners are attached before the data request, so the media controller already has its
     * play/pause listener when the video arrives.
     */
    override fun initData(savedInstanceState: Bundle?) {
        window?.setFormat(PixelFormat.TRANSLUCENT)
        // Passing false hides the status bar view and removes the top padding, so the video fills
        // the screen.
        setSysUIVisibility(false)
        initListener()
        prepareData()
        collectPageLog("XSD_593", ReportUtil.genPageDataNew())
    }

    /**
     * The video layout needs the root view before initVideoCfg runs.
     */
    override fun initView() {
        mVideoLayout?.setParentLayout(mRootView)
        mVideoLayout?.initVideoCfg()
    }

    private fun initListener() {
        mVideoLayout?.setTickClickListener(object : TickClickListener {
            override fun onSeekClick(tickData: LcPreviewSeekBar.TickData) {
                // tickData.tag 保存着 question 相关信息：[questionId, source]
                LogUtils.d("TickClickListener, tickData = $tickData")
                // Remembered so that the EventPreviewPlay handler can find this tick after the
                // question screen.
                currentPos = tickData.index
                tickData.isRead = true
                val intent = Intent(this@PreviewPracticeVideoActivity, PreviewQuestionActivity::class.java)
                try {
                    // The tag is built by handleTickData as [questionId, source]; a tag of any
                    // other type gives null, and any exception from the casts is caught, so the
                    // question screen still opens.
                    val questionIdStr = (tickData.tag as? Array<Any>)
                    if (questionIdStr != null && questionIdStr.size != 0) {
                        intent.putExtra("questionId", questionIdStr[0] as String)
                        intent.putExtra("source", questionIdStr[1] as String)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                startActivity(intent)
                // Playback pauses behind the question screen and resumes through onEvent.
                mVideoLayout?.pauseVideo()
            }
        })
        mVideoLayout?.obtainMediaController()?.setPlayPauseListener(object : LcPreviewMediaController.PlayPauseListener {
            override fun onClick() {
                collectClickEvent("XSD_594", ReportUtil.genClickDataNew())
            }
        })
    }

    private fun prepareData() {
        handleIntentData()
        reqDataFromServer()
    }

    /**
     * Retries only the detail request; the intent extras were read once in prepareData.
     */
    override fun reload() {
        reqDataFromServer()
    }

    /**
     * Only extras that are present overwrite the fields; a present extra with a null value becomes
     * "". courseId and diyLessonId are also stored in LCSpConfig.
     */
    private fun handleIntentData() {
        if (intent?.hasExtra("courseId") == true) {
            courseId = intent?.getStringExtra("courseId") ?: ""
            LCSpConfig.courseId = courseId
        }
        if (intent?.hasExtra("diyLessonId") == true) {
            diyLessonId = intent?.getStringExtra("diyLessonId") ?: ""
            LCSpConfig.DIYLessonId = diyLessonId
        }
        if (intent?.hasExtra("key") == true) {
            mKey = intent?.getStringExtra("key") ?: ""
        }
        if (intent?.hasExtra("classId") == true) {
            mClassId = intent?.getStringExtra("classId") ?: ""
        }
    }

    /**
     * The tick list is handed over again each time the media is prepared, whatever handleTickData
     * has put in it by then.
     */
    override fun onMediaPrepared() {
        mVideoLayout?.obtainMediaController()?.setTickDataList(tickDataList)
        // 开始播放，同时也意味着开始学习了

        // 有 key 时不修改状态
        if (!mKey.isNullOrEmpty()) {
            return
        }

        // Any status other than "2" or "3", for example "1" or null, counts as not started, so
        // watching is reported as status "3".
        if (mStatus != "2" && mStatus != "3") {
            resetState()
        }
    }

    override fun obtainTickList(): MutableList<LcPreviewSeekBar.TickData> {
        return tickDataList
    }

    /**
     * The progress view is shown here and hidden in both callbacks. All five parameters fall back
     * to "" when null.
     */
    private fun reqDataFromServer() {
        mVideoLayout?.showOrHideProgress(true)
        val requestParam = hashMapOf<String, String>()
        requestParam["courseId"] = courseId ?: ""
        requestParam["diyLessonId"] = diyLessonId ?: ""
        requestParam["axgStudentId"] = LCSpConfig.getStUid()
        requestParam["classId"] = mClassId ?: ""
        requestParam["key"] = mKey ?: ""
        GSRequest.startRequest(LargeClassHomeworkApi.PREVIEW_DETAIL_NEW,
                2, AxxOlBaseRequestParams().getJson(requestParam), reqTagPreviewDetail, object : LCStringCallback() {
            // Logs the failure, then still prepares the previously known url, if any, before
            // showing the error view.
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {

                logHttpE(TAG, mUrl, requestParam.toString(), mResponse, code.toString(), message)
                mVideoLayout?.showOrHideProgress(false)
                if (!TextUtils.isEmpty(mVideoUrl)) {
                    mVideoLayout?.prepareParam(mVideoUrl)
                }
                mVideoLayout?.showError(1)
            }

            override fun onResponseSuccess(response: Response<*>?, code: Int, message: String) {
                LogUtils.d("reqDataFromServer success $response , $code , $message")
                mVideoLayout?.showOrHideProgress(false)
                try {
                    // A missing "data" object leaves jsonObject null, and the exception that
                    // follows goes to the catch branch.
                    val jsonObject = JSON.parseObject(message).getJSONObject("data")
                    // An empty data object shows the error and keeps the old status, url and
                    // ticks.
                    if (jsonObject.size == 0) {
                        mVideoLayout?.showError(1)
                        return
                    }
                    mStatus = jsonObject.getString("lessonPreviewStatus")
                    mVideoUrl = jsonObject.getString("url")
                    lessonPreviewId = jsonObject.getString("lessonPreviewId")

                    if (!TextUtils.isEmpty(mVideoUrl)) {
                        mVideoLayout?.prepareParam(mVideoUrl)
                    }

                    // The ticks are built after the video is prepared; onMediaPrepared hands the
                    // list over again later.
                    handleTickData(jsonObject.getJSONArray("pointList"))
                } catch (e: Exception) {
                    if (!TextUtils.isEmpty(mVideoUrl)) {
                        mVideoLayout?.prepareParam(mVideoUrl)
                    }
                    mVideoLayout?.showError(1)
                }

            }
        })
    }

    /**
     * A null array leaves the current ticks as they are; otherwise the list is cleared and rebuilt
     * from the array in order.
     */
    private fun handleTickData(jsonArray: JSONArray?) {
        if (jsonArray == null) return
        tickDataList.clear()

        for (i in 0 until jsonArray.size) {
            val jsonObject = jsonArray.getJSONObject(i)
            var questionId = jsonObject?.getString("questionId") ?: ""
            var start = jsonObject?.getString("start") ?: ""
            var source = jsonObject?.getString("source") ?: ""
            // The order [questionId, source] is what onSeekClick reads back from the tag.
            var param = arrayOf(questionId, source)
            // start 以秒为单位，转换为毫秒
            val tickData = LcPreviewSeekBar.TickData((start.toLongOrNull() ?: 0L) * 1000, -1, param)
            tickDataList.add(tickData)
        }

        mVideoLayout?.obtainMediaController()?.setTickDataList(tickDataList)
    }

    /**
     * With true the status bar view is shown and the parent is padded by its height; with false
     * both are removed.
     */
    private fun setSysUIVisibility(visible: Boolean) {
        vStatusBar?.visibility = if (visible) View.VISIBLE else View.GONE
        val height = if (visible) ViewUtil.getStatusBarHeight() else 0
        (mRootView.parent as? ViewGroup)?.setPadding(0, height, 0, 0)
    }

    /**
     * Reports status "3". On success mStatus becomes "3"; on failure it is only logged, so the
     * next onMediaPrepared tries again.
     */
    private fun resetState() {
        val requestParam = hashMapOf<String, String>()
        requestParam["lessonPreviewId"] = lessonPreviewId ?: ""
        requestParam["lessonPreviewStatus"] = "3"
        GSRequest.startRequest(LargeClassHomeworkApi.PREVIEW_MODIFY,
                2,
                AxxOlBaseRequestParams().getJson(requestParam),
                "preview_mod",
                object : LCStringCallback() {
                    override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                        LogUtils.e("reqModState error $response , $code , $message")
                    }

                    override fun onResponseSuccess(response: Response<*>?, code: Int, message: String) {
                        LogUtils.d("reqModState success $response , $code , $message")
                        mStatus = "3"
                    }
                }
        )
    }

    /**
     * Reports status "2" with the progress view shown, then shows the completion dialog with the
     * returned diamond count.
     */
    private fun reqModState() {
        mVideoLayout?.showOrHideProgress(true)
        val requestParam = hashMapOf<String, String>()
        requestParam["lessonPreviewId"] = lessonPreviewId ?: ""
        requestParam["lessonPreviewStatus"] = "2"
        GSRequest.startRequest(LargeClassHomeworkApi.PREVIEW_MODIFY,
                2,
                AxxOlBaseRequestParams().getJson(requestParam),
                "preview_mod",
                object : LCStringCallback() {
                    override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                        LogUtils.e("reqModState error $response , $code , $message")
                        mVideoLayout?.showOrHideProgress(false)
                        // On failure no dialog is shown and the count is reset.
                        mDiamondCount = 0
                    }

                    override fun onResponseSuccess(response: Response<*>?, code: Int, message: String) {
                        LogUtils.d("reqModState success $response , $code , $message")
                        mVideoLayout?.showOrHideProgress(false)
                        try {
                            val jsonObject = JSON.parseObject(message).getJSONObject("data")
                            mDiamondCount = jsonObject.getIntValue("diamondCount")

                            // mStatus becomes "2" only after this call, because the dialog shows 0
                            // diamonds once the status is already "2".
                            showCompleteDialog()
                            mStatus = "2"
                        } catch (e: Exception) {
                            if (!TextUtils.isEmpty(mVideoUrl)) {
                                mVideoLayout?.prepareParam(mVideoUrl)
                            }
                            mVideoLayout?.showError(1)
                            mDiamondCount = 0
                        }
                    }
                }
        )
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // The video resumes in onResume and is paused in onStop, so it is also paused while the
        // question screen covers it.
        mVideoLayout?.resume()
    }

    override fun onStop() {
        mVideoLayout?.pause()
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Back asks for confirmation instead of finishing at once.
     */
    override fun onBackPressed() {
        exitPage()
    }

    override fun useEventBus() = true

    override fun backOfMedia() {
        exitPage()
    }

    /**
     * With a key present, or with status already "2", only the dialog is shown. With no key and
     * another status, reqModState runs first and the dialog comes from its success callback.
     */
    override fun onVideoCompleted() {
        if (mKey.isNullOrEmpty()) {
            if (mStatus != "2") {
                reqModState()
            } else {
                showCompleteDialog()
            }
        } else {
            showCompleteDialog()
        }
    }

    /**
     * Pauses the video and shows the exit confirmation. Exit finishes the activity after the
     * dialog closes; continue dismisses it and resumes playback.
     */
    private fun exitPage() {
        mVideoLayout?.pauseVideo()
        collectPageLog("XSD_596", ReportUtil.genPageDataNew())
        AlertDialogUtil.getInstance().create(this, R.layout.largeclasshomework_dialog_preview_practice_exit, -1f, true).show(object : AlertAbsAdapter() {
            // Tells onDismiss whether the dialog was closed by the exit button; any other way of
            // closing it keeps the page open.
            var isFinishAct = false

            override fun bindListener(onClickListener: View.OnClickListener) {
                bindListener(onClickListener, R.id.btn_exit)
                bindListener(onClickListener, R.id.btn_continue)
            }

            override fun onClick(v: View, dialog: AlertDialogUtil) {
                super.onClick(v, dialog)
                when (v.id) {
                    R.id.btn_exit -> {
                        isFinishAct = true
                        AlertDialogUtil.getInstance().dismiss()
                        // The current playback position is reported as a string, or "" if the
                        // video view is missing.
                        collectClickEvent("XSD_597", ReportUtil.genClickData(mVideoLayout?.obtainVideoView()?.currentPosition?.toString()?: ""))
                    }
                    R.id.btn_continue -> {
                        isFinishAct = false
                        AlertDialogUtil.getInstance().dismiss()
                        mVideoLayout?.playVideo()
                        collectClickEvent("XSD_598", ReportUtil.genClickDataNew())
                    }
                }
            }

            override fun onDismiss() {
                if (isFinishAct) {
                    // finish runs 600 ms after the dismissal instead of at once.
                    handler.postDelayed({ finish() }, 600)
                }
            }

            override fun getOrientation(): Int {
                return 2
            }
        })
    }

    private fun showCompleteDialog() {
        collectPageLog("XSD_599", ReportUtil.genPageDataNew())
        AlertDialogUtil.getInstance().create(this, R.layout.largeclasshomework_dialog_preview_practice_end, -1f, true).show(object : AlertAbsAdapter() {
            var isFinishAct = false

            override fun convert(rootView: View?) {
                // Status "2" shows "+0"; otherwise the value of mDiamondCount is shown, for
                // example 5 gives "+5".
                var diamondCount = if (mStatus == "2") 0 else mDiamondCount
                rootView?.findViewById<TextView>(R.id.tv_preview_practice_diamond)?.text = "+$diamondCount"
            }

            override fun bindListener(onClickListener: View.OnClickListener) {
                bindListener(onClickListener, R.id.btn_exit)
                bindListener(onClickListener, R.id.btn_again)
            }

            override fun onClick(v: View, dialog: AlertDialogUtil) {
                super.onClick(v, dialog)
                when (v.id) {
                    // Plays the video again and keeps the page open.
                    R.id.btn_again -> {
                        isFinishAct = false
                        mVideoLayout?.playVideo()
                        AlertDialogUtil.getInstance().dismiss()
                        collectClickEvent("XSD_601", ReportUtil.genClickDataNew())
                    }
                    R.id.btn_exit -> {
                        isFinishAct = true
                        AlertDialogUtil.getInstance().dismiss()
                        collectClickEvent("XSD_600", ReportUtil.genClickData(mVideoLayout?.obtainVideoView()?.currentPosition?.toString()?: ""))
                    }
                }
            }

            override fun onDismiss() {
                if (isFinishAct) {
                    handler.postDelayed({ finish() }, 600)
                }
            }

            override fun getOrientation(): Int {
                return 2
            }
        })
    }

    /**
     * Runs on the main thread. Playback resumes at once; two seconds later the tapped tick is
     * marked unread again, and the bounds check covers a list that has shrunk since the tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventPreviewPlay) {
        handler.postDelayed({
            if (currentPos < tickDataList.size) {
                tickDataList[currentPos].isRead = false
            }
        }, 2000)

        mVideoLayout?.playVideo()
    }

    override fun onDestroy() {
        // The video layout is destroyed before super.onDestroy.
        mVideoLayout?.destroy()
        super.onDestroy()
    }
}
