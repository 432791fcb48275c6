/*
 * A full-screen activity that hosts HomeworkFragment's local web page for homework preview, and
 * acts as the native bridge for it. A call to checkCameraPermission runs the permission flow, then
 * opens NewLiveCameraActivity. Picked images come back as an "action_select_gallery" event and are
 * passed to NewLivePreviewPresenter.getToken. The presenter answers through the IView methods, and
 * uploadFinished hands the list to the page. Handlers are mapped on mEvent in loadData at the end
 * of onCreate and released in onDestroy.
 */
package com.soldador.newgrouplive.ui.hwork

import android.app.Activity
import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.alibaba.fastjson.JSONObject
import com.soldador.axxolcomm.media.cam.entity.EventCamResult
import com.soldador.axxolcomm.utils.EventBusManager
import com.soldador.axxolcomm.utils.logD
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.axxolcomm.web.bridge.JsBridgeConfig
import com.soldador.axxolcomm.web.cache.PreloadWebView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.contract.IPreviewContract
import com.soldador.newgrouplive.presenter.NewLivePreviewPresenter
import com.soldador.newgrouplive.service.entity.HomeworkEntity
import com.soldador.newgrouplive.ui.activity.NewLiveCameraActivity
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.interaction.homework.HomeworkFragment
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.solvadex.utils.FileUtil
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants

class HWorkPreviewActivity : BaseActivity(), EasyPermission.PermissionCallback,
    IPreviewContract.IView {

    private var mPresenter: NewLivePreviewPresenter? = null

    /**
     * Time of the last camera launch, used by openCameraAct to ignore repeat calls within one
     * second. Starting at 0 lets the first call through.
     */
    private var lastCallTime: Long = 0

    /**
     * Filled in onCreate before mHomeworkFragment is first touched, which is when this object is
     * handed to the fragment.
     */
    private val hworkModel = JSONObject()

    /**
     * Overwritten by each checkCameraPermission call and passed on as the camera's leftNum.
     */
    private var leftAlbumNum = 5

    private var questionId = ""

    private var mEvent: Event = object : Event() {}

    /**
     * Created lazily on first access in onCreate, using the WebView taken from PreloadWebView.
     */
    private val mHomeworkFragment: HomeworkFragment by lazy {
        HomeworkFragment.newInstance(PreloadWebView.getInstance().getWebView(this), hworkModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        JsBridgeConfig.configModuleName("newGroupLive")
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.newlive_activity_hwork_preview)
        EventBusManager.getInstance().register(this)
        val beginTransaction = supportFragmentManager.beginTransaction()
        // If the extra is missing, diyLessonId is stored as whatever getStringExtra returns. A
        // missing paperId is stored as an empty string.
        hworkModel.put("diyLessonId", intent.getStringExtra("diyLessonId"))
        hworkModel.put("axgStudentId", STBaseConstants.userId)
        hworkModel.put("courseId", "-2")
        hworkModel.put(
            "paperId",
            if (intent.hasExtra("paperId")) intent.getStringExtra("paperId") else ""
        )
        // The fragment is added only if it is not attached and not already marked isLiveUsed, and
        // the mark is set here. The transaction is committed even when nothing was added.
        if (!mHomeworkFragment.isAdded && !mHomeworkFragment.isLiveUsed) {
            mHomeworkFragment.isLiveUsed = true
            beginTransaction.add(R.id.pre_web, mHomeworkFragment, "HomeworkFragment")
                .show(mHomeworkFragment)
        }
        beginTransaction.commitAllowingStateLoss()
        mHomeworkFragment.loadLocalUrl(
            FileUtil.getHtmlPath("tol", "zxStatic.html?page=zxLiveHomework"),
            true
        )
        mPresenter = NewLivePreviewPresenter()
        mPresenter?.onAttach(this)
        // Runs after the presenter is attached, because the gallery handler calls mPresenter.
        loadData()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, null)
        StatusBarUtil.setLightMode(this)
    }

    /**
     * super is not called, so back does not close the activity here. It sends a "SUCCESS" entity
     * through the upload event and asks the fragment for its practice status. Closing is left to
     * showExitDialog.
     */
    override fun onBackPressed() {
        sendH5CancelDialog()
        mHomeworkFragment.getPracticeStatus()
    }

    /**
     * 退出提示弹窗
     */
    fun showExitDialog(showDialog: Boolean) {
        // With true, a confirm dialog is shown. Confirm dismisses it and finishes 600 ms later
        // through handler, and nothing finishes if handler is null. With false, the activity
        // finishes at once.
        if (showDialog) {
            DialogUtil.getInstance().create(this, R.layout.newlive_dialog_exit_alert)
                .show(object : AbsAdapter() {
                    override fun onDismiss() {}
                    override fun bindListener(onClickListener: View.OnClickListener) {
                        bindListener(onClickListener, R.id.tvCancel)
                        bindListener(onClickListener, R.id.tvConfirm)
                    }

                    override fun onClick(v: View, dialog: DialogUtil) {
                        super.onClick(v, dialog)
                        when (v.id) {
                            R.id.tvConfirm -> {
                                DialogUtil.getInstance().dismiss()
                                handler?.postDelayed({ finish() }, 600)
                            }
                            R.id.tvCancel -> DialogUtil.getInstance().dismiss()
                        }
                    }
                })
        } else {
            finish()
        }
    }

    /**
     * Saves leftNum and questionId so openCameraAct can use them, either directly or after the
     * grant callback for request code 272.
     */
    fun checkCameraPermission(leftNum: Int, questionId: String) {
        leftAlbumNum = leftNum
        this.questionId = questionId
        if (!hasPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            EasyPermission.with(this)
                .permissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .rationale("示例应用需要" + permissionTips + "权限才能进行操作，是否前往设置？")
                .addRequestCode(272).request()
        } else {
            openCameraAct()
        }
    }

    private fun openCameraAct() {
        val currentTimeMillis = System.currentTimeMillis()
        // Drops calls within 1000 ms of the last launch. For example, launches at t=0 and t=1200
        // both pass, but one at t=600 is ignored.
        if (currentTimeMillis - lastCallTime >= 1000) {
            NewLiveCameraActivity.startMe(
                this@HWorkPreviewActivity,
                leftNum = leftAlbumNum,
                questionId = questionId,
                fromPreviewPage = true
            )
            lastCallTime = currentTimeMillis
        }
    }

    private fun sendH5CancelDialog() {
        val homeworkEntity = HomeworkEntity()
        homeworkEntity.status = "SUCCESS"
        // The key is the one mapped in loadData, whose handler passes the entity's questionAnswers
        // to the page with "SUCCESS". This is how a cancel is reported back to the page.
        Event.dispatchCustomEvent(
            "action_upload_answer_img_url",
            homeworkEntity
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        // Hands the result to EasyPermission, which calls back onPermissionGranted or
        // onPermissionDenied.
        EasyPermission.onRequestPermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onPermissionGranted(requestCode: Int, permissions: List<String>) {
        // Only the request made in checkCameraPermission goes on to open the camera.
        if (272 == requestCode) {
            openCameraAct()
        }
    }

    override fun onPermissionDialogCancel() {
        sendH5CancelDialog()
    }

    override fun onPermissionDismiss(requestCode: Int, permissions: List<String>) {}
    override fun onPermissionDenied(requestCode: Int, permissions: List<String>) {
        if (272 == requestCode) {
            // Lets EasyPermission deal with permissions marked never-ask-again, using the same
            // message text. The page is then notified as cancelled.
            EasyPermission.checkDeniedPermissionsNeverAskAgain(
                this,
                requestCode,
                "示例应用需要" + permissionTips + "权限才能进行操作，是否前往设置？",
                permissions
            )
            sendH5CancelDialog()
        }
    }

    /**
     * Recomputed on each read. If camera and at least one storage permission are missing, the text
     * is "摄像头,存储". If only camera is missing, it is "摄像头". Every other case, even full grant,
     * gives "存储".
     */
    private val permissionTips: String
        get() {
            val permissionTips: String
            if (!hasPermissions(Manifest.permission.CAMERA) && !hasPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                permissionTips = "摄像头,存储"
            } else {
                if (!hasPermissions(Manifest.permission.CAMERA)) {
                    permissionTips = "摄像头"
                } else {
                    permissionTips = "存储"
                }
            }
            return permissionTips
        }

    override fun onDestroy() {
        EventBusManager.getInstance().unregister(this)
        super.onDestroy()
        // Runs after super.onDestroy and releases the handlers mapped in loadData.
        mEvent.onDestroy()
    }

    /**
     * 获取图片ids
     */
    private fun loadData() {
        // Skips anything that is not a successful EventCamResult, or that arrives after destroy. A
        // null result list becomes an empty list, so getToken always gets a list.
        mEvent.mapEvent("action_select_gallery") { action: String?, `object`: Any? ->
            if (`object` is EventCamResult) {
                val eventCamResult: EventCamResult = `object`
                if (eventCamResult.isSuccess && !isDestroyed) {
                    var result = eventCamResult.result
                    if (result == null) {
                        result = ArrayList()
                    }
                    logD(TAG, "图片选择完成 from : " + eventCamResult.type + " size = " + result.size)
                    mPresenter?.getToken(result)
                }
            }
            true
        }

        mEvent.mapEvent(
            "action_upload_answer_img_url"
        ) { action: String?, `object`: Any? ->
            if (isDestroyed) {
                return@mapEvent true
            }
            if (`object` is HomeworkEntity) {
                val homeworkEntity = `object`
                mHomeworkFragment.sendH5Native(homeworkEntity.questionAnswers, "SUCCESS")
            }
            true
        }
    }

    override fun isShowSuccessMsg() = false

    override fun showToast(msg: String) {
        toastCenter(mContext, msg)
    }

    override fun getActivityContext(): Activity {
        return this
    }

    override fun destroyActivity() {
        finish()
    }

    /**
     * Sends the list returned by the presenter to the page, with "SUCCESS" as status.
     */
    override fun uploadFinished(tempUpload: ArrayList<String>) {
        mHomeworkFragment.sendH5Native(tempUpload, "SUCCESS")
    }
}
