/*
 * Acts as an invisible 1x1 entry activity that reads launch extras, fills the shared RoomModel
 * singleton, obtains the needed runtime permissions and privacy consent, and then asks
 * TransferActPresenter for the live room status. onCreate and onNewIntent both run initData, then
 * preDownLoadH5Res, then ask the presenter for live info. The onInit callback picks one of three
 * paths: enter straight away, request permissions with code 200 and then do the privacy check, or
 * show the microphone tip dialog and request with code 201. EasyPermission results come back
 * through the PermissionCallback methods, which either continue to realLiveIn or close the page.
 */
package com.soldador.newgrouplive.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.alibaba.fastjson.JSONObject
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.axxolcomm.web.bridge.JsBridgeConfig
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.base.BaseLiveActivity
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.TransferContract
import com.soldador.newgrouplive.presenter.TransferActPresenter
import com.soldador.newgrouplive.service.DownLoadHeaderImpl
import com.soldador.newgrouplive.service.DownLoadHeaderService
import com.soldador.newgrouplive.service.UserStateImpl
import com.soldador.newgrouplive.service.UserStateService
import com.soldador.newgrouplive.service.entity.HomeworkEntity
import com.soldador.newgrouplive.ui.dialog.PrivacyProtocolFragDialog
import com.soldador.newgrouplive.utils.permission.EasyPermission
import com.google.gson.Gson
import com.solvadex.base.GSBaseConstants
import com.solvadex.routers.AxxRouter
import com.solvadex.routers.download.IPreLoadDeteged
import com.solvadex.update.bean.ModuleBean
import com.solvadex.utils.DeviceIdUtil
import com.solvadex.utils.SharedPreferenceUtil
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.brararel.base.STBaseConstants

/**
 * Implements both the presenter's view contract and the EasyPermission callbacks, so permission
 * results and presenter events meet in one place.
 */
