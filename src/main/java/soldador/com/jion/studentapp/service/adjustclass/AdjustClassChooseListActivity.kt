/*
 * Shows the courses a lesson can be moved into and lets the user narrow them by date, teacher and
 * location through drop-down panels above a pull-to-refresh list. Each filter change calls
 * getFilterData, which restarts the list at page 1 through refreshUI and getClassList and also
 * refetches the filter options; dealData turns that reply into three option lists, each with a
 * leading no-limit entry. Date and teacher picks apply at once. Location picks are edited in
 * working lists and only copied into the *Check fields, which the requests read, when confirm or
 * clear runs selectSchoolLocation. show and hide open and close one panel at a time, tracked by
 * isShowing and lastFilterPosition.
 */
package soldador.com.jion.studentapp.service.adjustclass

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.InMainUtil
import com.soldador.student.R
import com.soldador.ui.refresh.PullToRefreshBase
import com.soldador.ui.refresh.PullToRefreshListView

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.adapter.FilterAdapter
import soldador.com.jion.studentapp.adapter.FilterTeacherAdapter
import soldador.com.jion.studentapp.adapter.SchoolGVAdapter
import soldador.com.jion.studentapp.adapter.SchoolLeftAdapter
import soldador.com.jion.studentapp.adapter.SchoolRightAdapter
import soldador.com.jion.studentapp.bean.FilterEntity
import soldador.com.jion.studentapp.bean.GSAreas2
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.studentapp.bean.GSCourseFilter
import soldador.com.jion.studentapp.bean.GSCourseListPar
import soldador.com.jion.studentapp.bean.GSRegionalism2
import soldador.com.jion.studentapp.bean.TeacherEntity
import soldador.com.jion.util.Utils

import okhttp3.Call
import okhttp3.Response

/**
 * 调课的列表页
 */

class AdjustClassChooseListActivity : BaseActivity() {

