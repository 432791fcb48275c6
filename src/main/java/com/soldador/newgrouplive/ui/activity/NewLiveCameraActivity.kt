/*
 * Runs a full-screen photo screen that reads its launch extras, takes a picture or picks one from
 * the gallery, and then either opens the preview screen or uploads the image. The homeworkEntity
 * extra selects the mode: when it is non-null, the screen shows a timed message, rotates its
 * overlays with the sensor, uploads gallery results through the presenter and waits for
 * closeActivity; otherwise results just finish the screen. Gallery results arrive as
 * EventCamResult on the event bus, which is registered in initData and unregistered in onDestroy.
 * The presenter calls back through the IPreviewContract.IView methods: getToken leads to
 * uploadFinished, which calls submitPic and then closeActivity. When fromPreviewPage is true,
 * every statistics call is skipped.
 */
package com.soldador.newgrouplive.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.soldador.axxolcomm.media.cam.CamSensorHelper
import com.soldador.axxolcomm.media.cam.cameraview.AxxTolCamLayout
import com.soldador.axxolcomm.media.cam.entity.EventCamResult
import com.soldador.axxolcomm.media.gallery.GalleryActivity
import com.soldador.axxolcomm.media.util.CamUtil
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
import com.soldador.newgrouplive.utils.CountDownUtils
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description ：照相相机
 */
class NewLiveCameraActivity : BaseLiveActivity<NewLivePreviewPresenter>(), IPreviewContract.IView, EasyPermission.PermissionCallback {

    /**
     * When non-null, this enables upload mode: it shows tv_message with a countdown, adds sensor
     * rotation, uploads gallery results and makes isShowSuccessMsg return false.
     */
    private var homeworkEntity: HomeworkEntity? = null
    /**
     * Held so that startCountDownTime can cancel a running timer before replacing it, and so
     * onDestroy can cancel it.
     */
    private var countDownUtils: CountDownUtils? = null
    /**
     * The total countdown in milliseconds; with the 1000 ms tick, tv_message stays visible for 3.5
     * seconds.
     */
    private val finishTime = 3500L
    /**
     * When true, every GSLogUtil page and click log is skipped; the value is also passed on to the
     * preview screen.
     */
    private var fromPreviewPage: Boolean = false
    /**
     * The photo count passed to both the preview and the gallery; it defaults to 5 here, in
     * getIntExtra and in startMe.
     */
    private var leftNum: Int = 5
    /**
     * Stays "" when the extra is absent or holds null.
     */
    private var questionId: String = ""
    /**
     * Passed into each StatisticsConstant key builder, the report data and the preview screen.
     */
    private var mCameraType:String?=null

