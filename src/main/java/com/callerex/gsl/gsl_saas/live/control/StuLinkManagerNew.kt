/*
 * Manages a row of tiles in one container ViewGroup, one tile per linked user. Each tile is an
 * inflated binding whose root is tagged with the user id; the binding is stored in viewBindList
 * and its root is added to the container, and most methods find a user's tile by comparing that
 * tag. init must run first: it stores the container and activity that tile creation and sizing
 * dereference, and it computes the tile size after layout. checkLinkStu compares a server user
 * list with viewBindList in order and hands back lists of users to add, remove and update. The
 * caller then changes the tiles through onMemberEnter, onMemberLeave and the notify methods.
 */
package com.callerex.gsl.gsl_saas.live.control

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.GsonUtils
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.GslCommonUtils
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuLinkContainerBinding
import com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuLiveviewNewBinding
import com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.manager.room.beans.Stu
import com.callerex.gsl.manager.room.entity.GslUser
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import java.util.Arrays

/**
 * 作用: 管理连麦区域的直播视图
 * 主要功能:
 * (1) 管理用户进入和离开
 * (2) 管理用户视频和声音显示与关闭
 * (3) 管理举手动画的显示
 */
class StuLinkManagerNew {

    /**
     * Set by init. The shown code never clears it, so it keeps pointing at the last container
     * passed in.
     */
    private var mContainer: ViewGroup? = null
    /**
     * Holds tile bindings in the order createLinkView added them. checkLinkStu depends on this
     * order, and tag lookups return the first match.
     */
    private val viewBindList = mutableListOf<GslSaasLayoutStuLinkContainerBinding>()
    /**
     * Used with !! by tile creation and dp conversion, so those calls throw until init has stored
     * an activity.
     */
    private var mActivity: Activity? = null

    //只听音频模式
    private var enableOnlyAudioMode = false
    //动画
    private var mAnimScaleIn: Animation? = null
    private var mAnimScaleOut: Animation? = null

    //定义每个item的width和height尺寸
    private var mStuViewWidth = 0
    /**
     * Both sizes stay 0 until the post in init runs. The 9+ child branch of
     * beyondWithRequestLayout can later overwrite them.
     */
    private var mStuViewHeight = 0

    //控制自己的摄像头和麦克风
    var selfControlVideoOrAudio = false

    //原始list数据
    private var stuLinkList:ArrayList<Stu>?=null
    companion object {
        var stuLinkManager: StuLinkManagerNew? = null
        const val MAX_USER=8

        /**
         * Creates the instance lazily on first use and returns the same object on every later call
         * until destroyStuVideoManager runs.
         */
        fun getInstance(): StuLinkManagerNew {
            if (stuLinkManager == null) {
                stuLinkManager = StuLinkManagerNew()
            }
            return stuLinkManager!!
        }
        val instance: StuLinkManagerNew @JvmName("instanceOf") get() = getInstance()

        //析构函数
        fun destroyStuVideoManager() {
            // Drops only the shared reference. The next getInstance call builds a fresh instance
            // with empty lists and no container.
            stuLinkManager = null
        }

    }

    //初始化
    fun init(container: ViewGroup, activity: Activity) {
        // Clears views and bindings from any earlier session.
        container.removeAllViews()
        viewBindList.clear()
        mContainer = container
        mActivity = activity
        //创建动画
        mAnimScaleIn = AnimationUtils.loadAnimation(mActivity, R.anim.gsl_saas_anim_translate_in)
        mAnimScaleOut = AnimationUtils.loadAnimation(mActivity, R.anim.gsl_saas_anim_scale_out)
        // measuredWidth is still 0 before the container is laid out, so the size is computed in a
        // posted runnable. Example: 1000px wide with 4dp = 8px gives (1000 - 56) / 8 = 118 wide
        // and 118 * 3 / 4 = 88 high.
        mContainer?.post {
            //8个视图之间有7个间隔 => 间隔4dp
            mStuViewWidth = (mContainer!!.measuredWidth - GslCommonUtils.dp2px(mActivity!!, 4L) * 7) / 8
            mStuViewHeight = (mStuViewWidth * 3) / 4
        }

    }

    //获得学生视图的3:4 layoutParams
    fun get3To4LayoutParams(): FrameLayout.LayoutParams? {
        // Returns null only before init. After init it uses whatever sizes are current, which may
        // still be 0 if the post has not run.
        if(mContainer==null)return null
        return FrameLayout.LayoutParams(mStuViewWidth, mStuViewHeight)
    }

