/*
 * Turns scene pushes (JSON strings) into live-streaming and view changes on the UI thread, and
 * also fetches trophy counts and stream settings. dealSceneEvent moves each push to the main
 * thread. dealSceneEventOnUIThread parses it and, for teacher pushes, runs executeTeaScene first.
 * That call prepends the teacher to the member list before anything reads it. StuLinkManagerNew
 * then diffs the members into add, remove and update sets, handled by linkAction, unLinkAction and
 * updateLinkAction, each ending in stageAction to place views on the board. State kept between
 * pushes includes the cw flags, the last applied own `ma`, the sub-stream view pair and the link
 * start time.
 */
package com.callerex.gsl.gsl_saas.live.present

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.callerex.gsl.api.API
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.common.utils.parse
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuLinkContainerBinding
import com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs
import com.callerex.gsl.gsl_saas.live.bean.GslStreamConfig
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.live.listener.ICloudEnjoyActView
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup
import com.callerex.gsl.gsl_saas.network.GslBusinessAPI
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.isExtCamera
import com.callerex.gsl.gsl_saas.view.GslToastHelper
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.beans.CwStu
import com.callerex.gsl.manager.room.beans.GslLiveStateCache
import com.callerex.gsl.manager.room.beans.GslSceneBean
import com.callerex.gsl.manager.room.beans.GslTrophyData
import com.callerex.gsl.manager.room.beans.Stu
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Lives across many scene pushes, so every field below holds the result of earlier pushes and is
 * compared against the next one; actView supplies the containers, whiteboard and per-user state
 * maps it works on.
 */
class GSLCloudEnjoyActPresent(private val context: Context, private val actView: ICloudEnjoyActView) {

    /**
     * Holds the last `ma` applied for the local user while in the cw list, so updateCwStu only
     * toggles the microphone and shows a message when that value changes.
     */
    private var currentCwSelf = CwStu()

    /**
     * Set when an assistant-role push lists the local user in `cw`, and set when a teacher-role
     * push does. Both are cleared whenever the local user is among the linked members. While
     * either is true, up/down-stage and self audio/video messages are suppressed.
     */
    private var isInAssCw: Boolean = false
    private var isInTeaCw: Boolean = false
    /**
     * True when the last applySubFlow call was for an external-camera id; webBeforeLoadAction uses
     * it to choose between isSecondVideoPlay and isMediaFlow.
     */
    private var isSecondVideoLoadAction: Boolean = false

    /**
     * Render view for the teacher's sub stream or external camera, wrapped in subGroup inside
     * actView.subContainer. While it is non-null, linkAction hides member video in layout mode 2.
     */
    var subView: View? = null
        private set
    private var subGroup: ViewGroup? = null

    /**
     * Copied from `t.st` of each teacher push that carries a teacher id.
     */
    var teaShowType = 0
        private set
    /**
     * Sent to the web page only when it changes, so repeated pushes for the same teacher do not
     * call into JS again.
     */
    var teaUserId: String = ""
        private set

    /**
     * Set when the local user is linked; unLinkAction subtracts it from the current time to report
     * how long the link lasted.
     */
    private var connectMills = 0L

