/*
 * Runs a full-screen camera preview where the user takes photos for a question, then either sends
 * them back as an answer or submits them to a homework entry. startMe packs the launch extras, and
 * initData reads them back, registers for bus events, hides the system bars, sets up the buttons
 * and logs the page view. Each click goes through onClick. Saving goes through PhotoSaveTask, and
 * the saved paths are handed to the presenter. The presenter then calls back into uploadFinished,
 * closeActivity or the loading methods. Whether homeworkEntity is null decides which of the two
 * modes every later step follows.
 */
package com.soldador.newgrouplive.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.airbnb.lottie.LottieAnimationView
import com.soldador.axxolcomm.media.cam.CamSensorHelper
import com.soldador.axxolcomm.media.cam.cameraview.AxxTolPreviewLayout
import com.soldador.axxolcomm.media.cam.entity.EventCamResult
import com.soldador.axxolcomm.media.util.AnimSpring
import com.soldador.axxolcomm.media.util.CamUtil
import com.soldador.axxolcomm.media.util.PhotoDataTransHelper
import com.soldador.axxolcomm.media.util.PhotoSaveTask
import com.soldador.axxolcomm.utils.EventBusManager
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.base.BaseLiveActivity
import com.soldador.newgrouplive.config.StatisticsConstant
import com.soldador.newgrouplive.contract.IPreviewContract
import com.soldador.newgrouplive.presenter.NewLivePreviewPresenter
import com.soldador.newgrouplive.service.entity.HomeworkEntity
import com.soldador.newgrouplive.ui.event.Event
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NewLivePreviewActivity : BaseLiveActivity<NewLivePreviewPresenter>(), IPreviewContract.IView {
    /**
     * Set true only by the complete button and cleared at the start of every click, so
     * closeActivity posts a success EventCamResult only when the last click was "complete".
     */
    private var isClickCompleteBtn = false
    /**
     * Null means answer-image mode: uploads are dispatched as a custom event. Non-null means
     * homework mode: uploads go to presenter.submitPic.
     */
    private var homeworkEntity: HomeworkEntity? = null
    private var questionId: String? = ""
    /**
     * Only an exact false enables the statistics logging below, so a null value also skips it.
     */
    private var fromPreviewPage: Boolean? = false
    /**
     * In homework mode, a value under 2 hides the take-photo button. For example, 1 hides it and 2
     * shows it.
     */
    private var leftNum: Int? = 5
    private var mCameraType: String? = null

    companion object {
        /**
         * The extra keys written here must match the ones initData reads. With a null activity the
         * intent is built but nothing is started.
         */
        fun startMe(
            activity: Activity?,
            homeworkEntity: HomeworkEntity? = null,
            questionId: String,
            fromPreviewPage: Boolean = false,
            leftNum: Int = 5,
            cameraType: String? = null
        ) {
            val intent = Intent(activity, NewLivePreviewActivity::class.java)
            intent.putExtra("questionId", questionId)
            intent.putExtra("homeworkEntity", homeworkEntity)
            intent.putExtra("fromPreviewPage", fromPreviewPage)
            intent.putExtra("leftNum", leftNum)
            intent.putExtra("cameraType", cameraType)
            activity?.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.newlive_activity_camera_preview
    }

    override fun createPresenter(): NewLivePreviewPresenter {
        return NewLivePreviewPresenter()
    }

    override fun initData() {
        // Only a real HomeworkEntity is kept. Any other value leaves the field null, which puts
        // the screen into answer-image mode.
        intent?.getSerializableExtra("homeworkEntity")?.let {
            if (it is HomeworkEntity) {
                homeworkEntity = it
            }
        }

        questionId = intent?.getStringExtra("questionId")
        fromPreviewPage = intent?.getBooleanExtra("fromPreviewPage", false)
        // The default of 5 matches the default in startMe, so a missing extra behaves like an
        // omitted argument.
        leftNum = intent?.getIntExtra("leftNum", 5)
        mCameraType = intent?.getStringExtra("cameraType")
        // Paired with the unregister in onDestroy. Without it, onEvent never receives
        // EventCamResult.
        EventBusManager.getInstance().register(this)
        CamUtil.animIn(this)
        adjustTopStatus()
        CamUtil.fitComprehensiveScreen(this)
        CamUtil.hideSystemUI(this)
        val btn = findViewById<Button>(R.id.mCompleteBtn)
        // Only the exact type "camera2" gets the alternate label; null or any other value gets the
        // default hint.
        btn?.text = if(mCameraType == "camera2") mContext.resources.getString(R.string.newlive_interation_camera2_hint) else  mContext.resources.getString(R.string.newlive_interation_camera_hint)
        if (homeworkEntity != null)
            findViewById<LinearLayout>(R.id.takePhotoContainer)
                ?.visibility = if (leftNum!! < 2) View.GONE else View.VISIBLE

        // When questionId is null, the let yields null and the log is sent without presenter
        // report data.
        if (fromPreviewPage == false) {
            GSLogUtil.collectPageLog(
                GSConstants.p?.currRefer,
                StatisticsConstant.ClickKey.showCameraCommitPage(mCameraType),
                questionId?.let {
                    presenter.getReportPageData(
                        homeworkEntity,
                        it,
                        mCameraType
                    )
                })
        }

        initListener()
    }

    private fun initListener() {
        // Back, take-photo and complete all route to onClick through this activity as the
        // listener.
        findViewById<ImageView>(R.id.mBackBtn).setOnClickListener(this)
        // 点击按钮拍照
        findViewById<LinearLayout>(R.id.takePhotoContainer)
            .setOnClickListener(this)
        // 完成
        findViewById<Button>(R.id.mCompleteBtn).setOnClickListener(this)
        // 点击loading时空方法，禁止透穿
        findViewById<FrameLayout>(R.id.loadingContainer)?.setOnClickListener { }

        // 监听设备的物理方位
        findViewById<AxxTolPreviewLayout>(R.id.cam_preview)
            ?.setSensorChangedListener(object : CamSensorHelper.OnSensorChangedListener {
                // Adds nothing beyond the default behaviour; the raw orientation value is not used
                // here.
                override fun originalCallBack(orientation: Int) {
                    super.originalCallBack(orientation)
                }

                // All three controls get the same from/to angle pair so they turn together and
                // stay aligned.
                override fun onPortraitLastRight() {
                    findViewById<Button>(R.id.mCompleteBtn)
                        ?.let {
                            AnimSpring.getInstance(it).startRotateAnim(180f, 270f)
                        }
                    findViewById<ImageView>(R.id.mBackBtn)
                        ?.let {
                            AnimSpring.getInstance(it).startRotateAnim(180f, 270f)
                        }
                    findViewById<LinearLayout>(R.id.takePhotoContainer)
                        ?.let {
                            AnimSpring.getInstance(it).startRotateAnim(180f, 270f)
                        }
                }

                override fun onPortraitLastLeft() {
                    findViewById<Button>(R.id.mCompleteBtn)
                        ?.let {
                            AnimSpring.getInstance(it).startRotateAnim(360f, 270f)
                        }
                    findViewById<ImageView>(R.id.mBackBtn)
                        ?.let {
                            AnimSpring.getInstance(it).startRotateAnim(360f, 270f)
                        }
                    findViewById<LinearLayout>(R.id.takePhotoContainer)
                        ?.let {
                            AnimSpring.getInstance(it).startRotateAnim(360f, 270f)
                        }
                }

                // Besides rotating the controls, this resets the loading animation's rotation, but
                // only when the configuration really is landscape.
                override fun onLandLeft() {
                    findViewById<Button>(R.id.mCompleteBtn)
                        ?.let {
                            AnimSpring.getInstance(it)
                                .startRotateAnim(270f, 360f)
                        }
                    findViewById<ImageView>(R.id.mBackBtn)
                        ?.let {
                            AnimSpring.getInstance(it).startRotateAnim(270f, 360f)
                        }
                    findViewById<LinearLayout>(R.id.takePhotoContainer)
                        ?.let {
                            AnimSpring.getInstance(it)
                                .startRotateAnim(270f, 360f)
                        }

                    // loading动画
                    val isLandScape =
                        resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
                    if (isLandScape) findViewById<LottieAnimationView>(R.id.loadingView)
                        ?.rotation = 0f
                }

                // Mirrors onLandLeft with the reverse angle pair, and sets the loading view to
                // -180 under the same landscape check.
                override fun onLandRight() {
                    findViewById<Button>(R.id.mCompleteBtn)
                        ?.let {
                            AnimSpring.getInstance(it)
                                .startRotateAnim(270f, 180f)
                        }
                    findViewById<ImageView>(R.id.mBackBtn)
                        ?.let {
                            AnimSpring.getInstance(it).startRotateAnim(270f, 180f)
                        }
                    findViewById<LinearLayout>(R.id.takePhotoContainer)
                        ?.let {
                            AnimSpring.getInstance(it).startRotateAnim(270f, 180f)
                        }
                    // loading旋转图标
                    val isLandScape =
                        resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
                    if (isLandScape) findViewById<LottieAnimationView>(R.id.loadingView)
                        ?.rotation = -180f
                }

                // In portrait the loading animation is always set to -90 degrees, with no
                // configuration check.
                override fun onPortrait(old: Int) {
                    super.onPortrait(old)
                    // loading动画
                    findViewById<LottieAnimationView>(R.id.loadingView)?.rotation = -90f
                }
            })
    }

    private fun adjustTopStatus() {
        // Hides the status bar placeholder and removes the parent's padding so the preview can
        // fill the whole screen.
        vStatusBar.visibility = View.GONE
        (mRootView.parent as? ViewGroup)?.setPadding(0, 0, 0, 0)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the system UI again each time the window regains focus, since initData hides it
        // only once.
        if (hasFocus) {
            CamUtil.hideSystemUI(this)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Cleared before the switch, so back and take-photo clicks also cancel an earlier
        // "complete" flag.
        isClickCompleteBtn = false
        when (v?.id) {
            R.id.mBackBtn -> {
                //不是上报图片到答题卡页面，则需要在返回时上报
                if (fromPreviewPage == false) {
                    GSLogUtil.collectClickLog(
                        GSConstants.p?.currRefer,
                        StatisticsConstant.ClickKey.clickCommitPageBackBtn(mCameraType),
                        questionId?.let {
                            presenter.getReportClickData(
                                homeworkEntity,
                                it,
                                mCameraType
                            )
                        })
                }
                // Camera data is released before finishing so it is not left held after the user
                // backs out.
                PhotoDataTransHelper.releaseCamData()
                finish()
            }
            R.id.takePhotoContainer -> {
                //不是上报图片到答题卡页面，则需要在点击此按钮时上报
                if (fromPreviewPage == false) {
                    // This branch passes a fixed event key and calls getReportClickData without
                    // the camera type, unlike the other two buttons.
                    GSLogUtil.collectClickLog(
                        GSConstants.p?.currRefer,
                        "XSD_913",
                        questionId?.let { presenter.getReportClickData(homeworkEntity, it) })

                }
                // Saving is started even when logging is skipped.
                startSaveImg()
            }
            R.id.mCompleteBtn -> {
                isClickCompleteBtn = true
                // In answer-image mode, saving starts without a listener, so this activity starts
                // no token upload from this click. Homework mode uses startSaveImg so the upload
                // follows the save.
                if (homeworkEntity == null)
                    PhotoSaveTask.start()
                else
                    startSaveImg()

                //不是上报图片到答题卡页面，则需要在点击此按钮时上报
                if (fromPreviewPage == false) {
                    GSLogUtil.collectClickLog(
                        GSConstants.p?.currRefer,
                        StatisticsConstant.ClickKey.clickCompleteBtn(mCameraType),
                        questionId?.let {
                            presenter.getReportClickData(
                                homeworkEntity,
                                it,
                                mCameraType
                            )
                        })
                }
            }
        }
    }

    /**
     * 拍照完成
     */
    @Subscribe
    fun onEvent(event: EventCamResult) {
        ReportLog.log(TAG, "event=$event")
        // A failed result leaves the screen open. Both success branches finish, so type 3 only
        // returns early.
        if (event.isSuccess) {
            if (event.type == 3) {
                finish()
                return
            }
            finish()
        }
    }

    override fun finish() {
        // The exit animation is applied after super.finish so it replaces the default transition.
        super.finish()
        CamUtil.animOut(this)
        ReportLog.log(TAG, "finish")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
        ReportLog.log(TAG, "onDestroy")
    }

    override fun showToast(msg: String) {
        context?.toastCenter(msg)
    }

    override fun cancelUploading() {
        // Calls showLoading with its default false, which hides the overlay and stops the
        // animation.
        showLoading()
    }

    override fun showUpLoading() {
        showLoading(true)
    }

    override fun isShowSuccessMsg(): Boolean {
        // A success message is wanted only in answer-image mode.
        return homeworkEntity == null
    }

    override fun uploadFinished(tempUpload: ArrayList<String>) {
        // Answer-image mode wraps the uploaded URLs in a new entity marked "SUCCESS" and
        // dispatches it, then releases the camera data and closes. Homework mode passes them to
        // the presenter instead.
        if (homeworkEntity == null) {
            val entity = HomeworkEntity()
            entity.questionAnswers = tempUpload
            entity.status = "SUCCESS"
            Event.dispatchCustomEvent("action_upload_answer_img_url", entity)
            PhotoDataTransHelper.releaseCamData()
            finish()

        } else {
            presenter.submitPic(tempUpload, homeworkEntity!!)
        }
    }


    fun startSaveImg() {
        // Each callback returns early once the activity is finishing or destroyed, so late results
        // don't touch views or the presenter.
        PhotoSaveTask.start(object : PhotoSaveTask.FileSaveListener {
            override fun success(data: ArrayList<String>?) {
                if (isFinishing || isDestroyed) return
                // Null data becomes an empty list, so getToken always gets a non-null list.
                val imgList = data ?: arrayListOf()
                showLoading(true)
                presenter.getToken(imgList)
            }

            override fun failed() {
                if (isFinishing || isDestroyed) return
                cancelUploading()
            }

            override fun cancel() {
                if (isFinishing || isDestroyed) return
                cancelUploading()
            }
        })
    }

    override fun closeActivity() {
        if (isClickCompleteBtn) {
            // Posting here also reaches this activity's own onEvent, where a successful result
            // calls finish.
            EventBus.getDefault().post(EventCamResult(true, 0, null))
        }
        // Only homework mode hides the overlay here; answer-image mode finishes without hiding it.
        if (homeworkEntity != null)
            showLoading(false)
        PhotoDataTransHelper.releaseCamData()
        finish()
    }

    /**
     * The default of false means any call without an argument hides the overlay.
     */
    private fun showLoading(isShow: Boolean = false) {
        if (isShow) {
            findViewById<FrameLayout>(R.id.loadingContainer)?.visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.loadingView)?.playAnimation()
        } else {
            findViewById<FrameLayout>(R.id.loadingContainer)?.visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.loadingView)?.cancelAnimation()
        }
    }
}
