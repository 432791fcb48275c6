/*
 * Runs the student's study home screen: a paged, filterable course list, plus entry points to the
 * schedule, the wrong-book page, QR scanning, a trial lesson and a floating card for today's live
 * lesson. On each resume it either runs the first full load (filter lists, class list and report
 * request) or reloads page 1 of the selected list type. The presenter answers through the
 * StudyContract.View overrides, which fill the shared courseList and the filter lists. Filter
 * choices live in selectCourseStatus, selectSubjectId, selectTeachingId and selectCourseType, and
 * every request reads them together with coursePageIndex, so a handler must update those fields
 * before it calls loadClassList or loadFreeCourseList. Each filter bar exists twice, in place and
 * as a floating copy, and every selection updates both.
 */
package soldador.com.jion.studentapp.study

import android.Manifest
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bertsir.zbar.QrConfig
import cn.bertsir.zbar.QrManager

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvp.GSBaseFragment
import com.soldador.base.permission.PermissionScene
import com.soldador.base.permission.requestPermission
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.FileUtils
import com.soldador.base.utils.NetworkTools
import com.soldador.base.utils.ScreenUtils
import com.soldador.base.utils.StatusBarUtil
import com.soldador.student.R
import com.soldador.study.adapter.PopSelectorAdapter
import com.soldador.study.aixuexi.AiXueXiPresenter
import com.soldador.study.entity.ClassQrCodeEntity
import com.soldador.study.entity.ClassRoomEntity
import com.soldador.study.entity.CourseEntity
import com.soldador.study.entity.LivingArgsEntity
import com.soldador.study.entity.ReportEntity
import com.soldador.study.entity.StudyItemEntity
import com.soldador.study.entity.TodayLessonEntity
import com.soldador.study.gobal.StudyCons
import com.soldador.study.gobal.StudyVariables
import com.soldador.study.helper.PassportStatusHelper
import com.soldador.study.inter.TolService
import com.soldador.study.ui.givelesson.GiveLessonDetailActivity
import com.soldador.study.ui.player.GSPlayerActivity
import com.soldador.ui.widget.StrokeTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvadex.utils.ToastUtil
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.permissionx.guolindev.PermissionX