    //获得学生视图原始最外层布局参数
    fun getOriginalStuRootLp():FrameLayout.LayoutParams{
        // The outer tile is 4dp wider than the video area and has 8dp top and bottom margins. Its
        // height equals the inner height.
        val lp=FrameLayout.LayoutParams(mStuViewWidth+GslCommonUtils.dp2px(mActivity!!,4L),mStuViewHeight)
        lp.topMargin=GslCommonUtils.dp2px(mActivity!!,8L)
        lp.bottomMargin=GslCommonUtils.dp2px(mActivity!!,8L)
        return lp
    }


    /**
     * 根据ID从GslGlobalConfigurator单例的userList中取出用户信息
     */
    fun getUserInfo(userId: String): GslUser? {
        return GslGlobalConfigurator.getInstance().getGlobalInfo().userList[userId]
    }

    /*==============================学生视图================================*/
    /**
     * 创建连麦的用户视图
     */
    private fun createLinkView(viewGroup: ViewGroup, user: Stu): GslSaasLayoutStuLinkContainerBinding {
        // Inflated with a null parent and not attached, so the root's layout params come from the
        // addView call below.
        val binding = DataBindingUtil.inflate<GslSaasLayoutStuLinkContainerBinding>(
                mActivity!!.layoutInflater, R.layout.gsl_saas_layout_stu_link_container, null, false)
        //给bean对象赋值
        val model = GslLinkAreaDataObs()
        model.role = user.role
        //判断是否是本人ID
        model.isSelf = isSelf(user.id)
        val globalInfo = getUserInfo(user.id)
        model.name = globalInfo?.userName
        //音视频通道是否可用
        model.isAudioAvaiable = false
        model.isVideoAvaiable = false
        //把model设置给databinding
        binding.frontLayout.model = model
        //设置GsLiveView父类的视图3:4配置LayoutParam
        binding.frontLayout.root.layoutParams = get3To4LayoutParams()
        binding.backLayout.root.layoutParams = get3To4LayoutParams()
        // Added to viewBindList before the view joins the container, so the size recalculation
        // below already counts this tile. The root has no tag yet; onMemberEnter sets it after
        // this returns.
        viewBindList.add(binding)
        //学生的ROOT动态添加到viewGroup中
        viewGroup.addView(binding.root, getOriginalStuRootLp())
        //根据学生的总数设置宽高
        beyondWithRequestLayout(viewGroup, user.lm)
        return binding
    }

    /**
     * 超过8个视图时根据布局重置size
     * mode = 3 时只重置学生视图
     */
    private fun beyondWithRequestLayout(viewGroup: ViewGroup, mode: Int) {
        //特殊情况
        if (viewGroup.childCount > 8) {
            // Only runs past 8 container children. Width divides by viewBindList.size with 5dp
            // gaps for size - 2 of them. Example: 9 entries, 1000px, 5dp = 10px gives (1000 - 70)
            // / 9 = 103. mStuViewHeight is recomputed to keep the 3:4 ratio.
            mStuViewWidth = (viewGroup.measuredWidth - GslCommonUtils.dp2px(mActivity!!, 5L) * (viewBindList.size - 2)) / viewBindList.size
            mStuViewHeight = (mStuViewWidth * 3) / 4
            // The new sizes are applied to every binding in viewBindList, but only when the
            // container holds more than 8 children. Container children that are not in
            // viewBindList keep their old params.
            for (item in viewBindList) {
                // With mode 3, tiles whose model role is not STUDENT keep their previous size.
                if (mode == 3) {
                    if (item.frontLayout.model?.role != GslRole.STUDENT) {
                        continue
                    }
                }
                item.frontLayout.root.layoutParams = get3To4LayoutParams()
                item.backLayout.root.layoutParams = get3To4LayoutParams()
                val lp = item.root.layoutParams
                // Each root is kept 4dp wider than its inner layouts, matching
                // getOriginalStuRootLp.
                lp.width = mStuViewWidth + GslCommonUtils.dp2px(mActivity!!,4L)
                lp.height = mStuViewHeight
                item.root.layoutParams = lp
            }
        }
    }