class TransferActivity : BaseLiveActivity<TransferActPresenter>(),
        TransferContract.ITransferActView, EasyPermission.PermissionCallback {

    private var courseId: String? = null
    private var lessonId: String? = null
    private var diyLessonId: String? = null
    private var subjectId: Int? = null
    private var soldaDorId: String? = null
    private var padId: String? = null
    /**
     * Read from the "isBackPlay" extra; it picks the playback report type and lets onInit skip
     * permissions for subjects other than 4.
     */
    private var isBackPlay: Boolean = false
    /**
     * Only when this is true, and the user has not agreed on this device before, does
     * chooseNextOperate show the privacy dialog.
     */
    private var isPrivacyShow = false
    private var enterModuleName: String? = null
    private var liveRoomType: Int? = null
    private var courseTypeFlag: String? = null
    private var lecturePackageId: String? = null
    private var lectureId: String? = null
    private var lectureType: String? = null
    private var appTolVersion: String? = null
    private var isMsPlus = false
    /**
     * A value of 8 marks RoomModel.isSmallStoveCourse, forces the permission path in onInit, and
     * makes a denial with code 200 carry on instead of closing.
     */
    private var lolCourseType: Int? = 0

    private var userStateService: UserStateService = UserStateImpl.getInstance()

    private val privacyProtocolFragDialog: PrivacyProtocolFragDialog by lazy {
        PrivacyProtocolFragDialog()
    }


    /**
     * Kept as a mutable list rather than a fixed array so that BLUETOOTH_CONNECT can be added at
     * runtime; both request codes 200 and 201 use this same list.
     */
    val livingPermissions = arrayListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReportLog.log(TAG, "onCreate")

        JsBridgeConfig.configModuleName("newGroupLive")

        // A "tolJumpData" extra takes a separate path: the payload is handed to parseData and the
        // activity closes right away, so initData and the live-room flow never run for that
        // launch.
        intent?.getStringExtra("tolJumpData")?.let { parseData(it); destroyActivity();return }

        initData(intent)

        preDownLoadH5Res()
        requestLivePermissionThenLiveIn()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        ReportLog.log(TAG, "onNewIntent")
        // Every extra is read again here, so a key missing from the new intent resets its field to
        // null or to its default rather than keeping the earlier value.
        initData(intent)
        preDownLoadH5Res()
        requestLivePermissionThenLiveIn()
    }

    override fun createPresenter(): TransferActPresenter {
        return TransferActPresenter()
    }

    override fun getLayoutResId(): Int {
        return 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        val window = window
        // A 1x1 window pinned to the top-left corner keeps this routing screen effectively
        // invisible while dialogs and permission prompts are shown over it.
        window.setGravity(Gravity.START or Gravity.TOP)
        val params: WindowManager.LayoutParams = window.attributes
        params.width = 1
        params.height = 1
        params.x = 0
        params.y = 0
        params.alpha = 1.0f
        window.attributes = params
    }

    override fun initData() {}


    /**
     * 初始化数据
     */
    fun initData(intent: Intent?) {
        if (intent != null) {
            courseId = intent.getStringExtra("courseId")
            soldaDorId = intent.getStringExtra("gsId")
            // Missing lesson ids become empty strings, not null. liveRoomType and subjectId fall
            // back to -1, and lolCourseType falls back to 0.
            lessonId = intent.getStringExtra("lessonId") ?: ""
            diyLessonId = intent.getStringExtra("diyLessonId") ?: ""
            isBackPlay = intent.getBooleanExtra("isBackPlay", false)
            isPrivacyShow = intent.getBooleanExtra("isPrivacyShow", false)
            padId = intent.getStringExtra("pageId")
            enterModuleName = intent.getStringExtra("enterModuleName")
            liveRoomType = intent.getIntExtra("liveRoomType", -1)
            subjectId = intent.getIntExtra("subjectId", -1)
            courseTypeFlag = intent.getStringExtra("courseTypeFlag")
            lecturePackageId = intent.getStringExtra("lecturePackageId")
            lectureId = intent.getStringExtra("lectureId")
            lectureType = intent.getStringExtra("lectureType")
            appTolVersion = intent.getStringExtra("appTolVersion")

            lolCourseType = intent.getIntExtra("lolCourseType", 0)

            val string = intent.extras?.toString()
            ReportLog.log(TAG, "直播间入口数据2=$string")

            initRoomModelInfo()
        }
    }

    /**
     * The JSON field "pt" picks the camera screen. "camera" starts it with defaults; "camera2"
     * also stamps pt into the entity and passes 1 and cameraType "camera2". Any other value only
     * logs the payload. A parse failure is printed and swallowed, so the caller still closes the
     * activity.
     */
    private fun parseData(tolJumpData: String) {
        try {
            val json = JSONObject.parseObject(tolJumpData)
            val protocolDescription = json.getString("pt")

            if ("camera"==protocolDescription){
                val homeworkEntity = Gson().fromJson(json.getString("data"), HomeworkEntity::class.java)
                NewLiveCameraActivity.startMe(this, homeworkEntity)
            }else if ("camera2"==protocolDescription){
                val homeworkEntity = Gson().fromJson(json.getString("data"), HomeworkEntity::class.java)
                homeworkEntity.pt = "camera2"
                NewLiveCameraActivity.startMe(this, homeworkEntity, 1, cameraType = "camera2")
            }
            ReportLog.log(TAG, "入口二维码数据=$json")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化房间信息
     */
    private fun initRoomModelInfo() {
        // These values go into the process-wide RoomModel singleton, so later live-room screens
        // read whatever the latest initData call wrote.
        RoomModel.getInstance().courseId = courseId
        RoomModel.getInstance().diyLessonId = diyLessonId
        RoomModel.getInstance().soldaDorId = soldaDorId
        RoomModel.getInstance().isShowPlayback = isBackPlay
        RoomModel.getInstance().courseTypeFlag = courseTypeFlag
        RoomModel.getInstance().lecturePackageId = lecturePackageId
        RoomModel.getInstance().lectureId = lectureId
        RoomModel.getInstance().lectureType = lectureType
        RoomModel.getInstance().appTolVersion = appTolVersion
        RoomModel.getInstance().subjectId = subjectId ?: 0
        RoomModel.getInstance().isSmallStoveCourse = lolCourseType == 8

        val h5Version = getTolH5Version()
        val moduleName = if (courseTypeFlag == "2") if (isBackPlay) "精品课回放" else "精品课" else if (isBackPlay) "大班课回放" else "大班课直播"
        // The report type comes from courseTypeFlag and playback. Flag "2" gives 3 when live and 2
        // on playback; any other flag gives 1 when live and 2 on playback. For example, flag "2"
        // with isBackPlay false reports 3.
        val reportRoomName = if (courseTypeFlag == "2") {
            if (isBackPlay) 2 else 3
        } else {
            if (isBackPlay) 2 else 1
        }
        ReportLog.setLiveType(reportRoomName)
        val message = "进入直播模块， 入口是 ${enterModuleName}， " +
                "courseId = ${courseId}, subjectId = ${subjectId}, lectureType = ${lectureType}, " +
                "courseTypeFlag = $courseTypeFlag, 房间类型是$moduleName，" +
                "h5资源版本是$h5Version"
        ReportLog.log(TAG, message)
    }

    /**
     * 预下载业务包
     */
    private fun preDownLoadH5Res() {
        // Preloading runs only for live sessions that arrived without an enterModuleName. Null ids
        // are sent as empty strings.
        if (enterModuleName == null && !isBackPlay) {
            AxxRouter.getService(IPreLoadDeteged::class.java)
                    .startPreload(courseId ?: "", diyLessonId ?: "")
        }
    }


    /**
     * 拉取直播间信息
     */
    private fun requestLivePermissionThenLiveIn() {
        // This step only starts the presenter's live-info request; no permission is requested here
        // despite the name.
        getPresenter().requestLiveInfo()
    }

    /**
     * 请求录音权限
     */
    private fun showRequestEnglishPermissionDialog() {
        DialogUtil.getInstance().create(this, R.layout.newlive_dialog_voice_permission_tip)
                .show(object : AbsAdapter() {

                    override fun bindListener(listener: View.OnClickListener?) {
                        // Cancel and confirm both go to onClick, which closes the dialog first and
                        // then branches on the clicked view's id.
                        bindListener(listener, R.id.tvCancel)
                        bindListener(listener, R.id.tvConfirm)
                        bindText(R.id.tvContent, "为了您的学习体验，我们需要获取您的麦克风权限")
                    }

                    override fun onClick(view: View?, dialogUtil: DialogUtil?) {
                        dialogUtil?.dismiss()
                        if (view?.id == R.id.tvConfirm) {
                            // This repeats the guard in onInit, so the request still includes
                            // BLUETOOTH_CONNECT on API 31+ even if the list has not been extended
                            // yet, and the check keeps it from being added twice.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !livingPermissions.contains(Manifest.permission.BLUETOOTH_CONNECT)) {
                                livingPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)
                            }
                            //英语不弹框,需要语音权限
                            EasyPermission.with(this@TransferActivity)
                                    .permissions(*livingPermissions.toTypedArray())
                                    .isRequestPermissionDialog(false)
                                    .addRequestCode(201).request()
                        } else {
                            // Choosing cancel also enters the room, just without asking for
                            // permissions.
                            realLiveIn()
                        }
                    }

                })
    }

    /**
     * 根据是否老用户以及是否需要显示隐私协议决定下一步
     */
    private fun chooseNextOperate() {
        // "Old user" is judged per device and user id through UserStateService. The privacy dialog
        // appears only for a new pair whose intent set isPrivacyShow.
        val deviceId = DeviceIdUtil.getDeviceId(this)
        val userId = STBaseConstants.userInfo?.id
        val isOldUser = userStateService.isOldUserToDevices(deviceId, userId)
        if (!isOldUser && isPrivacyShow) {
            NGLog.d("需要弹出隐私协议")
            showPrivacyProtocolDialog()
        } else {
            realLiveIn()
        }
    }


    /**隐私协议弹窗
     *
     */
    private fun showPrivacyProtocolDialog() {
        // The isAdded check stops a second show if this path runs again while the dialog is
        // already attached.
        if (!privacyProtocolFragDialog.isAdded) {
            privacyProtocolFragDialog.show(supportFragmentManager, "PrivacyProtocolFragDialog")
            privacyProtocolFragDialog.setPrivacyProtocolCallBack(object : PrivacyProtocolFragDialog.PrivacyProtocolCallBack {
                override fun onRefuse() {
                    dismissPage()
                }

                override fun onConfirm() {
                    val userId = STBaseConstants.userInfo?.id
                    // Recording agreement against the user id is what makes isOldUserToDevices
                    // return true on later entries, so the dialog is skipped next time.
                    userStateService.addAgreeUserToDevices(userId)
                    realLiveIn()
                }

            })
        }
    }


    /**
     * 真正进入直播间
     */
    private fun realLiveIn() {
        NGLog.d("进入直播间 subjectId = $subjectId")
        NGLog.d(TAG, "mmmm: courseId = $courseId soldaDorId = $soldaDorId lessonId = $lessonId padId = $padId " +
                "playBack = $isBackPlay " +
                "diyLessonId = $diyLessonId isPrivacyShow = $isPrivacyShow liveRoomType = $liveRoomType " +
                "enterModuleName = ${enterModuleName} courseTypeFlag = $courseTypeFlag " +
                "lecturePackageId = $lecturePackageId lectureId = $lectureId " +
                "lectureType = $lectureType appTolVersion = $appTolVersion")
        // Every successful path (playback, permissions granted or skipped, privacy accepted,
        // English dialog either way) ends here with a live-status request to the presenter.
        getPresenter().requestLiveStatus()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermission receives the raw result and dispatches it to onPermissionGranted,
        // onPermissionDenied or onPermissionDismiss.
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * 关闭弹窗
     */
    override fun onPermissionDialogCancel() {
        NGLog.d()
    }

    /**
     * 权限允许拒绝
     */

    override fun onPermissionGranted(request: Int, result: List<String>) {
        NGLog.d()
        // Code 200 comes from the camera, microphone and storage request in onInit and continues
        // to the privacy check. Code 201 comes from the microphone tip dialog and enters directly.
        // Any other code is ignored.
        when (request) {
            200 -> {
                chooseNextOperate()
            }
            201 -> {
                realLiveIn()
            }
        }
    }

    override fun onPermissionDenied(request: Int, result: List<String>) {
        NGLog.d()

        when (request) {
            200 -> {
                // For lolCourseType 8, a denial is not fatal and the flow continues. For other
                // course types the page closes only when checkDeniedPermissionsNeverAskAgain
                // returns false; the settings prompt text lists the denied permissions via
                // getPermissionTips.
                if (lolCourseType != 8) {
                    if (!EasyPermission.checkDeniedPermissionsNeverAskAgain(this,
                                    request, "爱学习需要${getPermissionTips(result)}权限才能进行操作，是否前往设置？", result)) {
                        NGLog.d()
                        dismissPage()
                        STBaseConstants.isKickOut = false
                    }
                } else {
                    chooseNextOperate()
                }
            }
            201 -> {
                realLiveIn()
            }
        }
    }

    override fun onPermissionDismiss(request: Int, result: List<String>) {
        NGLog.d()
        // Dismissing the code-200 request closes the page unless lolCourseType is 8. In that case
        // nothing further happens from this callback.
        if (request == 200) {
            if (lolCourseType != 8) {
                dismissPage()
                STBaseConstants.isKickOut = false
            }
        }
    }

    /**
     * Maps each permission to its label and joins the labels with commas. For example, [CAMERA,
     * RECORD_AUDIO] produces "摄像头,麦克风".
     */
    private fun getPermissionTips(permissions: List<String>): String {
        val sb = StringBuffer()
        for (permission in permissions) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            when (permission) {
                Manifest.permission.CAMERA -> sb.append("摄像头")
                Manifest.permission.RECORD_AUDIO -> sb.append("麦克风")
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> sb.append("存储")
                Manifest.permission.BLUETOOTH_CONNECT->sb.append("附近设备 ")
            }
        }
        return sb.toString()
    }


    /**
     * 关闭页面
     */
    private fun dismissPage() {
        // The isFinishing guard lets several close paths (loading-dialog dismiss, login failure,
        // refusal) call this without calling finish twice.
        if (!this@TransferActivity.isFinishing) {
            finish()
        }
    }


    override fun showLoadingDialog() {
        showLoadingProgressDialog()
        // Once this listener is set, the activity closes whenever the loading dialog is dismissed
        // by any route.
        mLoadingDialog?.setOnDismissListener {
            destroyActivity()
        }
    }

    override fun loginRoomFailed(message: String) {
        dismissLoadingProgressDialog()
        message.toastCenter()
        dismissPage()
        NGLog.d("TransferActPresenter", "TransferActivity -- onRoomLoginError: message = $message")
    }

    override fun getActivityContext(): Activity {
        // This is valid only before onDestroy, which sets mContext to null.
        return mContext as Activity
    }

    override fun destroyActivity() {
        dismissLoadingProgressDialog()
        dismissPage()
    }

    override fun onInit() {

        // Added here instead of in the initializer so that only API 31 and above request
        // BLUETOOTH_CONNECT. The list is a field, so the add is skipped when it is already present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !livingPermissions.contains(Manifest.permission.BLUETOOTH_CONNECT)){
            livingPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        // Playback skips permissions and the privacy check unless subjectId is 4.
        if (isBackPlay && subjectId != 4) {
            realLiveIn()
            return
        }
        //下载头像
        DownLoadHeaderImpl.getInstance().downLoadHeader(this, object : DownLoadHeaderService.StartSplashLoading {
            override fun startSplashLoading() {
            }
        })
        // 需要摄像头、麦克风等权限的课程
        if (liveRoomType == 3 || lolCourseType == 8) {
            if (!EasyPermission.hasPermissions(this, *livingPermissions.toTypedArray())) {
                EasyPermission.with(this)
                        .permissions(*livingPermissions.toTypedArray())
                        .rationale("爱学习需要摄像头，麦克风权限,存储等权限才能进行操作，是否开启？")
                        .addRequestCode(200).request()

            } else {
                chooseNextOperate()
            }
            return
        }
        //其他视频课程
        if (subjectId == 4) {
            if (!EasyPermission.hasPermissions(this, *livingPermissions.toTypedArray())) {
                //英语显示申请麦克风权限
                showRequestEnglishPermissionDialog()
            } else {
                realLiveIn()
            }
        } else {
            realLiveIn()
        }
    }

    override fun finish() {
        // The loading dialog is closed before finishing so it does not outlive the activity
        // window.
        dismissLoadingProgressDialog()
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // These references are cleared after the base teardown so the presenter, dialog and
        // context are not kept alive by this instance.
        basePresenter = null
        mLoadingDialog = null
        mContext = null
    }

    /**
     * 获取tol资源版本号
     */
    private fun getTolH5Version(): String? {
        // The cached module JSON is stored under a key built from the current app version. Content
        // saved for another version is therefore not read back.
        val moduleJson = SharedPreferenceUtil.getStringValueFromSP("userInfo", "prod-tol/_${GSBaseConstants.deviceInfoBean.appVersion}")
        var result: String? = null

        try {
            val moduleBean: ModuleBean? = Gson().fromJson(moduleJson, ModuleBean::class.java)
            if (moduleBean != null) {
                result = moduleBean.version
            }
        } catch (e: Exception) {
            // Unparseable JSON and an empty cache both lead to null, which initRoomModelInfo just
            // logs as the H5 version.
            result = null
        }
        return result
    }


}
