/*
 * Shows up to five video tiles for a small group, one per member, and sends live-engine and stage
 * events to the right tile. Tile size and layout direction come from the screen and from whether
 * the user is on stage. The companion lists memberList and userIdList are shared by every instance
 * and rebuilt on each initGroupMember call. Index 0 holds the local user, then the group students,
 * then users who join later. A member's position in memberList is also the index of its tile in
 * the mGroupVideos container, so index lookups route each event to one tile.
 */
package com.soldador.newgrouplive.ui.room.grouplesson

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.entity.SmallGroupLessonEntity
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.Tools
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.GslLiveNetQuality
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.service.live.entity.GslStatistics
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler

/**
 * 小组成员 views 管理者，对所有成员 item 的管理
 */
class SmallGroupLessonView : ConstraintLayout, IGslLiveEngineEventHandler, ISmallGroupStageHandler {
    /**
     * 外部定义组件点击时间处理
     */
    private var activityOnClickListener: OnClickListener? = null
    /**
     * 组件大小定义
     */
    private var mItemWidth = 0
    private var mItemHeight = 0
    /**
     * 间距
     */
    private var margin = 0

    /**
     * Both constructors build the tiles at once, so RoomModel's stage flag and member data are
     * read when the view is created.
     */
    constructor(context: Context) : super(context) {
        initGroupMember()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initGroupMember()
    }

    /**
     * The stored listener receives every tile click through mOnClickListener, which each tile was
     * given. onDetachedFromWindow clears it.
     */
    fun setOnClickLis(onClickListener: OnClickListener) {
        activityOnClickListener = onClickListener
    }

    /**
     * 获取每个子view的坐标，用来窗口定位
     */
    fun getItemXY(itemIndex: Int): Pair<Int, Array<Int>> {
        // If no tile exists at itemIndex, the rect stays at zero and the result is (0, [0, 0]).
        val rect = Rect()
        var view: SmallGroupMemberView? = null

        getChildView(itemIndex)?.let {
            view = it
        }

        view?.getGlobalVisibleRect(rect)
        // Phones anchor on the tile's top-left corner and pads on its bottom-left, so callers get
        // a different y edge per device type.
        return if (!ScreenDisplayUtil.isPad(context)) {
            Pair(rect.left, arrayOf(rect.left, rect.top))
        } else {
            Pair(rect.left, arrayOf(rect.left, rect.bottom))
        }
    }

    /**
     * Returns the size last computed by initGroupMember. It is (0, 0) before that runs.
     */
    fun getItemSize(): Pair<Int, Int> {
        return Pair(mItemWidth, mItemHeight)
    }