    /**
     * 学生举手
     */
    fun raiseHandAction(userId: String) {
        var currentBind: GslSaasLayoutStuLinkContainerBinding? = null
        for (ll in viewBindList) {
            if (ll.root.tag?.toString() == userId) {
                currentBind = ll
                break
            }
        }
        if (currentBind != null) {
            val lottieView = currentBind.frontLayout.lottieView
            val model = currentBind.frontLayout.model!!
            // Acts as a small state machine. DOWN or DONE plays the raise animation once and moves
            // to RAISE. A call while in RAISE switches to the looping wave. WAVE ignores further
            // calls.
            when (model.handStatus) {
                GslLinkAreaDataObs.HandUpState.RAISE -> {
                    // waveHandAction does nothing while the raise animation is still playing. A
                    // second raise arriving that early leaves the state at RAISE.
                    waveHandAction(userId)
                }
                GslLinkAreaDataObs.HandUpState.DOWN,
                GslLinkAreaDataObs.HandUpState.DONE -> {
                    lottieView.setAnimation("gsl_saas/raiseHand.json")
                    lottieView.loop(false)
                    lottieView.playAnimation()
                    model.handStatus = GslLinkAreaDataObs.HandUpState.RAISE
                }
                GslLinkAreaDataObs.HandUpState.WAVE -> {
                }
                else -> {
                }
            }
        }
    }

    /**
     * 学生挥手
     */
    fun waveHandAction(userId: String) {
        var currentBind: GslSaasLayoutStuLinkContainerBinding? = null
        for (ll in viewBindList) {
            if (ll.root.tag?.toString() == userId) {
                currentBind = ll
                break
            }
        }
        if (currentBind != null) {
            val lottieView = currentBind.frontLayout.lottieView
            //正在播放动画时不处理
            if (!lottieView.isAnimating) {
                lottieView.setAnimation("gsl_saas/waveHand.json")
                lottieView.loop(true)
                lottieView.playAnimation()
                currentBind.frontLayout.model?.handStatus = GslLinkAreaDataObs.HandUpState.WAVE
            }
        }
    }

    /**
     * 学生取消举手
     */
    fun cancelHandUpAction(userId: String) {
        var currentBind: GslSaasLayoutStuLinkContainerBinding? = null
        for (ll in viewBindList) {
            if (ll.root.tag?.toString() == userId) {
                currentBind = ll
                break
            }
        }
        if (currentBind != null) {
            val lottieView = currentBind.frontLayout.lottieView
            // Runs whatever the current hand state is and always ends in DOWN. A later raise then
            // replays the raise animation.
            lottieView.setAnimation("gsl_saas/downHand.json")
            lottieView.loop(false)
            lottieView.playAnimation()
            currentBind.frontLayout.model?.handStatus = GslLinkAreaDataObs.HandUpState.DOWN
        }
    }

    /**
     * 显示或者隐藏所有直播视图
     */
    fun refeshAllLiveView(show: Boolean){
        for(item in viewBindList){
            // The first child of gsLiveview is the engine view that onMemberEnter inserts. Tiles
            // without one are skipped. INVISIBLE keeps the tile's layout space.
            val childAt = item.frontLayout.gsLiveview.getChildAt(0)?:continue
            val status = if (show) View.VISIBLE else View.INVISIBLE
            childAt.visibility=status
        }
    }

    /**
     * 获得用户root view
     */
    fun getStuRootView(userId: String): GslSaasLayoutStuLinkContainerBinding? {
        return viewBindList.firstOrNull { it.root.tag?.toString() == userId }
    }

    /**
     * 检查自己是否在上台列表中
     */
    fun isSelfUpStage(): Boolean {
        // Looks up the tile tagged with the global user id. It is false when that id has no tile,
        // including before any member has entered.
        val bind = viewBindList.firstOrNull { it.root.tag?.toString() == GslGlobalConfigurator.getInstance().getGlobalInfo().userId }
        return bind != null
    }

    /**
     * get Anchor root view
     */
    fun getAnchorRootView(): GslSaasLayoutStuLinkContainerBinding? {
        // Matches on model role, not tag, and returns the first TEACHER tile in list order.
        return viewBindList.firstOrNull { it.frontLayout.model?.role == GslRole.TEACHER }
    }

    /**
     * 获得学生的LiveView
     */
    fun getUserView(userId: String): GslSaasLayoutStuLiveviewNewBinding? {
        val viewBind = viewBindList.firstOrNull { it.root.tag?.toString() == userId }
        return viewBind?.frontLayout
    }

