/*
 * Shows one class's lessons under a waiting tab and an ended tab, loads a lesson's tasks when the
 * lesson is tapped, and sends a tapped task to a live room, a playback, homework, a mini program
 * or another screen. initView reads the intent and, only when it carries a class code, wires the
 * views and asks the presenter for class details and student types. Results come back through the
 * contract callbacks: setClassDetailsEntity asks for the QR code and the lesson list, then
 * setWaitLectures, setEndLectures and showLectureLayout fill the list. lectureList is the one list
 * behind the adapter and is refilled in place on each tab switch, while taskList holds the tasks
 * of the adapter's selected lesson. Task handlers read lectureList at the adapter's selectedPos
 * and taskList at selectTaskPosition, so both must point at the tapped lesson and task before an
 * action runs.
 */
package com.soldador.study.ui.coursedetails

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.inter.BIService
import com.soldador.base.mvp.GSBaseActivity
import com.soldador.base.permission.PermissionRequestExtensions
import com.soldador.base.permission.PermissionScene
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.FileUtils
import com.soldador.base.utils.LogUtil
import com.soldador.base.utils.ScreenUtils
import com.soldador.base.utils.StatusBarUtil
import com.soldador.study.R
import com.soldador.study.adapter.LectureListAdapter
import com.soldador.study.adapter.TeacherListAdapter
import com.soldador.study.aixuexi.AiXueXiPresenter
import com.soldador.study.dialog.QrCodeDialog
import com.soldador.study.entity.AiXueXiEntity
import com.soldador.study.entity.ClassDetailsEntity
import com.soldador.study.entity.ClassQrCodeEntity
import com.soldador.study.entity.LearnTaskDetailsEntity
import com.soldador.study.entity.LectureEntity
import com.soldador.study.entity.LessonTaskEntity
import com.soldador.study.entity.LessonTaskListEntity
import com.soldador.study.entity.LivingArgsEntity
import com.soldador.study.entity.LivingEntity
import com.soldador.study.entity.StudentTypesItemData
import com.soldador.study.entity.TeacherEntity
import com.soldador.study.event.JumpStudentReportEvent
import com.soldador.study.gobal.StudyVariables
import com.soldador.study.helper.BXTaskHelper
import com.soldador.study.helper.PassportStatusHelper
import com.soldador.study.inter.AiXueXiService
import com.soldador.study.inter.TolService
import com.soldador.study.ui.handout.CourseHandoutActivity
import com.soldador.study.ui.homework.HomeworkActivity
import com.soldador.study.ui.report.StudyReportActivity
import com.soldador.study.ui.studymaterials.StudyMaterialsActivity
import com.soldador.study.utils.StudyUtils
import com.soldador.ui.widget.StrokeTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvadex.utils.ToastUtil
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation
import com.permissionx.guolindev.PermissionX
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * The presenter comes from setPresenter, and every overridden contract method below is a result
 * callback that updates views or starts the next step.
 */
class CourseDetailsActivity : GSBaseActivity<CourseDetailsPresenter>(), CourseDetailsContract.View {
    /**
     * Required. If it is still empty after getPageData, the page shows the empty state and makes
     * no requests.
     */
    private var classCode = ""
    private var cardCode = ""
    /**
     * Taken from the intent and only forwarded to getLessonList.
     */
    private var lessonNo = ""
    /**
     * Only compared with SCHEDULE_BI_TAG in isSchedulePage.
     */
    private var pageTag = ""
    /**
     * Records whether the floating tab bar is already shown, so its visibility is set once per
     * crossing of the threshold and not on every scroll event.
     */
    private var isAlreadyOpen = false
    private var teacherListAdapter: TeacherListAdapter? = null
    /**
     * Set by controlLiving and read later in setLivingArgs to choose the point key, after the
     * permission flow and the network round trip have finished.
     */
    private var currentLivingEntity: LivingEntity? = null
    private var classQRCodeDialog: AlertDialog? = null
    /**
     * When true, backPage routes to /app/main before finishing.
     */
    private var isReportJump = false
    /**
     * Lesson number to preselect. The value -1 means none. It is overwritten on each lesson tap in
     * controlItemLecture, so later task requests use the tapped lesson.
     */
    private var scheduleLessonNo = -1
    private var teacherList = ArrayList<TeacherEntity>()
    private var lectureList = ArrayList<LectureEntity>()
    /**
     * The adapter holds this same ArrayList instance, so every refill clears and adds in place and
     * then calls notifyDataSetChanged. The list is never reassigned.
     */
    private val lectureListAdapter by lazy {
        LectureListAdapter(this.lectureList)
    }
    /**
     * Full waiting-tab and ended-tab lists cached from the presenter. lectureList is copied from
     * one of them.
     */
    private var waitLectureList = ArrayList<LectureEntity>()
    private var endLectureList = ArrayList<LectureEntity>()

    /**
     * Kept so that scrollToGoneItem can look up a lesson's view by adapter position.
     */
    private var lectureLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Last scrollY reported by the scroll listener. scrollToGoneItem also overwrites it with the
     * offset it scrolls to.
     */
    private var historyScrollHeight = 0
    private var courseName = ""
    /**
     * Set on the first task tap and never cleared in this class, so from then on every onResume
     * with a network connection reloads the selected lesson's tasks.
     */
    private var isRefreshTaskData = false
    private var taskList = ArrayList<LessonTaskEntity>()
    /**
     * Index into taskList of the last tapped task. It is read after asynchronous permission or
     * network steps by getLivingArgs, setLivingArgs and jumpToAiXueXiPage.
     */
    private var selectTaskPosition = 0
    /**
     * Adapter selection saved for each tab so that switching back restores it. The value -1 means
     * nothing is selected.
     */
    private var lastWaitPos = -1
    private var lastEndPos = -1
    /**
     * Starts as "-1", which matches neither WAIT nor END, so the first tap on either tab always
     * refreshes the list.
     */
    private var lastTabStatus = "-1"
    /**
     * Filled by setClassQrCodeEntity. It is used by the QR dialog and by the image save.
     */
    private var classQrCodeEntity : ClassQrCodeEntity? = null
    /**
     * Task envelope of the selected lesson. The AiXueXiPresenter calls unwrap it with !! and so
     * assume a lesson's tasks have already loaded.
     */
    private var taskListEntity: LessonTaskListEntity? = null
    /**
     * Forwarded to every lesson-detail and living-parameter request.
     */
    private var isTrialLesson=false