    fun initGroupMember() {
        mContext = context
        // Inflates only when the container is missing, so a repeated call does not stack a second
        // copy of the layout.
        if (findViewById<LinearLayout>(R.id.mGroupVideos) == null) {
            LayoutInflater.from(context).inflate(R.layout.newlive_groupclass_cover_layout, this)
        }
        // Clearing first keeps the container at exactly five tiles after a rebuild.
        findViewById<LinearLayout>(R.id.mGroupVideos).removeAllViews();
        if (ScreenDisplayUtil.isPad(context)) {
            findViewById<LinearLayout>(R.id.mGroupVideos).orientation = LinearLayout.HORIZONTAL
        } else {
            if (RoomModel.getInstance().isOnStage) {
                findViewById<LinearLayout>(R.id.mGroupVideos)?.orientation = LinearLayout.HORIZONTAL
            } else {
                findViewById<LinearLayout>(R.id.mGroupVideos)?.orientation = LinearLayout.VERTICAL
            }
        }
        if (ScreenDisplayUtil.isPad(mContext)) {
            // Pad width is (real screen width minus 214dp) / 5, with a 4:3 ratio. With width
            // 2000px and 214dp = 428px: 1572 / 5 = 314.4 becomes 314, and height = 314 * 3 / 4 =
            // 235 by integer division.
            mItemWidth = getPadSmallGroupItemWidth().toInt()
            mItemHeight = mItemWidth * 3 / 4
        } else {
            // Phone height is (screen height minus 40dp) / 5. With 1080px and 40dp = 120px: 960 /
            // 5 = 192, and width = 192 * 4 / 3 = 256.
            mItemHeight = (ScreenDisplayUtil.screenHeightPx(context) - ScreenDisplayUtil.dip2px(context, 40f)) / 5
            mItemWidth = mItemHeight * 4 / 3
            // The cast needs the container's layout params to be FrameLayout.LayoutParams. Any
            // other type makes the cast throw.
            if (RoomModel.getInstance().isOnStage) {
                // 获取GroupVideos布局参数
                val params = findViewById<LinearLayout>(R.id.mGroupVideos).layoutParams as FrameLayout.LayoutParams
                // 设置上下间距
                params.topMargin = 0
            } else {
                // 获取GroupVideos布局参数
                val params = findViewById<LinearLayout>(R.id.mGroupVideos).layoutParams as FrameLayout.LayoutParams
                // 设置上下间距
                params.topMargin = ScreenDisplayUtil.dip2px(mContext, 12f)
            }
        }
        // The local entity goes in first so it lands at index 0, the tile that the camera, join
        // and push methods address directly.
        userIdList.clear()
        memberList.clear()
        RoomModel.getInstance().myLessonEntity?.let {
            memberList.add(it)
        }
        RoomModel.getInstance().groupStudentList?.let {
            if (it.isNotEmpty()) {
                memberList.addAll(it)
            }
        }

        // Only members with a non-null id are added to userIdList.
        memberList.forEach {
            it.getAxgStudentId()?.let { axg ->
                userIdList.add(axg)
            }

        }

        memberList.forEach {
            NGLog.d(it.getStudentName())
        }

        // Exactly five tiles are created whatever the member count. Members at index 5 or above
        // get no tile, so getChildView returns null for them.
        for (i in 0..4) {
            val item = if (ScreenDisplayUtil.isPad(context)) {
                SmallGroupMemberPadView(context, mOnClickListener, i)
            } else {
                SmallGroupMemberPhoneView(context, mOnClickListener, i)
            }
            val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.width = mItemWidth
            layoutParams.height = mItemHeight

            // The first tile gets no margin, so gaps appear only between tiles.
            if (i != 0) {
                if (ScreenDisplayUtil.isPad(context)) {
                    layoutParams.marginStart = ScreenDisplayUtil.dip2px(context, 32f)
                } else {
                    if (RoomModel.getInstance().isOnStage) {
                        layoutParams.topMargin = 0
                        layoutParams.leftMargin = ScreenDisplayUtil.dip2px(mContext, 8f)
                    } else {
                        layoutParams.topMargin = ScreenDisplayUtil.dip2px(mContext, 4f)
                        layoutParams.leftMargin = 0
                    }
                }
            }
            NGLog.d("layoutParams = $layoutParams")
            item.layoutParams = layoutParams
            findViewById<LinearLayout>(R.id.mGroupVideos).addView(item)
        }
    }

    /**
     * 打开或关闭本地摄像头（第一个 item）
     */
    fun openCamera(isOpen: Boolean) {
        // Opening only unmutes when RoomModel.isOpenCamera allows it; otherwise a toast is shown.
        // The tile call gets false when opening and true when closing.
        if (isOpen) {
            if (RoomModel.getInstance().isOpenCamera) {
                getChildView(0)?.cameraStateChange(false)
                GslLiveManager.getInstance().liveSubEngine.muteLocalVideoStream(false)
            } else {
                toastCenter(mContext, mContext.resources.getString(R.string.newlive_teacher_open_your_camera))
            }
        } else {
            getChildView(0)?.cameraStateChange(true)
            GslLiveManager.getInstance().liveSubEngine.muteLocalVideoStream(true)
        }
    }

    /**
     * 摄像头状态变化处理
     */
    fun cameraStateChange(isCameraOpen: Boolean) {

        // Only the closed case changes tile 0 and shows a toast. The open case shows a toast and
        // leaves unmuting to openCamera.
        if (!isCameraOpen) {
            toastCenter(mContext, mContext.resources.getString(R.string.newlive_close_camera_by_teacher))
            getChildView(0)?.cameraStateChange(!isCameraOpen)
        } else {
            toastCenter(mContext, mContext.resources.getString(R.string.newlive_teacher_open_your_camera))
        }
    }

    /**
     * 监听视频的开启关闭关闭状态，更新界面显示
     */
    override fun onUserVideoAvailable(userId: String?, available: Boolean) {
        NGLog.d("onUserVideoAvailable = $userId  available = $available")
        // Forwards only for users found in memberList.
        getMemberIndex(userId)?.let {
            getChildView(it)?.onUserVideoAvailable(userId, available)
        }
    }

    override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {
    }