    /**
     * Pairs with CamUtil.animOut in finish.
     */
    override fun preLoadDate() {
        CamUtil.animIn(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.newlive_activity_camera_layout
    }

    override fun createPresenter(): NewLivePreviewPresenter {
        return NewLivePreviewPresenter()
    }

    override fun initData() {
        // Must be matched by the unregister in onDestroy; onEvent only receives results while this
        // activity is registered.
        EventBusManager.getInstance().register(this)
        intent?.let {
            intent ->
            if (intent.hasExtra("leftNum")) {
                // startMe always puts every extra, so the defaults here only apply when the
                // activity is launched some other way.
                leftNum = intent.getIntExtra("leftNum", 5)
            }
            if (intent.hasExtra("questionId")) {
                questionId = intent.getStringExtra("questionId") ?: ""
            }
            if (intent.hasExtra("fromPreviewPage")) {
                fromPreviewPage = intent.getBooleanExtra("fromPreviewPage", false)
            }

            if (intent.hasExtra("homeworkEntity")) {
                // A value of another type becomes null through as?, which leaves the screen in
                // non-upload mode.
                homeworkEntity = intent.getSerializableExtra("homeworkEntity") as? HomeworkEntity
            }
            if (intent.hasExtra("cameraType")){
                mCameraType = intent.getStringExtra("cameraType")
            }
        }
        //ToDo 是否是预览页面拍照
        if (!fromPreviewPage) {
            // The page-show statistic is logged once per initData, and only when the screen is not
            // opened from the preview page.
            GSLogUtil.collectPageLog(GSConstants.p?.currRefer, StatisticsConstant.ClickKey.showCameraPage(mCameraType),
                  presenter.getReportPageData(homeworkEntity, questionId,mCameraType))
        }
        // tv_message is shown only in upload mode, and startCountDownTime hides it again after
        // finishTime.
        if (homeworkEntity != null){
            findViewById<TextView>(R.id.tv_message)?.let {
                it.visibility=View.VISIBLE
            }
            //ToDo 开启倒计时
            startCountDownTime()
        }
        findViewById<AxxTolCamLayout>(R.id.cam_layout)?.let {
            it.setCamType(1)
        }
        // This runs after the extras are read, because initListener decides on homeworkEntity
        // whether to attach the sensor listener.
        initListener()
    }

    override fun initView() {
        super.initView()
        // Hides the status bar and clears the parent's padding before hiding the system UI, so the
        // camera fills the screen.
        adjustTopStatus()
        CamUtil.fitComprehensiveScreen(this)
        CamUtil.hideSystemUI(this)
    }

    private fun initListener() {
        findViewById<AxxTolCamLayout>(R.id.cam_layout)?.let {
            cam_layout ->
            cam_layout.setCameraResultCallback(object : AxxTolCamLayout.CameraResultCallback {
                // bitmap4Show is not forwarded; the preview screen receives only this activity's
                // context fields.
                override fun onCaptured(bitmap4Show: Bitmap) {
                    if (!fromPreviewPage) {
                        GSLogUtil.collectClickLog(GSConstants.p?.currRefer, StatisticsConstant.ClickKey.clickTakePhoto(mCameraType),
                                presenter.getReportClickData(homeworkEntity, questionId,mCameraType))
                    }

                    NewLivePreviewActivity.startMe(this@NewLiveCameraActivity, homeworkEntity, questionId, fromPreviewPage, leftNum,mCameraType)
                }

                override fun onClickedGallery() {
                    // The gallery click statistic is logged inside checkStoragePermission, and
                    // only when permission is already held.
                    checkStoragePermission()
                }

                override fun onClickedBackBtn() {
                    if (!fromPreviewPage) {
                        GSLogUtil.collectClickLog(GSConstants.p?.currRefer, StatisticsConstant.ClickKey.clickBackBtn(mCameraType),
                                presenter.getReportClickData(homeworkEntity, questionId,mCameraType))
                    }
                    ///点击返回，通知H5页面
                    sendH5Message()
                }

                override fun onClickedFlash() {
                    if (!fromPreviewPage) {
                        GSLogUtil.collectClickLog(GSConstants.p?.currRefer, StatisticsConstant.ClickKey.clickFlash(mCameraType),
                                presenter.getReportClickData(homeworkEntity, questionId,mCameraType))
                    }
                }

            })

        }
        // 加载中拦截点击
        findViewById<FrameLayout>(R.id.loadingContainer)?.let {
            // The empty listener consumes taps while the loading overlay is visible, so they do
            // not reach the camera view below it.
            it.setOnClickListener { }
        }

        //ToDo 如果是直播间拍照，需要适配横屏拍照
        if (homeworkEntity!=null){
            findViewById<AxxTolCamLayout>(R.id.cam_layout)?.let {
               it.setSensorListener(object :CamSensorHelper.OnSensorChangedListener{

                   override fun onPortraitLastLeft() {
                       super.onPortraitLastLeft()
                   }
                   override fun onPortraitLastRight() {
                       super.onPortraitLastRight()
                   }

                   override fun originalCallBack(loopTime: Int) {
                       super.originalCallBack(loopTime)
                   }
                   // When the device is in portrait, the message and loading overlays are rotated
                   // -90 degrees.
                   override fun onPortrait(old: Int) {
                       super.onPortrait(old)
                       findViewById<TextView>(R.id.tv_message)?.let {
                           it.setRotation(-90F)
                       }
                       findViewById<FrameLayout>(R.id.loadingContainer)?.let {
                           it.rotation = -90F
                       }
                   }
                   override fun onLandLeft() {
                       // The overlays are reset to 0 only while the configuration is landscape;
                       // otherwise the current rotation is left unchanged.
                       if (resources != null && resources.configuration != null && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                          findViewById<TextView>(R.id.tv_message)?.let {
                               it.rotation = 0F
                           }
                           findViewById<FrameLayout>(R.id.loadingContainer)?.let {
                                it.rotation = 0F
                           }
                       }
                   }
                   override fun onLandRight() {
                       // Same landscape guard as onLandLeft, but the overlays are turned -180
                       // degrees for the opposite side.
                       if (resources != null && resources.configuration != null && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            findViewById<TextView>(R.id.tv_message)?.let {
                              it.rotation = -180F
                           }
                          findViewById<FrameLayout>(R.id.loadingContainer)?.let {
                               it.rotation = -180F
                           }
                       }
                   }
               })
            }
        }



    }

    /**
     * 自适应系统显示
     */
    @Suppress("DEPRECATE", "UNCHECKED_CAST")
    private fun adjustTopStatus() {
        // Both the status bar placeholder and the parent's padding are removed.
        vStatusBar.visibility = View.GONE
        (mRootView.parent as? ViewGroup)?.let { parent ->
            parent.setPadding(0, 0, 0, 0)
        }

    }

    @Suppress("DEPRECATE", "UNCHECKED_CAST")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the system UI again whenever focus returns, for example after a permission dialog
        // closes.
        if (hasFocus) {
            CamUtil.hideSystemUI(this)
        }

    }

