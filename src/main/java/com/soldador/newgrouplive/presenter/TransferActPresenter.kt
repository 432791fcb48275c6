/*
 * Runs the steps between opening a class and showing it. It fetches room data, logs into the room
 * SDK as a student, then opens the live, excellent-course or playback activity and closes the
 * current one. The steps are chained through callbacks. requestLiveInfo stores room info in the
 * RoomModel singleton and notifies the view. Once requestLiveStatus is called, it triggers
 * initRoom. The SDK's onInitialized event fills in room flags, an optional member or stage lookup
 * runs, and joinRoom picks the destination. RoomModel is the state all steps share, every failure
 * goes through loginRoomFailed, and each async result is dropped once the view is destroyed.
 */
package com.soldador.newgrouplive.presenter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import com.soldador.axxolcomm.AxxOlBaseRequestParams
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.logD
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.base.presenter.BaseLivePresenter
import com.soldador.newgrouplive.config.LiveStatusMode
import com.soldador.newgrouplive.config.Mode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.TransferContract
import com.soldador.newgrouplive.mvp.model.BaseModel
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.VoteNetService
import com.soldador.newgrouplive.service.callback.OnNewGroupLiveCallback
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.LiveInitEntity
import com.soldador.newgrouplive.service.entity.LiveTimeEntity
import com.soldador.newgrouplive.ui.activity.NewLiveExcellentCourseActivity
import com.soldador.newgrouplive.ui.activity.NewLiveGroupLiveActivity
import com.soldador.newgrouplive.ui.activity.NewLiveGroupPlayBackActivity
import com.soldador.newgrouplive.utils.ParseUtil
import com.callerex.gsl.GslSDK
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.manager.playback.IGslPlaybackManager
import com.callerex.gsl.manager.playback.beans.GslPlaybackConfiguration
import com.callerex.gsl.manager.playback.constant.PlaybackVersion
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.IGslRoomEventHandler
import com.callerex.gsl.manager.room.constant.GslRoomModeType
import com.callerex.gsl.manager.room.constant.GslRoomState
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam
import com.callerex.gsl.manager.room.entity.GslUser
import com.brararel.base.STBaseConstants
import com.lzy.okgo.model.Response
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions

class TransferActPresenter : BaseLivePresenter<TransferContract.ITransferActView, BaseModel>(),
    TransferContract.ITransferActPresenter {

    /**
     * Sets the identity attached to ReportLog entries. If reading the user name throws, a fixed
     * fallback name is used instead, but the user id is set in either case.
     */
    init {
        try {
            ReportLog.setUserName(STBaseConstants.getUserName())
        }catch (e: Exception){
            ReportLog.setUserName("爱学习")
            e.printStackTrace()
        }
        ReportLog.setUserId(STBaseConstants.userId)
    }
    /**
     * Makes sure the onInitialized branch runs its join logic at most once per requestLiveInfo
     * cycle. requestLiveInfo resets it to false, and onInitialized sets it to true before starting
     * the join.
     */
    private var isInitialized = false
    /**
     * First step of entry. It shows a loading dialog, fetches the room info and stores it in
     * RoomModel. The view's onInit is called only when both the teacher and the assistant sign
     * DTOs are present.
     */
    override fun requestLiveInfo() {
        isInitialized = false
        getView()?.showLoadingDialog()
        NewLiveService.requestLiveInfo(object : OnNewGroupLiveCallback<LiveInitEntity> {
            override fun onOK(result: LiveInitEntity) {
                if (isViewDestroyed()) {
                    return
                }
                RoomModel.getInstance().setRoomInfo(result)
                // Missing course lesson data yields classId 0L and lessonId as an empty string
                // rather than null.
                RoomModel.getInstance().classId = RoomModel.getInstance().roomInfo?.courseLessonDto?.classId ?: 0L
                RoomModel.getInstance().lessonId = RoomModel.getInstance().roomInfo?.courseLessonDto?.lessonId ?: ""
                //主讲推流直播间信息为空
                if (RoomModel.getInstance().roomInfo.teacherLiveRoomSignDto == null) {
                    getView()?.loginRoomFailed("暂无主讲直播间信息")
                } else if (RoomModel.getInstance().roomInfo.assistantLiveRoomSignDto == null) {
                    getView()?.loginRoomFailed("暂无辅导直播间信息")
                } else {
                    getView()?.onInit()
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                loginRoomFailed(msg, "requestLiveInfo")
            }
        })
    }

    /**
     * Confirms the live status with the server, then starts SDK setup through initRoom. Any error
     * stops the flow through loginRoomFailed.
     */
    fun requestLiveStatus() {
        NewLiveService.liveStatus(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                // 回放不上报
                if (!RoomModel.getInstance().isShowPlayback) {
                    NewLiveService.reportStudentEnterRoom(true)
                }
                initRoom()
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) {
                    return
                }
                loginRoomFailed(msg, "requestLiveStatus")
            }
        })
    }

    /**
     * Common failure exit for every step. The raw message and the step tag are logged, and the
     * view receives the message, or a generic retry text when msg is null or empty. For example,
     * msg = "" logs "joinType = requestLiveInfo errorMsg = " and shows the default text.
     */
    internal fun loginRoomFailed(msg: String?, joinType: String) {
        ReportLog.error("TransferActPresenter", "joinType = $joinType errorMsg = $msg")
        val errorMsg = if (msg.isNullOrEmpty()) {
            "进入直播间失败,请稍后重试"
        } else {
            msg
        }
        getView()?.loginRoomFailed(errorMsg)
    }

    /**
     * Computes the class mode before SDK setup. The handler's closure keeps this value for later
     * use in onInitialized.
     */
    private fun initRoom() {
        // A liveCartoonMode of 1 selects SMALL_CLASS. Any other value, including a missing lesson
        // DTO, selects BIG_CLASS.
        val mode =
            if (RoomModel.getInstance().roomInfo?.courseLessonDto?.liveCartoonMode == 1) Mode.SMALL_CLASS else Mode.BIG_CLASS
        GslRoomManager.getInstance().init()
        // The handler is registered before loginLiveRoom runs below, so it is already in place
        // when the login's events arrive.
        GslRoomManager.getInstance().registerRoomEventHandler(object : IGslRoomEventHandler {
            override fun onLogin() {

            }

            override fun onLogout() {
            }


            override fun onRoomStateChanged(state: GslRoomState?) {
                NGLog.d("TransferActPresenter", "信令传输服务MQT onRoomStateChanged")
            }

            override fun onParentRoomStateChanged(state: GslRoomState?) {
                NGLog.d("TransferActPresenter", "信令传输服务MQT onParentRoomStateChanged")
            }

            override fun onSubGroupChanged(subGroupId: String?) {
            }


            override fun onRoomSceneChanged(_old: String?, _new: String?) {
                NGLog.d("TransferActPresenter", "信令传输服务MQT onRoomSceneChanged")
            }

            override fun onError(e: GslException?) {
                e?.printStackTrace()
                if (isViewDestroyed()) {
                    return
                }
                // Errors that arrive after the view is gone are only printed, not reported.
                loginRoomFailed(e.toString(), "initRoomSdk")
                ("初始化直播间sdk失败 ${"msg = " + e?.message}").logD()
            }

            override fun onUserLogin(user: GslUser?) {

            }

            override fun onUserLogout(user: GslUser?) {
            }

            // Continues the entry flow once the SDK is ready. initRoomInfo must run before the
            // branch below, because the branch reads liveStatusMode and isSmallGroupClass, which
            // initRoomInfo sets.
            override fun onInitialized() {
                if (isViewDestroyed()) {
                    return
                }
                if(isInitialized){
                    return
                }
                isInitialized = true
                initRoomInfo(mode)
                when {
                    // Group students are fetched and the stage status is checked before joining
                    // only for a live small-group session whose liveStatusMode reports
                    // isMainTeacher. Playback never takes this branch.
                    RoomModel.getInstance().liveStatusMode.isMainTeacher && RoomModel.getInstance().isSmallGroupClass &&
                            !RoomModel.getInstance().isShowPlayback -> {
                        NewLiveService.getGroupStudent(object : OnServerCallback {
                            override fun onOK(data: Any?) {
                                if (isViewDestroyed()) {
                                    return
                                }
                                NGLog.d("TransferActPresenter", "join小组课房间")
                                requestRoomStageStatus()
                            }

                            override fun onError(code: Int, msg: String?) {
                                if (isViewDestroyed()) {
                                    return
                                }
                                loginRoomFailed(msg, "joinSmallGroup")
                            }
                        })
                    }
                    //小灶课先获取班级成员信息
                    RoomModel.getInstance().isSmallStoveLesson -> {
                        requestSmallStoveStudentList()
                    }
                    else -> {
                        NGLog.d("TransferActPresenter", "join非小组课房间")
                        joinRoom()
                    }
                }
            }
        })
        loginLiveRoom()
    }

    /**
     * 获取小灶检测班级信息
     */
    private fun requestSmallStoveStudentList(){
        val jsonRequest = AxxOlBaseRequestParams().json
        jsonRequest.put("courseId",RoomModel.getInstance().courseId)
        jsonRequest.put("assistantId",RoomModel.getInstance().roomInfo?.courseLessonDto?.learningClassDto?.assistantId)

        NewLiveService.requestSmallStoveStudentInfo(jsonRequest,object :OnServerCallback{
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) {
                    return
                }
                if (data != null) {
                    // Non-null data is cast to a list and stored before joining, so the next
                    // screen can read it from RoomModel.
                    RoomModel.getInstance().setSmallStoveStudentList(data as MutableList<*>?)
                    joinRoom()
                }else{
                    loginRoomFailed("获取小灶课成员信息失败", "requestSmallStoveStudentList")
                }
            }
            override fun onError(code: Int, msg: String?) {
                // A failure here is reported to the view through loginRoomFailed.
                if (isViewDestroyed()) {
                    return
                }
                loginRoomFailed(msg, "requestSmallStoveStudentList")
            }

        })
    }

    /**
     * Joins the room only on a successful stage-status response. The three failure callbacks first
     * call their super implementations, then report a shared message with a distinct tag for each
     * case.
     */
    internal fun requestRoomStageStatus() {
        VoteNetService.getInstance().getRoomStageStatus(object : VoteNetService.NewLiveCallback {
            override fun onDataSuccess(respJson: JSONObject) {
                if (isViewDestroyed()) {
                    return
                }
                joinRoom()
            }

            override fun onResponseError(response: Response<*>?, code: Int, msg: String?) {
                super.onResponseError(response, code, msg)
                if (isViewDestroyed()) {
                    return
                }
                loginRoomFailed("获取上台状态失败", "获取上台状态ResponseError")
            }

            override fun onDataFail(respJson: JSONObject) {
                super.onDataFail(respJson)
                if (isViewDestroyed()) {
                    return
                }
                loginRoomFailed("获取上台状态失败", "获取上台状态DataFail")
            }

            override fun onDataEmpty() {
                super.onDataEmpty()
                if (isViewDestroyed()) {
                    return
                }
                loginRoomFailed("获取上台状态失败", "获取上台状态DataEmpty")
            }
        })
    }

    /**
     * Writes the room flags into RoomModel. The room is muted if either the teacher or the
     * assistant room mute status is true.
     */
    private fun initRoomInfo(mode: Mode) {
        RoomModel.getInstance().roomMode = mode
        if (RoomModel.getInstance().roomStatus?.teacherRoomMuteStatus == true) {
            RoomModel.getInstance().setRoomMute(true)
        } else if (RoomModel.getInstance().roomStatus?.assistantRoomMuteStatus == true) {
            RoomModel.getInstance().setRoomMute(true)
        }

        // In playback, siteLive is true when the SDK's parent room type is
        // ROOM_STATE_1VN_SUBCLASS_SIT or the lesson is a small-stove lesson. This reads
        // parentRoomInfo, so it relies on the SDK already being initialized.
        if (RoomModel.getInstance()?.isShowPlayback == true) {
            RoomModel.getInstance().setSiteLive(GslRoomManager.getInstance().parentRoomInfo.type == GslRoomModeType.ROOM_STATE_1VN_SUBCLASS_SIT ||
                    RoomModel.getInstance().isSmallStoveLesson)
        } else {
            // Live sessions start from UN_LIVE and are upgraded below. isSmallGroupClass is true
            // only when liveMode equals 306.
            RoomModel.getInstance().liveStatusMode = LiveStatusMode.UN_LIVE
            RoomModel.getInstance().isSmallGroupClass = RoomModel.getInstance().roomInfo?.courseLessonDto?.liveMode == 306
            //当前进入直播间人为主讲老师直播流
            if (RoomModel.getInstance().roomStatus.isMainTeacherStream) {
                // On the main-teacher stream, an active teacher stream gives TEACHER_LIVING. If
                // the stream is not active, siteLive is forced true when hasPreClassTutor is true,
                // and otherwise RoomModel decides.
                if (RoomModel.getInstance().roomStatus?.teacherRoomLiveStatus == true) {
                    RoomModel.getInstance().liveStatusMode = LiveStatusMode.TEACHER_LIVING
                    RoomModel.getInstance().setRoomSiteLiveStatus()
                } else {
                    if (RoomModel.getInstance().roomStatus.hasPreClassTutor()) {
                        RoomModel.getInstance().setSiteLive(true)
                    } else {
                        RoomModel.getInstance().setRoomSiteLiveStatus()
                    }
                }
            }
            //当前进入直播间人为助教老师直播流
            else {
                // On the assistant stream, siteLive is always true. The mode changes to
                // ASSISTANT_LIVING only while the assistant room is live.
                if (RoomModel.getInstance().roomStatus?.assistantRoomLiveStatus == true) {
                    RoomModel.getInstance().liveStatusMode = LiveStatusMode.ASSISTANT_LIVING
                }
                RoomModel.getInstance().setSiteLive(true)
            }
        }
    }

    /**
     * Builds the SDK login from the assistant sign DTO and always uses the STUDENT role. A missing
     * DTO stops here with a failure report.
     */
    private fun loginLiveRoom() {
        val register = RoomModel.getInstance().roomInfo
        if (register?.assistantLiveRoomSignDto == null) {
            loginRoomFailed("进入直播间失败,请稍后重试", "助教信息为空")
            return
        }
        val assistantLiveRoomSignDto = RoomModel.getInstance().roomInfo?.assistantLiveRoomSignDto ?: return
        val param = GslRoomLoginParam()
        assistantLiveRoomSignDto.let { _ ->
            param.userName = assistantLiveRoomSignDto.userName
            param.userGroup = assistantLiveRoomSignDto.userGroup
            param.type = GslRole.STUDENT
            param.requestId = assistantLiveRoomSignDto.requestId
            // appId and roomId arrive as values that ParseUtil converts to Int. expire and
            // tokenExpire default to 0 when null.
            param.appId = ParseUtil.parseInt(assistantLiveRoomSignDto.appId)
            param.expire = assistantLiveRoomSignDto.expire ?: 0
            param.sign = assistantLiveRoomSignDto.sign
            param.random = assistantLiveRoomSignDto.random
            param.tokenExpire = assistantLiveRoomSignDto.tokenExpire ?: 0
            param.roomId = ParseUtil.parseInt(assistantLiveRoomSignDto.roomId)
            param.userId = assistantLiveRoomSignDto.userFlag
            param.groupId = assistantLiveRoomSignDto.groupId
            param.subGroupId = assistantLiveRoomSignDto.subGroupId
        }

        val configuration = GslSDK.Configuration()
        // The double-bang throws a NullPointerException if gslBasePath is null.
        configuration.apiHost = assistantLiveRoomSignDto.gslBasePath!!
        configuration.setDebugModel(STBaseConstants.isDebug)
        val activity = getView()?.getActivityContext()
        // SDK init and login happen only while the view still provides an activity. If it returns
        // null, nothing is logged in and no failure is reported.
        activity?.run {
            // The SDK is given the application context rather than the activity.
            GslSDK.init(application, configuration)
            //登录SDK房间
            GslRoomManager.getInstance().login(param)
            ReportLog.log("LivePresenter", "登录SDK房间 param = $param")
        }
    }


    /**
     * Chooses the destination. Playback goes to the playback room whether or not the course is an
     * excellent course. Live excellent courses go to the excellent-course room, and other live
     * classes go to the live room.
     */
    private fun joinRoom() {
        //判断是否是精品课
        if (RoomModel.getInstance().isExcellentCourse) {
            //录播或回放
            if (RoomModel.getInstance().isShowPlayback) {
                getView()?.let { startPlaybackRoom(it.getActivityContext()) }
            } else {
                //直播
                getView()?.let { startExcellentCourseRoom(it.getActivityContext()) }
            }
        } else {
            //录播或回放
            if (RoomModel.getInstance().isShowPlayback) {
                getView()?.let { startPlaybackRoom(it.getActivityContext()) }
            } else {
                //直播
                getView()?.let { startLiveRoom(it.getActivityContext()) }
            }
        }
    }

    /**
     * Initializes the playback manager with all playback versions, then aligns the live time
     * before opening the excellent-course activity. A failure in either step is reported through
     * loginRoomFailed.
     */
    private fun startExcellentCourseRoom(activity: Activity?) {
        val configuration = GslPlaybackConfiguration()
        configuration.setPlaybackVersion(PlaybackVersion.playbackVersion_ALL)
        IGslPlaybackManager.initialize(GslCallback.onEvent({

            //对齐时间
            NewLiveService.alignLiveTime(object :OnNewGroupLiveCallback<LiveTimeEntity>{
                override fun onOK(result: LiveTimeEntity) {
                    if (isViewDestroyed()) {
                        return
                    }
                   result.let {
                       // The wait time is taken from lessonStartTimeLength. The entry moment is
                       // recorded with elapsedRealtime, which counts from boot and is not affected
                       // by changes to the wall clock.
                       it.waitCurriculaTime = it.lessonStartTimeLength
                       it.enterClassRoomTime = SystemClock.elapsedRealtime()
                       // siteLive here depends only on whether the parent room type is
                       // ROOM_STATE_1VN_SUBCLASS_SIT.
                       RoomModel.getInstance().setSiteLive(GslRoomManager.getInstance().parentRoomInfo.type == GslRoomModeType.ROOM_STATE_1VN_SUBCLASS_SIT)
                       RoomModel.getInstance().liveTimeEntity = it
                       NGLog.d("TransferActPresenter", "waitCurriculaTime = " + it.waitCurriculaTime)
                       startExcellentCourseActivity(activity)
                       // The current activity is closed only after the next one has been started.
                       getView()?.destroyActivity()
                   }
                }

                override fun onError(code: Int, msg: String?) {
                    if (isViewDestroyed()) {
                        return
                    }
                    loginRoomFailed("未获取到直播时间", "未获取到直播时间")
                    NGLog.d("TransferActPresenter", "jump to ExcellentCourseActivity fail, reason = 未获取到直播时间")
                }

            })


        }, { throwable: GslException ->
            if (isViewDestroyed()) {
                return@onEvent
            }
            loginRoomFailed(throwable.toString(), "精品课进入失败")
            NGLog.d("TransferActPresenter", "jump to ExcellentCourseActivity fail, reason = $throwable")
        }), configuration)
    }

    /**
     * Opens the live activity only if all required permissions are already granted. It does not
     * ask for them; it reports a failure telling the user to enable them.
     */
    private fun startLiveRoom(activity: Activity?) {
        //跳转前检查权限
        if (checkCameraPermission(activity)) {
            val intent = Intent(activity, NewLiveGroupLiveActivity::class.java)
            activity?.startActivity(intent)
            getView()?.destroyActivity()
            ReportLog.log("TransferActPresenter", "jump to liveActivity success")
        } else {
            loginRoomFailed("请开启相机、录音、存储权限", "请开启相机、录音、存储权限")
        }

    }

    /**
     * Returns false for a null activity. Otherwise it returns true only when camera, audio and
     * both storage permissions are all granted, because EasyPermissions.hasPermissions requires
     * every permission passed to it.
     */
    fun checkCameraPermission(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        val permissions =
            arrayListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        return EasyPermissions.hasPermissions(activity, *permissions.toTypedArray())
    }

    /**
     * Initializes the playback manager with all playback versions. On success it opens the
     * playback activity and closes this one; on error it reports the failure, unless the view is
     * already destroyed.
     */
    private fun startPlaybackRoom(activity: Activity?) {
        val configuration = GslPlaybackConfiguration()
        configuration.setPlaybackVersion(PlaybackVersion.playbackVersion_ALL)
        IGslPlaybackManager.initialize(GslCallback.onEvent({

            if (isViewDestroyed()) {
                return@onEvent
            }
            val intent = Intent(activity, NewLiveGroupPlayBackActivity::class.java)
            activity?.startActivity(intent)

            getView()?.destroyActivity()
            ReportLog.log("TransferActPresenter", "jump to playbackActivity success")
        }, { throwable: GslException ->
            if (isViewDestroyed()) {
                return@onEvent
            }
            loginRoomFailed(throwable.toString(), "进入回放失败")

            NGLog.d("TransferActPresenter", "jump to playbackActivity fail, reason = $throwable")
        }), configuration)
    }

    /**
     * Only starts the activity and does not close the current one. The caller calls
     * destroyActivity afterwards.
     */
    internal fun startExcellentCourseActivity(activity: Activity?) {
        val intent = Intent(activity, NewLiveExcellentCourseActivity::class.java)
        activity?.startActivity(intent)
        ReportLog.log("TransferActPresenter", "jump to ExcellentCourseActivity success")
    }
}