    /**
     *  SDK 底层收到 join 房间通知
     */
    override fun onUserJoined(uid: String?) {
        // An unknown user is added to both lists with only the pure id. It therefore takes the
        // next index, which has no tile once five members exist.
        var userId = Tools.getPureUserId(uid)

        if (!userIdList.contains(userId)) {
            NGLog.d("有新成员加入")
            userIdList.add(userId)
            val entity = SmallGroupLessonEntity().apply {
                setAxgStudentId(userId)
            }
            memberList.add(entity)
        }
        // The raw uid is stored on the entity because onLeave and onTurboMode later use
        // getLolUserId to address the engine.
        getGroupMemberByUserId(uid)?.let {
            it.setLolUserId(uid)
        }
        val index = getMemberIndex(uid)
        NGLog.d("index = $index")
        getChildView(index)?.onUserJoined(uid)
    }

    /**
     * SDK 底层 收到某某人 离开房间
     */
    override fun onUserOffline(uid: String?) {
        NGLog.d(uid)
        val index = getMemberIndex(uid)
        getChildView(index)?.onUserOffline(uid)
    }

    override fun onLeave() {
        NGLog.d()
        // Marks the local tile's camera closed, then takes every member offline using its stored
        // raw uid.
        if ((findViewById<LinearLayout>(R.id.mGroupVideos)?.childCount ?: 0) > 0)
            getChildView(0)?.cameraStateChange(true)
        memberList.forEach { it ->
            val index = getMemberIndex(it.getLolUserId())
            getChildView(index)?.onUserOffline(it.getLolUserId())
        }
    }