    /**
     * 处理场景机推送，切换到UI线程执行
     */
    fun dealSceneEvent(gslRole: GslRole, jsonStr: String) {
        // On the main thread the push is handled at once. From any other thread it is posted to
        // mainHandler, so all view and engine calls below run on the UI thread in arrival order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dealSceneEventOnUIThread(gslRole, jsonStr)
        } else if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                actView.pointExpress
                        .post("ui", "switchUIThreadForDealScene", "msg" to "场景信息处理时,由子线程切换至UI线程")
                dealSceneEventOnUIThread(gslRole, jsonStr)
            }
        } else {
            actView.pointExpress
                    .post("ui", "switchUIThreadForDealScene", "msg" to "场景信息处理时,由子线程切换至UI线程")
            dealSceneEventOnUIThread(gslRole, jsonStr)
        }
    }

    /**
     * Any exception thrown here ends handling of this push: bad JSON, a `vp` that does not parse,
     * or a member binding without a model. The catch at the bottom logs it and reports it with its
     * stack trace.
     */
    private fun dealSceneEventOnUIThread(gslRole: GslRole, jsonStr: String) {
        try {
            GslSaasLog.d("dealSceneEvent:$gslRole|$jsonStr")
            val sceneBean: GslSceneBean = parse(jsonStr, GslSceneBean::class)

            // True only when the local user is one of the linked members. For teacher pushes this
            // is checked after executeTeaScene has inserted the teacher entry. Assistant pushes
            // ask the link manager instead of the list. Student and other roles never count.
            val isInCw = when (gslRole) {
                GslRole.TEACHER -> {
                    executeTeaScene(sceneBean)
                    sceneBean.s.any { StuLinkManagerNew.instance.isSelf(it.id) }
                }

                GslRole.ASSISTANT -> StuLinkManagerNew.instance.isSelfUpStage()

                GslRole.STUDENT -> false

                else -> false
            }

            // Runs for every role, before cw state is decided, so the talking-members toast always
            // follows the latest `cw` list.
            showCwTalkToast(sceneBean)

            // Being on stage overrides cw. The assistant scene is released, and if a cw publish
            // was active the video wall is cleared and publishing stopped. Both flags are then
            // reset. Otherwise, teacher and assistant pushes look the local user up in `cw`; each
            // sets only its own flag. Other roles leave both flags as they were and yield null.
            val sceneCwStu: CwStu? = if (isInCw) {
                actView.curAssSceneBean?.release()
                if (isInTeaCw || isInAssCw) {
                    actView.videoWallPlace.removeAllViews()
                    publishStop()
                }
                isInTeaCw = false
                isInAssCw = false
                null
            } else {
                when (gslRole) {
                    GslRole.TEACHER -> {
                        sceneBean.cw?.firstOrNull { StuLinkManagerNew.instance.isSelf(it.id) }.also {
                            isInTeaCw = it != null
                        }
                    }

                    GslRole.ASSISTANT -> {
                        sceneBean.cw?.firstOrNull { StuLinkManagerNew.instance.isSelf(it.id) }.also {
                            isInAssCw = it != null
                        }
                    }

                    else -> null
                }
            }

            if (gslRole == GslRole.TEACHER) {

                // The manager compares the new member list with the current one and returns three
                // lists; they are applied in the order add, remove, update.
                StuLinkManagerNew.instance.checkLinkStu(sceneBean.s) { needAdd, needRemove, needUpdate ->
                    linkAction(needAdd)
                    unLinkAction(needRemove)
                    updateLinkAction(needUpdate)
                }


                // Media flow counts as on unless both `t.ms` and `t.ss` are 0. For example ms=0,
                // ss=1 gives true. It is acted on only when the value changes and a teacher id is
                // present. If the cached sub-video state for that id belongs to the teacher and
                // flow is on, the sub stream is attached. Otherwise the sub stream is stopped, the
                // web layer is restored, subView and subGroup are detached and dropped, and all
                // live views are refreshed.
                if (actView.homeDataObs.isMediaFlow != (!(sceneBean.t.ms == 0 && sceneBean.t.ss == 0))
                        && sceneBean.t.id.isNotEmpty()) {
                    actView.homeDataObs.isMediaFlow =
                            !(sceneBean.t.ms == 0 && sceneBean.t.ss == 0)
                    actView.subVideoStateMap[sceneBean.t.id]?.apply {
                        if (actView.isTeacher(liveId) && actView.homeDataObs.isMediaFlow) {
                            applySubFlow(liveId, this.avaiable)
                        } else {
                            GslLiveManager.getInstance().liveEngine?.stopRemoteSubStreamView(liveId)
                            updateWebLayerView(false)
                            if (subView?.parent != null) {
                                (subView?.parent as ViewGroup).removeView(
                                    subView
                                )
                            }
                            actView.subContainer.removeView(subGroup)
                            subGroup = null
                            subView = null
                            StuLinkManagerNew.instance.refeshAllLiveView(true)
                        }
                    }
                }
                // Second video counts as playing when `t.sc` is non-zero. The external-camera
                // entry is picked from subVideoStateMap, and if several ids match, the last one
                // iterated wins. Teardown mirrors the block above but uses stopRemoteView, because
                // the external camera is bound as a remote main stream and not as a sub stream.
                if (actView.homeDataObs.isSecondVideoPlay != (sceneBean.t.sc != 0) && sceneBean.t.id.isNotEmpty()) {
                    actView.homeDataObs.isSecondVideoPlay = sceneBean.t.sc != 0
                    var thirdLiveStateCache: GslLiveStateCache? = null
                    actView.subVideoStateMap.forEach {
                        if (it.key.isExtCamera()) thirdLiveStateCache = it.value
                    }
                    thirdLiveStateCache?.apply {
                        if (actView.isTeacher(liveId) && actView.homeDataObs.isSecondVideoPlay) {
                            applySubFlow(this.liveId, this.avaiable)
                        } else {
                            GslLiveManager.getInstance().liveEngine?.stopRemoteView(liveId)
                            updateWebLayerView(false)
                            if (subView?.parent != null) {
                                (subView?.parent as ViewGroup).removeView(
                                    subView
                                )
                            }
                            actView.subContainer.removeView(subGroup)
                            subGroup = null
                            subView = null
                            StuLinkManagerNew.instance.refeshAllLiveView(true)
                        }
                    }
                }
            }

            // While in cw, an empty video wall means publishing has not started yet. In that case
            // the local user becomes broadcaster, a view keyed by the cw id is created and
            // previewed, and audio follows `ma` (0 means on). When sceneCwStu is null, the id
            // falls back to empty and audio stays off.
            if (isInTeaCw || isInAssCw) {
                if (actView.videoWallPlace.childCount <= 0) {
                    GslLiveManager.getInstance().liveEngine?.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
                    val liveView = GslLiveManager.getInstance().liveEngine?.newLiveviewInstance(sceneCwStu?.id.orEmpty(), context)
                    if (liveView?.parent != null) {
                        (liveView.parent as ViewGroup).removeView(liveView)
                    }

                    actView.videoWallPlace.addView(liveView)
                    GslLiveManager.getInstance().liveEngine?.startPreview(true, liveView)
                    GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(false)
                    val isAudio = sceneCwStu?.ma == 0
                    sceneCwStu?.let { currentCwSelf.ma = it.ma }
                    GslLiveManager.getInstance().liveEngine?.enableLocalAudio(isAudio)
                    GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(!isAudio)
                    actView.updateAudioStatus(isAudio)
                } else {
                    // The wall is already publishing, so only the microphone state is reconciled.
                    updateCwStu(sceneCwStu)
                }
            } else if (!isInCw && actView.videoWallPlace.childCount > 0) {
                actView.videoWallPlace.removeAllViews()
                publishStop()
            }

            // Audio and video buttons are shown only while the local user is up on stage.
            actView.displayAudioAndVideoBtn(StuLinkManagerNew.instance.isSelfUpStage())
        } catch (e: Exception) {
            GslSaasLog.e(e)
            actView.pointExpress
                    .post("ui", "error", "errorMsg" to Log.getStackTraceString(e))
        }
    }

    /**
     * An empty or missing `cw` list clears the toast. Otherwise it lists the other cw members
     * whose `ma` is 0, fills their names from user info (empty when unknown) and joins them with
     * "、". joinToString stops after 7 names and adds "..." before the postfix. For example, three
     * members A, B, C give "A、B、C正在发言"; nine give "A、B、C、D、E、F、G、...正在发言". Long.MAX_VALUE keeps
     * the toast until the next release.
     */
    private fun showCwTalkToast(sceneBean: GslSceneBean) {
        if (sceneBean.cw.isNullOrEmpty()) {
            GslToastHelper.instance.release()
            Log.i("GSLCloudEnjoyActPresent", "GslToastHelper release")
            return
        }
        val cwOpenStudents = sceneBean.cw?.filter {
            !StuLinkManagerNew.instance.isSelf(it.id) && it.ma == 0
        }

        if (!cwOpenStudents.isNullOrEmpty()) {
            cwOpenStudents.forEach {
                // This writes the name into the CwStu objects of the parsed scene itself.
                it.name = StuLinkManagerNew.instance.getUserInfo(it.id)?.userName ?: ""
            }
            val msg = cwOpenStudents.joinToString("、", postfix = "正在发言", limit = 7) {
                it.name
            }
            actView.showMsg(msg, Long.MAX_VALUE)
        } else GslToastHelper.instance.release()
    }

    /**
     * 只需管理自己麦克风开关
     */
    private fun updateCwStu(sceneCwStu: CwStu?) {
        // A null entry does nothing. For example, when `ma` goes from 1 to 0, "opened" is shown,
        // local audio is enabled and unmuted, and the view's audio state is updated; an unchanged
        // `ma` causes no calls.
        sceneCwStu?.apply {
            if (currentCwSelf.ma != ma) {
                currentCwSelf.ma = ma
                val isAudio = ma == 0
                if (isAudio) {
                    actView.showSysMsg("老师开启了您的麦克风")
                } else {
                    actView.showSysMsg("老师关闭了您的麦克风")
                }
                GslLiveManager.getInstance().liveEngine?.enableLocalAudio(isAudio)
                GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(!isAudio)
                actView.updateAudioStatus(isAudio)
            }
        }
    }

    /**
     * Applies layout mode, board ratio and whiteboard status only when they differ. When the
     * teacher id is present, it builds a teacher Stu and inserts it at index 0 of `s`. The
     * caller's isInCw check and checkLinkStu depend on this change to the parsed list, so this
     * must run before them.
     */
    private fun executeTeaScene(sceneBean: GslSceneBean) {
        if (actView.homeDataObs.layoutMode != sceneBean.lm) {
            actView.controlLayoutMode(sceneBean.lm)
        }
        if (sceneBean.sr != actView.wbView.getWbRatio()) {
            actView.wbView.setWbRatio(sceneBean.sr)
        }
        GslRoomManager.getInstance().roomInfo.apply {
            if (whiteBoardStatus != sceneBean.t.ws) {
                whiteBoardStatus = sceneBean.t.ws
            }
        }

        if (sceneBean.t.id.isNotEmpty()) {
            if (teaUserId != sceneBean.t.id) {
                teaUserId = sceneBean.t.id
                actView.wbView.nativeCallJs("TO_WEB_PARAMS", "tid", teaUserId)
            }

            // 老师作为首位成员加入列表
            val teaStu = Stu().apply {
                id = sceneBean.t.id
                vp = sceneBean.t.vp
                st = sceneBean.t.st
                lm = sceneBean.lm
                role = GslRole.TEACHER
            }

            teaShowType = sceneBean.t.st
            sceneBean.s.add(0, teaStu)
        }

        // Every member gets the scene's layout mode and a role that defaults to STUDENT.
        sceneBean.s.forEach {

            if (it.role == GslRole.TEACHER) {
                // Forcing `mv` to 0 means the teacher's video is never treated as closed by `mv`;
                // teacher visibility is decided by `st` in linkAction and updateLinkAction.
                it.mv = 0
            }
            it.role = it.role ?: GslRole.STUDENT
            it.lm = sceneBean.lm
        }
    }

    /**
     * Tells the page the share status as 1 or 0, hides the web upper view while sharing, and
     * brings the board to the front only when sharing starts.
     */
    private fun updateWebLayerView(isShareScreen: Boolean) {
        actView.wbView
                .nativeCallJs("SCREEN_SHARE_STATUS", "status", if (isShareScreen) 1 else 0)
        actView.wbView.setWebUpViewGone(isShareScreen)
        if (isShareScreen) {
            actView.wbView.bringToFront()
        }
    }

    /**
     * Re-applies the web layer state for whichever source, external camera or sub stream, was last
     * applied through applySubFlow.
     */
    fun webBeforeLoadAction() {
        if (isSecondVideoLoadAction) {
            updateWebLayerView(actView.homeDataObs.isSecondVideoPlay)
        } else {
            updateWebLayerView(actView.homeDataObs.isMediaFlow)
        }
    }

    /**
     * When available and the group is not yet in subContainer, a view is created and wrapped in a
     * black full-size FrameLayout, centred. External-camera ids are used as they are; other ids
     * are transformed and get "_screen" appended. If the group is already there, the existing
     * subView is reused. Binding then uses the remote-view API for external cameras and the
     * sub-stream API otherwise. When not available, only the matching stream is stopped and the
     * views stay in place.
     */
    fun applySubFlow(liveId: String, avaiable: Boolean) {
        if (avaiable) {
            if (actView.subContainer.indexOfChild(subGroup) < 0) {
                subView = GslLiveManager.getInstance().liveEngine?.newLiveviewInstance(
                        if (liveId.isExtCamera()) liveId else "${GslLiveManager.transformId(liveId)}_screen", context)
                subGroup = FrameLayout(context)
                val params =
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                val innerParams =
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                innerParams.gravity = Gravity.CENTER
                subGroup?.setBackgroundColor(ContextCompat.getColor(context, R.color.gsl_saas_black_1))
                subGroup?.layoutParams = params
                if (subView?.parent != null) {
                    (subView?.parent as ViewGroup).removeView(subView)
                }
                subGroup?.addView(subView, innerParams)
                actView.subContainer.addView(subGroup)
            }
            GslLiveManager.getInstance().liveEngine?.apply {
                if (liveId.isExtCamera()) setRemoteViewFillMode(liveId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FIT) else setRemoteSubStreamViewFillMode(
                        liveId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FIT)

                if (liveId.isExtCamera()) setupRemoteView(liveId, subView) else setupRemoteSubStreamView(
                        liveId, subView)
            }
        } else {
            if (liveId.isExtCamera()) GslLiveManager.getInstance().liveEngine?.stopRemoteView(liveId) else GslLiveManager.getInstance().liveEngine?.stopRemoteSubStreamView(
                    liveId)
        }
        isSecondVideoLoadAction = liveId.isExtCamera()
        updateWebLayerView(avaiable)
    }

    /**
     * For each removed member binding that has a model: the local user stops publishing, sees the
     * down-stage message unless in cw, and reports the link duration. Other users have their
     * remote view stopped and their cached video and audio state dropped. Every member is then
     * taken off the board and removed from the manager, and the teacher's root is also removed
     * from the anchor container.
     */
    private fun unLinkAction(unLinkArr: ArrayList<GslSaasLayoutStuLinkContainerBinding>) {
        unLinkArr.forEach { stuRootView ->
            stuRootView.frontLayout.model?.apply {
                if (isSelf()) {
                    publishStop()
                    if (!isInTeaCw && !isInAssCw) {
                        actView.showSysMsg(context.getString(R.string.gsl_saas_down_stage))
                    }
                    GslBuriedPointExpress.post("live", "onDisconnect", "duration" to (System.currentTimeMillis() - connectMills))
                } else {
                    actView.videoStateMap[userId]?.liveId?.let {
                        GslLiveManager.getInstance().liveEngine?.stopRemoteView(it)
                    }
                    actView.videoStateMap.remove(userId)
                    actView.audioStateMap.remove(userId)
                }
                removeStageView(stuRootView)
                StuLinkManagerNew.instance.onMemberLeave(userId)

                if (role == GslRole.TEACHER) {
                    actView.anchorContainer.removeView(stuRootView.root)
                }
            }
        }
    }

    /**
     * Returns the engine to audience role with preview stopped and local audio and video muted;
     * called whenever the local user leaves the stage or cw.
     */
    private fun publishStop() {
        GslLiveManager.getInstance().liveEngine?.setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)
        GslLiveManager.getInstance().liveEngine?.stopPreview()
        GslLiveManager.getInstance().liveEngine?.enableLocalAudio(false)
        GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(true)
        GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(true)
    }

    /**
     * onMemberEnter returns the binding for each new member. The anchor layout is updated with
     * that member's `lm` before its video is set up.
     */
    private fun linkAction(linkArr: ArrayList<Stu>) {
        linkArr.forEach { stu ->
            val stuRootView = StuLinkManagerNew.instance.onMemberEnter(stu)

            updateAnchorView(stu.lm)

            stuRootView?.apply {

                // A binding without a model throws here; the exception is caught in
                // dealSceneEventOnUIThread and stops the rest of this push.
                frontLayout.model!!.apply {

                    // The first child of gsLiveview is the render target used for both local
                    // preview and remote video.
                    val liveView =
                            frontLayout.gsLiveview.getChildAt(0)

                    if (subView != null) {
                        // 存在辅流视图且为模式2时隐藏视频View
                        if (stu.lm == 2) {
                            liveView.visibility = View.INVISIBLE
                        }
                    }

                    // For the local user: becomes broadcaster, previews only when `mv` is 0,
                    // enables audio only when `ma` is 0, and stores both states in the model. Also
                    // records the link start time for the duration reported on unlink.
                    if (isSelf()) {
                        val noOffVideoSelf = stu.mv == 0
                        actView.updateVideoStatus(noOffVideoSelf)

                        GslLiveManager.getInstance().liveEngine?.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
                        if (noOffVideoSelf) {
                            GslLiveManager.getInstance().liveEngine?.startPreview(true, liveView)
                        } else {
                            GslLiveManager.getInstance().liveEngine?.stopPreview()
                        }
                        GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(!noOffVideoSelf)

                        isVideoAvaiable = noOffVideoSelf

                        val noOffAudio = stu.ma == 0

                        GslLiveManager.getInstance().liveEngine?.enableLocalAudio(noOffAudio)
                        GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(!noOffAudio)
                        actView.updateAudioStatus(noOffAudio)
                        isAudioAvaiable = noOffAudio

                        if (!isInTeaCw && !isInAssCw) {
                            actView.showSysMsg(context.getString(R.string.gsl_saas_up_stage))
                        }

                        connectMills = System.currentTimeMillis()
                        GslBuriedPointExpress.post("live", "onConnect",true)
                    } else {
                        // For other users, video is shown only when their cached stream is
                        // available and, for the teacher, `st` is 0. For students, smooth mode
                        // must also be off. Users with no cached video state keep their current
                        // model value.
                        actView.videoStateMap[userId]?.let { it ->

                            val isVideoAvaiable = if (role == GslRole.TEACHER) {
                                //老师可以关闭黑板端镜头
                                it.avaiable && stu.st == 0
                            } else {
                                //相应视频关闭状态
                                it.avaiable && !StuLinkManagerNew.instance.isSmoothMode()
                            }

                            if (isVideoAvaiable) {
                                GslLiveManager.getInstance().liveEngine?.setRemoteViewFillMode(
                                    it.liveId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FIT
                                )
                                GslLiveManager.getInstance().liveEngine?.setupRemoteView(
                                    it.liveId,
                                    liveView
                                )
                            } else {
                                GslLiveManager.getInstance().liveEngine?.stopRemoteView(it.liveId)
                            }
                            this.isVideoAvaiable = isVideoAvaiable
                        }
                        actView.audioStateMap[userId]?.let {
                            this.isAudioAvaiable = it.avaiable
                        }
                    }
                    updateStuModel(this, stu)
                }
            }
        }
        // Placement on the board is handled for the whole added list after every member has been
        // set up.
        stageAction(linkArr)
    }

    /**
     * Modes 0 and 1 move the teacher view back to the link manager and hide the anchor container;
     * this happens only when the container holds more than one child. Mode 3 sizes the container
     * to a quarter of the screen width at a 4:3 ratio. For example, width 1080 gives 270 by 202
     * (270 × 0.75 = 202.5, truncated). It then moves the teacher view in when the container holds
     * at most one child. Other modes change nothing.
     */
    fun updateAnchorView(mode: Int) {
        val teacherStuRootView = StuLinkManagerNew.instance.getAnchorRootView()
        when (mode) {
            0, 1 -> {
                teacherStuRootView?.apply {
                    if (actView.anchorContainer.childCount > 1) {
                        actView.anchorContainer.removeView(root)
                        StuLinkManagerNew.instance.addTeaView(this)

                        actView.anchorContainer.visibility = View.GONE
                    }
                }
            }
            3 -> {
                val width = ScreenUtils.getScreenWidth() / 4
                val layoutParams = actView.anchorContainer.layoutParams.apply {
                    this.width = width
                    this.height = (width * 0.75).toInt()
                }
                // The new size is applied only when the container is being shown from GONE; an
                // already visible container keeps its current params.
                if (actView.anchorContainer.visibility == View.GONE) {
                    actView.anchorContainer.layoutParams = layoutParams
                    actView.anchorContainer.visibility = View.VISIBLE
                }
                if (teacherStuRootView != null && actView.anchorContainer.childCount <= 1) {
                    StuLinkManagerNew.instance.removeTeaView(teacherStuRootView.root)
                    val rootViewLayoutParam = FrameLayout.LayoutParams(width, layoutParams.height)
                    val frontLayoutParam = FrameLayout.LayoutParams(width, layoutParams.height)
                    teacherStuRootView.frontLayout.root.layoutParams = frontLayoutParam
                    teacherStuRootView.backLayout.root.layoutParams = rootViewLayoutParam

                    if (teacherStuRootView.root.parent != null) {
                        (teacherStuRootView.root.parent as ViewGroup).removeView(teacherStuRootView.root)
                    }

                    actView.anchorContainer.addView(teacherStuRootView.root, rootViewLayoutParam)
                }
            }
        }
    }

    /**
     * Only members whose `vp` or `st` changed are placed again. `vp` holds left, top, width and
     * height in ten-thousandths plus a layer index. For example, "2500|0|5000|5000|2" gives ratios
     * 0.25, 0, 0.5, 0.5 with weight 2. An empty `vp` takes the member off the board.
     */
    private fun stageAction(stageArr: ArrayList<Stu>) {
        val notifyView = arrayListOf<GslSaasLayoutStuLinkContainerBinding>()
        stageArr.forEach {
            StuLinkManagerNew.instance.getStuRootView(it.id)?.let { stuRootView ->
                stuRootView.frontLayout.model!!.apply {
                    if (vp != it.vp || showType != it.st) {
                        // These are stored before parsing, so a `vp` that fails to parse is not
                        // tried again until it changes.
                        vp = it.vp
                        showType = it.st
                        // vp格式：左|上|宽|高(万分比)|图层
                        if (!TextUtils.isEmpty(it.vp)) {
                            val viewInfo = it.vp!!.split("|")
                            val scaleLeft = viewInfo[0].toFloat() / 10000
                            val scaleTop = viewInfo[1].toFloat() / 10000
                            val scaleWidth = viewInfo[2].toFloat() / 10000
                            val scaleHeight = viewInfo[3].toFloat() / 10000
                            val zIndex = viewInfo[4].toInt()// 图层
                            val sizeInfo = GSCloudEnjoyWebGroup.SizeInfo()
                            sizeInfo.apply {
                                leftRatio = scaleLeft
                                topRatio = scaleTop
                                widthRatio = scaleWidth
                                heightRatio = scaleHeight
                                weight = zIndex
                            }
                            stuRootView.frontLayout.root.tag = sizeInfo
                            notifyView.add(stuRootView)
                        } else {
                            removeStageView(stuRootView)
                        }
                    }

                }
            }
        }
        // Sorted by layer weight ascending so lower layers are added first. Adding is delayed by
        // 1000 ms on the main handler, and the list captured by the lambda is cleared afterwards.
        if (notifyView.isNotEmpty()) {
            //连麦视图添加
            notifyView.sortBy {
                (it.frontLayout.root.tag as GSCloudEnjoyWebGroup.SizeInfo).weight
            }
            mainHandler.postDelayed({
                notifyView.forEach {
                    addStageView(it)
                }
                notifyView.clear()
            }, 1000)
        }
    }

    /**
     * For the local user, a change in `mv` or `ma` toggles preview or local audio. A message is
     * shown only when the user is outside cw and selfControlVideoOrAudio is false. Video and audio
     * status are pushed to the view on every update. For others, audio follows `ma`. Video follows
     * `st` for the teacher, and `mv` plus smooth mode for students, and shows only when a cached
     * stream exists and is available.
     */
    private fun updateLinkAction(updateArr: ArrayList<Stu>) {

        updateArr.forEach { sceneBean ->
            StuLinkManagerNew.instance.getStuRootView(sceneBean.id)?.apply {
                frontLayout.model?.apply {

                    if (isSelf()) {
                        ///视频开关
                        val isVideoAvaiableSelf =
                                sceneBean.mv == 0
                        if (!isInTeaCw && !isInAssCw && !StuLinkManagerNew.instance.selfControlVideoOrAudio) {
                            if (isVideoAvaiable != isVideoAvaiableSelf) {
                                actView.showSysMsg(
                                        context.getString(if (sceneBean.mv == 1)
                                            R.string.gsl_saas_self_video_close else R.string.gsl_saas_self_video_open))
                            }
                        }

                        actView.updateVideoStatus(isVideoAvaiableSelf)

                        if (isVideoAvaiable != isVideoAvaiableSelf) {
                            if (isVideoAvaiableSelf) GslLiveManager.getInstance().liveEngine?.startPreview(true, frontLayout.gsLiveview.getChildAt(0)) else GslLiveManager.getInstance().liveEngine?.stopPreview()
                            GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(!isVideoAvaiableSelf)
                            isVideoAvaiable = isVideoAvaiableSelf
                        }
                        ///音频开关
                        val isAudioOpen = sceneBean.ma == 0
                        if (!isInTeaCw && !isInAssCw && !StuLinkManagerNew.instance.selfControlVideoOrAudio) {
                            if (isAudioAvaiable != isAudioOpen) {
                                actView.showSysMsg(
                                        context.getString(if (sceneBean.ma == 1)
                                            R.string.gsl_saas_self_audio_close else R.string.gsl_saas_self_audio_open))
                            }
                        }

                        if (isAudioAvaiable != isAudioOpen) {
                            GslLiveManager.getInstance().liveEngine?.enableLocalAudio(isAudioOpen)
                            GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(!isAudioOpen)
                            isAudioAvaiable = isAudioOpen
                        }
                        actView.updateAudioStatus(isAudioOpen)

                    } else {

                        isAudioAvaiable = (sceneBean.ma == 0)

                        val isVideoOpen = if (role == GslRole.TEACHER) {
                            sceneBean.st == 0
                        } else {
                            //相应视频关闭状态
                            sceneBean.mv == 0 && !StuLinkManagerNew.instance.isSmoothMode()
                        }
                        val videoCache = actView.videoStateMap[userId]
                        val isVideoShow = isVideoOpen && videoCache != null && videoCache.avaiable

                        if (isVideoAvaiable != isVideoShow) {
                            isVideoAvaiable = isVideoShow
                        }
                    }
                    updateStuModel(this, sceneBean)
                }
            }
        }
        stageAction(updateArr)
    }

    /**
     * The teacher's model is left untouched. Paint authority follows `da == 1`. Hand state is
     * handled only for other users when its code differs: 0 sets done, 1 raises, 2 waves, 3
     * cancels, and any other value is ignored.
     */
    private fun updateStuModel(model: GslLinkAreaDataObs, sceneBean: Stu) {
        if (model.role == GslRole.TEACHER) {
            return
        }

        if (model.isPaintAuth != (sceneBean.da == 1)) {
            model.isPaintAuth = sceneBean.da == 1
        }

        if (!model.isSelf() && model.handStatus.code != sceneBean.hs) {
            when (sceneBean.hs) {
                0 -> model.handStatus = GslLinkAreaDataObs.HandUpState.DONE
                1 -> {
                    StuLinkManagerNew.instance.raiseHandAction(sceneBean.id)
                }
                2 -> {
                    StuLinkManagerNew.instance.waveHandAction(sceneBean.id)
                }
                3 -> {
                    StuLinkManagerNew.instance.cancelHandUpAction(sceneBean.id)
                }
            }
        }
    }

    /**
     * Two children in the root mean the front layout is still attached locally, so it is detached
     * and added to the board. Otherwise it is already on the board and only its position is
     * updated from the tag set in stageAction.
     */
    private fun addStageView(stuRootView: GslSaasLayoutStuLinkContainerBinding) {
        if ((stuRootView.root as ViewGroup).childCount >= 2) {
            (stuRootView.root as ViewGroup)
                .removeView(stuRootView.frontLayout.root)
            actView.wbView.addStuView(stuRootView.frontLayout)
        } else {
            actView.wbView.updateStuView(stuRootView.frontLayout)
        }
    }

    /**
     * The reverse of addStageView: at most one child means the front layout is on the board. It is
     * removed from there, its card and thumbnail visibility reset, and it is reattached to the
     * root. The teacher gets the anchor container's params when that container holds the teacher
     * view; everyone else gets the manager's 3:4 params.
     */
    private fun removeStageView(stuRootView: GslSaasLayoutStuLinkContainerBinding) {
        if ((stuRootView.root as ViewGroup).childCount <= 1) {
            actView.wbView.removeStuView(stuRootView.frontLayout.root)
            stuRootView.frontLayout.stuRootCardView.visibility = View.VISIBLE
            stuRootView.frontLayout.thumbLayout.root.visibility = View.GONE
            if (stuRootView.frontLayout.root.parent != null) {
                (stuRootView.frontLayout.root.parent as ViewGroup).removeView(stuRootView.frontLayout.root)
            }
            (stuRootView.root as ViewGroup).addView(
                stuRootView.frontLayout.root,
                if (stuRootView.frontLayout.model?.role == GslRole.TEACHER && actView.anchorContainer.childCount > 1) actView.anchorContainer.layoutParams
                else StuLinkManagerNew.instance.get3To4LayoutParams()
            )
        }
    }

    /**
     * Falls back to room 0 and user "0" when global info is missing. Success passes the data to
     * the optional callback; failure only posts an error point and the callback is not invoked.
     */
    fun getTrophyCount(callback: ((GslTrophyData) -> Unit)? = null) {
        API.create(GslBusinessAPI::class.java)
            .getTrophyCount(
                GslGlobalConfigurator.getInstance().globalInfo?.roomId ?: 0,
                GslGlobalConfigurator.getInstance().globalInfo?.userId ?: "0",
            )
            .subscribe(object : SingleObserver<GslTrophyData> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(data: GslTrophyData) {
                    callback?.invoke(data)
                }

                override fun onError(e: Throwable) {
                    GslBuriedPointExpress.post(
                        "ui",
                        "error", "errMsg" to "获取奖杯数据失败：${e.message}", "errStack" to Log.getStackTraceString(e)
                    )
                }
            })

    }

    /**
     * On failure the optional errorCallback runs before the error point is posted; on success the
     * data goes to the optional callback.
     */
    fun getStreamConfig(
        callback: ((GslStreamConfig.DataBean) -> Unit)? = null,
        errorCallback: (() -> Unit)? = null
    ) {
        API.create(GslBusinessAPI::class.java)
            .getStreamConfig(
                GslGlobalConfigurator.getInstance().globalInfo.roomId,
                3
            )
            .subscribe(object : SingleObserver<GslStreamConfig.DataBean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(data: GslStreamConfig.DataBean) {
                    callback?.invoke(data)
                }

                override fun onError(e: Throwable) {
                    errorCallback?.invoke()
                    GslBuriedPointExpress.post(
                        "ui",
                        "error", "errMsg" to "获取推流参数：${e.message}", "errStack" to Log.getStackTraceString(e)
                    )
                }
            })

    }
}