    override fun finish() {
        super.finish()
        // The exit animation is applied after super.finish, and this runs on every path, including
        // closeActivity and the event handlers.
        CamUtil.animOut(this)
        ReportLog.log(TAG, "finish")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCamResult) {
        ReportLog.log(TAG, "event=$event,homeworkEntity=$homeworkEntity")
        // Failed results are ignored and the screen stays open.
        if (event.isSuccess) { // 图片获取成功

            // Trace: for type 1 with homeworkEntity set, the loader is shown, getToken is called
            // and the return keeps the activity open. Type 1 without homeworkEntity falls through
            // to finish. Type 3 and any other type also finish.
            if (event.type == 1) {
                if (homeworkEntity!=null){
                    //ToDo 上传
                    showLoading(true)
                    event.result?.let {
                        presenter.getToken(it)
                    }
                    return
                }
            } else if (event.type == 3){
                finish()
                return
            }
            finish()
        }
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to EasyPermission, which calls onPermissionGranted or
        // onPermissionDenied below.
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onPermissionGranted(requestCode: Int, permissions: MutableList<String>?) {
        // 273 is the request code passed to addRequestCode in checkStoragePermission.
        if (273 == requestCode){
            // Unlike the already-granted branch, this path logs no gallery click statistic.
            GalleryActivity.startMe(this, codeReqGallery, leftNum)
        }
    }

    override fun onPermissionDenied(requestCode: Int, permissions: MutableList<String>?) {
        if (273 == requestCode){
            // Denials for the storage request are handed to EasyPermission with the same message
            // used as the rationale.
            EasyPermission.checkDeniedPermissionsNeverAskAgain(
                this,requestCode, "爱学习需要存储权限才能进行操作，是否前往设置？", permissions)
        }
    }

    /**
     * 检测存储权限
     */
    private fun checkStoragePermission() {
        // Both the write and read storage permissions must be held; if either is missing, both are
        // requested.
        if (!hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
            EasyPermission.with(this)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .rationale("爱学习需要存储权限才能进行操作，是否前往设置？")
                    .addRequestCode(273)
                    .request()
        } else {
            if (!fromPreviewPage){
                GSLogUtil.collectClickLog(GSConstants.p?.currRefer, StatisticsConstant.ClickKey.clickGallery(mCameraType),
                        presenter.getReportClickData(homeworkEntity, questionId,mCameraType))
            }

            // codeReqGallery and leftNum go to the gallery; its result comes back as
            // EventCamResult through onEvent.
            GalleryActivity.startMe(this, codeReqGallery, leftNum);
        }
    }
    override fun onPermissionDialogCancel() {

    }
    override fun onPermissionDismiss(requestCode: Int, permissions: MutableList<String>?) {

    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps the finish listener from touching views after destroy.
        countDownUtils?.cancle()
        EventBusManager.getInstance().unregister(this)
        ReportLog.log(TAG, "onDestroy")
    }

    /*******************************************************************  接口返回   ***************************************************************************************/

    override fun showToast(msg: String) {
       // context is read with a safe call, so nothing is shown when it is null.
       context?.toastCenter(msg)
    }

    override fun cancelUploading() {
        showLoading(false)
    }

    override fun showUpLoading() {
       showLoading(true)
    }

    override fun isShowSuccessMsg(): Boolean {
        // Returns true only outside upload mode; the presenter reads this value.
        return homeworkEntity==null
    }

    override fun uploadFinished(tempUpload: ArrayList<String>) {
        //ToDo 不为空进行上传
        homeworkEntity?.let {
             // Submits the uploaded paths together with the entity; without an entity, nothing is
             // submitted.
             presenter.submitPic(tempUpload,it)
        }
    }

     override fun closeActivity() {
         // Called by the presenter once the work is done; it goes through finish, so the exit
         // animation plays.
         finish()
    }

    /*******************************************************************  接口返回   ***************************************************************************************/

    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed runs first, then the same SUCCESS event as the back button is
        // dispatched.
        sendH5Message()
    }