    /**
     *  SDK 底层收到关于本地用户的 join 房间的返回
     */
    override fun onJoin(isSuccess: Boolean, errCode: Long) {
        // The join result for the local user always goes to tile 0.
        getChildView(0)?.onJoin(isSuccess, errCode)
    }

    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
        NGLog.d(userId)
        val index = getMemberIndex(userId)
        getChildView(index)?.onUserAudioAvailable(userId, available)
    }

    override fun onUserVoiceVolume(userVolumes: MutableList<GslVolumeInfo>?) {
        // Each volume entry is matched to a tile by user id. Unknown ids are skipped because
        // getChildView returns null for a null index.
        userVolumes?.forEach {
            val index = getMemberIndex(it.userId)
            getChildView(index)?.onUserVoiceVolume(it.volume)
        }
    }

    fun seeOrNoSeeHim(userId: String?, available: Boolean) {
        NGLog.d("userId = $userId  name = ${getGroupMemberByUserId(userId)?.getStudentName()}")
        val index = getMemberIndex(userId)
        getChildView(index)?.seeOrNoSeeHim(userId, available)
    }


    /**
     * 通过用户ID 获得view index
     */
    private fun getMemberIndex(originUserId: String?): Int? {
        //originUserId 原始id
        return memberList.indices.firstOrNull {
            // Compares the normalized id with each member's id. The first match wins, and null
            // means no member matched.
            Tools.getPureUserId(originUserId) == memberList[it].getAxgStudentId()
        }
    }

    private fun getPadHorizontalSpace(): Float {
        // The total dp reserved across the pad width before it is split into five tiles.
        return 214f
    }

    fun onTurboMode(isEntry: Boolean) {
        // Turbo mode affects only members not on stage. On entry the local tile stops pushing, and
        // each remote member stops being watched and is flagged as not seen.
        if (isEntry) {
            memberList.forEachIndexed { i,it ->
                val childView = getChildView(i)
                if (childView != null && !it.isOnStage()) {
                    if (i == 0) {
                        childView.stopPushVideoStream(false)
                    } else {
                        childView.seeOrNoSeeHim(it.getLolUserId(), false)
                        it.setNotSee(true)
                    }
                }
            }
        } else {
            memberList.forEachIndexed { i,it ->
                val childView = getChildView(i)
                if (childView != null && !it.isOnStage()) {
                    if (i == 0) {
                        // On exit the local tile resumes pushing its stream.
                        childView.pushVideoStream()
                    } else {
                        // Remote members are pulled again and their not-seen flag is cleared when turbo mode ends.
                        childView.pullVideoStream(it.getLolUserId())
                        it.setNotSee(false)
                    }
                }
            }
        }
    }


    /**
     * 通过下标获得view
     */
    private fun getChildView(index: Int?): SmallGroupMemberView? {
        // Returns null for a null or negative index, an index at or past the child count, or a
        // child that is not a SmallGroupMemberView.
        NGLog.d("index = $index")
        if (index == null) return null
        if (index < 0) return null
        if ((findViewById<LinearLayout>(R.id.mGroupVideos)?.childCount ?: 0) > index) {
            var childView = findViewById<LinearLayout>(R.id.mGroupVideos).getChildAt(index)
            childView?.let {
                if (it is SmallGroupMemberView) {
                    return it
                }
            }
        }
        NGLog.e("childView is null")
        return null
    }

    /**
     * Assigned at the start of initGroupMember, which both constructors call before any other use.
     */
    private lateinit var mContext: Context

    /**
     * 上台时横向排列，否则纵向排列
     */
    fun setOrientation() {
        // Switches the phone layout between a stage row and an off-stage column, then applies the
        // matching margins.
        if (RoomModel.getInstance().isOnStage) {
            findViewById<LinearLayout>(R.id.mGroupVideos)?.orientation = LinearLayout.HORIZONTAL
        } else {
            findViewById<LinearLayout>(R.id.mGroupVideos)?.orientation = LinearLayout.VERTICAL
        }
        setChildLayoutParam()
    }

    private fun setChildLayoutParam() {
        // Starts at child 1, so the first tile keeps zero margin. The container's top margin is
        // also set inside the loop, so it stays unchanged when there is at most one child.
        val childCount = findViewById<LinearLayout>(R.id.mGroupVideos).childCount
        //遍历每一个子View
        for (i in 1 until childCount) {
            var itemView = findViewById<LinearLayout>(R.id.mGroupVideos).getChildAt(i)

            // 获取子View的布局参数
            val layoutParams = itemView?.layoutParams as? LinearLayout.LayoutParams
            // 获取GroupVideos布局参数
            val params = findViewById<LinearLayout>(R.id.mGroupVideos).layoutParams as? FrameLayout.LayoutParams
            if (RoomModel.getInstance().isOnStage) {
                // 设置上下边距为0
                layoutParams?.topMargin = 0
                // 设置左边间距
                layoutParams?.leftMargin = ScreenDisplayUtil.dip2px(mContext, 8f)
                // 设置上下间距
                params?.topMargin = 0
            } else {
                // 设置上边间距
                layoutParams?.topMargin = ScreenDisplayUtil.dip2px(mContext, 4f)
                // 设置左边距为0
                layoutParams?.leftMargin = 0
                // 设置上下间距
                params?.topMargin = ScreenDisplayUtil.dip2px(mContext, 12f)


            }
        }
    }

    /**
     * Looks tiles up by each member's stored raw uid.
     */
    override fun stopHandsUp() {
        memberList.forEach { it ->
            val index = getMemberIndex(it.getLolUserId())
            getChildView(index)?.stopHandsUp()
        }
    }

    /**
     * Every tile with a matching member receives the on-stage id and reacts to it on its own.
     */
    override fun onUpStage(axgStudentId: String?) {
        memberList.forEach { it ->
            val index = getMemberIndex(it.getAxgStudentId())
            NGLog.d("onUpStage memIndex = $index")
            if (index != null) {
                val childView = getChildView(index)
                NGLog.d("onUpStage $axgStudentId view = $childView")
                childView?.onUpStage(axgStudentId)
            }
        }
    }

    /**
     * Every tile leaves the stage and also drops any raised hand.
     */
    override fun onDownStage() {
        memberList.forEach { it ->
            val index = getMemberIndex(it.getAxgStudentId())
            getChildView(index)?.let {
                it.onDownStage()
                it.cancelRaiseHand()
            }
        }
    }

    /**
     * These single-member events reach only the tile of the given id, and unknown ids do nothing.
     */
    override fun onStudentHandsUp(axgStudentId: String?) {
        getChildView(getMemberIndex(axgStudentId))?.onStudentHandsUp(axgStudentId)
    }

    override fun onLikeSpeaker(axgStudentId: String?, speakerAxgStudentId: String?) {
        getChildView(getMemberIndex(axgStudentId))?.onLikeSpeaker(axgStudentId, speakerAxgStudentId)
    }

    override fun onStudentHansUpAfterStage(axgStudentId: String?) {
        getChildView(getMemberIndex(axgStudentId))?.onStudentHansUpAfterStage(axgStudentId)
    }

    /**
     * Iterates over the member count; indices past the five tiles resolve to null and are skipped.
     */
    fun cancelRaiseHand() {
        memberList.indices.forEach {
            getChildView(it)?.cancelRaiseHand()
        }
    }

    private fun getPadSmallGroupItemWidth(): Float {
        return (ScreenDisplayUtil.realScreenWidthPx(context).toFloat() - ScreenDisplayUtil.dip2px(mContext, getPadHorizontalSpace())) / 5
    }

    /**
     * The network, error, role, connection, first-frame, statistics and warning callbacks are
     * empty, so these engine events change nothing here.
     */
    override fun onNetworkQuality(local: GslLiveNetQuality?, remoteList: MutableList<GslLiveNetQuality>?) {

    }

    override fun onError(errorCode: Int, msg: String?) {

    }

    override fun onClientRoleChanged(code: Int, msg: String?) {

    }

    override fun onConnectionStateChanged(connectionStateType: GslLiveConnectionStateType?) {

    }

    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {

    }

    override fun onStatistics(statistics: GslStatistics?) {

    }

    override fun onWaring(errorCode: Int, msg: String?) {

    }

    /**
     * Updates combo data on the matching entity, storing a null count as 0. Every tile with a
     * member is then refreshed, matched or not.
     */
    fun executeRefreshVideoArea(axgStudentId: String?, comboCount: Int?, comboTag: String?) {
        memberList.forEachIndexed { index, smallGroupLessonEntity ->
            val currentAxgStudentId = Tools.getPureUserId(axgStudentId)
            if (currentAxgStudentId == smallGroupLessonEntity.getAxgStudentId()) {
                // 更新队列的数据
                NGLog.i("LianDui_", "根据Id $currentAxgStudentId 更新smallGroupLessonEntity comboCount $comboCount")
                smallGroupLessonEntity.setComboCount(comboCount ?: 0)
                smallGroupLessonEntity.setComboTag(comboTag)
            }
            // 刷新child
            getChildView(index)?.refreshLianDuiIcon()
        }
    }

    /**
     * The companion lists outlive this view, but the external click target is dropped on detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        activityOnClickListener = null
    }

    /**
     * 监听回调，处理 点击 view 的时间
     */
    private val mOnClickListener = OnClickListener { v ->
        activityOnClickListener?.onClick(v)
    }

    /**
     * Muting stops the engine preview. Unmuting rebuilds the local tile's stream: in turbo mode
     * via stopPushVideoStream(false), otherwise by pushing again.
     */
    fun takePhoto(isMute: Boolean) {
        ReportLog.log("takePhoto", "本地推流 isMute =" + isMute)
        if (isMute) {
            GslLiveManager.getInstance().liveEngine.stopPreview()
        } else {
            val childView = getChildView(0)
            if (RoomModel.getInstance().isTurboMode) {
                childView?.stopPushVideoStream(false)
            } else {
                childView?.pushVideoStream()
            }
        }
        ReportLog.log("takePhoto", "本地推流 状态重置结束")
    }

    /**
     * Forwards the voice-engine exit to each member's tile, found by its id.
     */
    fun onExitVoiceEngine() {
        memberList.forEach {
            val index = getMemberIndex(it.getAxgStudentId())
            getChildView(index)?.onExitVoiceEngine()
        }
    }


    /**
     * These lists are static, so every instance of this view reads and rebuilds the same group
     * data.
     */
    companion object {
        /**
         * 所有小组内成员的 id list
         */
        private val userIdList = ArrayList<String>()
        /**
         * 小组内成员list，保存具体数据
         */
        private val memberList = ArrayList<SmallGroupLessonEntity>()

        /**
         * 获得成员信息
         */
        fun getGroupMemberByIndex(index: Int?): SmallGroupLessonEntity? {
            // Returns null for a null index or one past the last member.
            return if (index != null && (index <= memberList.size - 1)) {
                memberList[index]
            } else {
                null
            }
        }

        /**
         * Returns the first on-stage member in list order, or null.
         */
        fun getStageMember(): SmallGroupLessonEntity? {
            memberList.forEach {
                if (it.isOnStage()) return it
            }
            return null
        }


        fun isLiveStream(axgIds: String?): Boolean {
            // A member matches when its id appears anywhere in axgIds as a substring, and a null
            // id is tested as the text "null". For example, "12,34" matches member id "3".
            if(axgIds == null || axgIds.isEmpty()){
                return false
            }
            memberList.forEach {
                if (axgIds.contains(it.getAxgStudentId()?: "null") ){
                    return true
                }
            }
            return false
        }

        /**
         * Compares each member's id with the normalized form of the raw id. The first match is
         * returned.
         */
        fun getGroupMemberByUserId(originUserId: String?): SmallGroupLessonEntity? {
            //originUserId 原始id

            memberList.forEach {
                if (it.getAxgStudentId() == Tools.getPureUserId(originUserId)) {
                    return it
                }
            }
            return null
        }

    }
}