    /**
     * VolumeInfo 回调
     */
    fun notifyVolumeChanged(volumeInfo: GslVolumeInfo) {
        try {
            // Converts the engine's id into the form used for tile tags. It writes the converted
            // value back into the caller's volumeInfo object.
            volumeInfo.userId = GslLiveManager.transformId(volumeInfo.userId)
            val findCurrentView = viewBindList.firstOrNull { it.root.tag?.toString() == volumeInfo.userId }
            if (findCurrentView != null) {
                // showType 1 tiles show a level icon. All other tiles receive the raw volume
                // value.
                if (findCurrentView.frontLayout.model?.showType == 1) {
                    findCurrentView.frontLayout.model?.voiceImg = setThumbVoice(volumeInfo.volume)
                } else {
                    findCurrentView.frontLayout.model?.volume = volumeInfo.volume
                }
            }
        } catch (e: Exception) {
            GslSaasLog.e(e.message)
        }

    }

    /**
     * 根据音量获得音量图标
     */
    private fun setThumbVoice(volume: Int): Int {
        // The first matching branch wins, so boundary values go to the lower level. 25 gives
        // level1, 50 gives level2, 75 gives level3 and 76 gives level4. Zero and negative values
        // give the none icon.
        return when (volume) {
            in 1..25 -> {
                R.mipmap.gsl_saas_stage_voice_level1
            }
            in 25..50 -> {
                R.mipmap.gsl_saas_stage_voice_level2
            }
            in 50..75 -> {
                R.mipmap.gsl_saas_stage_voice_level3
            }
            in 75..Int.MAX_VALUE -> {
                R.mipmap.gsl_saas_stage_voice_level4
            }
            else -> {
                R.mipmap.gsl_saas_stage_voice_none
            }
        }
    }

    /**
     * 关闭或者打开所有远端用户的视频流
     */
    fun notifyAllRemoteVideoStatus(available: Boolean) {
        val engine = GslLiveManager.getInstance().getLiveEngine()
        // available is inverted because the engine call takes a mute flag. Nothing happens when no
        // engine exists.
        engine?.muteAllRemoteVideoStream(!available)
    }

    /**
     * 是否为丝滑模式
     */
    fun isSmoothMode():Boolean{
        return enableOnlyAudioMode
    }

    /**
     * 设置视频模式
     */
    fun setOnlyAudioMode(enable: Boolean) {
        enableOnlyAudioMode=enable
        for (index in 0 until viewBindList.size) {
            val model = viewBindList[index].frontLayout.model
            // Only remote students are affected. The user's own tile and teacher tiles keep their
            // video.
            if (model != null && !model.isSelf && model.role==GslRole.STUDENT) {
                val rtcUids = GslLiveManager.getInstance().getRtcUidList()
                //获得对应的rtc uid
                val rtcUid = rtcUids.firstOrNull{it.contains(model.userId)}
                if (enable) {
                    viewBindList[index].frontLayout.llStuVideoMute.visibility = View.VISIBLE
                    GslLiveManager.getInstance().getLiveEngine()?.stopRemoteView(rtcUid)
                } else {
                    //判断这个人有无视频
                    if (model.isVideoAvaiable) {
                        GslLiveManager.getInstance().getLiveEngine()?.setRemoteViewFillMode(rtcUid, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FIT)
                        // Binds the remote stream back to the engine view that onMemberEnter
                        // placed as the first child of gsLiveview.
                        GslLiveManager.getInstance().getLiveEngine()?.setupRemoteView(rtcUid, viewBindList[index].frontLayout.gsLiveview.getChildAt(0))
                        viewBindList[index].frontLayout.llStuVideoMute.visibility = View.GONE
                    }
                }
            }
        }
    }


    /**
     * 通知用户视频状态变化
     */
    fun notifyVideoStatusChanged(userId: String, available: Boolean) {
        val userLiveView = viewBindList.firstOrNull { item -> item.root.tag?.toString() == userId }
        // Only updates the data-bound flag. It is a no-op when no tile carries this tag.
        userLiveView?.frontLayout?.model?.isVideoAvaiable = available
    }

    /**
     * 是否为老师
     */
    private fun isAnchor(userId: String): Boolean {
        return userId.startsWith("11")
    }

