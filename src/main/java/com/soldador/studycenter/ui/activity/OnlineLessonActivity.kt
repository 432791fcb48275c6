/*
 * Shows one course's lesson list: a header with the course name, date range, lesson count and
 * teacher avatars, above a RecyclerView of lessons inside a NestedScrollView. The presenter loads
 * data and calls back into refreshHeader, refreshCoursePreparation, refreshData,
 * refreshItemPosition and scrollAdapterPosition. The adapter reports taps through the
 * OnEventProcessListener methods, which build an entity, route to another screen and log the click
 * through the presenter. Most of these handlers store the tapped position in jumpWithRefreshIndex,
 * so onResume reloads the list when the user comes back. An EventBus subscription, registered in
 * initData and removed in onDestroy, lets socket messages refresh the list while the page is open.
 */
package com.soldador.studycenter.ui.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.soldador.studycenter.R
import com.soldador.studycenter.base.statistics.StatisticsParamsUtil
import com.soldador.studycenter.component.bilog.BiLogServiceImpl
import com.soldador.studycenter.data.DoPracticeEntity
import com.soldador.studycenter.data.EvaluationEntity
import com.soldador.studycenter.data.LessonData
import com.soldador.studycenter.data.LessonPreviewEntity
import com.soldador.studycenter.data.LiveRoomEntity
import com.soldador.studycenter.data.ReadAfterEntity
import com.soldador.studycenter.data.StudyReportEntity
import com.soldador.studycenter.mvp.base.view.BaseMuiltStatusActivity
import com.soldador.studycenter.mvp.contract.OnlineLessonConstract
import com.soldador.studycenter.mvp.model.OnlineLessonModel
import com.soldador.studycenter.mvp.presenter.OnlineLessonPresenter
import com.soldador.studycenter.ui.adapter.OnLineLessonAdapter
import com.soldador.studycenter.utils.SCReportLog
import com.soldador.studycenter.utils.StudyCenterUtils
import com.soldador.studycenter.utils.TimeTrasformUtil
import com.soldador.studycenter.utils.js.OlStudyCenterJavascriptInterface
import com.soldador.studycenter.widget.BeforeClassLayout
import com.solvadex.base.event.EventBean
import com.solvadex.routers.AxxRouter
import com.solvadex.routers.ComponentService
import com.solvadex.routers.login.ILoginService
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.ViewUtil
import com.dalnora.builder.GSConstants
import com.brararel.base.STBaseConstants
import com.permissionx.guolindev.PermissionX
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.studycenter_activity_lesson_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

/**
 * Base class type arguments are the model, the view contract, the presenter and the list item
 * type; the activity is both the contract's view and the adapter's tap listener.
 */