    private fun sendH5Message() {
        // A fresh entity that carries only the status is dispatched, not the homeworkEntity field.
        var eventEntity = HomeworkEntity()
        eventEntity.status= "SUCCESS"
        Event.dispatchCustomEvent("action_upload_answer_img_url", eventEntity)
    }

    /**
     * 加载动画的显示与隐藏
     */
    private fun showLoading(isShow:Boolean){
        // The container's visibility and the Lottie animation are switched together, so the
        // animation does not keep playing while hidden.
        if (isShow){
            findViewById<FrameLayout>(R.id.loadingContainer)?.let {
                it.visibility= View.VISIBLE
            }
            findViewById<LottieAnimationView>(R.id.loadingView)?.let {
                it.playAnimation()
            }
        }else{
            findViewById<FrameLayout>(R.id.loadingContainer)?.let {
                it.visibility= View.GONE
            }
            findViewById<LottieAnimationView>(R.id.loadingView)?.let {
                it.cancelAnimation()
            }
        }

    }
    companion object {
        /**
         * The request code passed to GalleryActivity.startMe from both gallery paths.
         */
        const val codeReqGallery = 113

        /**
         *TODO 入口
         *  @param activity
         *  @param homeworkEntity
         *  @param leftNum 可以上传的照片数量
         *  @param fromPreviewPage 是否来自于预览页面，用作区分是真实任务上传还是配合预览页面上传 true 来自H5预览页面
         */
        fun startMe(activity: Activity?, homeworkEntity: HomeworkEntity? =null, leftNum: Int=5, questionId: String = "", fromPreviewPage: Boolean = false,cameraType:String?=null) {
            // Every extra is put even when it is null or a default, so each hasExtra check in
            // initData is true for this launch path; a null activity starts nothing.
            val intent = Intent(activity, NewLiveCameraActivity::class.java)
            intent.putExtra("homeworkEntity", homeworkEntity)
            intent.putExtra("questionId", questionId)
            intent.putExtra("leftNum", leftNum)
            intent.putExtra("fromPreviewPage", fromPreviewPage)
            intent.putExtra("cameraType", cameraType)
            activity?.startActivity(intent)
        }
    }

    /*******************************************************************  真实场景的处理   ***************************************************************************************/

    /**
     * 展示开始上传并开启计时器，计时完毕后，隐藏开始上传
     */
    private fun startCountDownTime() {
        //给个收敛，如果上次计数时间没有停止，
        if (countDownUtils != null) {
            // Cancels an unfinished earlier timer so that two finish listeners do not race.
            countDownUtils?.cancle()
        }

        // The timer runs for 3500 ms in 1000 ms ticks.
        countDownUtils = CountDownUtils(finishTime, 1000)
        countDownUtils?.start()
        // The listener is set after start; at the end it hides tv_message, which initData made
        // visible.
        countDownUtils?.setFinishListener {
            findViewById<TextView>(R.id.tv_message)?.let {
                it.visibility= View.GONE
            }

        }
    }
    /*******************************************************************  真实场景的处理   ***************************************************************************************/

}