    override fun setStatusBarColor() {
        StatusBarUtil.setColor(this, getCompatColor(R.color.white), 0)
        StatusBarUtil.setLightMode(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_study_course_details
    }

    override fun setPresenter(): CourseDetailsPresenter {
        return CourseDetailsPresenter()
    }

    /**
     * Order matters. getPageData must run first because it fills classCode, which every later
     * request uses. Without a class code none of the listeners or lists are set up, and only the
     * empty state is shown.
     */
    override fun initView() {
        ARouter.getInstance().inject(this)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { backPage() }
        findViewById<ImageView>(R.id.iv_Customer).setOnClickListener {
            ARouter.getInstance().build("/app/serviceCenter").navigation()
        }
        initNestScrollView()
        if (getPageData()) {
            controlLectureSelector()
            // Styles the tab bars as if the waiting tab were selected until showLectureLayout
            // picks the real tab.
            selectedLectureStatus(false)
            initTeacherRecyclerView()
            initLectureRecyclerView()
            loadNetworkData()
        } else showEmpty()

    }

    /**
     * Copies the intent extras into fields, with "" as the default for strings. It reports the
     * page view even when classCode is missing, and returns whether the page can load.
     */
    private fun getPageData(): Boolean {
        classCode = intent.getStringExtra("classCode") ?: ""
        cardCode = intent.getStringExtra("cardCode") ?: ""
        lessonNo = intent.getStringExtra("lessonNo") ?: ""
        pageTag = intent.getStringExtra("pageTag") ?: ""
        isTrialLesson = intent.getBooleanExtra("isTrialLesson", false)

        val map = HashMap<String, Any>()
        map["classId"] = classCode
        map["path"] = "学习-课次列表"
        ARouter.getInstance().navigation(BIService::class.java)
            .collectPage(PAGE_COLLECT, "GSJYXSD_65", map)
        isReportJump = intent.getBooleanExtra("isReportJump", false)
        // The default of -1 matches the "no preselected lesson" value that
        // waitListHasScheduleLessonNo and findLessonNoIndex check.
        scheduleLessonNo = intent.getIntExtra("scheduleLessonNo", -1)

        return classCode.isNotEmpty()
    }

    private fun initNestScrollView() {
        // Two thresholds are checked against scrollY. The title text appears once scrollY reaches
        // the top of tv_courseName, and the floating tab bar appears once scrollY reaches the top
        // of the inline tab bar. Example: if tv_courseName.top is 120 px, scrollY 130 shows the
        // title and scrollY 100 hides it.
        findViewById<NestedScrollView>(R.id.nsv_course).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            historyScrollHeight = scrollY
            if (historyScrollHeight >= findViewById<TextView>(R.id.tv_courseName).top) findViewById<TextView>(R.id.tv_title_text).visibility =
                View.VISIBLE else findViewById<TextView>(R.id.tv_title_text).visibility = View.GONE

            if (historyScrollHeight >= findViewById<ConstraintLayout>(R.id.cl_LectureStatus).top) {
                if (!isAlreadyOpen) {
                    isAlreadyOpen = true
                    findViewById<ConstraintLayout>(R.id.cl_floatLectureStatus).visibility = View.VISIBLE
                }
            } else {
                // Scrolling back above the inline bar resets the flag, so the next downward
                // crossing shows the floating bar again.
                isAlreadyOpen = false
                findViewById<ConstraintLayout>(R.id.cl_floatLectureStatus).visibility = View.GONE
            }
        })

    }

    /**
     * Applies the same state to the inline and floating copies of both tabs, so the two bars
     * always match. isEnd true selects the ended label and underline and clears the waiting ones.
     */
    private fun selectedLectureStatus(isEnd: Boolean) {
        findViewById<TextView>(R.id.tv_hasEnded).isSelected = isEnd
        findViewById<TextView>(R.id.tv_floatHasEnded).isSelected = isEnd
        findViewById<View>(R.id.line_end).visibility=if(isEnd) View.VISIBLE else View.GONE
        findViewById<View>(R.id.line_floatEnd).visibility=if(isEnd) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_waitEnd).isSelected = !isEnd
        findViewById<TextView>(R.id.tv_floatWaitEnd).isSelected = !isEnd
        findViewById<View>(R.id.line_wait).visibility=if(isEnd) View.GONE else View.VISIBLE
        findViewById<View>(R.id.line_floatWait).visibility=if(isEnd) View.GONE else View.VISIBLE
    }

    /**
     * The inline and floating labels share handlers, so a tap on either bar has the same effect.
     */
    private fun controlLectureSelector() {
        findViewById<TextView>(R.id.tv_waitEnd).setOnClickListener {
            selectWaitTab()
        }
        findViewById<TextView>(R.id.tv_floatWaitEnd).setOnClickListener {
            selectWaitTab()
        }
        findViewById<TextView>(R.id.tv_hasEnded).setOnClickListener {
            selectEndTab()
        }
        findViewById<TextView>(R.id.tv_floatHasEnded).setOnClickListener {
            selectEndTab()
        }
    }

    /**
     * Does nothing when the waiting tab is already active. Otherwise the active tab is the ended
     * tab, so the adapter's current selection is saved as lastEndPos before the list is refilled.
     * Example: on the ended tab with row 2 selected, a tap on waiting stores lastEndPos = 2 and
     * restores lastWaitPos.
     */
    private fun selectWaitTab() {
        if (lastTabStatus != WAIT) {
            lastTabStatus = WAIT
            lastEndPos = lectureListAdapter.selectedPos
            refreshLectureList(waitLectureList, false)
        }
    }

    /**
     * Mirror of selectWaitTab. The waiting tab's current selection is saved into lastWaitPos
     * before the ended list is shown.
     */
    private fun selectEndTab() {
        if (lastTabStatus != END) {
            lastTabStatus = END
            lastWaitPos = lectureListAdapter.selectedPos
            refreshLectureList(endLectureList, true)
        }
    }

    /**
     * Refills the shared list, switches between the list and the no-data view, restores the tab's
     * saved selection and rebuilds taskList from the lesson's cached envelope. No request is sent.
     */
    private fun refreshLectureList(data: List<LectureEntity>?, isEnd: Boolean) {
        lectureList.clear()
        if (data.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.rv_Lecture).visibility = View.GONE
        } else {
            lectureList.addAll(data)
            findViewById<RecyclerView>(R.id.rv_Lecture).visibility = View.VISIBLE
        }
        selectedLectureStatus(isEnd)
        if (lectureList.size > 0) {
            findViewById<ConstraintLayout>(R.id.con_no_data).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.con_no_data).visibility = View.VISIBLE
            // Picks the empty-state message by network state, and when offline makes the
            // placeholder tappable to retry.
            controlPageStatus()
        }
        if (isEnd) {
            lectureListAdapter.selectedPos = lastEndPos
        } else {
            lectureListAdapter.selectedPos = lastWaitPos
        }
        taskList.clear()
        // Only lessons whose tasks were loaded earlier by setLessonTasks carry a taskListEntity.
        // If the restored position is -1, out of range or never loaded, taskList stays empty and
        // taskListEntity keeps its previous value.
        lectureList.getOrNull(lectureListAdapter.selectedPos)?.taskListEntity?.let {
            it.lessonTasks?.let { tasks -> taskList.addAll(tasks) }
            taskListEntity = it
        }
        lectureListAdapter.notifyDataSetChanged()
    }

    /**
     * Horizontal teacher strip. The decoration adds an 8 dp left inset to the first item only,
     * converted to pixels once here.
     */
    private fun initTeacherRecyclerView() {
        initRecyclerView(findViewById(R.id.rv_teacherList), RecyclerView.HORIZONTAL)
        teacherListAdapter = TeacherListAdapter(this, teacherList)
        val itemDecoration = ScreenUtils.dip2px(this, 8f)
        findViewById<RecyclerView>(R.id.rv_teacherList).adapter = teacherListAdapter
        findViewById<RecyclerView>(R.id.rv_teacherList).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val itemPosition = parent.getChildAdapterPosition(view)
                if (itemPosition == 0) {
                    outRect.left =itemDecoration
                }
            }
        })
    }

    private fun initLectureRecyclerView() {
        lectureLinearLayoutManager = LinearLayoutManager(this)
        lectureLinearLayoutManager?.orientation = LinearLayoutManager.VERTICAL
        val rvLecture = findViewById<RecyclerView>(R.id.rv_Lecture)
        rvLecture.layoutManager = lectureLinearLayoutManager
        // Nested scrolling is turned off so the lesson list scrolls together with the outer
        // NestedScrollView rather than on its own.
        rvLecture.isNestedScrollingEnabled=false
        rvLecture.setHasFixedSize(true)
        rvLecture.isFocusable = false
        rvLecture.adapter = lectureListAdapter
        addLectureListBottomSpace()
        addRVLectureItemClick()
    }

    /**
     * Adds 8 dp below the last row only. The item count is read on each layout pass, so the inset
     * follows the list through tab refills. Example: with 5 items, only position 4 gets the bottom
     * inset.
     */
    private fun addLectureListBottomSpace() {
        val bottomPosition = ScreenUtils.dip2px(getActivity(), 8f)
        findViewById<RecyclerView>(R.id.rv_Lecture).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val totalItemCount: Int = parent.adapter?.itemCount ?: 0
                val itemPosition = parent.getChildAdapterPosition(view)
                if (itemPosition == totalItemCount - 1) {
                    outRect.bottom = bottomPosition
                }
            }
        })
    }

    private fun addRVLectureItemClick() {
        lectureListAdapter.setOnItemClickListener(object : LectureListAdapter.OnItemClickListener {
            override fun onItemClick(taskRecyclerView: RecyclerView, position: Int) {
                // A lesson tap works only when online. Offline it shows a toast and keeps the
                // current selection.
                if (isNetwork()) controlItemLecture(position)
                else showToast(getString(R.string.network_error_please_check))
            }

            override fun onTaskItemClick(position: Int, status: Int) {
                // The flag is set before the range check, so even a tap on a stale row triggers a
                // reload on the next resume. A position beyond taskList means the adapter drew
                // rows that taskList no longer holds, so the list is only redrawn.
                isRefreshTaskData=true
                if (position < taskList.size) judgeTaskAction(position, status)
                else {
                    lectureListAdapter.notifyDataSetChanged()
                }
            }

            override fun jumpToMaterials(classCode: String, lessonNo: Int) {
                jumpStudyMaterialPage(classCode, lessonNo)
            }
        })
    }

    /**
     * selectTaskPosition is stored first because the permission callbacks and setLivingArgs read
     * it later. The task is routed by platformType. -8, -7 and -6 all go through the camera and
     * audio permission flow to getLivingArgs, and any value not listed does nothing.
     */
    private fun judgeTaskAction(position: Int, status: Int) {
        selectTaskPosition = position
        if (isNetwork()) {
            GSLog.d(TAG, "onTaskItemClick()--->$position --->")
            // 按任务的平台类型分发处理
            when (taskList[position].platformType) {
                -9 -> jumpThink(position)
                - 8 -> checkHasCameraOrAudioPermission()
                - 7 -> checkHasCameraOrAudioPermission()
                - 6 -> checkHasCameraOrAudioPermission()
                - 5 -> controlAICompanion(position)
                -3 -> {
                    collectTutorial()
                    jumpTolLivingRoom(position)
                }
                -2 -> jumpTolLivingRoom(position)
                -1 -> {
                    // This branch takes livingEntity from the task directly and does not check it
                    // for null first.
                    controlLiving(taskList[position].livingEntity)
                }
                0 -> {
                    collectTaskClick(taskList[position].taskType)
                    controlAiXueXiTask(position)
                }
                1 -> controlBxTask(position)
                2 -> control91Homework(position, status)
                3 -> jumpTolLivingRoom(position)
            }
        } else showToast(getString(R.string.network_error_please_check))
    }

    /**
     * When aiCompanionCategory is 2, aiCompanionStatus must be 1 and the selected lesson must have
     * a positive lessonId before TolService is asked for the lesson videos. For other categories,
     * resourceType "0" plays resourceUrl as a playback, and any other type opens the room through
     * jumpTolLivingRoom with point reporting turned on.
     */
    private fun controlAICompanion(position: Int) {
        if (taskList[position].aiCompanionCategory == 2) {
            if(taskList[position].aiCompanionStatus!=1){
                showToast("暂未开放")
                return
            }
            // Falls back to 0 when no lesson is selected or its tasks are not loaded, which the
            // check below then rejects.
            val lessonId=lectureList.getOrNull(lectureListAdapter.selectedPos)?.taskListEntity?.lessonId?:0
            if(lessonId<=0){
                showToast("课程信息异常")
                return
            }
            ARouter.getInstance().navigation(TolService::class.java).getLessonVideos(lessonId.toString())
        } else {
            if(taskList[position].resourceType=="0"){
                if (!TextUtils.isEmpty(taskList[position].resourceUrl)) {
                    collectLiving(166)
                    jumpPlayback(taskList[position].resourceUrl)
                } else showToast("地址为空！")
            }else jumpTolLivingRoom(position,true)
        }
    }

    /**
     * For a lesson whose status marks an adjusted class, the target toClassCode is used instead of
     * the page's classCode. A null toClassCode becomes "".
     */
    private fun collectTutorial() {
        val lessonNo = lectureList[lectureListAdapter.selectedPos].lessonNo
        val map = HashMap<String, Any>()
        val toClassCode =
            if (isAdjustClass(lectureList[lectureListAdapter.selectedPos].status)) lectureList[lectureListAdapter.selectedPos].toClassCode else classCode
        map["class_id"] = toClassCode ?: ""
        map["lesson_no"] = lessonNo
    }

    private fun jumpTolLivingRoom(position: Int){
        jumpTolLivingRoom(position,false)
    }

    /**
     * Proceeds only when the task's detail has at least one lesson entry and one course subject,
     * and uses the first of each. Only lessonLiveStatus "2" or "4" opens the room. "4" passes true
     * as the first argument and picks point key 168, while "2" picks 167. Missing lecture or
     * subject ids are sent as "".
     */
    private fun jumpTolLivingRoom(position: Int,isVideoCollect:Boolean) {
        val size=taskList[position].tolLessonDetailDto?.list?.size?:0

        if(size>0&&(taskList[position].tolLessonDetailDto?.courseSubjects?.size?:0)>0){
            val tolLessonDetailsEntity= taskList[position].tolLessonDetailDto?.list?.get(0)
            val attributeEntity=  taskList[position].tolLessonDetailDto?.courseSubjects?.get(0)
            if(tolLessonDetailsEntity!=null&&(tolLessonDetailsEntity.lessonLiveStatus=="2"||tolLessonDetailsEntity.lessonLiveStatus=="4")){
                if(isVideoCollect){
                    collectLiving(if(tolLessonDetailsEntity.lessonLiveStatus=="4") 168  else 167)
                }
                val tolService=ARouter.getInstance().navigation(TolService::class.java)
                tolService.jumpAiLivingRoom(tolLessonDetailsEntity.lessonLiveStatus=="4", tolLessonDetailsEntity.courseId,tolLessonDetailsEntity.diyLessonId,tolLessonDetailsEntity.learningLetureDto?.lectureId?:"",attributeEntity?.id?:"",tolLessonDetailsEntity.learningLetureDto?.lecturePackageId?:"")
            }
        }

    }

    /**
     * The presenter fetches the mini program id and path asynchronously. Both callbacks are moved
     * onto the main thread before they touch the UI or start the launch.
     */
    private fun jumpThink(position: Int) {
        taskList[position]
        if (classCode.isEmpty()) {
            ToastUtil.show(this, "classCode为空")
            return
        }

        presenter?.getAllThinkData(classCode, { appId, path ->
            runOnUiThread {
                startWechatMiniProgram(this, appId, path)
            }
        }, { error ->
            runOnUiThread {
                ToastUtil.show(this, error)
            }
        })

    }

    /**
     * 跳转到think小程序
     */
    private fun startWechatMiniProgram(context: Context, userName: String, path: String) {
        // Any exception from the WeChat SDK is caught and logged, so a failed launch never reaches
        // the caller.
        try {
            val miniprogramType = 0
            //创建微信api实例
            val wechatApi = WXAPIFactory.createWXAPI(context, StudyVariables.WX_APP_ID)
            val isWechatInstalled = wechatApi.isWXAppInstalled
            // Without WeChat installed, only a toast is shown and no request is built.
            if (!isWechatInstalled) {
                ToastUtil.show(context, "您未安装微信")
                return
            }
            val req = WXLaunchMiniProgram.Req()
            req.userName = userName //拉起得小程序原始id
            req.path = path //拉起小程序后需要跳转的页面
            req.miniprogramType = miniprogramType //类型可选正式版，开发版，体验版

            // The result of sendReq is only logged. Nothing here reacts to a failed send.
            val result = wechatApi.sendReq(req)
            Log.i(TAG, "跳转到think小程序,userName:$userName,path:$path,result:$result")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i(TAG, "跳转到think小程序,失败:" + Log.getStackTraceString(e))
        }

    }

    /**
     * The entity is stored first for setLivingArgs. Flag "living" goes to the permission flow,
     * "wating" shows the selected lesson's printTime with all spaces removed (for example "09:00 -
     * 10:00" becomes "09:00-10:00"), "playBackCreating" shows a wait message, and "complete" goes
     * to enterPlayBack. Any other flag does nothing.
     */
    private fun controlLiving(livingEntity: LivingEntity) {
        currentLivingEntity = livingEntity
        when (livingEntity.flag) {
            "living" -> checkHasCameraOrAudioPermission()
            "wating" -> {
                collectLiving(70)
                showToast("此课程将在${lectureList[lectureListAdapter.selectedPos].printTime.orEmpty().replace(" ", "")}开始上课，请提前进入直播间")
            }
            "playBackCreating" -> {
                collectLiving(72)
                showToast("当前课程回放生成中，请稍后查看")
            }
            "complete" -> {
                collectLiving(73)
                enterPlayBack(livingEntity)
            }
        }
    }

    /**
     * Passes -1, which tells the two-argument overload to leave out the system entry.
     */
    private fun collectLiving(pointKey: Int) {
        collectLiving(pointKey, -1)
    }

    /**
     * class_id follows the same adjusted-class rule as collectTutorial. plan_id is the selected
     * lesson's lessonNo as text, and system is added only when it is not -1.
     */
    private fun collectLiving(pointKey: Int, system :Int) {
        val map = HashMap<String, Any>()
        val toClassCode =
            if (isAdjustClass(lectureList[lectureListAdapter.selectedPos].status)) lectureList[lectureListAdapter.selectedPos].toClassCode else classCode
        map["class_id"] = toClassCode ?: ""
        map["plan_id"] = lectureList[lectureListAdapter.selectedPos].lessonNo.toString()
        if(system!=-1){
            map["system"]=system
        }
        map["path"] = "学习-课次列表"
    }

    /**
     * An empty playBackUrl falls back to the live path, which requests permissions and then
     * fetches living arguments. Otherwise the recorded URL is played directly.
     */
    private fun enterPlayBack(livingEntity: LivingEntity) {
        if (TextUtils.isEmpty(livingEntity.playBackUrl)) {
            GSLog.i(TAG, "--checkPermissionAllow()")
            checkHasCameraOrAudioPermission()
        } else {
            GSLog.i(TAG, "--jumpToPlayBack()")
            jumpPlayback(livingEntity.playBackUrl)
        }
    }

    /**
     * The playback title is built from the selected lesson's lessonNo and opened through
     * AiXueXiService.
     */
    private fun jumpPlayback(url: String) {
        val selectedPos = lectureListAdapter.selectedPos
        val aiXueXiEntity = AiXueXiEntity()
        aiXueXiEntity.title = "第 ${lectureList[selectedPos].lessonNo}讲"
        aiXueXiEntity.resourceUrl = url
        ARouter.getInstance().navigation(AiXueXiService::class.java)
            .teacherOnlinePlayback(aiXueXiEntity)
    }

    /**
     * Runs only when StudyVariables.PASSPORT_OPEN is set. Otherwise the passport helper takes
     * over. Tapping the row that is already selected collapses it (selectedPos = -1) without a
     * request. Tapping another row shows progress and loads that lesson's tasks, and the result
     * arrives in setLessonTasks with the same position.
     */
    private fun controlItemLecture(position: Int) {
        if (StudyVariables.PASSPORT_OPEN) {
            if (position == lectureListAdapter.selectedPos) {
                lectureListAdapter.selectedPos = -1
                lectureListAdapter.notifyDataSetChanged()
            } else {
                showProgressDialog()
                scheduleLessonNo = lectureList[position].lessonNo
                // Adjusted-class lessons need a combined request for the target class and lesson.
                // Normal lessons use the plain lesson-detail request.
                if (isAdjustClass(lectureList[position].status)) requestAdjustClassTask(position)
                else {
                    presenter?.getLessonDetails(
                        scheduleLessonNo,
                        classCode,
                        cardCode,
                        isTrialLesson,
                        position
                    )
                }
            }
        } else PassportStatusHelper.checkPassportStatus(this)
    }

    /**
     * The living parameters use the target class and lesson (toClassCode, toLessonNo), while the
     * task parameters use scheduleLessonNo and the page's own classCode. The presenter gets both
     * in one getLessonDetails call.
     */
    private fun requestAdjustClassTask(position: Int) {
        val classAndLessonNoParam = presenter?.createLivingParam(
            lectureList[position].toLessonNo, lectureList[position].toClassCode, cardCode, isTrialLesson
        )
        val taskParam = presenter?.createTaskParam(scheduleLessonNo, classCode)
        presenter?.getLessonDetails(classAndLessonNoParam!!, taskParam!!, position)
    }


    private fun collectTaskClick(taskType: Int) {
        when (taskType) {
            1, 2, 3 -> {
                if (isSchedulePage()) {

                }
            }
            4 -> {
                if (isSchedulePage()) {

                }
            }
        }
    }

    /**
     * taskType 2 and 4 are handled. Any other type does nothing.
     */
    private fun controlBxTask(position: Int) {
        when (taskList[position].taskType) {
            /*英语作业*/
            2 -> controlNewEnglishHomework(position)
            /*录播*/
            4 -> controlBXPreviewClass(position)
        }
    }

    /**
     * 新英语作业
     */
    private fun controlNewEnglishHomework(position: Int) {
        if (isSchedulePage()) {}
        // A missing bxTask or a bxTaskStatus of 0 stops with a toast. Otherwise task details are
        // requested for scheduleLessonNo, and setLearnTaskDetailsEntity opens the result as a web
        // page.
        val homework = taskList[position]
        val gsTaskEntity = homework.bxTask
        if (gsTaskEntity == null) {
            showToast("任务不存在")
            return
        }
        if (homework.bxTaskStatus == 0) {
            showToast("暂未开放，下课后开放")
            return
        }
        val taskId = gsTaskEntity.taskId
        presenter?.getLearnTaskDetails(cardCode, classCode, scheduleLessonNo, taskId)
    }

    /**
     * 控制bx录播
     */
    private fun controlBXPreviewClass(position: Int) {
        // taskStatus 0 shows a toast. Any other status hands the task to BXTaskHelper.
        val gsTaskEntity = taskList[position].bxTask
        if (gsTaskEntity.taskStatus == 0) showToast("暂未开放")
        else BXTaskHelper.getInstance(this).controlBXPreviewClass(this, gsTaskEntity)
    }

    /**
     * 91作业
     *
     * @param position
     * @param classStatus
     */
    private fun control91Homework(position: Int, classStatus: Int) {
        if (isSchedulePage()) {}
        // The status argument from the adapter is checked first. Below 3 the exercise is not open
        // yet, 4 and 5 each show their own toast, and 3 or anything above 5 continues. Then
        // exerciseResultStatus "1" or "7" blocks with a toast. Example: classStatus 3, result "2"
        // and exercise id 42 open HomeworkActivity with "42" and "2".
        val exerciseResultStatus = taskList[position].exerciseResultStatus
        if (classStatus < 3) showToast("自我巩固暂未开放，一会儿再来吧") else if (classStatus == 4) showToast("已退班，不能提交") else if (classStatus == 5) showToast(
            "已转班，不能提交"
        ) else {
            if (exerciseResultStatus == "1") showToast("自我巩固暂未开放，一会儿再来吧") else if (exerciseResultStatus == "7") showToast(
                "您未在上传截止时间内提交巩固"
            ) else {
                val id = taskList[position].exercise?.id
                if (id == null) showToast("找不到课程Id") else HomeworkActivity.show(
                    this,
                    "$id",
                    exerciseResultStatus
                )
            }
        }
    }

    /**
     * 处理爱学习任务
     */
    private fun controlAiXueXiTask(position: Int) {
        // taskType 1 and 2 must pass judgeTaskIsOpen and then the audio permission, which leads on
        // to jumpToAiXueXiPage. Every other type opens the AiXueXi page directly.
        selectTaskPosition = position
        val lessonTasks = taskList[position]
        when (lessonTasks.taskType) {
            1, 2 -> {
                if (judgeTaskIsOpen(position)) {
                    checkHasAudioPermission()
                }
            }
            else -> AiXueXiPresenter.getInstance(this).jumpToAiXueXiPage(taskListEntity!!, position, classCode)
        }
    }

    /**
     * Any task type other than 1 or 2 counts as open.
     */
    private fun judgeTaskIsOpen(position: Int): Boolean {
        var isOpen = true
        if (taskList[position].taskType == 1)
            isOpen = AiXueXiPresenter.getInstance(this).checkHomeworkIsOpen(taskListEntity!!, position)
        if (taskList[position].taskType == 2)
            isOpen =  AiXueXiPresenter.getInstance(this).checkEnglishHomeworkIsOpen(taskListEntity!!, position)
        return isOpen
    }

    private fun jumpStudyMaterialPage(classCode: String, lessonNo: Int) {
        // The repeat-click guard is keyed by the list's view id, so fast double taps open the
        // materials page only once.
        if (ClickUtils.isNotRepeatClick(R.id.rv_Lecture)) {
            StudyMaterialsActivity.show(this, classCode, lessonNo)
        }
    }


    /**
     * Sends two independent requests. The progress dialog shown here is dismissed by later
     * callbacks such as showLectureLayout or showEmpty. The offline retry in controlPageStatus
     * calls this method again.
     */
    private fun loadNetworkData() {
        LogUtil.d("loadNetworkData()---")
        showProgressDialog()
        presenter?.getClassDetails(classCode, cardCode)

        val paramsType = HashMap<String, Any>()
        paramsType["ClassCodes"] = arrayListOf(classCode)
        paramsType["StudentCode"] = Variables.getGsStudentInfo()?.code ?: ""
        presenter?.getStudentTypes(paramsType)
    }


    /**
     * After any task tap, each resume with network re-requests the selected lesson's tasks, so
     * task states refresh on return from the task screen. If nothing is selected, nothing is
     * requested.
     */
    override fun onResume() {
        super.onResume()
        if (isRefreshTaskData&&isNetwork()) {
            val position=lectureListAdapter.selectedPos
            if(position>=0){
                if (isAdjustClass(lectureList[position].status)){
                    requestAdjustClassTask(position)
                }
                else presenter?.getLessonDetails(lectureList[position].lessonNo, classCode, cardCode, isTrialLesson, position)
            }
        }
    }

    /**
     * Fills the header, then chains two requests. The QR request uses entity.startLessonNo. The
     * lesson-list request uses the entity's class code, status and card code together with the
     * lessonNo from the intent.
     */
    override fun setClassDetailsEntity(entity: ClassDetailsEntity) {
        initTopView(entity)
        presenter?.getTeacherQRCode(classCode, entity.startLessonNo)
        presenter?.getLessonList(entity.classCode,entity.classStatus,entity.cardCode,lessonNo)
    }

    /**
     * The features row is shown, and the teacher WeChat entry appears only when qrUrl is not
     * empty. The entity is kept for the dialog and for the image save.
     */
    override fun setClassQrCodeEntity(enTeacherQrCodeEntity: ClassQrCodeEntity) {
        findViewById<ConstraintLayout>(R.id.ll_features).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_teacherWeChat).visibility=if(TextUtils.isEmpty(enTeacherQrCodeEntity.qrUrl)) View.GONE else View.VISIBLE
        classQrCodeEntity=enTeacherQrCodeEntity
    }

    override fun onBackPressed() {
        backPage()
    }

    /**
     * Finishes in both cases. When the page was opened from a report, it first routes to the main
     * screen with extr_main_sec set.
     */
    private fun backPage() {
        if (isReportJump)
            ARouter.getInstance().build("/app/main")
                .withBoolean("extr_main_sec", true).navigation()
        finish()
    }

    /**
     * The teacher strip is filled only when the entity has teachers. The title bar text is set
     * only for a non-empty class name, and the time row is hidden when its text is empty. The
     * three click listeners are attached here, so they exist only once class details have arrived.
     */
    private fun initTopView(entity: ClassDetailsEntity) {
        if (entity.teachers.size > 0) {
            findViewById<RecyclerView>(R.id.rv_teacherList).visibility = View.VISIBLE
            teacherList.clear()
            teacherList.addAll(entity.teachers)
            teacherListAdapter?.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_courseName).text = entity.className
        if (!TextUtils.isEmpty(entity.className)) {
            courseName = entity.className
            findViewById<TextView>(R.id.tv_title_text).text = courseName
        }
        if(TextUtils.isEmpty(entity.classPrintTime)) findViewById<TextView>(R.id.tv_courseTime).visibility=View.GONE else{
            findViewById<TextView>(R.id.tv_courseTime).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_courseTime).text = entity.classPrintTime
        }

        findViewById<TextView>(R.id.tv_teacherWeChat).setOnClickListener {
            val map = HashMap<String, Any>()
            map["class_id"] = classCode
            map["path"] = "课程详情"
            showTeacherWeChatDialog()
        }
        findViewById<TextView>(R.id.cl_attendMaterials).setOnClickListener {
            jumpToCourseHandoutPage()
        }
        findViewById<TextView>(R.id.cl_attendReport).setOnClickListener {
            jumpReportDetailPage()
        }
    }

    /**
     * The dialog is shown only while this activity is neither finishing nor destroyed. Its click
     * listener opens the save sheet.
     */
    private fun showTeacherWeChatDialog() {
        val qrCodeDialog = QrCodeDialog(this, classQrCodeEntity).also {
            if (!this.isFinishing &&!this.isDestroyed) {
                it.dialogShow()
            }
            it.setClickListener {
                showSaveDialog()
            }
        }
    }

    /**
     * "Save" closes the sheet and starts the storage permission request, which downloads and saves
     * the QR image when granted. The container's background is made transparent so that the
     * inflated layout's own background is what shows, and the window animations are replaced by
     * the NullAnimationDialog style.
     */
    private fun showSaveDialog() {
        val context = this@CourseDetailsActivity
        val bottomSheetDialog = BottomSheetDialog(context)
        val contentView =
            XMLParseInstrumentation.inflate(context,R.layout.dialog_save_image_layout, null).also {
                it.findViewById<StrokeTextView>(R.id.stv_saveImage).setOnClickListener {
                    bottomSheetDialog.dismiss()
                    checkHasWritePermission()
                }
                it.findViewById<StrokeTextView>(R.id.stv_cancel).setOnClickListener {
                    bottomSheetDialog.dismiss()
                }
            }
        bottomSheetDialog.setContentView(contentView)
        val cover = bottomSheetDialog.delegate
            .findViewById<View>(R.id.design_bottom_sheet)
        cover?.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        bottomSheetDialog.window?.setWindowAnimations(R.style.NullAnimationDialog)
        bottomSheetDialog.show()
    }

    private fun jumpToCourseHandoutPage() {
        if (ClickUtils.isNotRepeatClick(R.id.cl_attendMaterials)) {
            CourseHandoutActivity.show(this, classCode)
        }
    }

    private fun jumpReportDetailPage() {
        // SoldaDor posts an event for another screen to handle; CalleRex opens the report here. With
        // neither, the tap does nothing.
        if (StudyUtils.isSoldaDor())
            EventBus.getDefault().post(JumpStudentReportEvent(classCode))
        else  if (StudyUtils.isCalleRex())
            StudyReportActivity.show(this, classCode, cardCode, true)
    }

    /**
     * Each feature entry also makes the shared ll_features container visible, so whichever entry
     * arrives first reveals the row.
     */
    override fun showHandoutLayout() {
        findViewById<ConstraintLayout>(R.id.ll_features).visibility = View.VISIBLE
        findViewById<TextView>(R.id.cl_attendMaterials).visibility = View.VISIBLE
    }

    override fun showReportLayout() {
        findViewById<ConstraintLayout>(R.id.ll_features).visibility = View.VISIBLE
        findViewById<TextView>(R.id.cl_attendReport).visibility = View.VISIBLE
    }

    /**
     * Reveals only the waiting tab labels, inline and floating, and the tab bar that holds them.
     */
    override fun showWaitSelector() {
        findViewById<ConstraintLayout>(R.id.cl_LectureStatus).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_waitEnd).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_floatWaitEnd).visibility = View.VISIBLE
    }

    /**
     * Null is treated as an empty list. This only stores the data. It is displayed by
     * showLectureLayout or by a later tab switch.
     */
    override fun setWaitLectures(waitEndData: List<LectureEntity>?) {
        waitLectureList.clear()
        if (waitEndData != null) waitLectureList.addAll(waitEndData)
    }

    override fun setEndLectures(hasEndData: List<LectureEntity>?) {
        endLectureList.clear()
        if (hasEndData != null) endLectureList.addAll(hasEndData)
    }

    /**
     * The envelope is attached to its lesson so that refreshLectureList can restore the tasks
     * later without a request. taskList is rebuilt, the row is selected, and the view scrolls so
     * the expanded row is visible.
     */
    override fun setLessonTasks(taskListEntity: LessonTaskListEntity, position: Int) {
        dismissProgressDialog()
        taskListEntity.itemType=0
        lectureList[position].taskListEntity = taskListEntity
        taskList.clear()
        if (taskListEntity.lessonTasks != null) taskList.addAll(taskListEntity.lessonTasks!!)
        this.taskListEntity=taskListEntity
        lectureListAdapter.selectedPos = position
        lectureListAdapter.notifyDataSetChanged()
        scrollToGoneItem(position)
    }

    /**
     * Scrolls to an absolute offset. differenceValue = rect.bottom - screenHeight + 220 dp +
     * historyScrollHeight. Example: a 2000 px screen, rect.bottom 1900, 220 dp = 660 px and a
     * previous scroll of 100 give 660, so the view scrolls to y = 660. The last row adds 240 dp
     * more. A row with no laid-out view leaves rect at zero, which normally gives a negative value
     * and no scroll.
     */
    private fun scrollToGoneItem(position: Int) {
        val screenHeight = ScreenUtils.getScreenHeight(this)
        val lessonView = lectureLinearLayoutManager?.findViewByPosition(position)
        val rect = Rect()
        lessonView?.getGlobalVisibleRect(rect)
        val differenceValue =
            rect.bottom - screenHeight + ScreenUtils.dip2px(getActivity(), 220f) + historyScrollHeight
        if (differenceValue > 0) {
            if (position == lectureList.size - 1) {
                historyScrollHeight = differenceValue + ScreenUtils.dip2px(getActivity(), 240f)
                findViewById<NestedScrollView>(R.id.nsv_course).fling(differenceValue + ScreenUtils.dip2px(getActivity(), 240f))
                findViewById<NestedScrollView>(R.id.nsv_course).scrollTo(
                    0,
                    differenceValue + ScreenUtils.dip2px(getActivity(), 240f)
                )
            } else {
                historyScrollHeight = differenceValue
                findViewById<NestedScrollView>(R.id.nsv_course).fling(differenceValue)
                findViewById<NestedScrollView>(R.id.nsv_course).scrollTo(0, differenceValue)
            }
        }
    }

    /**
     * An empty taskShowUrl gives a toast. Otherwise the URL opens in the /web/GSWeb route.
     */
    override fun setLearnTaskDetailsEntity(entity: LearnTaskDetailsEntity) {
        dismissProgressDialog()
        if (TextUtils.isEmpty(entity.taskShowUrl)) showToast("找不到预览地址!") else ARouter.getInstance()
            .build("/web/GSWeb").withString("url", entity.taskShowUrl)
            .navigation()
    }

    /**
     * The arguments are completed with the start time of the current lesson's detail and with
     * liveStyle and platformType from the task at selectTaskPosition, then handed to
     * AiXueXiService.jumpLiving.
     */
    override fun setLivingArgs(livingArg: LivingArgsEntity) {
        dismissProgressDialog()
        collectLiving(if (currentLivingEntity?.flag=="living") 71 else 73,livingArg.liveChannel)
        GSLog.d(TAG, "setLivingArgs()--->$livingArg")
        livingArg.lessonStartTime=taskListEntity?.lessonDetail?.sectBegin
        livingArg.isLiveStyle=taskList[selectTaskPosition].liveStyle
        livingArg.platformType=taskList[selectTaskPosition].platformType
        ARouter.getInstance().navigation(AiXueXiService::class.java).jumpLiving(livingArg)
    }

    override fun showLectureLayout() {
        dismissProgressDialog()
        findViewById<ConstraintLayout>(R.id.con_no_data).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_Lecture).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.cl_LectureStatus).visibility = View.VISIBLE
        lectureList.clear()
        // Opens on the waiting tab when it holds the preselected lesson, or any lesson if none was
        // preselected. Otherwise it opens on the ended tab. lastTabStatus records the opened tab.
        if (waitListHasScheduleLessonNo()) {
            lastTabStatus = WAIT
            lectureList.addAll(waitLectureList)
            selectedLectureStatus(false)
        } else {
            lastTabStatus = END
            lectureList.addAll(endLectureList)
            selectedLectureStatus(true)
        }
        // If the preselected lesson is in the shown tab, tapping it through controlItemLecture
        // loads its tasks. Nothing is auto-selected when scheduleLessonNo is -1 or not found.
        val indexLesson = findLessonNoIndex(lectureList)
        if(indexLesson!=-1) {
            controlItemLecture(indexLesson)
            GSLog.d(TAG,"--rv_Lecture.scrollToPosition-$indexLesson")
        }
        lectureListAdapter.notifyDataSetChanged()
    }

    /**
     * 判断待上列表是否有指定的scheduleLessonNo
     */
    private fun waitListHasScheduleLessonNo(): Boolean {
        // Example: waiting lessons 3 and 4 with scheduleLessonNo 5 return false, so
        // showLectureLayout opens the ended tab.
        if (waitLectureList == null || waitLectureList.isEmpty()) {
            return false
        }
        if (scheduleLessonNo == -1) {
            return if (waitLectureList.size > 0) {
                true
            } else false
        }
        for (i in waitLectureList.indices) {
            if (waitLectureList[i].lessonNo == scheduleLessonNo) {
                return true
            }
        }
        return false
    }

    /**
     * 在当前列表中找出指定的scheduleLessonNo
     */
    private fun findLessonNoIndex(lectures: ArrayList<LectureEntity>): Int {
        // Returns the index of the first lesson whose lessonNo equals scheduleLessonNo, or -1 when
        // none is preselected or none matches.
        if (scheduleLessonNo == -1) {
            return -1
        }
        for (i in lectures.indices) {
            if (lectures[i].lessonNo == scheduleLessonNo) {
                return i
            }
        }
        return -1
    }

    /**
     * Hides the list and the tab bar, shows the placeholder, and sets its message by network
     * state.
     */
    override fun showEmpty() {
        findViewById<RecyclerView>(R.id.rv_Lecture).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.con_no_data).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.cl_LectureStatus).visibility = View.GONE
        dismissProgressDialog()
        controlPageStatus()
    }

    override fun getStudentTypes(httpData: List<StudentTypesItemData>) {
        // Only the first entry is logged; an empty list logs nothing.
        httpData.firstOrNull()?.apply {
            collectPageLog(
                "course_study_detail",
                Pair("studentCode", studentCode ?: ""),
                Pair("classCode", classCode ?: ""),
                Pair("studentType", studentTypeName ?: "")
            )
        }
    }

    /**
     * Online shows the no_have_end_class text. Offline shows the retry text with the selected
     * image state and makes the placeholder reload the page when tapped, but only while a network
     * is present.
     */
    private fun controlPageStatus() {
        if (isNetwork()) {
            findViewById<TextView>(R.id.tv_level_tips).text = getString(R.string.no_have_end_class)
            findViewById<ImageView>(R.id.iv_level_pic).isSelected = false
        } else {
            findViewById<TextView>(R.id.tv_level_tips).text = getString(R.string.network_error_please_retry)
            findViewById<ImageView>(R.id.iv_level_pic).isSelected = true
            findViewById<ConstraintLayout>(R.id.con_no_data).setOnClickListener {
                if (isNetwork()) loadNetworkData() else showToast(getString(R.string.network_error_please_check))
            }
        }
    }

    private fun initRecyclerView(rv: RecyclerView, orientation: Int) {
        rv.layoutManager = LinearLayoutManager(this).also {
            it.orientation = orientation
        }
        rv.isFocusable = false
    }

    /**
     * When granted, this leads to jumpToAiXueXiPage. A denial is ignored without any message.
     */
    private fun checkHasAudioPermission() {
        PermissionRequestExtensions.requestPermission(
            this,
            scene = PermissionScene.ORAL_ANSWER_AUDIO,
            onGranted = { jumpToAiXueXiPage() },
            onDenied = { _, _ -> }
        )
    }

    private fun checkHasCameraOrAudioPermission() {
        // From Android 12 (API 31, S) onward, BLUETOOTH_CONNECT is added and the reason text gains
        // a matching word. Only a full grant continues to getLivingArgs. Any denial ends with a
        // toast.
        val PERMISSIONS_STORAGE = arrayListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        var bluetoothName = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothName = "、蓝牙"
            PERMISSIONS_STORAGE.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        PermissionX.init(this)
            .permissions(PERMISSIONS_STORAGE)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "为了能够正常上课，需要申请访问相机、麦克风${bluetoothName}和存储卡权限",
                    "同意",
                    "取消"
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
                if (allGranted) getLivingArgs() else ToastUtil.showToast("未开启相关权限")
            }
    }

    /**
     * Needs a selected lesson. A task's videoClassCode, when present, overrides the class and
     * lesson in both branches. Otherwise adjusted-class lessons use toClassCode and toLessonNo,
     * and normal lessons use the page classCode and lessonNo. Example: normal lesson 7 with no
     * video code requests (classCode, "7"). The result arrives in setLivingArgs.
     */
    private fun getLivingArgs() {
        showProgressDialog()
        val position = lectureListAdapter.selectedPos
        GSLog.d(TAG, "getLivingArgs()--->")
        if (position >= 0 && lectureList.size > 0) {
            if (isAdjustClass(lectureList[position].status)) {
                GSLog.d(TAG, "getLivingArgs()--->isAdjustClass")
                if (taskList[selectTaskPosition].videoClassCode == null) presenter?.getLivingArgs(
                    lectureList[position].toClassCode, lectureList[position].toLessonNo.toString()
                )
                else presenter?.getLivingArgs(taskList[selectTaskPosition].videoClassCode, taskList[selectTaskPosition].videoLessonNo.toString())
            } else {
                GSLog.d(TAG, "getLivingArgs()--正常")
                if (taskList[selectTaskPosition].videoClassCode == null) presenter?.getLivingArgs(
                    classCode,
                    lectureList[position].lessonNo.toString()
                )
                else presenter?.getLivingArgs(taskList[selectTaskPosition].videoClassCode, taskList[selectTaskPosition].videoLessonNo.toString())
            }
        } else {
            dismissProgressDialog()
            showToast("数据异常！")
        }
    }

    /**
     * Uses the selected lecture's own classCode rather than the page's. Does nothing when no task
     * envelope is loaded.
     */
    internal fun jumpToAiXueXiPage() {
        val position = lectureListAdapter.selectedPos
        taskListEntity?.let { lessContent ->
            AiXueXiPresenter.getInstance(this).jumpToAiXueXiPage(lessContent,selectTaskPosition, lectureList[position].classCode)
        }
    }

    /**
     * Saves only when a QR URL exists. A denial is ignored.
     */
    private fun checkHasWritePermission() {
        PermissionRequestExtensions.requestPermission(
            this,
            scene = PermissionScene.SAVE_IMAGE,
            onGranted = {classQrCodeEntity?.qrUrl?.let { saveImage(it) } },
            onDenied = { _, _ -> }
        )
    }

    /**
     * Glide's blocking get runs on the IO dispatcher, and any exception there becomes a null file.
     * The save then runs on the main thread. lifecycleScope ties the job to this activity's
     * lifecycle.
     */
    private fun saveImage(qrcode:String) {
        showProgressDialog()
        lifecycleScope.launch {
            var file: File? = null
            withContext(Dispatchers.IO) {
                file = try {
                    Glide.with(this@CourseDetailsActivity).asFile().load(qrcode).submit().get()
                } catch (e: Exception) {
                    null
                }
            }
            withContext(Dispatchers.Main) {
                saveImageToLocal(file)
            }
        }
    }

    /**
     * The progress dialog is dismissed on both paths. A missing file and a failed gallery save
     * show the same failure toast.
     */
    internal fun saveImageToLocal(file: File?) {
        if (file != null && file.exists()){
            val success = FileUtils.saveImageToGalleryWithResult(this, file)
            dismissProgressDialog()
            showToast(if (success) "保存成功" else "保存失败")
        }else{
            dismissProgressDialog()
            showToast("保存失败")
        }
    }

    private fun isSchedulePage(): Boolean {
        return pageTag == SCHEDULE_BI_TAG
    }

    /**
     * Lessons with status ADJUST_CLASS are adjusted-class lessons and take their target class and
     * lesson codes from toClassCode and toLessonNo.
     */
    private fun isAdjustClass(status:Int): Boolean {
        return status==ADJUST_CLASS
    }

    override fun pageName(): String {
        return "课程详情"
    }

    /**
     * WAIT and END are the values lastTabStatus is compared against. SCHEDULE_BI_TAG is the
     * pageTag that isSchedulePage looks for.
     */
    companion object {
        private const val SCHEDULE_BI_TAG="Schedule"
        private const val WAIT ="0"
        private const val END ="1"
        private const val PAGE_COLLECT="stu_list"
        private const val ADJUST_CLASS=8

        /**
         * Sets isReportJump but passes no pageTag or scheduleLessonNo, so those fall back to ""
         * and -1.
         */
        fun show(
            context: Context,
            classCode: String,
            cardCode: String,
            isReportJump: Boolean
        ) {
            val intent = Intent(context, CourseDetailsActivity::class.java)
            intent.putExtra("classCode", classCode)
            intent.putExtra("cardCode", cardCode)
            intent.putExtra("isReportJump", isReportJump)
            context.startActivity(intent)
        }

        /**
         * Opens with no preselected lesson, passing -1.
         */
        fun show(
            context: Context,
            classCode: String,
            cardCode: String,
            pageTag: String
        ) {
            show(context, classCode, cardCode, -1, pageTag)
        }

        fun show(
            context: Context,
            classCode: String,
            cardCode: String,
            scheduleLessonNo: Int,
            pageTag: String
        ) {
            val intent = Intent(context, CourseDetailsActivity::class.java)
            intent.putExtra("classCode", classCode)
            intent.putExtra("cardCode", cardCode)
            intent.putExtra("pageTag", pageTag)
            intent.putExtra("scheduleLessonNo", scheduleLessonNo)
            context.startActivity(intent)
        }

    }
}