    /**
     * 获得所有
     */
    fun getAllLinkObj():ArrayList<Stu>?{
        return stuLinkList
    }
    /**
     * 比较全部的stuList和当前视图, 回调需要添加、移除和更新的列表
     */
    fun checkLinkStu(
        stuList:ArrayList<Stu>,
        action:(addLink:ArrayList<Stu>,removeLink:ArrayList<GslSaasLayoutStuLinkContainerBinding>,updateLink:ArrayList<Stu>)-> Unit){
        // Stored before the comparison, so getAllLinkObj returns this list even when the
        // comparison throws.
        stuLinkList=stuList
        val needAddList=ArrayList<Stu>()
        val needRemoveList=ArrayList<GslSaasLayoutStuLinkContainerBinding>()
        val needUpdateList=ArrayList<Stu>()
        try {
            var pTarget = 0
            var pSource = 0
            // Walks both lists in step and expects users in the same order. A mismatch removes the
            // current tile and retries the same user against the next tile. Example: tiles [A,B,C]
            // and list [A,C,D] give remove [B] and add [D], plus any field updates for A and C.
            // Tiles [A,B] and list [B,A] give remove [A] and add [A].
            loop@ while (pSource < stuList.size || pTarget < viewBindList.size) {
                if (pSource >= stuList.size && pTarget < viewBindList.size) {
                    needRemoveList.addAll(viewBindList.slice(pTarget until viewBindList.size))
                    break@loop
                }
                if (pSource < stuList.size && pTarget >= viewBindList.size) {
                    needAddList.addAll(stuList.slice(pSource until stuList.size))
                    break@loop
                }
                if (pSource < stuList.size && pTarget < viewBindList.size) {
                    val source = stuList[pSource]
                    val target = viewBindList[pTarget]
                    if (source.id == target.root.tag.toString()) {
                        val model = target.frontLayout.model!!
                        // Null vp values on both sides become empty strings, so null versus empty
                        // is not reported as a change.
                        model.vp = if(model.vp==null) "" else model.vp
                        source.vp=if(source.vp==null) "" else source.vp
                        //比较本地model和服务端数据
                        if (model.isPaintAuth != (source.da==1) ||
                                //音视频状态只比较学生
                                (model.role==GslRole.STUDENT && (model.isAudioAvaiable==(source.ma!=0))) ||
                                (model.role==GslRole.STUDENT && (model.isVideoAvaiable==(source.mv!=0))) ||
                                model.handStatus.code!=source.hs ||
                                model.vp!=source.vp ||
                                model.showType!=source.st ||
                                (isCheckPrIsChanged && checkPrIsChanged(model,source,stuList))
                                ) {
                            needUpdateList.add(source)
                        }
                        pTarget++
                    } else {
                        needRemoveList.add(target)
                        pTarget++
                        continue@loop
                    }
                }
                pSource++
            }
        }catch (e:Exception){
            GslSaasLog.e("checkLinkStu异常："+Arrays.toString(e.stackTrace))
        }
        try {
            GslBuriedPointExpress.post("ui","checkLinkStu",
                "msg" to "检查连麦学生",
                "needAddList" to GsonUtils.toJson(needAddList),
                "needUpdateList" to GsonUtils.toJson(needUpdateList),
                "needRemoveList" to "needRemoveList个数:${needRemoveList.size}"
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
        // The callback runs synchronously on the calling thread. This method itself never adds,
        // removes or changes a tile.
        action.invoke(needAddList,needRemoveList,needUpdateList)
    }

    /**
     * 检查连麦状况时是否检查pr字段
     */
    var isCheckPrIsChanged = true

    private fun checkPrIsChanged(model: GslLinkAreaDataObs, stuItem: Stu, stuList: ArrayList<Stu>): Boolean {
        // Reports a change only on inequality. The diagnostic post runs only in that case, and a
        // failed post does not alter the result.
        val isChanged = model.pr != stuItem.pr
        if(isChanged) {
            try {
                GslBuriedPointExpress.post("ui", "checkPrIsChanged",
                        "msg" to "model中的pr字段有变化",
                        "stuItem" to GsonUtils.toJson(stuItem),
                        "stuList" to GsonUtils.toJson(stuList)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return isChanged
    }

    /**
     * 通知音频状态变化
     */
    fun notifyAllAudioStatusChanged(available: Boolean) {
        // Starts at index 1, so the binding at index 0 of viewBindList is left untouched.
        for (index in 1 until viewBindList.size) {
            val model = viewBindList[index].frontLayout.model
            if (model != null) {
                // For the user's own tile, the engine's local capture and the local stream mute
                // are switched as well. Other tiles only get the model flag.
                if (model.isSelf) {
                    GslLiveManager.getInstance().getLiveEngine()?.enableLocalAudio(available)
                    GslLiveManager.getInstance().getLiveEngine()?.muteLocalAudioStream(!available)
                }
                model.isAudioAvaiable = available
            }
        }
    }

    /**
     * 通知用户音频状态变化
     */
    fun notifyAudioStatusChanged(userId: String, available: Boolean) {
        val userLiveView = viewBindList.firstOrNull { item -> item.root.tag?.toString() == userId }
        userLiveView?.frontLayout?.model?.isAudioAvaiable = available
    }

    /**
     * 是否是本人
     */
    fun isSelf(userId: String): Boolean {
        // Returns false for an empty id, so an empty id never counts as the current user.
        if (userId.isEmpty()) {
            return false
        }
        return userId == GslGlobalConfigurator.getInstance().getGlobalInfo().userId
    }

    /**
     * 用户进入
     */
    fun onMemberEnter(user: Stu): GslSaasLayoutStuLinkContainerBinding? {
        val userId = user.id
        if (userId.isEmpty()) {
            return null
        }
        //用户重新进入时复用已有View
        val currentBind = viewBindList.firstOrNull { it.root.tag == userId }
        if (currentBind != null) {
            GslSaasLog.d("onMemberEnter|已存在用户：$userId")
            return currentBind
        }
        // Returns null when init has not stored a container, and no tile is created.
        if (mContainer != null) {
            val rootBind = createLinkView(mContainer!!, user)
            rootBind.root.tag = userId
            rootBind.frontLayout.model?.userId = userId
            val liveView = rootBind.frontLayout.gsLiveview
            // If the engine returns no view, the inflated gsLiveview keeps its existing children.
            // Video binding in setOnlyAudioMode then uses whatever child sits first.
            val liveViewChild = GslLiveManager.getInstance().getLiveEngine()?.newLiveviewInstance(userId, mActivity!!)
            if (liveViewChild != null) {
                liveView.removeAllViews()
                liveView.addView(liveViewChild)
            }
            return rootBind
        }
        return null
    }

    /**
     * 获得用户的直播视图
     */
    fun teaLiveView(userId: String): View? {
        var teaView: View? = null
        val rootView = viewBindList.firstOrNull { it.root.tag?.toString() == userId }
                ?: return teaView
        val liveView = rootView.frontLayout.gsLiveview
        // Works for any user id, not only teachers. It returns null when there is no tile or the
        // live view is empty.
        teaView = if (liveView.childCount >= 1) {
            liveView.getChildAt(0)
        } else {
            null
        }
        return teaView
    }

    /**
     * 单个学生离开
     */
    fun onMemberLeave(userId: String) {
        // Nothing is removed from either the container or the list when init has not stored a
        // container.
        mContainer?.run {
            val rootViewBind = viewBindList.firstOrNull { it.root.tag?.toString() == userId }
            // Only the first tile with this tag is removed. The user's entry in stuLinkList is not
            // changed.
            removeView(rootViewBind?.root)
            viewBindList.remove(rootViewBind)
        }
    }

    /**
     * 全部学生离开
     */
    fun onMemberLeaveWithAll() {
        mContainer?.run {
            // viewBindList is cleared only when a container exists, so without one the list keeps
            // its bindings.
            removeAllViews()
            viewBindList.clear()
        }
    }

    /**
     * 移除老师视图
     */
    fun removeTeaView(rootView: View?) {
        if(rootView==null)return
        mContainer?.run {
            // Removes only the view. A binding for this view in viewBindList remains, and lookups
            // can still return it.
            removeView(rootView)
        }
    }

    /**
     * 添加老师视图
     */
    fun addTeaView(rootBind: GslSaasLayoutStuLinkContainerBinding) {
        //==========Size
        rootBind.frontLayout.root.layoutParams = get3To4LayoutParams()
        // The root is inserted at index 0 so it comes first in the container. It is not added to
        // viewBindList.
        rootBind.backLayout.root.layoutParams = get3To4LayoutParams()
        //==========Index
        mContainer?.run {
            //保证老师置顶
            addView(rootBind.root, 0, getOriginalStuRootLp())
            // Mode 0 resizes every tile in viewBindList once the container has more than 8
            // children. This root is resized only if its binding is already in the list.
            beyondWithRequestLayout(this, 0)
        }
    }
}