    /**
     * Panel ids stored in filterPosition and lastFilterPosition; -1 means no panel and matches no
     * branch in rotateArrow or hide.
     */
    companion object {
        const val POSITION_SUBJECT = 0
        const val POSITION_TERM = 1
        const val POSITION_SCHOOL = 3 // 筛选地点

        /**
         * Turns a tab arrow half a turn around its centre over 200 ms: up goes 0→180 degrees, down
         * goes 180→0, and fillAfter keeps the final angle so the arrow stays flipped while its
         * panel is open.
         */
        fun rotateArrowAnimation(iv: ImageView, up: Boolean) {
            val animation = RotateAnimation(if (up) 0f else 180f, if (up) 180f else 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            animation.duration = 200
            animation.fillAfter = true
            iv.startAnimation(animation)
        }
    }

    /**
     * Adapter of the course list; it gets mData through updateData and reports the tapped course's
     * class code to the listener set in initList.
     */
    private var noUsedAdapter: AdjustClassChooseListAdapter? = null
    private var subjectAdapter: FilterAdapter? = null      // 日期list-adapter

    private var termAdapter: FilterTeacherAdapter? = null // 老师list-adapter

    private var schoolItemAdapter: SchoolRightAdapter? = null       // 学校右侧item-adapter
    private var gvAdapter: SchoolGVAdapter? = null     // gridview-adapter
    /**
     * True while a panel is open; show uses it with lastFilterPosition to turn a second tap on the
     * same tab into a close.
     */
    private var isShowing: Boolean = false
    /**
     * Height of the open panel, measured after layout by addViewTranslationY and used as the slide
     * distance in animatorTranslationY.
     */
    internal var panelHeight: Int = 0
    /**
     * Tab last tapped, set in bindViewClick just before show; hide sets it back to -1.
     */
    private var filterPosition = -1
    /**
     * Panel currently open, or -1 once hide has run; resetSelectSchoolLocationTxt only acts while
     * it is POSITION_SCHOOL.
     */
    private var lastFilterPosition = -1
    /**
     * Date options from the last filter reply with the inserted no-limit entry at index 0;
     * dealData replaces the whole list.
     */
    private var filterSubjectData = ArrayList<FilterEntity>()
    /**
     * Date entry highlighted in the date panel; its value is copied into dateId when tapped.
     */
    private var selectedSubjectEntity: FilterEntity? = null

    /**
     * Teacher options, built like the date list with a no-limit entry of empty code first.
     */
    private var filterTermData = ArrayList<TeacherEntity>()
    private var selectedTermEntity: TeacherEntity? = null

    /**
     * Regions from the filter reply, each with its areas, plus an inserted no-limit region at
     * index 0 that setSchoolAdapter and resetSchool fall back to.
     */
    private var filterSchoolData = ArrayList<GSRegionalism2>()
    private var schoolAdapter: SchoolLeftAdapter? = null     // 学校左侧adapter
    /**
     * Region whose areas fill the right-hand list in the location panel; dealData may null it, and
     * show rebuilds it before the panel opens.
     */
    private var selectedSchoolEntity: GSRegionalism2? = null
    // 面板中当前选中的地点，点击确定后才生效
    private var selectedSchoolItemEntity = ArrayList<GSAreas2>() // 按区域分开的地点选中结果，为了让adapter知道谁选中了，来显示背景
    /**
     * Kept parallel to selectedSchoolItemEntity, same order and size, because a grid tap removes
     * the same index from both; entries are named region-area.
     */
    private var selectSchool = ArrayList<GSAreas2>()  // 区域 + 地点, 作为gridview的数据
    // 点击确定后生效的地点选择
    private var selectedSchoolEntityCheck: GSRegionalism2? = null
    /**
     * Confirmed area entries; getFilterData and getClassList build areaCodes only from this list,
     * so pending picks never reach a request.
     */
    private var selectedSchoolItemEntityCheck = ArrayList<GSAreas2>()
    /**
     * Confirmed grid entries; its size is the count shown in the location tab title whenever the
     * panel closes without confirming.
     */
    private var selectSchoolCheck = ArrayList<GSAreas2>()

    /**
     * Reads the card and lesson extras with null turned into an empty string; if either is empty
     * it only shows a message and returns, so no views are wired and no request is sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_trans_class_list)
        cardCode = intent.getStringExtra(Constants.EXTR_CARD_ID) ?: ""
        lessonNo = intent.getStringExtra(Constants.EXTR_OUT_CLASS_NO) ?: ""

        if (TextUtils.isEmpty(cardCode) || TextUtils.isEmpty(lessonNo)) {
            InMainUtil.showInMain(context, handler, "数据缺失请重试")
            return
        }
        // initView also starts the first list and filter requests through getFilterData; the list
        // reply is applied to noUsedAdapter, which initList creates.
        initView()
        initListener()
        initList()
    }

    /**
     * Sets the title and starts with the mask and both panels hidden, then loads page 1 and the
     * filter options before wiring the tab and button clicks.
     */
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_title_text).text = "选择调入课程"
        findViewById<View>(R.id.view_mask_bg).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_content_list_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_content_school_view).visibility = View.GONE
        getFilterData()
        bindViewClick()
    }

    private fun initListener() {
        // 消费触摸事件，防止点击穿透到下方列表
        findViewById<LinearLayout>(R.id.ll_content_list_view).setOnTouchListener { _, _ -> true }
        findViewById<LinearLayout>(R.id.ll_content_school_view).setOnTouchListener { _, _ -> true }
    }

    private fun initList() {
        // BOTH enables pull-down, which restarts at page 1 through refreshUI, and pull-up, which
        // asks for the next page.
        findViewById<PullToRefreshListView>(R.id.course_ptrslv).mode = PullToRefreshBase.Mode.BOTH
        findViewById<PullToRefreshListView>(R.id.course_ptrslv).setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
                refreshUI()
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
                // The page is advanced before the request; if it fails, onFailed in getClassList
                // steps it back so the next pull-up asks for the same page again.
                page_num++
                getClassList()
            }
        })
        noUsedAdapter = AdjustClassChooseListAdapter(context)
        findViewById<PullToRefreshListView>(R.id.course_ptrslv).refreshableView.adapter = noUsedAdapter

        // The listener receives the tapped course's class code and forwards it together with the
        // card and lesson to the confirm screen.
        noUsedAdapter?.setActionListener { data ->
            Utils.sendBP("选择调入课节", null)

            val i = Intent(context, AdjustClassConfirmActivity::class.java)
            i.putExtra("cardCode", cardCode)
            i.putExtra("lessonNo", lessonNo)
            i.putExtra("destClassCode", data)
            startActivity(i)
        }
    }

    private fun bindViewClick() {
        // Each tab records its panel id and calls show; tapping the tab of the open panel closes
        // it inside show.
        findViewById<LinearLayout>(R.id.ll_subject).setOnClickListener {
            filterPosition = POSITION_SUBJECT
            show(filterPosition)
        }
        findViewById<LinearLayout>(R.id.ll_term).setOnClickListener {
            filterPosition = POSITION_TERM
            show(filterPosition)
        }
        findViewById<LinearLayout>(R.id.ll_school).setOnClickListener {
            filterPosition = POSITION_SCHOOL
            show(filterPosition)
        }

        // Tapping outside closes the panel without confirming, so the location title returns to
        // the confirmed count; pending location picks are discarded the next time show rebuilds
        // them from the confirmed lists.
        findViewById<View>(R.id.view_mask_bg).setOnClickListener {
            resetSelectSchoolLocationTxt(selectSchoolCheck.size)// 因为地点是真选，其他是假选
            hide()
        }

        // Clear resets the pending location choice to the no-limit region and then confirms it, so
        // the empty selection is applied and the list reloads.
        findViewById<TextView>(R.id.clear_btn).setOnClickListener {

            resetSchool()
            selectSchoolLocation()
        }

        // Confirm copies the pending location choice into the confirmed fields, closes the panel
        // and reloads.
        findViewById<TextView>(R.id.check_btn).setOnClickListener {
            selectSchoolLocation()
        }

        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { ActivityCollector.getAppManager().finishActivity() }
        findViewById<ImageView>(R.id.iv_title_right).setOnClickListener { jumpCourseSheetPage() }
    }


    /**
     * 地点筛选项点击确认
     */
    private fun selectSchoolLocation() {
        // Builds a new region object from the pending region's areas, name and flag; with no
        // pending region the areas and name become null and the flag false, and show then treats
        // the confirmed region as absent.
        selectedSchoolEntityCheck = GSRegionalism2()
        selectedSchoolEntityCheck!!.areas = if (selectedSchoolEntity != null) selectedSchoolEntity!!.areas else null
        selectedSchoolEntityCheck!!.regionalism = if (selectedSchoolEntity != null) selectedSchoolEntity!!.regionalism else null
        selectedSchoolEntityCheck!!.isSelected = selectedSchoolEntity != null && selectedSchoolEntity!!.isSelected

        // The confirmed lists are refilled in place with the pending entries, so they stay
        // parallel by index just as the pending ones are.
        selectedSchoolItemEntityCheck.clear()
        selectedSchoolItemEntityCheck.addAll(selectedSchoolItemEntity)

        selectSchoolCheck.clear()
        selectSchoolCheck.addAll(selectSchool)

        // The title is set while lastFilterPosition still names the location panel; hide then
        // resets it, and getFilterData reloads with the new areaCodes.
        resetSelectSchoolLocationTxt(selectSchoolCheck.size)
        hide()
        getFilterData()
    }

    /**
     * Sends an event and, only when isLogin returns true, opens the course sheet screen by class
     * name with request code 1.
     */
    private fun jumpCourseSheetPage() {
        val map = HashMap<String, String>()
        map["way"] = "选择调课列表"
        Utils.sendBP("选课单", map)
        if (isLogin()) {
            val courseSheetIntent = Intent().setClassName(context, "soldador.com.jion.studentapp.shopping.CourseSheet1Activity")
            startActivityForResult(courseSheetIntent, 1)
        }
    }

    /**
     * 更新地址文本
     */
    private fun resetSelectSchoolLocationTxt(size: Int) {
        // Only touches the location title when the location panel is the one open, so closing the
        // date or teacher panel leaves that title alone.
        if (lastFilterPosition == POSITION_SCHOOL) {
            resetLocationText(size)
        }
    }

    private fun resetLocationText(size: Int) {
        // Example: 2 confirmed locations give "已选2地点"; 0 gives the plain label.
        if (size != 0) {
            findViewById<TextView>(R.id.tv_school_title).text =
                    "已选" + size + "地点"
        } else {
            findViewById<TextView>(R.id.tv_school_title).text = "地点"
        }
    }

    fun resetViewStatus() {
        // Puts all three tabs back to the default text colour and down arrow; show then highlights
        // only the tab it opens.
        findViewById<TextView>(R.id.tv_subject_title).setTextColor(getCompatColor(com.soldador.web.R.color.mine_text_color))
        findViewById<ImageView>(R.id.iv_subject_arrow).setImageResource(R.drawable.btn_triangle_down_black)

        findViewById<TextView>(R.id.tv_term_title).setTextColor(getCompatColor(com.soldador.web.R.color.mine_text_color))
        findViewById<ImageView>(R.id.iv_term_arrow).setImageResource(R.drawable.btn_triangle_down_black)

        findViewById<TextView>(R.id.tv_school_title).setTextColor(getCompatColor(com.soldador.web.R.color.mine_text_color))
        findViewById<ImageView>(R.id.iv_school_arrow).setImageResource(R.drawable.btn_triangle_down_black)
    }

    private fun setSubjectAdapter() {
        // The date and teacher panels share lv_right, so each call replaces the adapter and click
        // listener the other one set.
        findViewById<ListView>(R.id.lv_right).visibility = View.VISIBLE
        subjectAdapter = FilterAdapter(this, filterSubjectData)
        findViewById<ListView>(R.id.lv_right).adapter = subjectAdapter
        subjectAdapter?.setSelectedEntity(selectedSubjectEntity)

        // A pick applies at once: dateId becomes the entry's value (empty for the no-limit entry,
        // which also restores the plain title, otherwise ClassNatureUtil formats the label), the
        // panel closes and getFilterData reloads the list and options.
        findViewById<ListView>(R.id.lv_right).onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            selectedSubjectEntity = filterSubjectData[position]
            subjectAdapter?.setSelectedEntity(selectedSubjectEntity)
            dateId = selectedSubjectEntity?.value ?: ""
            if (selectedSubjectEntity?.name?.contains("不限") == true) {
                findViewById<TextView>(R.id.tv_subject_title).text = "日期"
            } else {
                findViewById<TextView>(R.id.tv_subject_title).text = ClassNatureUtil.riqiQiAndDay(dateId, selectedSubjectEntity?.name?:"")
            }
            hide()
            getFilterData()
        }
    }

    private fun setTermAdapter() {
        findViewById<ListView>(R.id.lv_right).visibility = View.VISIBLE
        termAdapter = FilterTeacherAdapter(this, filterTermData)
        findViewById<ListView>(R.id.lv_right).adapter = termAdapter
        termAdapter?.setSelectedEntity(selectedTermEntity)

        // Same flow as the date panel with the teacher code; the no-limit entry has an empty code,
        // so teacherId becomes empty and getClassList leaves teacherCode out.
        findViewById<ListView>(R.id.lv_right).onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            selectedTermEntity = filterTermData[position]
            termAdapter?.setSelectedEntity(selectedTermEntity)
            teacherId = selectedTermEntity?.code?:""
            if (selectedTermEntity?.name?.contains("不限") == true) {
                findViewById<TextView>(R.id.tv_term_title).text = "老师"
            } else {
                findViewById<TextView>(R.id.tv_term_title).text = selectedTermEntity?.name ?: "老师"
            }
            hide()
            getFilterData()
        }
    }

    /**
     * 地点筛选：左侧区域列表、右侧地点列表和已选地点网格
     */
    private fun setSchoolAdapter() {
        // Shows the region list, the area list and the confirm row inside the location panel.
        findViewById<ListView>(R.id.lv_left_school).visibility = View.VISIBLE
        findViewById<ListView>(R.id.lv_right_school).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.confirm_linear).visibility = View.VISIBLE
        schoolAdapter = SchoolLeftAdapter(this, filterSchoolData)
        findViewById<ListView>(R.id.lv_left_school).adapter = schoolAdapter
        // A pending region with null areas means nothing confirmed; index 0 is then used, which is
        // the no-limit region dealData inserts, and show only opens the panel when
        // filterSchoolData is non-empty.
        if (selectedSchoolEntity?.areas == null) {
            selectedSchoolEntity = filterSchoolData[0]
        }
        schoolAdapter?.setSelectedEntity(selectedSchoolEntity)
        // Tapping a region only swaps the right-hand areas; pending picks from other regions stay,
        // and the right adapter gets the whole pending list to mark those it shows.
        findViewById<ListView>(R.id.lv_left_school).onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            selectedSchoolEntity = filterSchoolData[position]
            schoolAdapter?.setSelectedEntity(selectedSchoolEntity)
            schoolItemAdapter = SchoolRightAdapter(context, selectedSchoolEntity?.areas)
            findViewById<ListView>(R.id.lv_right_school).adapter = schoolItemAdapter
            schoolItemAdapter?.setSelectedEntity(selectedSchoolItemEntity)
        }

        // Initial right-hand list for the current region, built the same way as after a region
        // tap.
        schoolItemAdapter = SchoolRightAdapter(context, selectedSchoolEntity!!.areas)
        findViewById<ListView>(R.id.lv_right_school).adapter = schoolItemAdapter
        schoolItemAdapter?.setSelectedEntity(selectedSchoolItemEntity)

        findViewById<ListView>(R.id.lv_right_school).onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (selectedSchoolEntity!!.areas[position].name != "不限地点") {
                // Linear search by code; index becomes 1 on any match and stays 0 otherwise.
                val checked = selectedSchoolItemEntity.size
                var index = 0
                // 判断该地点是否已选中
                for (i in 0 until checked) {
                    if (selectedSchoolItemEntity[i].code == (selectedSchoolEntity?.areas?.get(position)?.code ?: "")) {
                        index = 1
                    }
                }

                if (index == 0) {
                    // size > 2 means three are already held, so three is the cap: with 3 picked a
                    // fourth tap only shows the message.
                    if (selectedSchoolItemEntity.size > 2) {
                        // 已选满3个地点，不再添加，只提示用户
                        InMainUtil.showInMain(context, handler, "最多可选3个地点")
                    } else {
                        // The grid entry is a new object named region plus "-" plus area, e.g.
                        // region R and area A give "R-A", while the raw area goes into
                        // selectedSchoolItemEntity; both are appended so index i is the same pick
                        // in each list.
                        val gs = GSAreas2()
                        gs.code = selectedSchoolEntity?.areas?.get(position)?.code ?: ""
                        gs.name = selectedSchoolEntity?.regionalism + '-'.toString() + (selectedSchoolEntity?.areas?.get(position)?.name)
                        gs.isSelected = selectedSchoolEntity?.areas?.get(position)?.isSelected == true
                        selectSchool.add(gs)
                        resetLocationText(selectSchool.size)
                        selectedSchoolItemEntity.add(selectedSchoolEntity!!.areas[position])
                        schoolItemAdapter?.setSelectedEntity(selectedSchoolItemEntity)
                    }
                }
            } else {
                // 点击不限地点后，已选的所有地点删除
                selectSchool.clear()
                resetLocationText(selectSchool.size)
                selectedSchoolItemEntity.clear()
                schoolItemAdapter?.setSelectedEntity(selectedSchoolItemEntity)
            }
            // The grid adapter is recreated with the current picks after every tap and hidden when
            // none remain.
            if (selectSchool.size != 0) {
                gvAdapter = SchoolGVAdapter(context)
                findViewById<GridView>(R.id.gv_school_list).visibility = View.VISIBLE
                gvAdapter?.updateData(selectSchool)
                findViewById<GridView>(R.id.gv_school_list).adapter = gvAdapter
            } else {
                findViewById<GridView>(R.id.gv_school_list).visibility = View.GONE
            }
        }

        // On opening, the grid shows again the picks that show copied from the confirmed lists.
        if (selectSchool.size != 0) {
            // 回显
            gvAdapter = SchoolGVAdapter(context)
            findViewById<GridView>(R.id.gv_school_list).visibility = View.VISIBLE
            gvAdapter?.updateData(selectSchool)
            findViewById<GridView>(R.id.gv_school_list).adapter = gvAdapter
        } else {
            findViewById<GridView>(R.id.gv_school_list).visibility = View.GONE
        }


        // A grid tap removes that pick from both parallel lists at the same position and refreshes
        // the grid, the area marks and the title count; nothing is confirmed until
        // selectSchoolLocation runs.
        findViewById<GridView>(R.id.gv_school_list).onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            selectSchool.removeAt(position)
            resetLocationText(selectSchool.size)
            selectedSchoolItemEntity.removeAt(position)
            if (selectSchool.size == 0) {
                findViewById<GridView>(R.id.gv_school_list).visibility = View.GONE
            }
            gvAdapter?.updateData(selectSchool)
            schoolItemAdapter?.setSelectedEntity(selectedSchoolItemEntity)
        }
    }


    /**
     * 将地点筛选重置为不限地点
     */
    fun resetSchool() {

        // Requires setSchoolAdapter to have run, since schoolAdapter is dereferenced with !!; the
        // clear button sits in the location panel that creates it. Goes back to the no-limit
        // region at index 0.
        selectedSchoolEntity = filterSchoolData[0]
        schoolAdapter!!.setSelectedEntity(selectedSchoolEntity)
        findViewById<ListView>(R.id.lv_left_school).setSelection(0)

        schoolItemAdapter = SchoolRightAdapter(context, selectedSchoolEntity!!.areas)
        findViewById<ListView>(R.id.lv_right_school).adapter = schoolItemAdapter

        // Empties both pending lists and hides the grid; the confirmed lists change only when
        // selectSchoolLocation follows, as the clear button does.
        selectSchool.clear()
        resetLocationText(selectSchool.size)
        selectedSchoolItemEntity.clear()
        schoolItemAdapter?.setSelectedEntity(selectedSchoolItemEntity)
        findViewById<ListView>(R.id.lv_right_school).setSelection(0)
        findViewById<GridView>(R.id.gv_school_list).visibility = View.GONE
        gvAdapter?.updateData(selectSchool)
    }

    /**
     * Counts every call to show, including those that close a panel or return early; only calls
     * one to three send a numbered event.
     */
    private var chooseCount = 0

    /**
     * Opens the panel for position, or closes it when that panel is already open; the tap is also
     * reported with its filter type.
     */
    fun show(position: Int) {
        chooseCount++
        val map = HashMap<String, String>()
        when (position) {
            0 -> map["type"] = "日期"
            1 -> map["type"] = "老师"
            3 -> map["type"] = "地点"
        }
        when (chooseCount) {
            1 -> Utils.sendBP("调课一选", map)
            2 -> Utils.sendBP("调课二选", map)
            3 -> Utils.sendBP("调课三选", map)
        }

        // Second tap on the open tab: restore the confirmed location count and close.
        if (isShowing && lastFilterPosition == position) {
            resetSelectSchoolLocationTxt(selectSchoolCheck.size)// 因为地点是真选，其他是假选
            hide()
            return
        }
        resetLocationText(selectSchoolCheck.size)// 因为地点是真选，其他是假选
        // An empty option list means the filter reply has not been applied yet; the tap then
        // changes only the title and sends the event, which also keeps the index-0 lookups in the
        // panels in range.
        if (filterSubjectData.size == 0 || filterTermData.size == 0 || filterSchoolData.size == 0) {
            return
        }

        isShowing = true
        resetViewStatus()
        // The new tab's arrow turns up and the previous one turns down before lastFilterPosition
        // moves; with no previous panel (-1) the second call does nothing.
        rotateArrow(position, true)
        rotateArrow(lastFilterPosition, false)
        lastFilterPosition = position

        when (position) {
            POSITION_SUBJECT -> {
                openFilterGroupLayout()
                findViewById<TextView>(R.id.tv_subject_title).setTextColor(getCompatColor(com.soldador.map.R.color.main_color))
                findViewById<ImageView>(R.id.iv_subject_arrow).setImageResource(R.drawable.btn_triangle_down)
                setSubjectAdapter()

                val contentLL = findViewById<LinearLayout>(R.id.ll_content_list_view)
                // Slides the panel in once its height is known.
                addViewTranslationY(contentLL)
            }

            POSITION_TERM -> {
                openFilterGroupLayout()
                findViewById<TextView>(R.id.tv_term_title).setTextColor(getCompatColor(com.soldador.map.R.color.main_color))
                findViewById<ImageView>(R.id.iv_term_arrow).setImageResource(R.drawable.btn_triangle_down)
                setTermAdapter()

                val contentLL = findViewById<LinearLayout>(R.id.ll_content_list_view)
                addViewTranslationY(contentLL)
            }

            POSITION_SCHOOL -> {
                // Rebuilds the pending location state from the confirmed fields each time the
                // panel opens, so unconfirmed edits from the last visit are dropped; new list
                // objects are assigned, so pending and confirmed lists are never the same objects.
                selectedSchoolEntity = GSRegionalism2()
                if (selectedSchoolEntityCheck != null && selectedSchoolEntityCheck!!.areas != null) {
                    selectedSchoolEntity!!.areas = selectedSchoolEntityCheck!!.areas
                    selectedSchoolEntity!!.regionalism = selectedSchoolEntityCheck!!.regionalism
                    selectedSchoolEntity!!.isSelected = selectedSchoolEntityCheck!!.isSelected
                }
                selectedSchoolItemEntity = ArrayList()
                selectedSchoolItemEntity.addAll(selectedSchoolItemEntityCheck)
                selectSchool = ArrayList()
                selectSchool.addAll(selectSchoolCheck)
                openFilterGroupLayout(true)
                findViewById<TextView>(R.id.tv_school_title).setTextColor(getCompatColor(com.soldador.map.R.color.main_color))
                findViewById<ImageView>(R.id.iv_school_arrow).setImageResource(R.drawable.btn_triangle_down)
                setSchoolAdapter()

                val contentLL = findViewById<LinearLayout>(R.id.ll_content_school_view)
                addViewTranslationY(contentLL)
            }
        }
    }

    /**
     * Shows the mask and one of the two panel containers: the location container when
     * isFilterSchool is true, the shared date and teacher list otherwise.
     */
    private fun openFilterGroupLayout(isFilterSchool: Boolean = false) {
        findViewById<View>(R.id.view_mask_bg).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_content_list_view).visibility = if (isFilterSchool) View.GONE else View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_content_school_view).visibility = if (isFilterSchool) View.VISIBLE else View.GONE
    }

    /**
     * Waits for the next layout pass so view.height is measured, stores it in panelHeight and
     * slides the view from -panelHeight to 0.
     */
    private fun addViewTranslationY(view: View) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this) //必须得有此句，否则无限制调用次方法，卡顿
                panelHeight = view.height
                animatorTranslationY(view, false)
            }
        })
    }

    /**
     * Clears isShowing, turns both recorded arrows down, hides mask and panels, slides the panel
     * named by lastFilterPosition up, then sets both positions to -1; callers restore the location
     * title before this, while lastFilterPosition still names the panel.
     */
    fun hide() {
        isShowing = false
        resetViewStatus()
        rotateArrow(filterPosition, false)
        rotateArrow(lastFilterPosition, false)

        findViewById<View>(R.id.view_mask_bg).visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.ll_content_list_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_content_school_view).visibility = View.GONE

        when (lastFilterPosition) {
            POSITION_SUBJECT, POSITION_TERM -> {
                val contentLL = findViewById<LinearLayout>(R.id.ll_content_list_view)
                animatorTranslationY(contentLL, true)
            }

            POSITION_SCHOOL -> {
                val contentLL = findViewById<LinearLayout>(R.id.ll_content_school_view)
                animatorTranslationY(contentLL, true)
            }
        }
        lastFilterPosition = -1
        filterPosition = lastFilterPosition
    }

    /**
     * Animates translationY over 200 ms. Example with panelHeight 600: showing goes -600→0, hiding
     * goes 0→-600.
     */
    internal fun animatorTranslationY(target: View, isHide: Boolean) {
        ObjectAnimator.ofFloat(target, "translationY",
                (if (isHide) 0 else -panelHeight).toFloat(),
                (if (isHide) -panelHeight else 0).toFloat()
        ).setDuration(200).start()
    }

    /**
     * Maps a panel id to its tab arrow; -1 or any other value is ignored.
     */
    private fun rotateArrow(position: Int, rotateUp: Boolean) {
        when (position) {
            POSITION_SUBJECT -> rotateArrowAnimation(findViewById<ImageView>(R.id.iv_subject_arrow), rotateUp)
            POSITION_TERM -> rotateArrowAnimation(findViewById<ImageView>(R.id.iv_term_arrow), rotateUp)
            POSITION_SCHOOL -> rotateArrowAnimation(findViewById<ImageView>(R.id.iv_school_arrow), rotateUp)
        }
    }

    /**
     * Card and lesson from the intent; both go into every request.
     */
    private var cardCode = ""
    private var lessonNo = ""

    /**
     * Selected date value and teacher code; empty means no limit.
     */
    private var dateId = ""
    private var teacherId = ""
    /**
     * 刷新课程列表，并获取筛选项（日期、老师和地点）
     */
    private fun getFilterData() {
        // Restarts the list at page 1 first; the two requests then run independently, and the
        // filter reply does not itself reload the list.
        refreshUI()

        // All four keys are sent even when empty, whereas getClassList omits empty ones.
        var map = HashMap<String, String>()
        map["cardCode"] = cardCode
        map["teacherCode"] = teacherId
        map["timeQuanTum"] = dateId
        map["lessonNo"] = lessonNo

        // Only confirmed areas count. Codes are joined with "&": confirmed codes A and B give
        // "A&B".
        if (selectedSchoolItemEntityCheck.size > 0) {
            val areaCode = StringBuilder()
            for (i in 0 until selectedSchoolItemEntityCheck.size) {
                if (i != 0) {
                    areaCode.append("&")
                }
                areaCode.append(selectedSchoolItemEntityCheck[i].code)
            }
            map["areaCodes"] = areaCode.toString()
        }


        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/V4/Class/AdjustFilter", map, object : GSOkHttpUtil.GSCallback {
            // The body is read in the callback; dealData posts the state changes to handler.
            override fun onResponse(call: Call, response: Response) {
                val httpData = response!!.body!!.string()
                dealData(httpData)
            }

            override fun onFailed() {}
        })
    }

    /**
     * Parses the filter reply; a null parse result leaves every list unchanged. All list and view
     * changes are posted to handler as one block, and any exception is printed and swallowed.
     */
    private fun dealData(httpData: String?) {
        try {
            val data = GSRemoteDataUtil.parse(httpData, GSCourseFilter::class.java) ?: return

            handler.post {

                val gsData = (data.gsData as GSCourseFilter)

                // 日期处理
                filterSubjectData = gsData.dates
                // A no-limit entry with empty value goes first, so an empty dateId matches and
                // reselects it; a stored date missing from the new list leaves
                // selectedSubjectEntity as it was.
                val allSubject = FilterEntity()
                allSubject.name = "不限日期"
                allSubject.value = ""
                filterSubjectData.add(0, allSubject)
                for (i in filterSubjectData.indices) {
                    if (filterSubjectData[i].value == dateId) {
                        selectedSubjectEntity = filterSubjectData[i]
                        // Only real dates rewrite the tab title; a match on the no-limit entry
                        // keeps the current title.
                        if (filterSubjectData[i].value != "") {
                            findViewById<TextView>(R.id.tv_subject_title).text = ClassNatureUtil.riqiQiAndDay(filterSubjectData[i].value,filterSubjectData[i].name)
                        }
                    }
                }
                // 老师处理
                filterTermData = gsData.teachers
                // Teachers get the same no-limit entry with an empty code and the same reselection
                // by teacherId.
                val allTeacher = TeacherEntity()
                allTeacher.name = "不限老师"
                allTeacher.code = ""
                filterTermData.add(0, allTeacher)
                for (i in filterTermData.indices) {
                    if (filterTermData[i].code == teacherId) {
                        selectedTermEntity = filterTermData[i]
                        if (filterTermData[i].code != "") {
                            findViewById<TextView>(R.id.tv_term_title).text = filterTermData[i].name
                        }
                    }
                }
                // 地点处理
                filterSchoolData = gsData.areas
                // 添加一个不限分校区
                val campusesLimitEntity = GSRegionalism2()
                // The no-limit region holds one area with empty code and the name the area click
                // handler checks to clear all picks.
                campusesLimitEntity.regionalism = "不限地点"
                val campusesLimitEntities = ArrayList<GSAreas2>()
                val gsAreasLimitEntity = GSAreas2()
                gsAreasLimitEntity.code = ""
                gsAreasLimitEntity.name = "不限地点"
                campusesLimitEntities.add(gsAreasLimitEntity)
                campusesLimitEntity.areas = campusesLimitEntities
                filterSchoolData.add(0, campusesLimitEntity)

                // Drop the old region reference unless the location panel is open and still shows it.
                // show() rebuilds it before the panel is next used.
                if (!(isShowing && lastFilterPosition == POSITION_SCHOOL)) {
                    selectedSchoolEntity = null
                }
                // 筛选后选项如果没有则移除
                val schoolItems = ArrayList<GSAreas2>()
                // Pending picks are rebuilt by matching area names across every new region, so
                // picks missing from the reply disappear; each match adds one grid entry and one
                // raw area, keeping the two lists parallel. Confirmed lists are not touched here.
                val schools = ArrayList<GSAreas2>()
                for (i in selectedSchoolItemEntity.indices) {
                    for (j in filterSchoolData.indices) {
                        for (k in filterSchoolData[j].areas.indices) {
                            if (filterSchoolData[j].areas[k].name == selectedSchoolItemEntity[i].name) {
                                val item = GSAreas2()
                                item.code = filterSchoolData[j].areas[k].code
                                item.name = filterSchoolData[j].regionalism + '-'.toString() + filterSchoolData[j].areas[k].name
                                item.isSelected = filterSchoolData[j].areas[k].isSelected
                                schools.add(item)
                                schoolItems.add(filterSchoolData[j].areas[k])
                            }
                        }
                    }
                }
                selectedSchoolItemEntity.clear()
                selectSchool.clear()
                selectedSchoolItemEntity.addAll(schoolItems)
                selectSchool.addAll(schools)
            }

        }  catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Next page to request; 1 means the reply replaces mData rather than appending.
     */
    private var page_num = 1  // 页码
    /**
     * All courses loaded so far across pages, handed to the adapter on every reply.
     */
    private val mData = ArrayList<GSCourse>()

    /**
     * Requests page page_num with only the non-empty filters; valueNum counts how many of date,
     * teacher and location are active, 0 to 3, and picks the event sent.
     */
    fun getClassList() {
        val map = HashMap<String, String>()
        var valueNum = 0
        if (!TextUtils.isEmpty(cardCode)) {
            map["cardCode"] = cardCode
        }
        if (!TextUtils.isEmpty(dateId)) {
            map["timeQuanTum"] = dateId
            valueNum++
        }
        if (!TextUtils.isEmpty(teacherId)) {
            map["teacherCode"] = teacherId
            valueNum++
        }
        if (!TextUtils.isEmpty(lessonNo)) {
            map["lessonNo"] = lessonNo
        }
        if (selectedSchoolItemEntityCheck.size > 0) {
            val areaCode = StringBuilder()
            valueNum++
            for (i in 0 until selectedSchoolItemEntityCheck.size) {
                if (i != 0) {
                    areaCode.append("&")
                }
                areaCode.append(selectedSchoolItemEntityCheck[i].code)
            }
            map["areaCodes"] = areaCode.toString()
        }
        // Page size comes from Constants.PAGE_MAX_COUNT; both values are sent as strings.
        map["pageIndex"] = "" + page_num
        map["pageSize"] = "" + Constants.PAGE_MAX_COUNT

        when (valueNum) {
            0 -> Utils.sendBP("调课选零",null)
            1 -> Utils.sendBP("调课选一",null)
            2 -> Utils.sendBP("调课选二",null)
            3 -> Utils.sendBP("调课选三",null)
        }

        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/V4/Class/QueryForAdjust", map, object : GSOkHttpUtil.GSCallback {
            override fun onResponse(call: Call, response: Response) {
                val httpData = response!!.body!!.string()
                dealClassListHttpData(httpData)
            }

            override fun onFailed() {
                handler.post {
                    // Steps a failed later page back so the next pull-up retries it, e.g. a failed
                    // page 3 leaves page_num at 2; page 1 stays 1.
                    if (page_num > 1) page_num--
                    EmptyViewUtils.dealNoDataNet(context, findViewById<ConstraintLayout>(R.id.con_no_data), noUsedAdapter?.count?:0, null)
                    // The no-data view is judged by the courses already in the adapter, and the
                    // refresh animation is stopped.
                    findViewById<PullToRefreshListView>(R.id.course_ptrslv).onRefreshComplete()
                }
            }
        })
    }

    /**
     * Parses a course page; when parsing yields null, the current mData is shown again so the
     * refresh animation still ends.
     */
    private fun dealClassListHttpData(httpData: String?) {
        try {

            val data = GSRemoteDataUtil.parse(httpData, GSCourseListPar::class.java)?: run {
                handler.post { updateData(mData) }
                return
            }

            handler.post {
                val res = data.gsData

                if (res != null) {
                    val goodsList = res.items as ArrayList<GSCourse>

                    // Page 1 replaces mData; later pages append only while page_num is within
                    // totalPageCount, e.g. with 2 pages total a reply for page 3 adds nothing and
                    // the list stays unchanged.
                    if (page_num == 1) {
                        // 下拉刷新 清空集合
                        mData.clear()
                        mData.addAll(goodsList)
                    } else if (page_num > 1 && page_num <= res.totalPageCount) {
                        // 上拉刷新 加载更多
                        mData.addAll(goodsList)
                    }
                }
                // The hint appears after every reply that leaves at least one course loaded.
                if (mData.size != 0) {
                    InMainUtil.showInMain("以上为可调入班级")
                }

                // 更新界面 刷新适配器
                updateData(mData)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hands the list to the adapter, shows the no-data view from its size (0 for null) and ends
     * the pull-to-refresh animation.
     */
    fun updateData(beans: ArrayList<GSCourse>?) {
        noUsedAdapter?.updateData(beans)
        EmptyViewUtils.dealNoDataNet(context, findViewById<ConstraintLayout>(R.id.con_no_data), beans?.size?:0, null)
        findViewById<PullToRefreshListView>(R.id.course_ptrslv).onRefreshComplete()
    }

    /**
     * Every filter change and pull-down goes through here, so the list always restarts from page
     * 1.
     */
    fun refreshUI() {
        page_num = 1
        getClassList()
    }

    /**
     * Same text as the title set in initView.
     */
    override fun pageName(): String {
        return "选择调入课程"
    }
}