import com.soldador.study.inter.AiXueXiService
import soldador.com.jion.studentapp.adapter.CourseListAdapter
import soldador.com.jion.studentapp.course.QrCodeDialog
import soldador.com.jion.studentapp.study_report.StudyReportActivity2

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_study.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StudyFragment : GSBaseFragment<StudyPresenter>(),
    StudyContract.View,View.OnClickListener{
    companion object{
        /**
         * Passed as the pageTag extra when routing to the regular course detail page.
         */
        private const val BI_TAG = "Study"    //BI 页面标识符
        /**
         * Matches the id given to the second entry of courseTypeList (1), so comparing
         * selectCourseType with it decides whether loadFreeCourseList or loadClassList runs.
         */
        private const val FREE_CLASS = 1 //领课类型
        /**
         * CLASS_END and STUDYING are the selectCourseStatus values sent with every subject, class
         * and free-course request.
         */
        private const val CLASS_END = 4  //已结束
        private const val PAGE_COLLECT = "stu_page" //BI 页面总采集
        private const val STUDYING = 1
        /**
         * BI page name used for clicks on the live-lesson card, kept apart from PAGE_COLLECT.
         */
        private const val PAGE_LIVING_COLLECT = "stu_home_xd_vc"
    }
    /**
     * Set by setLivingEntity and read later by requestLivingArgs and setLivingArgsEntity; while it
     * is null those calls fall back to "" and 0.
     */
    private var todayLivingEntity: TodayLessonEntity?=null

    /**
     * Decides whether loadPageData runs the full first load or only reloads the list. It is
     * cleared before loadNetworkData runs, so a first load that returns early still makes later
     * resumes take the list-reload branch.
     */
    private var isFirstLoadData = true
    /**
     * Starts on STUDYING, which matches the tv_learning and tv_floatLearning tabs that initView
     * marks as selected.
     */
    private var selectCourseStatus = STUDYING //默认选择学习中的课程
    /**
     * Id 0 means all subjects, which is the id of the placeholder entry from
     * getAllStatusEntity(true).
     */
    private var selectSubjectId = 0 //选中的学科ID
    /**
     * Id -1 means all teaching methods, which is the id of the placeholder entry from
     * getAllStatusEntity(false).
     */
    private var selectTeachingId = -1
    /**
     * Id 0 means core courses and FREE_CLASS (1) means free lessons, following the two entries
     * built in initCourseTypePopupWindow.
     */
    private var selectCourseType = 0
    /**
     * The page number the next request will ask for. Page-1 loads reset it to 1, and setCourseList
     * and setFreeCourseList advance it after each batch.
     */
    private var coursePageIndex = 1
    /**
     * Tells the popup code which selector bar to anchor to and to measure: the floating copy when
     * true, the in-place bar when false.
     */
    private var selectorBarIsFloat = false  //检索条件是否触发浮动
    private var classQRCodeDialog: AlertDialog? = null
    private var currentQRUrl:String ?= null

    private var subjectPopupWindow:PopupWindow?=null
    private var teachMethodsPopupWindow:PopupWindow?=null
    private var courseTypePopupWindow:PopupWindow?=null

    private var courseList = ArrayList<CourseEntity>()
    /**
     * The adapter is built over this same list instance, so results are added to courseList in
     * place and then announced with notifyDataSetChanged. Replacing the reference would leave the
     * adapter showing the old list.
     */
    private var courseAdapter = CourseListAdapter(courseList)
    private val subjectList = ArrayList<StudyItemEntity>()
    private val teachMethodsList = ArrayList<StudyItemEntity>()
    /**
     * Copy of the teaching-method list from the last setTeachingList call, with its "all" entry
     * included. resetRefreshTeachMethod restores it after the free-lesson type is left.
     */
    private val networkTeachMethodList = ArrayList<StudyItemEntity>()
    private var subjectSelectorAdapter:PopSelectorAdapter?=null
    private var teachingSelectorAdapter:PopSelectorAdapter?=null
    /**
     * Fixed at two entries, core (id 0) then free (id 1). resetCourseType relies on index 0 being
     * the core entry.
     */
    private var courseTypeList = ArrayList<StudyItemEntity>()
    private var courseTypeAdapter:PopSelectorAdapter?=null

    override fun getPresenter(): StudyPresenter = StudyPresenter()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_study, container, false)
    }

    /**
     * Runs on every resume, so coming back from a detail page refreshes the live card and the
     * first course page.
     */
    override fun onResume() {
        super.onResume()
        loadPageData()
    }

    /**
     * Records the page view, asks for today's live lesson unless the card was closed, and then
     * picks between the full first load and a page-1 reload of the current list type.
     */
    private fun loadPageData() {
        BIServiceImpl.getInstance()
            .collectPage(PAGE_COLLECT, "GSJYXSD_61")
        if(!StudyCons.isCloseLivingFloatWindow){
            presenter?.getLivingLesson()
        }
        // Only the first pass fetches the filter lists and the report request. Later passes keep
        // the current filters and reload page 1 only.
        if(isFirstLoadData){
            isFirstLoadData = false
            loadNetworkData()
        }else{
            GSLog.d(TAG, "load classList....")
            if(selectCourseType == FREE_CLASS){
                loadFreeCourseList(true)
            }else{
                loadClassList(true)
            }
        }
    }

    /**
     * The popups and their adapters are built here, before bindViewOnClick, because the click
     * handlers and the presenter callbacks reach them through !! and would throw if they ran
     * first.
     */
    override fun initView() {
        initStatusBar()
        initRefreshLayout()
        initScrollChange()
        initCourseRecyclerView()
        initSubjectPopupWindow()
        initTeachingMethodsPopupWindow()
        initCourseTypePopupWindow()
        initLivingFloatWindow()
        bindViewOnClick()
        // The "learning" tab starts selected in both bars to match the default selectCourseStatus
        // of STUDYING.
        tv_learning.isSelected = true
        tv_floatLearning.isSelected = true
    }

    /******状态栏设置*******/
    private fun initStatusBar() {
        ScreenUtils.setBarPadding(context, cl_study)
        ScreenUtils.setBarHeigh(context, cl_study, ScreenUtils.dip2px(context, 50f))
    }

    /**
     * While online this needs a non-empty student code. It then shows the progress dialog and asks
     * the presenter for the subject or class lists together and for the report description. While
     * offline it shows the empty layout, and that layout's retry click comes back here.
     */
    private fun loadNetworkData() {
        if (isNetwork()) {
            val gsStudentInfo = Variables.getGsStudentInfo()
            // Without a student code nothing is requested and the progress dialog is never shown.
            if (TextUtils.isEmpty(gsStudentInfo?.getCode())) return
            isFirstLoadData = false
            GSLog.i(TAG, "getSubjectOrTeachingList()---")
            showProgressDialog()
            presenter?.concurrentSubjectOrClassList()
            presenter?.getReportDesc()
        } else showNoCourseLayout()
    }

    /*******下拉刷新及加载更多********/
    private fun initRefreshLayout(){
        // Pull-to-refresh reloads page 1 of whichever list type is selected, along with the live
        // card unless that card was closed. While offline it shows a toast and ends the refresh
        // animation at once.
        srl_studyRefresh.setOnRefreshListener{
            if(NetworkTools.isNetworkConnected(activity)){
                if(!StudyCons.isCloseLivingFloatWindow){
                    presenter?.getLivingLesson()
                }
                if (selectCourseType == FREE_CLASS) loadFreeCourseList(true) else loadClassList(true)
            }else {
                showToast(getString(R.string.network_error_please_check))
                hidRefreshLayout()
            }
        }

        // Load-more stays off until setCourseTotalPage turns it on after the first page arrives.
        // Each load-more request uses the current coursePageIndex, for example page 2 after the
        // first page has been added.
        srl_studyRefresh.setEnableLoadMore(false)
        srl_studyRefresh.setOnLoadMoreListener {
            if (selectCourseType == FREE_CLASS) loadFreeCourseList(false) else loadClassList(false)
        }
    }

    private fun initScrollChange(){
        nsv_studyContent.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > cl_selector.top){
                selectorBarIsFloat = true
                cl_floatSelector.visibility = View.VISIBLE
            }else {
                selectorBarIsFloat = false
                cl_floatSelector.visibility = View.GONE
            }
        })
    }

    /*******课程列表********/
    private fun initCourseRecyclerView(){
        val manager = LinearLayoutManager(activity)
        manager.orientation = RecyclerView.VERTICAL
        rv_courseList.layoutManager = manager
        // Keeps the list from taking focus inside the NestedScrollView.
        rv_courseList.isFocusable = false
        rv_courseList.adapter = courseAdapter
        courseAdapter.setOnItemClickListener(courseItemClick())
        addCourseBottomSpace()
    }

    private fun addCourseBottomSpace(){
        rv_courseList.addItemDecoration(object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Only the last item gets an 8dp bottom offset. With 5 items, itemCount becomes 4
                // and only position 4 is padded.
                val position = parent.getChildAdapterPosition(view)
                val itemCount = (parent.adapter?.itemCount ?: 0) - 1
                if(position == itemCount) outRect.bottom = ScreenUtils.dip2px(activity, 8F)
            }
        })
    }

    private fun courseItemClick():CourseListAdapter.OnItemClickListener = object : CourseListAdapter.OnItemClickListener{
        override fun onItemClick(position: Int) {
            // The repeat-click guard is keyed on the item layout id, so all rows share one guard.
            if(ClickUtils.isNotRepeatClick(R.id.cl_courseListItem)){
                // Core courses go to the course detail page and all other rows go to the
                // free-lesson detail page.
                if(courseAdapter.isCoreCourse(position)){
                    jumpToCourseDetails(position)
                }else{  //跳转到领课详情页面
                    jumpToFreeCourseDetails(position)
                }
            }
        }

        override fun addTeacherWeChat(position: Int) {
            val values = HashMap<String, Any>()
            // Logs the click with the class code before the QR dialog opens.
            val classCode = courseList[position].getClassCode()
            values["class_id"] = classCode
            values["path"] = "学习主页"
            BIServiceImpl.getInstance()
                .collectClick(PAGE_COLLECT, "GSJYXSD_157", values)
            showTeacherWeChatDialog(courseList[position])
        }

        override fun tourClassroom(position: Int) {
            val entity = courseList[position]
            // Both the next class code and the next lesson number must be non-empty. Otherwise the
            // tap does nothing and no progress dialog is shown. The result arrives in
            // setClassRoomEntity or showTips.
            if(!TextUtils.isEmpty(entity.getNextClassCode()) && !TextUtils.isEmpty(entity.getNextLessonNo())) {
                showProgressDialog()
                presenter?.getTourClassRoom(entity.getNextClassCode() ?:"", entity.getNextLessonNo() ?:"")
            }
        }
    }

    private fun jumpToCourseDetails(position: Int) {
        val entity = courseList[position]
        // Platform type "1" is handled by the TOL service route; every other value uses the study
        // course detail route with classCode, cardCode and pageTag.
        if(entity.getCoursePlatformType() == "1"){
            jumpTOLCourseDetails(entity)
        }else {
            val values = HashMap<String, Any>()
            val classCode = courseList[position].getClassCode()
            values["class_id"] = classCode
            values["path"] = "学习主页"
            BIServiceImpl.getInstance()
                .collectClick(PAGE_COLLECT, "GSJYXSD_62", values)
            val studyCourseDetail = ARouter.getInstance()
                .build("/study/studyCourseDetail")
            studyCourseDetail.withString("classCode", courseList[position].getClassCode())
                .withString("cardCode", courseList[position].getCardCode())
                .withString("pageTag", BI_TAG)
                .navigation()
        }
    }

    /***************跳转到TOL课程详情页********************/
    private fun jumpTOLCourseDetails(entity: CourseEntity){
        if(NetworkTools.isConnected(activity)){
            val classCode = entity.getClassCode()
            // The click is recorded before the liveId check, so an entry with no liveId is still
            // logged before the toast stops the jump.
            collectTOLClick(PAGE_COLLECT, classCode)
            val liveId = entity.getLiveId()
            if(liveId.isNullOrEmpty()){
                showToast("liveId不能为空")
                return
            }
            // The service is looked up through ARouter and receives the course's live, lecture and
            // package identifiers as they stand.
            val pService = ARouter.getInstance().navigation(TolService::class.java)
            pService.jumpCourseDetail(entity.getLiveId(), entity.getCourseTypeFlag(), entity.getLectureId(),
                entity.getLecturePackageId(), entity.getLectureType())
        }else {
            showToast(getString(R.string.network_error_please_check))
        }
    }

    private fun jumpToFreeCourseDetails(position: Int) {
        val entity = courseList[position]
        // Opens the free-lesson detail with the row's id, name and print time, which
        // setFreeCourseList copied over from the server data.
        GiveLessonDetailActivity.show(requireActivity(), entity.getId(), entity.getName(), entity.getPrintTime())
    }

    private fun showTeacherWeChatDialog(courseEntity: CourseEntity) {
        BIServiceImpl.getInstance().collectPage(PAGE_COLLECT, "GSJYXSD_67")
        // Stops once the fragment has no activity, but only after the page view has been logged.
        val hostActivity = activity ?: return

        val qrCodeEntity = ClassQrCodeEntity()
        qrCodeEntity.setClassName(courseEntity.getClassName())
        qrCodeEntity.setClassCode(courseEntity.getClassCode())
        qrCodeEntity.setQRUrl(courseEntity.getQRCodeUrl())
        qrCodeEntity.setQRType(courseEntity.getQRType())
        qrCodeEntity.setStartLessonNo(courseEntity.getStartLessonNo())
        qrCodeEntity.setTeacherWeChat(courseEntity.getWeChatCode())

        val qrCodeDialog = QrCodeDialog(hostActivity, qrCodeEntity)
        // The dialog is shown only while the host activity is neither finishing nor destroyed. The
        // save listener is attached either way, after the show call.
        if (!(hostActivity.isFinishing || hostActivity.isDestroyed))
            qrCodeDialog.dialogShow()
        // Tapping inside the QR dialog opens the save sheet for the course's QR image URL.
        qrCodeDialog.setClickListener { showSaveDialog(courseEntity.getQRCodeUrl()) }
    }

    /********学科筛选popup********/
    private fun initSubjectPopupWindow() {
        subjectPopupWindow = PopupWindow(requireActivity())
        // Seeds the popup with the "all" entry so it has one row before any server data arrives;
        // setSubjectList rebuilds it later with the same first entry.
        subjectList.add(getAllStatusEntity(true))
        subjectSelectorAdapter = PopSelectorAdapter(subjectList)
        initSelectorPopupWindow(subjectPopupWindow!!, subjectSelectorAdapter!!)
        subjectPopupWindow!!.setOnDismissListener {
            tv_subject.isSelected = false
            tv_floatSubject.isSelected = false
        }
        addSubjectItemClick()
    }

    /**
     * Builds the "all" placeholder: id 0 for the subject filter and -1 for teaching methods,
     * matching the defaults of selectSubjectId and selectTeachingId.
     */
    private fun getAllStatusEntity(isSubject: Boolean): StudyItemEntity {
        val allStatusEntity = StudyItemEntity()
        allStatusEntity.setId(if (isSubject) 0 else -1)
        allStatusEntity.setName(getString(R.string.all))
        return allStatusEntity
    }

    private fun addSubjectItemClick() =  subjectSelectorAdapter?.setOnItemClickListener(object : PopSelectorAdapter.OnItemClickListener {
        override fun onItemClick(position: Int) {
            if (isNetwork()) {
                // Marks the tapped row, stores its id and updates both labels before the popup
                // closes. The list reload runs even when the same row is tapped again.
                subjectSelectorAdapter?.selectedPos = position
                subjectSelectorAdapter?.notifyDataSetChanged()
                selectSubjectId = subjectList[position].getId()
                refreshSubjectFilter(selectSubjectId, subjectList[position].getName())
                subjectPopupWindow?.dismiss()
                if (selectCourseType == FREE_CLASS) loadFreeCourseList(true) else loadClassList(true)
            } else {
                showToast(getString(R.string.network_error_please_check))
            }
        }
    })

    private fun controlSubjectPopupWindow() {
        // subjectList always holds at least the "all" entry after initView, so in normal use this
        // check passes.
        if (subjectList.size > 0) {
            tv_subject.isSelected = true
            tv_floatSubject.isSelected = true
            BIServiceImpl.getInstance().collectClick("StudyFragment", "GSJYXSD_5", "学习_学科筛选")
            // Shows the subject popup and closes the teaching-method popup, or closes the subject
            // popup if it is already open.
            controlTopSelectorPopupWindow(subjectPopupWindow!!, teachMethodsPopupWindow!!)
        } else {
            showToast("暂时没有可学课程！")
        }
    }

    /*********判断popup显示还是隐藏，并设置popup的高度************/
    private fun controlTopSelectorPopupWindow(showWindow:PopupWindow, hideWindow:PopupWindow){
        // Closes the other popup first, then toggles this one. When it opens, its height is set to
        // fill the screen from the bottom of the active selector bar and it drops down from that
        // bar.
        hideWindow.dismiss()
        if(showWindow.isShowing){
            showWindow.dismiss()
        }else {
            val showSelectorPopupWindowHeight = getShowSelectorPopupWindowHeight()
            // On a notched screen the system bar height is added. For example, a measured 1740px
            // plus an 80px bar gives 1820px.
            showWindow.height = if (StatusBarUtil.hasNotchInScreen(activity)) showSelectorPopupWindowHeight +  StatusBarUtil.getSystemBarHeight(activity) else showSelectorPopupWindowHeight
            if(selectorBarIsFloat){
                showWindow.showAsDropDown(cl_floatSelector)
            }else {
                showWindow.showAsDropDown(cl_selector)
            }
        }
    }

    /**
     * Shared setup for all three filter popups: full width, a three-column grid of options, and a
     * tap on the outer area to close.
     */
    private fun initSelectorPopupWindow(selectorPop: PopupWindow, adapter: PopSelectorAdapter){
        selectorPop.width = ViewGroup.LayoutParams.MATCH_PARENT
        val inflater = LayoutInflater.from(activity)
        val contentView = inflater.inflate(R.layout.pop_study_recyclerview, null)
        // ll_popOutSide is the area around the grid, so tapping it closes the popup in the same
        // way as an outside touch.
        contentView.findViewById<LinearLayout>(R.id.ll_popOutSide).setOnClickListener {
            selectorPop.dismiss()
        }
        val rvPopupView = contentView.findViewById<RecyclerView>(R.id.rv_popupView)
        rvPopupView.layoutManager = GridLayoutManager(activity, 3)
        rvPopupView.adapter = adapter
        addSelectorViewSpace(rvPopupView)
        selectorPop.contentView = contentView
        // A black background at alpha 0x63 (99 of 255, about 39%) dims the screen below the
        // options.
        selectorPop.setBackgroundDrawable(ColorDrawable(Color.argb(0x63, 0x00, 0x00, 0x00)))
        selectorPop.isOutsideTouchable = true
        // Focusable together with outside-touchable lets the popup close on a touch outside it or
        // on the back key, which then fires its dismiss listener.
        selectorPop.isFocusable = true
        selectorPop.isTouchable = true
    }

    private fun addSelectorViewSpace(rv: RecyclerView){
        // Each cell gets half the 8dp horizontal gap on each side, so neighbours sit 8dp apart.
        // The 4dp top and bottom offsets add up to 8dp between rows.
        val horizontalSpacing = ScreenUtils.dip2px(activity, 8F)
        val verticalSpacing = ScreenUtils.dip2px(activity, 4F)
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.left = horizontalSpacing / 2
                outRect.right = horizontalSpacing / 2
                outRect.top = verticalSpacing
                outRect.bottom = verticalSpacing
            }
        })
    }

    /**
     * Returns the pixels from the bottom of the visible selector bar to the bottom of the screen.
     * For example, a 2340px screen with the bar ending at 600px gives 1740px.
     */
    private fun getShowSelectorPopupWindowHeight() :Int{
        val rect = Rect()
        val screenHeight: Int
        val resultHeight: Int
        if(selectorBarIsFloat){
            cl_floatSelector.getGlobalVisibleRect(rect)
            screenHeight = cl_floatSelector.resources.displayMetrics.heightPixels
            resultHeight = screenHeight - rect.bottom
        }else {
            cl_selector.getGlobalVisibleRect(rect)
            screenHeight = cl_selector.resources.displayMetrics.heightPixels
            resultHeight = screenHeight - rect.bottom
        }
        return resultHeight
    }

    private fun refreshSubjectFilter(subjectId:Int, subjectName: String){
        // Id 0 ("all") shows the plain arrow, the default color and the generic subject title. Any
        // other id shows the green arrow, the green color and the subject's own name.
        val arrowDrawable = if(subjectId == 0) R.drawable.selector_study_arrow_control else R.drawable.selector_study_green_arrow_control
        refreshFilterIcon(tv_subject, arrowDrawable)
        refreshFilterIcon(tv_floatSubject, arrowDrawable)
        val textColor = if(subjectId == 0) R.color.txt_323a43_4dca10 else R.color.txt_4dca10_4dca10
        var subjectNames = if(subjectId == 0) getString(R.string.subject) else subjectName
        // Names longer than two characters are cut to their first two characters followed by
        // "...". For example, a four-character name shows as two characters plus "...".
        if (subjectNames.length > 2) subjectNames = subjectNames.substring(0, 2) + "..."
        tv_subject.text = subjectNames
        tv_subject.setTextColor(ContextCompat.getColorStateList(requireActivity(), textColor))
        tv_floatSubject.text = subjectNames
        tv_floatSubject.setTextColor(ContextCompat.getColorStateList(requireActivity(), textColor))
    }

    /*********授课方式筛选popup**********/
    private fun initTeachingMethodsPopupWindow(){
        teachMethodsPopupWindow = PopupWindow(requireActivity())
        // Seeds the popup with the "all" entry (id -1) so it has one row before setTeachingList
        // runs.
        teachMethodsList.add(getAllStatusEntity(false))
        teachingSelectorAdapter = PopSelectorAdapter(teachMethodsList)
        initSelectorPopupWindow(teachMethodsPopupWindow!!, teachingSelectorAdapter!!)
        teachMethodsPopupWindow?.setOnDismissListener {
            tv_teachingMethods.isSelected = false
            tv_floatTeachingMethods.isSelected = false
        }
        addTeachingItemClick()
    }

    private fun addTeachingItemClick() = teachingSelectorAdapter?.setOnItemClickListener(object : PopSelectorAdapter.OnItemClickListener{
        override fun onItemClick(position: Int) {
            if (isNetwork()) {
                // Tapping the row that is already selected only closes the popup, with no reload.
                if(teachingSelectorAdapter?.selectedPos == position){
                    teachMethodsPopupWindow!!.dismiss()
                    return
                }
                teachingSelectorAdapter?.selectedPos = position
                teachingSelectorAdapter?.notifyDataSetChanged()
                teachMethodsPopupWindow?.dismiss()
                selectTeachingId = teachMethodsList[position].getId()
                refreshTeachingMethodsFilter(selectTeachingId, teachMethodsList[position].getName())
                // A teaching-method change always reloads through loadClassList.
                loadClassList(true)
            } else {
                showToast(getString(R.string.network_error_please_check))
            }
        }
    })

    private fun refreshTeachingMethodsFilter(id: Int, teachingName: String) {
        val arrowDrawable = if (id == -1) R.drawable.selector_study_arrow_control else R.drawable.selector_study_green_arrow_control
        refreshFilterIcon(tv_teachingMethods, arrowDrawable)
        refreshFilterIcon(tv_floatTeachingMethods, arrowDrawable)
        val teachingMethodTitle = if (id == -1) getString(R.string.teaching_methods) else teachingName
        val textColor = if (id == -1) R.color.txt_323a43_4dca10 else R.color.txt_4dca10_4dca10
        tv_teachingMethods.text = teachingMethodTitle
        tv_teachingMethods.setTextColor(ContextCompat.getColorStateList(requireActivity(), textColor))
        tv_floatTeachingMethods.text = teachingMethodTitle
        tv_floatTeachingMethods.setTextColor(ContextCompat.getColorStateList(requireActivity(), textColor))
    }

    private fun controlTeachingPopupWindow(){
        if(teachMethodsList.size > 0){
            tv_teachingMethods.isSelected = true
            tv_floatTeachingMethods.isSelected = true
            BIServiceImpl.getInstance()
                .collectClick("StudyFragment", "GSJYXSD_6", "学习_授课筛选")
            controlTopSelectorPopupWindow(teachMethodsPopupWindow!!, subjectPopupWindow!!)
        }else {
            showToast("暂时没有可学课程！")
        }
    }


    /*********显示课程类型筛选popup**********/
    private fun initCourseTypePopupWindow(){
        courseTypePopupWindow = PopupWindow(requireActivity())
        val course = StudyItemEntity()
        course.setId(0)
        course.setName(getString(R.string.core_class))
        courseTypeList.add(course)

        val freeCourse = StudyItemEntity()
        freeCourse.setId(1)
        freeCourse.setName(getString(R.string.give_lesson))
        courseTypeList.add(freeCourse)
        courseTypeAdapter = PopSelectorAdapter(courseTypeList)
        initSelectorPopupWindow(courseTypePopupWindow!!, courseTypeAdapter!!)
        courseTypePopupWindow!!.setOnDismissListener {
            tv_courseType.isSelected = false
            tv_floatCourseType.isSelected = false
        }
        addCourseTypeItemClick()
    }

    /**
     * Choosing the current type again only closes the popup. A new type updates selectCourseType
     * and the label, resets the teaching filter, then reloads page 1 of the matching list.
     */
    private fun addCourseTypeItemClick() = courseTypeAdapter?.setOnItemClickListener(object : PopSelectorAdapter.OnItemClickListener{
        override fun onItemClick(position: Int) {
            if(isNetwork()){
                if(position == courseTypeAdapter?.selectedPos){
                    courseTypePopupWindow?.dismiss()
                    return
                }
                courseTypeAdapter?.selectedPos = position
                selectCourseType = courseTypeList[position].getId()
                courseTypeAdapter?.notifyDataSetChanged()
                courseTypePopupWindow?.dismiss()
                refreshCourseTypeFilter(selectCourseType, courseTypeList[position].getName())
                showProgressDialog()
                // Runs before the reload so the request goes out with selectTeachingId back at -1.
                resetRefreshTeachMethod()
                if(selectCourseType == FREE_CLASS) loadFreeCourseList(true) else loadClassList(true)
            }else {
                showToast(getString(R.string.network_error_please_check))
            }
        }
    })

    /**
     * For free lessons the teaching list shrinks to the "all" entry alone; otherwise it is
     * restored from networkTeachMethodList. In both cases the selection returns to index 0 and the
     * label to its default.
     */
    private fun resetRefreshTeachMethod() {
        teachMethodsList.clear()
        if(selectCourseType == FREE_CLASS)
            teachMethodsList.add(getAllStatusEntity(false))
        else
            teachMethodsList.addAll(networkTeachMethodList)
        selectTeachingId = -1
        teachingSelectorAdapter?.selectedPos = 0
        teachingSelectorAdapter?.notifyDataSetChanged()
        // Passing -1 makes refreshTeachingMethodsFilter ignore the name and show the default
        // title.
        refreshTeachingMethodsFilter(-1, "授课方式")
    }

    /**
     * Id 0 (core) shows the plain arrow and the generic course title. Id 1 (free) shows the green
     * arrow and the entry's own name.
     */
    private fun refreshCourseTypeFilter(id:Int, courseType: String){
        val arrowDrawable = if(id == 0) R.drawable.selector_study_arrow_control else R.drawable.selector_study_green_arrow_control
        refreshFilterIcon(tv_courseType, arrowDrawable)
        refreshFilterIcon(tv_floatCourseType, arrowDrawable)
        val textColor = if(id == 0) R.color.txt_323a43_4dca10 else R.color.txt_4dca10_4dca10
        val courseTypeTitle = if(id == 0) getString(R.string.course) else courseType
        tv_courseType.text = courseTypeTitle
        tv_courseType.setTextColor(ContextCompat.getColorStateList(requireActivity(), textColor))
        tv_floatCourseType.text = courseTypeTitle
        tv_floatCourseType.setTextColor(ContextCompat.getColorStateList(requireActivity(), textColor))
    }

    private fun controlCourseType(){
        // The popup opens only while the current course list has at least one item; otherwise a
        // toast is shown.
        if(courseList.size > 0){
            tv_courseType.isSelected = true
            tv_floatCourseType.isSelected = true
            teachMethodsPopupWindow?.dismiss()
            subjectPopupWindow?.dismiss()
            // The teaching and subject popups have been dismissed already, so this call toggles
            // the course-type popup.
            controlTopSelectorPopupWindow(courseTypePopupWindow!!, subjectPopupWindow!!)
        }else {
            showToast("暂时没有可学课程！")
        }
    }

    /**
     * setCompoundDrawables uses the bounds as given, so the drawable is sized to 20dp square
     * first. Without bounds it would not be drawn.
     */
    private fun refreshFilterIcon(filterView: TextView, drawableResId: Int) {
        val drawable = getCompatDrawable(drawableResId)
        val size = ScreenUtils.dip2px(activity, 20F)
        drawable?.setBounds(0,0,size, size)
        filterView.setCompoundDrawables(null, null, drawable, null)
    }

    /********控制悬浮窗是否显示***********/
    private fun initLivingFloatWindow(){
        // The drawable is loaded through Glide with DiskCacheStrategy.RESOURCE to cache the
        // decoded resource.
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        Glide.with(requireActivity())
            .load(R.drawable.ic_living_status_tag)
            .apply(options)
            .into(iv_living)
        btn_closeLiving.setOnClickListener {
            // The flag is kept in StudyCons, outside this fragment, so later resumes and refreshes
            // skip getLivingLesson and the card stays hidden.
            StudyCons.isCloseLivingFloatWindow = true
            cl_livingWindow.visibility = View.GONE
        }
    }

    /*******绑定点击事件********/
    private fun bindViewOnClick(){
        // Each in-place view and its floating copy share one click branch in onClick, so both bars
        // behave the same.
        tv_subject.setOnClickListener(this)
        tv_floatSubject.setOnClickListener(this)
        tv_teachingMethods.setOnClickListener(this)
        tv_floatTeachingMethods.setOnClickListener(this)
        tv_learning.setOnClickListener(this)
        tv_floatLearning.setOnClickListener(this)
        tv_courseType.setOnClickListener(this)
        tv_floatCourseType.setOnClickListener(this)
        tv_classEnd.setOnClickListener(this)
        tv_floatClassEnd.setOnClickListener(this)
        cl_calender.setOnClickListener(this)
        cl_wrongBook.setOnClickListener(this)
        iv_scan.setOnClickListener(this)
        tv_goToClass.setOnClickListener(this)
        cl_trialLesson.setOnClickListener(this)
    }

    /**
     * Routes each click by view id. The scan icon goes through the camera permission check before
     * the scanner opens.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.tv_subject, R.id.tv_floatSubject -> controlSubjectPopupWindow()

            R.id.tv_teachingMethods, R.id.tv_floatTeachingMethods -> controlTeachingPopupWindow()

            R.id.tv_learning, R.id.tv_floatLearning -> selectedLearning()

            R.id.tv_courseType, R.id.tv_floatCourseType -> controlCourseType()

            R.id.tv_classEnd, R.id.tv_floatClassEnd -> selectedClassEnd()

            R.id.cl_calender -> jumpToClassSchedulePage()

            R.id.tv_goToClass -> jumpToChooseClassPage()

            R.id.cl_wrongBook -> jumpToWrongBookPage()

            R.id.iv_scan -> checkHasCameraPermission()

            R.id.cl_trialLesson -> jumpToTrialLessonPage()
        }
    }

    /**
     * Switches both tab pairs to "learning", resets the subject and teaching filters, asks for
     * that status's filter lists and reloads the class list, then puts the course type back to
     * core.
     */
    private fun selectedLearning(){
        if(isNetwork()){
            tv_learning.isSelected = true
            tv_floatLearning.isSelected = true
            tv_floatClassEnd.isSelected = false
            tv_classEnd.isSelected = false
            selectCourseStatus = STUDYING
            resetSelectorStatusAndLoadData()
            resetCourseType()
        }else{
            showToast(getString(R.string.network_error_please_check))
        }
    }

    /**
     * Closes the two filter popups and clears their ids before the requests, so both requests use
     * "all" for subject and teaching method.
     */
    private fun resetSelectorStatusAndLoadData(){
        subjectPopupWindow!!.dismiss()
        teachMethodsPopupWindow!!.dismiss()
        selectSubjectId = 0
        selectTeachingId = -1
        presenter?.getSubjectOrTeachingList(selectCourseStatus)
        loadClassList(true)
    }

    /**
     * Same as selectedLearning but with status CLASS_END. Here the course type is reset before the
     * reload instead of after it.
     */
    private fun selectedClassEnd(){
        if(isNetwork()){
            tv_learning.isSelected = false
            tv_floatLearning.isSelected = false
            tv_floatClassEnd.isSelected = true
            tv_classEnd.isSelected = true
            selectCourseStatus = CLASS_END
            resetCourseType()
            resetSelectorStatusAndLoadData()
        }else{
            showToast(getString(R.string.network_error_please_check))
        }
    }

    /**
     * Selects index 0 of courseTypeList (the core entry, id 0), so refreshCourseTypeFilter shows
     * the default course title and ignores the passed name.
     */
    private fun resetCourseType() {
        courseTypeAdapter?.selectedPos = 0
        selectCourseType = courseTypeList[0].getId()
        courseTypeAdapter?.notifyDataSetChanged()
        refreshCourseTypeFilter(selectCourseType, "正课")
    }

    /**
     * Logs the scan click, then builds the scanner configuration and starts the scan from the host
     * activity.
     */
    private fun jumpToScanPage(){
        BIServiceImpl.getInstance().collectClick("StudyFragment", "GSJYXSD_2", "学习_扫码")
        val config = QrConfig.Builder()
            .setDesText("请将二维码放入扫描区域内")//扫描框下文字
            .setShowDes(true)//是否显示扫描框下面文字
            .setShowLight(true)//显示手电筒按钮
            .setShowTitle(true)//显示Title
            .setShowAlbum(false)//显示从相册选择按钮
            .setCornerColor(Color.GREEN)//设置扫描框颜色
            .setLineColor(Color.GREEN)//设置扫描线条的颜色
            .setLineSpeed(3 * 1000)//设置扫描线速度
            .setScanType(1)//设置扫码类型
            .setScanViewType(1)//设置扫描框类型
            .setCustombarcodeformat(25)
            .setPlaySound(true)//扫描成功后是否播放提示音
            .setIsOnlyCenter(false) //是否只识别框中内容
            .setTitleText("扫一扫")//设置Title文字
            .create()

        // The decoded text is passed to checkQR, which only writes it to the log.
        QrManager.getInstance().init(config).startScan(activity) { result ->
            checkQR(result)
        }
    }

    private fun checkQR(result:String){
        GSLog.d(TAG, "checkQR()--->>>$result")
    }

    private fun jumpToClassSchedulePage(){
        // The repeat-click guard is keyed on the calendar view's id before the schedule route
        // opens.
        if(ClickUtils.isNotRepeatClick(R.id.cl_calender)){
            GSLog.d(TAG, "jumpToClassSchedulePage()")
            BIServiceImpl.getInstance().collectClick(PAGE_COLLECT, "GSJYXSD_63")
            val studyClassSchedule = ARouter.getInstance().build("/study/studyCourseSchedule")
            studyClassSchedule.navigation()
        }
    }

    private fun jumpToWrongBookPage(){
        // While PASSPORT_OPEN is true, the click is logged and the wrong book opens. Otherwise the
        // passport status check runs instead. Both paths stop when the fragment has no activity.
        val isPassportOpen = StudyVariables.PASSPORT_OPEN
        if(isPassportOpen){
            BIServiceImpl.getInstance().collectClick(PAGE_COLLECT, "GSJYXSD_64")
            val hostActivity = activity ?: return
            AiXueXiPresenter.getInstance(hostActivity).jumpToWrongBook()
        }else{
            val hostActivity = activity ?: return
            PassportStatusHelper.checkPassportStatus(hostActivity)
        }
    }

    private fun jumpToChooseClassPage(){
        // The student's grade is passed along as "Grade" and may be null.
        ARouter.getInstance().build("/app/chooseCourseList")
            .withString("Grade", Variables.getGsStudentInfo()?.getGrade())
            .navigation()
    }

    private fun jumpToTrialLessonPage(){
        ARouter.getInstance().build("/study/trialLesson").navigation()
    }

    /**
     * A page-1 load resets coursePageIndex before the request, so setCourseList will clear the old
     * rows when the answer arrives.
     */
    private fun loadClassList(isFirstPage: Boolean) {
        if (isFirstPage) coursePageIndex = 1
        showProgressDialog()
        presenter?.getClassList(selectCourseStatus, selectTeachingId, selectSubjectId, coursePageIndex)
    }

    /**
     * Same paging rule as loadClassList but without a teaching filter, and this method shows no
     * progress dialog itself.
     */
    private fun loadFreeCourseList(isFirstPage: Boolean){
        if (isFirstPage) coursePageIndex = 1
        presenter?.getFreeCourse(selectCourseStatus, selectSubjectId, coursePageIndex)
    }

    /**
     * Rebuilds the subject list with "all" first, then the server entries. It resets the selection
     * to row 0 and the label to its default, and makes the in-place selector bar visible.
     */
    override fun setSubjectList(subjectList: List<StudyItemEntity>?) {
        GSLog.d(TAG, "setSubjectList()---subjectList:${subjectList!!.size}")
        cl_selector.visibility = View.VISIBLE
        this.subjectList.clear()
        this.subjectList.add(getAllStatusEntity(true))
        if (subjectList.isNotEmpty()) this.subjectList.addAll(subjectList)
        subjectSelectorAdapter!!.selectedPos = 0
        subjectSelectorAdapter!!.notifyDataSetChanged()
        refreshSubjectFilter(0, "学科")
    }

    /**
     * On page 1 the old rows are cleared before the new ones are added. The page index then
     * advances whenever the list is non-empty. For example, a 10-row first page moves
     * coursePageIndex from 1 to 2, and the next load-more asks for page 2.
     */
    override fun setCourseList(courseList: List<CourseEntity>?) {
        dismissProgressDialog()
        if(coursePageIndex == 1) this.courseList.clear()
        if (courseList != null) this.courseList.addAll(courseList)
        courseAdapter.notifyDataSetChanged()
        if(this.courseList.isNotEmpty()) coursePageIndex++
    }

    private fun diffCallback(newList: List<CourseEntity>, oldList: List<CourseEntity>) = object : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].getClassCode() == newList[newItemPosition].getClassCode()

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }

    /**
     * Rebuilds the teaching list with "all" first and copies it into networkTeachMethodList, so a
     * later switch back from free lessons restores the same entries.
     */
    override fun setTeachingList(teachingList: List<StudyItemEntity>?) {
        cl_selector.visibility = View.VISIBLE
        teachMethodsList.clear()
        teachMethodsList.add(getAllStatusEntity(false))
        if (teachingList != null) teachMethodsList.addAll(teachingList)
        networkTeachMethodList.clear()
        networkTeachMethodList.addAll(teachMethodsList)
        teachingSelectorAdapter!!.selectedPos = 0
        teachingSelectorAdapter!!.notifyDataSetChanged()
        refreshTeachingMethodsFilter(-1, "授课方式")
    }

    /**
     * Clears any earlier no-more-data state, turns load-more on, then ends the load. The
     * no-more-data state is set when totalPage is at least totalCount, and a plain finish is used
     * otherwise.
     */
    override fun setCourseTotalPage(totalPage: Int, totalCount: Int) {
        dismissProgressDialog()
        GSLog.d(TAG, "setCourseTotalPage()--totalPage:$totalPage--totalCount:$totalCount")
        srl_studyRefresh.resetNoMoreData()
        srl_studyRefresh.setEnableLoadMore(true)
        if(totalPage >= totalCount){
            srl_studyRefresh.finishLoadMoreWithNoMoreData()
        }else{
            srl_studyRefresh.finishLoadMore()
        }
    }

    /**
     * Shows or hides both course-type selectors together, so the core/free switch exists only when
     * the presenter allows it.
     */
    override fun controlFreeFilterView(isShow: Boolean) {
        if(isShow){
            tv_floatCourseType.visibility = View.VISIBLE
            tv_courseType.visibility = View.VISIBLE
        }else {
            tv_floatCourseType.visibility = View.GONE
            tv_courseType.visibility = View.GONE
        }
    }

    /**
     * Ends the pull-to-refresh animation and reports it as a success.
     */
    override fun hidRefreshLayout() {
        dismissProgressDialog()
        srl_studyRefresh.finishRefresh(true)
    }

    /**
     * Swaps the list for the empty view and turns load-more off, then picks the empty message
     * based on the current network state.
     */
    override fun showNoCourseLayout(){
        dismissProgressDialog()
        ll_emptyView.visibility = View.VISIBLE
        rv_courseList.visibility = View.GONE
        srl_studyRefresh.setEnableLoadMore(false)
        controlPageEmpty()
    }

    /**
     * Treats a server error as an empty result: it stops the refresh animation and shows the empty
     * layout.
     */
    override fun serverError() {
        hidRefreshLayout()
        showNoCourseLayout()
    }

    /**
     * Online, the empty view offers the go-to-class button and the "no lessons" message. Offline,
     * it shows the network message and becomes a retry target that runs loadNetworkData again.
     */
    private fun controlPageEmpty() {
        if(isNetwork()){
            tv_goToClass.visibility = View.VISIBLE
            tv_status_tips.text = getString(R.string.no_have_lesson_please_select)
            iv_status_icon.isSelected = false
        }else{
            tv_goToClass.visibility = View.GONE
            tv_status_tips.text = getString(R.string.network_error_please_retry)
            iv_status_icon.isSelected = true
            // The listener is set only in the offline branch and stays on the view afterwards.
            ll_emptyView.setOnClickListener {
                if(isNetwork())
                    loadNetworkData()
                else
                    showToast(getString(R.string.network_error_please_check))
            }
        }
    }

    /**
     * Hides the empty view and shows both the list and the in-place selector bar.
     */
    override fun showCourseListLayout() {
        GSLog.d(TAG, "showCourseListLayout()")
        dismissProgressDialog()
        ll_emptyView.visibility = View.GONE
        rv_courseList.visibility = View.VISIBLE
        cl_selector.visibility = View.VISIBLE
    }

    override fun dismissLoadingView() {
        dismissProgressDialog()
    }

    /**
     * Moves the tabs and the status to CLASS_END and clears the subject and teaching ids without
     * making any request of its own.
     */
    override fun selectClassEnd() {
        tv_learning.isSelected = false
        tv_floatLearning.isSelected = false
        tv_floatClassEnd.isSelected = true
        tv_classEnd.isSelected = true
        selectCourseStatus = CLASS_END
        selectSubjectId = 0
        selectTeachingId = -1
        resetCourseType()
    }

    /**
     * Each server row is copied into a new CourseEntity tagged with item type 1 and the
     * classStatus of this batch. Page 1 replaces the old rows and later pages are appended.
     */
    override fun setFreeCourseList(courseData: List<CourseEntity>, classStatus: Int) {
        GSLog.d(TAG, "setFreeCourseList()---courseList:${courseData.size}")
        dismissProgressDialog()
        if(coursePageIndex == 1) this.courseList.clear()
        for (i in courseData){
            val itemEntity = CourseEntity()
            itemEntity.setItemType(1)
            itemEntity.setId(i.getId())
            itemEntity.setName(i.getName())
            itemEntity.setDes(i.getDes())
            itemEntity.setBeginTime(i.getBeginTime())
            itemEntity.setEndTime(i.getEndTime())
            itemEntity.setPrintTime(i.getPrintTime())
            itemEntity.setCreateTime(i.getCreateTime())
            itemEntity.setFreeClassStatus(classStatus)
            this.courseList.add(itemEntity)
        }
        // The page index advances on the same rule as setCourseList, before the adapter is
        // refreshed.
        if (this.courseList.isNotEmpty()) coursePageIndex++
        courseAdapter.notifyDataSetChanged()
    }

    /**
     * The bottom sheet offers save and cancel. Its container background is made transparent and
     * its window animation is replaced before it is shown.
     */
    private fun showSaveDialog(qrUrl: String) {
        val hostActivity = activity ?: return
        val saveDialog = BottomSheetDialog(hostActivity)
        val contentView = View.inflate(hostActivity, R.layout.dialog_save_image_layout, null)
        contentView.findViewById<StrokeTextView>(R.id.stv_saveImage).setOnClickListener {
            saveDialog.dismiss()
            checkHasWritePermission(qrUrl)
        }
        contentView.findViewById<StrokeTextView>(R.id.stv_cancel).setOnClickListener { saveDialog.dismiss() }
        saveDialog.setContentView(contentView)
        // The sheet's container view is looked up so that its default background can be cleared.
        val parent = saveDialog.delegate.findViewById<View>(com.zalnotra.R.id.design_bottom_sheet)
        parent?.setBackgroundColor(ContextCompat.getColor(hostActivity, android.R.color.transparent))
        saveDialog.window?.setWindowAnimations(R.style.NullAnimationDialog)
        saveDialog.show()
    }

    /**
     * An empty URL shows a failure toast. Otherwise the URL is stored in currentQRUrl and the save
     * runs only after the SAVE_IMAGE permission is granted. A denial is ignored.
     */
    private fun checkHasWritePermission(qrUrl:String){
        if (!TextUtils.isEmpty(qrUrl)) {
            currentQRUrl = qrUrl
            requestPermission(PermissionScene.SAVE_IMAGE, { saveQRImage(qrUrl) }, { _, _ -> })
        }else {
            showToast("二维码图片链接为空,保存失败")
        }
    }

    /**
     * Shows the progress dialog, fetches the image file on the IO dispatcher, then hands the
     * result, or null, to saveImageToLocal on the main thread.
     */
    private fun saveQRImage(qrcode: String) {
        showProgressDialog()
        lifecycleScope.launch {
            var file: File? = null
            withContext(Dispatchers.IO) {
                // requireActivity is called inside the IO block and throws if the fragment is
                // detached by then.
                file = FileUtils.getBitmapFile(requireActivity(), qrcode)
            }
            withContext(Dispatchers.Main) { saveImageToLocal(file) }
        }
    }

    /**
     * Every path closes the progress dialog. Only a file that exists and saves to the gallery
     * gives the success toast and closes classQRCodeDialog.
     */
    fun saveImageToLocal(file: File?) {
        if (file != null && file.exists()) {
            val success = FileUtils.saveImageToGalleryWithResult(requireContext(), file)
            dismissProgressDialog()
            if (success){
                showToast("保存成功")
                classQRCodeDialog?.dismiss()
            }else showToast("保存失败")
        } else {
            dismissProgressDialog()
            showToast("保存失败")
        }
    }

    /**
     * Shows the report prompt with the class name. Its button closes the dialog and opens the
     * report page for that class code.
     */
    override fun showReportDialog(reportEntity: ReportEntity) {
        val fullScreen = AlertDialog.Builder(activity, R.style.WinDialog).create()
        val inflater = LayoutInflater.from(activity)
        val contentView = inflater.inflate(R.layout.dialog_study_report, null)
        contentView.findViewById<TextView>(R.id.tvReportCourseName).text = reportEntity.getClassName()
        contentView.findViewById<Button>(R.id.btnSawDetail).setOnClickListener {
            fullScreen.dismiss()
            jumpToReportDetails(reportEntity)
        }
        fullScreen.setView(contentView)
        fullScreen.show()
        fullScreen.window?.setBackgroundDrawableResource(R.color.transparent)
        val attributes: WindowManager.LayoutParams? = fullScreen.window?.attributes
        // The transparent background and the 265dp width are applied after show(), once the dialog
        // window exists, so the default dialog layout does not replace them.
        attributes?.width = ScreenUtils.dip2px(activity, 265F)
        fullScreen.window?.attributes = attributes
    }

    private fun jumpToReportDetails(reportEntity: ReportEntity) {
        StudyReportActivity2.startActivity(requireActivity(), reportEntity.getClassCode() ?: "")
    }

    /**
     * A non-empty media URL is logged with status "1" and a page view, then opens the player. An
     * empty URL is only logged with status "2".
     */
    override fun setClassRoomEntity(classRoom: ClassRoomEntity, classCode: String) {
        dismissProgressDialog()
        if (!TextUtils.isEmpty(classRoom.getMediaUrl())){
            collectMonitorStatus(classCode, "1")
            collectMonitorPage(classCode)
            GSPlayerActivity.show(requireActivity(), classRoom.getMediaUrl(), true)
        }else
            collectMonitorStatus(classCode, "2")
    }

    /**
     * Records the live-class page view. The nested pp1 map is turned into a JSON string with the
     * refer value and stored as one parameter.
     */
    private fun collectMonitorPage(classCode:String) {
        val params = HashMap<String, Any>()
        params["class_id"] = classCode
        params["path"] = "学习主页"
        val pp1 = HashMap<String, Any>()
        pp1["refer"] = "1"
        params["pp1"] = FastJsonInstrumentation.toJSONString(pp1)
        BIServiceImpl.getInstance().collectPage("page_classlive", "GSJYXSD_160", params)
    }

    /**
     * Records the tour result with the given status ("1" when the player opens, "2" otherwise),
     * packed as a JSON pp1 parameter like collectMonitorPage.
     */
    private fun collectMonitorStatus(classCode:String, status:String) {
        val mParams = HashMap<String, Any>()
        mParams["class_id"] = classCode
        mParams["path"] = "学习主页"
        val pp1 = HashMap<String, Any>()
        pp1["status"] = status
        mParams["pp1"] = FastJsonInstrumentation.toJSONString(pp1)
        BIServiceImpl.getInstance().collectClick(PAGE_COLLECT, 159, mParams)
    }

    /**
     * Used when the classroom tour cannot start: it logs status "2" and shows the message in a
     * one-button dialog. The dialog is built even when it is not shown because the activity is
     * gone or closing.
     */
    override fun showTips(msg: String, classCode: String) {
        dismissProgressDialog()
        collectMonitorStatus(classCode, "2")
        val customDialog = CustomDialogZX(activity, "", msg, "", "知道了")
        customDialog.setOnBtnClickListener(customDialog.createDiaListener {
            customDialog.dialogDismiss()
        })
        val hostActivity = activity ?: return
        if (!(hostActivity.isFinishing || hostActivity.isDestroyed))
            customDialog.dialogShow()
    }

    /****************试听课方法*******************/
    override fun showTrialLessonView(tips:String, isShowLayout:Boolean) {
        // Shows or hides the trial-lesson entry and sets its title either way.
        cl_trialLesson.visibility = if(isShowLayout) View.VISIBLE else View.GONE
        tv_trialTitle.text = tips
    }

    /***************直播方法***********************/
    override fun controlLivingFloatWindow(isShow:Boolean){
        // Also closes the progress dialog, since it ends a request for today's live lesson.
        dismissProgressDialog()
        cl_livingWindow.visibility = if(isShow) View.VISIBLE else View.GONE
    }

    /**
     * Stores the lesson for the permission and argument steps that follow, and binds the enter
     * button to this entity.
     */
    override fun setLivingEntity(entity:TodayLessonEntity){
        todayLivingEntity = entity
        // The title is built from the lesson number and name. For lesson 3 with no name it shows
        // "第 3 讲 " with nothing after it.
        tv_livingName.text = "第 ${entity.getLessonNo()} 讲 ${entity.getLessonName() ?: ""}"
        btn_enterLiving.setOnClickListener {
            enterLiving(entity)
        }
    }

    /**
     * While online, channel 4 goes straight to the TOL course detail after a click is logged. Any
     * other channel must pass the camera, audio, storage and, on newer systems, Bluetooth
     * permission check before the live arguments are requested.
     */
    private fun enterLiving(lesson: TodayLessonEntity){
        if(NetworkTools.isConnected(activity)){
            if(lesson.getLiveChannel() == 4){
                val classCode = lesson.getClassCode()
                collectTOLClick(PAGE_LIVING_COLLECT, classCode)
                val pService = ARouter.getInstance().navigation(TolService::class.java)
                pService.jumpCourseDetail(lesson.getLiveId(), lesson.getCourseTypeFlag(), lesson.getLectureId(),
                    lesson.getLecturePackageId(), lesson.getLectureType())
            }else{
                checkHasCameraOrAudioPermission()
            }
        }else {
            showToast(getString(R.string.network_error_please_check))
        }
    }

    /**
     * Shared click log for both TOL routes, with the class code and path; the page name tells the
     * course list apart from the live card.
     */
    private fun collectTOLClick(page:String, classCode:String) {
        val values = HashMap<String, Any>()
        values["class_id"] = classCode
        values["path"] = "学习主页"
        BIServiceImpl.getInstance()
            .collectClick(page, 74, values)
    }

    private fun checkHasCameraOrAudioPermission() {
        // These four permissions are always requested for live lessons.
        val list = arrayListOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var message = ""
        // From Android 12 (API S) BLUETOOTH_CONNECT is added, and the extra phrase in message is
        // inserted into the explanation text so it names that permission too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            list.add(Manifest.permission.BLUETOOTH_CONNECT)
            message = "、蓝牙"
        }
        // PermissionX explains the reason before asking, sends permanently denied permissions to
        // system settings, and continues only when all of them are granted.
        PermissionX.init(this).permissions(list).explainReasonBeforeRequest().onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "为了能够正常上课，需要申请访问相机、麦克风${message}和存储卡权限", "同意", "取消")
            }.onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "你需要在“设置”中手动开启必要的权限", "去开启", "取消")
            }.request { allGranted, _, _ ->
                if (allGranted) {
                    requestLivingArgs()
                } else {
                    ToastUtil.showToast("未开启相关权限")
                }
            }
    }

    /**
     * Asks for launch arguments for the stored lesson; setLivingArgsEntity receives the answer and
     * closes the progress dialog.
     */
    private fun requestLivingArgs(){
        showProgressDialog()
        presenter?.getLivingArgs(todayLivingEntity?.getClassCode() ?:"", todayLivingEntity?.getLessonNo() ?:0)
    }

    /**
     * Logs the entry with class, lesson and live channel. It stops if the fragment has lost its
     * activity, and otherwise passes the arguments to AiXueXiService.
     */
    override fun setLivingArgsEntity(entity: LivingArgsEntity) {
        dismissProgressDialog()
        val params = HashMap<String, Any>()
        params["class_id"] = todayLivingEntity?.getClassCode() ?: ""
        params["plan_id"] = todayLivingEntity?.getLessonNo() ?: ""
        params["system"] = entity.getLiveChannel()
        params["path"] = "学习主页"
        BIServiceImpl.getInstance().collectClick(PAGE_LIVING_COLLECT, 71, params)
        if (activity == null) return
        ARouter.getInstance().navigation(AiXueXiService::class.java)?.jumpLiving(entity)
    }

    /**
     * The scanner opens only after the camera permission is granted, with the same explain and
     * settings flow as the live-lesson check.
     */
    private fun checkHasCameraPermission() {
        PermissionX.init(this).permissions(Manifest.permission.CAMERA).explainReasonBeforeRequest().onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "为了能够正常扫码，需要申请访问相机权限", "同意", "取消")
            }.onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "你需要在“设置”中手动开启必要的权限", "去开启", "取消")
            }.request { allGranted, _, _ ->
                if (allGranted) {
                    jumpToScanPage()
                } else {
                    ToastUtil.showToast("未开启相关权限")
                }
            }
    }
}