class OnlineLessonActivity :
    BaseMuiltStatusActivity<OnlineLessonModel, OnlineLessonConstract.View<LessonData.ListBean>, OnlineLessonPresenter, LessonData.ListBean>(),
    OnlineLessonConstract.View<LessonData.ListBean>,
    OnLineLessonAdapter.OnEventProcessListener {

    /**
     * Built in initListener with the courseId extra; the same intent is reused by both
     * study-resource click targets.
     */
    lateinit var studyResIntent: Intent
    lateinit var mOnLineLessonAdapter: OnLineLessonAdapter
    /**
     * Set in initData and used by refreshHeader, so headers can only be bound after initData has
     * run.
     */
    private lateinit var glideOptions: RequestOptions
    /**
     * Kept up to date by a global layout listener and compared with scrollY to swap the title and
     * the study-resource icon.
     */
    var headerHeight: Int = 0
    /**
     * Kept up to date by a global layout listener and subtracted in scrollAdapterPosition so the
     * item lands below the toolbar.
     */
    var toolBarHeight: Int = 0
    /**
     * Stays 0 unless a header lists a subject with id 3, then becomes 4; passed to the live room
     * entity.
     */
    var subjectId: Int = 0
    /**
     * Taken from the header; doReadReport falls back to it when the lesson's own lecture value is
     * missing.
     */
    private var courseTypeFlag = 0
    /**
     * Chooses which toast canNotFold shows for a frozen lesson.
     */
    private var userCourseStatus = 0
    /**
     * Only the first entry is read, in doReadReport.
     */
    private var courseSubjects: List<LessonData.CourseSubjectsBean>? = null
    private var courseGrades: List<LessonData.GradeBean>? = null
    /**
     * Found in onViewCreated; onResume reads its refresh position to decide whether to reload.
     */
    private var beforeClassLayout: BeforeClassLayout? = null
    private var jumpWithRefreshIndex = -1   //看 jumpLessonRoom

    /**
     * Lazily created; turns millisecond timestamps into minute-precision deadline text for
     * read-after and report screens.
     */
    val sdf: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm") }

    /**
     * Stays "0" until refreshHeader supplies the class id used by doPrepare.
     */
    private var classId: String = "0"
    private var courseId: String = ""
    private var LOG_KEY = "OnlineLessonActivity"
    /**
     * True on first load; set to false once onResume has triggered a reload, and passed to
     * BeforeClassLayout.setData.
     */
    private var isLessonListEnter: Boolean = true

    /**
     * Status views (loading, empty, error) managed by the base class are attached to content_view.
     */
    override fun bindStatusManagerView(): View {
        return content_view
    }

    /**
     * Sets up the toolbar, the list and all click and scroll listeners; it also reads courseId, so
     * studyResIntent exists before any click.
     */
    override fun initListener() {
        studyResIntent = Intent(this, ResDownloadActivity::class.java)
        // When the extra is absent or null, courseId stays an empty string and is still passed to
        // the resource screen.
        if (intent.hasExtra("courseId")) {
            courseId = intent.getStringExtra("courseId") ?: ""
        }
        studyResIntent.putExtra("courseId", courseId)
        tv_course_type.visibility = View.GONE
        tv_course_state.visibility = View.INVISIBLE
        iv_clock.visibility = View.VISIBLE
        tv_title.visibility = View.VISIBLE
        tv_title.textSize = 16f
        tv_title.text = "讲次列表"
        rlToolbar.setBackgroundColor(Color.WHITE)
        tv_column.visibility = View.GONE
        iv_course_state_live.visibility = View.GONE
        vg_course_model_info.setBackgroundColor(Color.WHITE)
        // With nested scrolling off, the outer NestedScrollView does the scrolling that the
        // listener below watches.
        rv_lesson_display.isNestedScrollingEnabled = false
        val layoutManager = LinearLayoutManager(this)
        rv_lesson_display.layoutManager = layoutManager
        mOnLineLessonAdapter = OnLineLessonAdapter(this)
        rv_lesson_display.adapter = mOnLineLessonAdapter
        mOnLineLessonAdapter.setOnEventProcessListener(this)
        iv_back.setOnClickListener {
            var param = StatisticsParamsUtil.getInstance().getParams(
                StatisticsParamsUtil.getGsId(),
                STBaseConstants.userInfo?.id
            )
            mPresenter?.collectClickLog("XSD_416", param)
            finishActivity()
        }
        ll_study_res.setOnClickListener {
            startActivity(studyResIntent)
        }
        iv_study_res.setOnClickListener {
            startActivity(studyResIntent)
        }
        // Scrolled below the header, the icon replaces the title; above it, the title returns. At
        // exactly headerHeight nothing changes, and the visibility checks stop the same change
        // from repeating.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY < headerHeight && iv_study_res.visibility == View.VISIBLE) {
                iv_study_res.visibility = View.GONE
                tv_title.visibility = View.VISIBLE
            } else if (scrollY > headerHeight && iv_study_res.visibility == View.GONE) {
                iv_study_res.visibility = View.VISIBLE
                tv_title.visibility = View.GONE
            }
        })

        // The logout button shows only when the router's module name is one of these three;
        // elsewhere it keeps its layout visibility.
        val componentService = AxxRouter.getService(ComponentService::class.java)
        if (componentService != null && (componentService.getmoduleName() == "StudyCenter" || componentService.getmoduleName() == "newgrouplive"|| componentService.getmoduleName() == "largehomework")) {
            bt_loginOut.visibility = View.VISIBLE
            bt_loginOut.setOnClickListener {
                AxxRouter.getService(ILoginService::class.java).loginOut(this)
            }
        }
        // Uses a safe call, so no listener is added while the field is still null; a tap re-shows
        // the card only when it is GONE.
        beforeClassLayout?.setOnClickListener{
            if (beforeClassLayout?.getCardViewVisibleStatus()==View.GONE){
                beforeClassLayout?.visibleCard(true)
            }
        }
    }

    override fun layoutId(): Int = R.layout.studycenter_activity_lesson_list

    /**
     * Both listeners fire on every layout pass, so the heights are 0 until the first layout and
     * follow later size changes.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        beforeClassLayout = view.findViewById(R.id.layoutBeforeClass)
        vg_course_model_info.getViewTreeObserver().addOnGlobalLayoutListener {
            headerHeight = vg_course_model_info.getHeight()
        }
        rlToolbar.viewTreeObserver.addOnGlobalLayoutListener {
            toolBarHeight = rlToolbar.height
        }
    }


    override fun initData() {
        isLessonListEnter = true
        // Avatars are cropped to a circle; the default icon is shown while loading, for a null URL
        // and on failure.
        var options = RequestOptions.bitmapTransform(CircleCrop())
            .placeholder(R.mipmap.icon_default)
            .fallback(R.mipmap.icon_default)
            .error(R.mipmap.icon_default)
        this.glideOptions = options
        BiLogServiceImpl().init(application)
        // Loading starts before EventBus registration, so a socket event arriving in between is
        // not received.
        mPresenter?.loadData()

        // Must be matched by the unregister in onDestroy, or the bus keeps a reference to this
        // activity.
        EventBus.getDefault().register(this)

        // Scrolls the NestedScrollView to its bottom.
        scrollView.fullScroll(NestedScrollView.FOCUS_DOWN)

        mPresenter?.collectLog("进入讲次列表页")
    }

    /**
     * Reloads when a lesson tap recorded a position or the BeforeClassLayout reports one. Clearing
     * jumpWithRefreshIndex stops a second reload on the next resume without a new tap.
     */
    override fun onResume() {
        super.onResume()
        if (jumpWithRefreshIndex != -1 || (beforeClassLayout?.getRefreshPosition() ?: -1) != -1) {
            mPresenter?.refreshData()
            jumpWithRefreshIndex = -1
            isLessonListEnter = false
            // Called with no argument on the layout after the reload request.
            findViewById<BeforeClassLayout>(R.id.layoutBeforeClass)?.setRefreshPosition()
        }
    }

    override fun initPresenter(): OnlineLessonPresenter = OnlineLessonPresenter(this)

    /**
     * Hands the full item list to the adapter.
     */
    override fun refreshData(data: List<LessonData.ListBean>) {
        mOnLineLessonAdapter.refresh(data)
    }

    /**
     * Swaps one item at the given position.
     */
    override fun refreshItemPosition(data: LessonData.ListBean, replacePostion: Int) {
        mOnLineLessonAdapter.replace(replacePostion, data)
    }


    /**
     * findViewHolderForAdapterPosition returns null for an item with no bound holder, and then no
     * scroll happens.
     */
    override fun scrollAdapterPosition(position: Int) {
        if (mOnLineLessonAdapter.itemCount >= position) {
            val findViewHolder: RecyclerView.ViewHolder? =
                rv_lesson_display.findViewHolderForAdapterPosition(position)

            findViewHolder?.let {
                val holder = it
                if (holder is OnLineLessonAdapter.MyHolder) {
                    val a = IntArray(2)
                    holder.cl_lesson_item_view.getLocationOnScreen(a)
                    // Target is the current scrollY plus an offset: the item's screen Y minus the
                    // toolbar, the status bar and a 20 px margin. For example, an item at Y 900
                    // with a 120 px toolbar and a 60 px status bar gives an offset of
                    // 900 - 120 - 60 - 20 = 700.
                    scrollToPosition(scrollView.scrollY + a[1] - toolBarHeight - ViewUtil.getStatusBarHeight() - 20)
                }
            }
        }
    }

    /**
     * y is an absolute scroll offset of the NestedScrollView, not a list position; the property
     * name "scrollY" drives setScrollY on each frame.
     */
    fun scrollToPosition(y: Int) {
        // The animation starts from the current scroll position and runs for 500 ms.
        val objectAnimator =
            ObjectAnimator.ofInt(scrollView, "scrollY", scrollView.scrollY, y).setDuration(500)
        objectAnimator.start()
    }

    /**
     * Saves the header fields the tap handlers use later, then binds the header views.
     */
    override fun refreshHeader(lessonData: LessonData) {
        courseTypeFlag = lessonData.courseTypeFlag
        userCourseStatus = lessonData.userCourseStatus
        courseSubjects = lessonData.courseSubjects
        classId = lessonData.classId
        courseGrades = lessonData.courseGrades
        // materialShow 0 hides the study-resource entry and its divider; any other value shows
        // them.
        if (lessonData.materialShow == 0) {
            ll_study_res.visibility = View.GONE
            line.visibility = View.GONE
        } else {
            ll_study_res.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
        }
        // subjectId is never set back to 0 here, so a later header without subject 3 keeps the
        // earlier 4.
        lessonData.courseSubjects?.forEach {
            if (it.id == 3) {
                subjectId = 4
            }
        }
        tv_course_name.text = lessonData.courseName
        var courseDescribe = getCourseDescribe(lessonData)
        tv_course_describe.text = courseDescribe
        // Clearing first keeps repeated header refreshes from stacking duplicate avatars.
        ll_teacher_list.removeAllViews()
        val teacherCount = (lessonData.teachers?.size ?: 0)
        val assistantCount = (lessonData.assistants?.size ?: 0)
        val totalTeacherNumber = teacherCount + assistantCount
        // Indices below teacherCount are teachers, the rest are assistants. With 2 teachers and 1
        // assistant, indices 0 and 1 read teachers[0] and teachers[1], and index 2 reads
        // assistants[2 - 2] = assistants[0].
        for (count in 0 until totalTeacherNumber) {
            val inflate = LayoutInflater.from(this)
                .inflate(R.layout.studycenter_layout_teacher_icon_display, ll_teacher_list, false)
            val iv_teacher_icon = inflate.findViewById<ImageView>(R.id.iv_teacher_icon)
            val tv_teacher_name = inflate.findViewById<TextView>(R.id.tv_teacher_name)
            val tv_teacher_position = inflate.findViewById<TextView>(R.id.tv_teacher_position)
            if (count < teacherCount) {
                Glide.with(this).load(lessonData.teachers[count].avatar).apply(glideOptions).into(iv_teacher_icon)
                tv_teacher_name.text = lessonData.teachers[count].name
                tv_teacher_position.text = "主讲老师"
            } else {
                Glide.with(this).load(lessonData.assistants[count - teacherCount].avatar).apply(glideOptions)
                    .into(iv_teacher_icon)
                tv_teacher_name.text = lessonData.assistants[count - teacherCount].name
                tv_teacher_position.text = "学习师"
            }
            ll_teacher_list.addView(inflate)
        }
    }

    /**
     * Passes the course id from the intent, the preparation data and whether this is the first
     * load.
     */
    override fun refreshCoursePreparation(headerInfo: LessonData) {
        findViewById<BeforeClassLayout>(R.id.layoutBeforeClass).setData(courseId,headerInfo.coursePreparation,isLessonListEnter)
    }

    /**
     * Builds "month月day日-month月day日 · 共N节", with a year and 年 before either date only when its
     * year differs from the current year. With a start in the current year and an end in another,
     * only the end date gets the year.
     */
    private fun getCourseDescribe(lessonData: LessonData): String {
        val startTime = TimeTrasformUtil.getYear(lessonData.courseStartTime)
        val startMonth = TimeTrasformUtil.getMonth(lessonData.courseStartTime)
        val startDay = TimeTrasformUtil.getday(lessonData.courseStartTime)

        val builder = StringBuilder()
        val currentTimeYear = TimeTrasformUtil.getYear(System.currentTimeMillis())
        if (startTime !=  currentTimeYear) {
            builder.append("${startTime}年")
        }
        builder.append("${startMonth}月")
        builder.append("${startDay}日-")

        val endTime = TimeTrasformUtil.getYear(lessonData.courseEndTime)
        val endMonth = TimeTrasformUtil.getMonth(lessonData.courseEndTime)
        val endDay = TimeTrasformUtil.getday(lessonData.courseEndTime)

        if (endTime != currentTimeYear) {
            builder.append("${endTime}年")
        }
        builder.append("${endMonth}月")
        builder.append("${endDay}日 · ")
        builder.append("共${lessonData.courseLessonNum}节")
        return builder.toString()
    }

    /**
     * Runs on the main thread; only events with what 40006 and a fastjson JSONObject payload are
     * passed to the presenter, and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketRefresh(eventBean: EventBean) {
        if (eventBean.what == 40006) {
            var jsonObject = eventBean.obj
            if (jsonObject is JSONObject) {
                mPresenter?.refreshIndexData(jsonObject)
                mPresenter?.collectLog("收到长链接刷新课次列表 :" + jsonObject)
            }
        }
    }


    /**
     * Logs the exit, unregisters from EventBus and lets the BeforeClassLayout release its own
     * resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.collectLog("退出讲次列表页")
        EventBus.getDefault().unregister(this)
        findViewById<BeforeClassLayout>(R.id.layoutBeforeClass)?.onDestroy()
    }

    /**
     * Records the position first so the list reloads on return, then routes to practice with the
     * completion and timeout flags.
     */
    override fun doPractice(
        position: Int,
        data: LessonData.ListBean,
        hasCompleted: Boolean,
        isTimeOut: Boolean
    ) {
        jumpWithRefreshIndex = position
        val practiceEntity = DoPracticeEntity()
        practiceEntity.hasCompleted = hasCompleted
        practiceEntity.isTimeOut = isTimeOut
        val paramEntity = DoPracticeEntity.DataParam()
        paramEntity.lessonId = data.lessonId.toString()
        paramEntity.courseId = data.courseId.toString()
        paramEntity.diyLessonId = data.diyLessonId.toString()
        practiceEntity.paramEntity = paramEntity
        var postcard = StudyCenterUtils.jumpDoPractice(practiceEntity)
        var params = StatisticsParamsUtil.getInstance()
            .getParams(StatisticsParamsUtil.getGsId(), data.getCourseId().toString(), STBaseConstants.userInfo?.id, data.getDiyLessonId().toString())
        mPresenter?.collectClickLog("XSD_419", params)
        // A null postcard from the router is logged as an empty string.
        mPresenter?.collectLog(postcard?.toString() ?: "", "${LOG_KEY}_doPractice uid:" + STBaseConstants.userId)
    }


    /**
     * Routes to the read-after screen. The deadline is the homework's last time in milliseconds,
     * formatted as yyyy-MM-dd HH:mm.
     */
    override fun readAfter(
        position: Int,
        data: LessonData.ListBean,
        hasCompleted: Boolean,
        isOverdue: Boolean
    ) {
        jumpWithRefreshIndex = position
        val readAfterEntity = ReadAfterEntity()
        readAfterEntity.hasCompleted = hasCompleted
        readAfterEntity.isOverdue = isOverdue
        val paramEntity = ReadAfterEntity.DataParam()
        paramEntity.courseId = data.getCourseId().toString()
        paramEntity.diyLessonId = data.getDiyLessonId().toString()
        val format = sdf.format(Date(data.getLessonHomework().getLessonHomeworkLastTime()))
        paramEntity.deadline = format
        readAfterEntity.paramEntity = paramEntity
        val postcard = StudyCenterUtils.jumpReadAfter(readAfterEntity)
        var params = StatisticsParamsUtil.getInstance()
                .getParams2(data.getCourseId().toString(),  data.getDiyLessonId().toString(),STBaseConstants.userInfo?.id)
        mPresenter?.collectClickLog("XSD_584", params)
        mPresenter?.collectLog(postcard?.toString() ?: "", LOG_KEY + "_readAfter uid:" + STBaseConstants.userId)
    }

    /**
     * Also reached from checkPermission once all permissions are granted. isBackPlay is true for
     * every live status except 2 and 6.
     */
    override fun jumpLessonRoom(position: Int, data: LessonData.ListBean) {
        jumpWithRefreshIndex = position
        val lessonStatus = data.lessonLiveStatus
        val learningLetureDto = data.learningLetureDto
        val liveRoomEntity = LiveRoomEntity()
        liveRoomEntity.courseId = data.courseId
        liveRoomEntity.lessonId = data.lessonId
        liveRoomEntity.isBackPlay = (lessonStatus != 2) && (lessonStatus != 6)
        liveRoomEntity.isPrivacyShow = data.isPrivacyShow
        // Falls back to an empty page id when GSConstants.p or its currRefer is null.
        liveRoomEntity.pageId = GSConstants.p?.currRefer ?: ""
        liveRoomEntity.diyLessonId = data.diyLessonId
        liveRoomEntity.liveRoomType = data.liveRoomType
        liveRoomEntity.courseType = data.courseType
        liveRoomEntity.subjectId = subjectId
        liveRoomEntity.courseTypeFlag = courseTypeFlag.toString()

        // Without a lecture DTO, the three lecture fields become empty strings.
        liveRoomEntity.lectureId = learningLetureDto?.lectureId ?: ""
        liveRoomEntity.lecturePackageId = learningLetureDto?.lecturePackageId ?: ""
        liveRoomEntity.lectureType = (learningLetureDto?.lectureType ?: "").toString()
        liveRoomEntity.appTolVersion = "3"

        val postcard = StudyCenterUtils.jumpLiveRoom(liveRoomEntity)
        val params = StatisticsParamsUtil.getInstance().getParams(
            StatisticsParamsUtil.getGsId().toString(),
            data.courseId.toString(),
            STBaseConstants.userInfo?.id,
            data.diyLessonId.toString()
        )
        mPresenter?.collectClickLog("XSD_418", params)
        mPresenter?.collectLog(postcard?.toString() ?: "", LOG_KEY + "_jumpLessonRoom uid:" + STBaseConstants.userId)
    }


    /**
     * Requests camera, microphone and storage, plus BLUETOOTH_CONNECT on Android 12 and up. The
     * same condition adds the Bluetooth wording to the explanation dialog.
     */
    override fun checkPermission(position: Int, data: LessonData.ListBean) {
        var permissionArrayList = arrayListOf<String>(
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
        )
        var bluetoothStr = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionArrayList.add("android.permission.BLUETOOTH_CONNECT")
            bluetoothStr = "、蓝牙"
        }
        PermissionX.init(this)
            .permissions(permissionArrayList)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList, "为了能够正常上课，需要申请访问相机、麦克风${bluetoothStr}和存储卡权限", "同意", "取消"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "你需要在“设置”中手动开启必要的权限",
                    "去开启",
                    "取消"
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    jumpLessonRoom(position, data)
                } else {
                    ToastUtil.showToast("未开启相关权限")
                }
            }
    }


    /**
     * Opens the preview route chosen by lnlessonPreviewType: 1 and 2 use different routes. Any
     * other value only logs the type, but the position and click are still recorded.
     */
    override fun doPrepare(position: Int, data: LessonData.ListBean) {
        val lessonPreviewEntity = LessonPreviewEntity()
        lessonPreviewEntity.courseId = data.courseId
        lessonPreviewEntity.classId = classId
        lessonPreviewEntity.diyLessonId = data.diyLessonId
        when (data.lnlessonPreviewType) {
            //大班
            1-> {
                var postcard =
                    StudyCenterUtils.jumpLessonPreview(lessonPreviewEntity, "/lghomework/largeClassPreview")
                    mPresenter?.collectLog(postcard?.toString() ?: "", LOG_KEY + "_doPrepare uid:" + STBaseConstants.userId)
            }
            2 -> {
                var postcard =
                    StudyCenterUtils.jumpLessonPreview(lessonPreviewEntity, "/lghomework/largeClassPreviewWeb")
                mPresenter?.collectLog(postcard?.toString() ?: "", LOG_KEY + "_doPrepare uid:" + STBaseConstants.userId)
            }
            else -> {
                mPresenter?.collectLog("lnlessonPreviewType == ${data.lnlessonPreviewType}", LOG_KEY + "_doPrepare uid:" + STBaseConstants.userId)
            }
        }
        var params = StatisticsParamsUtil.getInstance()
            .getParams2( data.courseId.toString(),
                data.diyLessonId.toString(),
                STBaseConstants.userInfo?.id)

        jumpWithRefreshIndex = position
        mPresenter?.collectClickLog("XSD_585", params)
    }


    /**
     * Frozen lessons keep their state and show a toast. Otherwise the item's flag is updated and
     * only that row is rebound.
     */
    override fun itemFoldStatus(position: Int, data: LessonData.ListBean, isFold: Boolean) {
        SCReportLog.log("OnlineLessonActivity","itemFoldStatus, 冻结状态 frozenStatus=  " + data.frozenStatus + " 折叠状态 isFold= " + isFold + " userCourseStatus= " + userCourseStatus)
        if (canNotFold(data)) {
            return
        }
        data.isFolding = isFold
        mOnLineLessonAdapter.notifyItemChanged(position)
    }

    /**
     * Same gate as itemFoldStatus, but toggles the evaluation section's fold flag.
     */
    override fun itemEvaluationFoldStatus(position: Int, data: LessonData.ListBean, isFold: Boolean) {
        SCReportLog.log("OnlineLessonActivity","itemEvaluationFoldStatus, 冻结状态 frozenStatus=  " + data.frozenStatus + " 折叠状态 isFold= " + isFold + " userCourseStatus= " + userCourseStatus)
        if (canNotFold(data)) {
            return
        }
        data.isEvaluationFolding = isFold
        mOnLineLessonAdapter.notifyItemChanged(position)
    }

    /**
     * Returns true only for frozenStatus 1, after a toast chosen by userCourseStatus: 5 gives the
     * refund-under-review message, 7 the refunded message, any other value the data-error message.
     */
    private fun canNotFold(data: LessonData.ListBean): Boolean {
        if (data.frozenStatus == 1) {
                when(userCourseStatus) {
                    5 -> { ToastUtil.showToast("退费申请审核中，暂不可查看")}
                    7 -> {ToastUtil.showToast("课程已退费，不可查看")}
                    else -> {ToastUtil.showToast("数据异常，请联系学习师")}
                }
                return true
        }
        return false
    }


    /**
     * Builds the report entity from the lesson, its homework and lecture DTOs and the first header
     * subject and grade. It hands the expand part to the JavaScript interface before routing.
     */
    override fun doReadReport(position: Int, data: LessonData.ListBean) {
        val subject = this.courseSubjects?.firstOrNull()
        val grade = this.courseGrades?.firstOrNull()
        // The lesson's lecture flag wins; when the DTO is null or holds -1, the header's
        // courseTypeFlag is used.
        var courseTypeFlag: Int = data.learningLetureDto?.courseTypeFlag ?: -1
        if (courseTypeFlag == -1) {
            courseTypeFlag = this.courseTypeFlag
        }
        var lessonHomeworkDTO = data.lessonHomework
        var learningLetureDto = data.learningLetureDto
        val studyReportEntity = StudyReportEntity()
        val expandEntity = StudyReportEntity.ExpandParam()
        expandEntity.homeworkAlertStatus = lessonHomeworkDTO?.lessonHomeworkAlertStatus ?: 0
        expandEntity.liveStatus = data.lessonLiveStatus
        expandEntity.lessonId = data.lessonId
        expandEntity.courseId = data.courseId
        // Without homework, the deadline is formatted from epoch 0 and endTime below is 0.
        expandEntity.deadline = sdf.format(Date(lessonHomeworkDTO?.lessonHomeworkLastTime ?: 0))
        expandEntity.diyLessonId = data.diyLessonId
        expandEntity.liveRoomType = data.liveRoomType
        expandEntity.courseTypeFlag = courseTypeFlag
        // The lecture fields default to the string "-1" here but to -1 in paramEntity below.
        expandEntity.lectureId = learningLetureDto?.lectureId ?: "-1"
        expandEntity.lecturePackageId = learningLetureDto?.lecturePackageId ?: "-1"
        expandEntity.lectureType = learningLetureDto?.lectureType ?: -1
        expandEntity.courseType = data.courseType
        studyReportEntity.expandEntity = expandEntity
        // Set before jumpStudyReport, so the interface already holds this lesson's data when the
        // report page starts.
        OlStudyCenterJavascriptInterface.setData(expandEntity)
        val htmlName = StudyCenterUtils.getHtmlName(data.reportVersionStatus)
        studyReportEntity.htmlName = htmlName
        studyReportEntity.reportVersionStatus = data.reportVersionStatus
        studyReportEntity.shareButtonStatus = data.isShareButtonStatus
        val paramEntity = StudyReportEntity.DataParam()
        paramEntity.endTime = lessonHomeworkDTO?.lessonHomeworkLastTime ?: 0L
        paramEntity.courseId = data.courseId
        paramEntity.diyLessonId = data.diyLessonId
        paramEntity.axgStudentId = STBaseConstants.userId
        // With no header subjects or grades, the ids and names are sent as empty strings.
        paramEntity.subjectId = subject?.id ?: ""
        paramEntity.subjectName = subject?.name ?: ""
        paramEntity.gradeId = grade?.id ?: ""
        paramEntity.gradeName = grade?.name ?: ""
        paramEntity.courseTypeFlag = courseTypeFlag

        paramEntity.lectureId = learningLetureDto?.lectureId ?: -1
        paramEntity.userLectureId = learningLetureDto?.userLectureId ?: -1
        paramEntity.userLectureTimeId = learningLetureDto?.userLectureTimeId ?: -1
        // A null DTO or status gives the text "null", because Kotlin's toString on a null receiver
        // returns that.
        paramEntity.lectureExamStatus = learningLetureDto?.lectureExamStatus.toString()

        paramEntity.studentId = STBaseConstants.userId
        studyReportEntity.paramEntity = paramEntity
        val postcard = StudyCenterUtils.jumpStudyReport(studyReportEntity)
        val params = StatisticsParamsUtil.getInstance().getParams(
            StatisticsParamsUtil.getGsId().toString(),
            data.getCourseId().toString(),
            STBaseConstants.userInfo?.id,
            data.getDiyLessonId().toString()
        )
        mPresenter?.collectClickLog("XSD_420", params)
        mPresenter?.collectLog(postcard?.toString() ?: "", LOG_KEY + "_doReadReport uid:" + STBaseConstants.userId)

        jumpWithRefreshIndex = position
    }


    /**
     * Returns with no navigation and no recorded position when the lesson has no exam DTO.
     */
    override fun goEvaluation(position: Int, data: LessonData.ListBean) {
        val evaluationEntity = data.lessonLearningExamDto ?: run {
            return
        }
        val evaluationTask = EvaluationEntity()
        val dataParam = EvaluationEntity.DataParam()
        dataParam.courseId = data.courseId
        dataParam.axgStudentId = STBaseConstants.userInfo?.id ?: ""
        dataParam.diyLessonId = data.diyLessonId
        dataParam.gradeId = evaluationEntity.gradeId
        dataParam.gradeName = evaluationEntity.gradeName
        dataParam.subjectId = evaluationEntity.subjectId
        dataParam.subjectName = evaluationEntity.subjectName
        evaluationTask.paramEntity = dataParam
        var postcard = StudyCenterUtils.jumpEvaluation(evaluationTask)
        jumpWithRefreshIndex = position
        mPresenter?.collectLog(postcard?.toString() ?: "", "${LOG_KEY}_goEvaluation uid:" + STBaseConstants.userId)
    }



    /**
     * The let block runs only when listBean is non-null and btn is a Button. The final click log
     * outside it runs in every case, with evaluationId 0 when it is missing.
     */
    override fun goEvaluationCenter(layoutPosition: Int, listBean: LessonData.ListBean?, btn: View?) {
        listBean?.let {
            val button = btn as? Button ?: return@let
            var params = ""
            // If serialization throws, params stays empty and the web screen still opens.
            try {
                params = JSONObject.toJSONString(listBean.evaluationInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            jumpWithRefreshIndex = layoutPosition
            val intent = Intent(this, EvaluationWebActivity::class.java).apply {
                putExtra("params", params)
            }
            startActivity(intent)
            val text = button.getText()?.toString()?.trim()
            // The extra click log is sent only when the button's trimmed text is 去测试.
            if (text == "去测试") {
                try {
                    val data = JSONObject()
                    data.put("evaluationType", 2)
                    data.put("evaluationId", listBean.evaluationInfo?.evaluationId ?: "")
                    // This local params hides the outer params already passed to the intent.
                    val params = data.toJSONString()
                    mPresenter?.collectClickLog("XSD_904", params)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            mPresenter?.collectLog(button.getText()?.toString()?.trim() ?: "", "${LOG_KEY}goEvaluationCenter uid:" + STBaseConstants.userId)
        }
        // Runs even when the block above returned early, so a tap with no item still logs a click.
        try {
            val params = JSONObject()
            params.put("evaluationId", listBean?.evaluationInfo?.evaluationId ?: 0L)
            params.put("evaluationType", 2)
            val clickParams = params.toJSONString()
            mPresenter?.collectClickLog("XSD_420", clickParams)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
