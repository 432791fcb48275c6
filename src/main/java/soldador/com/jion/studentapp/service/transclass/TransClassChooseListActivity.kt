/*
 * Lets a student pick the class to transfer into, from a paged list filtered by date, teacher and
 * up to three locations. onCreate reads the card code, builds the views and starts two requests:
 * the filter options (filterData) and page 1 of classes (classList). Each filter panel slides down
 * under a dim mask. Date and teacher choices take effect when tapped. Location choices are edited
 * in working lists and copied into the *Check fields only when confirmed or cleared, and only the
 * *Check fields go into requests. Tapping a class's action asks the server for a transfer preview
 * and opens the confirmation screen with it.
 */
package soldador.com.jion.studentapp.service.transclass

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.InMainUtil
import com.soldador.student.R
import com.soldador.ui.refresh.PullToRefreshBase
import com.soldador.ui.refresh.PullToRefreshListView
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.adapter.FilterAdapter
import soldador.com.jion.studentapp.adapter.FilterTeacherAdapter
import soldador.com.jion.studentapp.adapter.SchoolGVAdapter
import soldador.com.jion.studentapp.adapter.SchoolLeftAdapter
import soldador.com.jion.studentapp.adapter.SchoolRightAdapter
import soldador.com.jion.studentapp.adapter.TransClassChooseListAdapter
import soldador.com.jion.studentapp.bean.FilterEntity
import soldador.com.jion.studentapp.bean.GSAreas2
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.studentapp.bean.GSCourseFilter
import soldador.com.jion.studentapp.bean.GSCourseListPar
import soldador.com.jion.studentapp.bean.GSRegionalism2
import soldador.com.jion.studentapp.bean.GSTransOrderDetail
import soldador.com.jion.studentapp.bean.TeacherEntity
import soldador.com.jion.util.Utils

/**
 *  选择转班列表
 */
class TransClassChooseListActivity : BaseActivity() {
    /**
     * Adapter behind the pull-to-refresh class list; it is fed from mData and reports the chosen
     * class code through its action listener.
     */
    private var noUsedAdapter: TransClassChooseListAdapter? = null

    /**
     * Date option currently highlighted in the date panel; dealData re-picks it by matching value
     * against dateId.
     */
    private var selectedSubjectEntity: FilterEntity? = null

    /**
     * Teacher option currently highlighted in the teacher panel; dealData re-picks it by matching
     * code against teacherId.
     */
    private var selectedTermEntity: TeacherEntity? = null

    /**
     * Region highlighted in the left location list; dealData sets it to null, so after each filter
     * reload setSchoolAdapter falls back to the first region.
     */
    private var selectedSchoolEntity: GSRegionalism2? = null
    /**
     * Working list of raw area entries picked in the right list. It is kept parallel to
     * selectSchool: every add, clear and removeAt is done on both, so index i in one matches index
     * i in the other.
     */
    private var selectedSchoolItemEntity: ArrayList<GSAreas2>? = null
    /**
     * Working list of display copies of the picked areas, named "region-area", shown in the grid
     * and counted in the location title.
     */
    private var selectSchool: ArrayList<GSAreas2>? = null
    // 筛选弹框确认前的记录
    private var selectedSchoolEntityCheck: GSRegionalism2? = null
    /**
     * Committed area entries; their codes are joined into areaCodes by filterData and classList.
     */
    private var selectedSchoolItemEntityCheck: ArrayList<GSAreas2>? = null
    /**
     * Committed display list; its size drives the "已选N地点" title whenever a panel opens or closes.
     */
    private var selectSchoolCheck: ArrayList<GSAreas2>? = null

    private var subjectAdapter: FilterAdapter? = null
    private var termAdapter: FilterTeacherAdapter? = null
    private var schoolAdapter: SchoolLeftAdapter? = null
    private var schoolItemAdapter: SchoolRightAdapter? = null

    private var gvAdapter: SchoolGVAdapter? = null

    /**
     * Panel just requested by a tab tap (POSITION_* value), or -1 for none.
     */
    private var filterPosition = -1
    /**
     * Panel currently open, or -1; show compares it with the new position to toggle, and hide
     * relies on it to pick which panel to slide away.
     */
    private var lastFilterPosition = -1
    /**
     * True while a panel is open; together with lastFilterPosition it makes a second tap on the
     * same tab close the panel.
     */
    private var isShowing = false
    /**
     * Date options from the last filter response, with a 不限日期 row at index 0 added by dealData.
     */
    private var filterSubjectData: ArrayList<FilterEntity> = ArrayList()
    private var filterTermData: ArrayList<TeacherEntity> = ArrayList()
    private var filterSchoolData: ArrayList<GSRegionalism2> = ArrayList()
    /**
     * Card being transferred out of; onCreate stops before building any views when it is empty.
     */
    private var cardCode = ""
    /**
     * Selected date value sent as timeQuanTum; an empty string means no date filter and the key is
     * left out.
     */
    private var dateId = ""
    /**
     * Selected teacher code sent as teacherCode; an empty string leaves the key out.
     */
    private var teacherId = ""
    private var refer = "3"
    /**
     * 1-based page for classList; page 1 replaces mData and later pages append to it.
     */
    private var page_num = 1
    /**
     * All class rows loaded so far, across pages; the item click indexes into it.
     */
    private val mData = ArrayList<GSCourse>()


    override fun onCreate(savedInstanceState: Bundle?) {
        // Trace start and end bracket onCreate, so the early return below also ends the trace.
        ActivityInfo.startTraceActivity(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_trans_class_list)

        // The four location lists are created here once, so later code can dereference them with
        // !! without a null check.
        if (selectedSchoolItemEntity == null) {
            selectedSchoolItemEntity = ArrayList()
        }
        if (selectSchool == null) {
            selectSchool = ArrayList()
        }

        if (selectedSchoolItemEntityCheck == null) {
            selectedSchoolItemEntityCheck = ArrayList()
        }
        if (selectSchoolCheck == null) {
            selectSchoolCheck = ArrayList()
        }

        val intent = intent
        cardCode = intent.getStringExtra(Constants.EXTR_CARD_ID) ?: ""
        // Source tag passed in by the caller; when present it is reported as JSON under pp1 in
        // both page and click events.
        refer = intent.getStringExtra("refer") ?: ""

        // Without a card code no views, listeners or requests are set up; only a toast is shown.
        if (TextUtils.isEmpty(cardCode)) {
            InMainUtil.showInMain("数据缺失请重试")
            ActivityInfo.endTraceActivity(this.javaClass.name)
            return
        }

        initView()
        initListener()
        initList()
        Utils.sendBP("选择转出班级", null)

        // 进入页面BI上报
        val map: HashMap<String, String> = hashMapOf()
        map["pad"] = "zrbjym"
        map["aad"] = "GSJYXSD_129"
        if (!TextUtils.isEmpty(refer)) {
            val mapPP1 = hashMapOf<String, String>()
            mapPP1["refer"] = refer
            val refer = FastJsonInstrumentation.toJSONString(mapPP1)
            map["pp1"] = refer
        }
        BIServiceImpl.getInstance().collectPage(map)

        ActivityInfo.endTraceActivity(this.javaClass.name)
    }

    /**
     * Sets the title, hides the mask and both panels, wires all click handlers and starts the
     * first filter and list requests through filterData.
     */
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_title_text).text = "选择要转入的班级"
        findViewById<View>(R.id.view_mask_bg).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_content_list_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_content_school_view).visibility = View.GONE
        onViewClicked()
        // Reading this property runs its getter, which starts refreshUI and the filter request;
        // the value itself is Unit.
        filterData
    }

    /**
     * Both panels consume every touch, so touches inside a panel never reach the mask or the list
     * beneath it.
     */
    private fun initListener() {
        findViewById<LinearLayout>(R.id.ll_content_list_view).setOnTouchListener { _, _ -> true }
        findViewById<LinearLayout>(R.id.ll_content_school_view).setOnTouchListener { _, _ -> true }
    }

    private fun initList() {
        // BOTH lets pull-down reload page 1 and pull-up load the next page.
        findViewById<PullToRefreshListView>(R.id.course_ptrslv).mode = PullToRefreshBase.Mode.BOTH
        findViewById<PullToRefreshListView>(R.id.course_ptrslv).setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ListView?> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView?>) {
                refreshUI()
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView?>) {
                // The page number is raised before the request; the classList error handler lowers
                // it again, so a failed load is retried on the next pull.
                page_num++
                classList
            }
        })

        noUsedAdapter = TransClassChooseListAdapter(context)
        findViewById<PullToRefreshListView>(R.id.course_ptrslv).refreshableView.adapter = noUsedAdapter
        // Receives a class code from the adapter, starts the transfer preview request and logs a
        // click event that carries the same code as class_id.
        noUsedAdapter!!.setActionListener {

            // 提交转班确认接口
            requestConfirmTrans(cardCode, it)
            // BI上报   BI上报   BI上报   BI上报   BI上报   BI上报   BI上报   BI上报   BI上报   BI上报   BI上报
            val map: HashMap<String, String> = hashMapOf()
            map["pad"] = "zrbjym"
            map["aad"] = "GSJYXSD_130"
            val mapPP1 = hashMapOf<String, String>()
            if (!TextUtils.isEmpty(refer)) {
                mapPP1["refer"] = refer
            }
            mapPP1["class_id"] = it
            val refer = FastJsonInstrumentation.toJSONString(mapPP1)
            map["pp1"] = refer
            BIServiceImpl.getInstance().collectClick(map)
            // BI上报   BI上报   BI上报   BI上报   BI上报   BI上报   BI上报   BI上报   BI上报   BI上报   BI上报
        }

        // Position i is one higher than the mData index (position 1 is mData[0]). Opens the course
        // detail with page type "3" and the current card code.
        findViewById<PullToRefreshListView>(R.id.course_ptrslv).setOnItemClickListener { _, _, i, _ ->
            ARouter.getInstance().build("/app/chooseCourseDetail").withString(Constants.EXTR_COURSE_ID, mData[i-1].code).withString(Constants.EXTR_CARD_ID, cardCode).withString(Constants.EXTR_PAGE_TYPE, "3").navigation()
        }
    }

    /**
     * Asks the server to preview moving card cardCode into class code, sending channel "1"; only
     * the success callback is passed here.
     */
    private fun requestConfirmTrans(cardCode: String, code: String) {
        val map: HashMap<String, String> = hashMapOf()
        map["desctClassCode"] = code
        map["cardCode"] = cardCode
        map["channel"] = "1"
        "api/V4/TransferClass/Confirmation".requestGet(map, { it: GSTransOrderDetail ->
            dealConfirmTrans(it, code)
        })
    }

    private fun dealConfirmTrans(httpData: GSTransOrderDetail, code: String) {
        // Forwards the preview to the confirmation screen as a JSON string under "data", together
        // with both card and class identifiers.
        ARouter.getInstance().build("/app/transClassConfirm").withString(Constants.EXTR_OUT_CARD_ID, cardCode).withString(Constants.EXTR_IN_CLASS_ID, code).withString("data", FastJsonInstrumentation.toJSONString(httpData)).navigation()
    }


    /**
     * Filter
     */
    fun onViewClicked() {
        // The three tabs only set filterPosition and hand the work to show, which decides whether
        // to open, switch or close a panel.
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

        // Tapping the mask abandons unconfirmed location edits: the title is rebuilt from the
        // committed selectSchoolCheck, and the next show(POSITION_SCHOOL) reloads the working
        // lists from the *Check copies.
        findViewById<View>(R.id.view_mask_bg).setOnClickListener {
            // This check must run before hide(), because hide resets lastFilterPosition to -1.
            if (lastFilterPosition == POSITION_SCHOOL) {
                if (selectSchoolCheck == null) {
                    findViewById<TextView>(R.id.tv_school_title).text = "地点"
                } else if (selectSchoolCheck!!.size != 0) {
                    findViewById<TextView>(R.id.tv_school_title).text = "已选" + selectSchoolCheck!!.size + "地点"
                } else {
                    findViewById<TextView>(R.id.tv_school_title).text = "地点"
                }
            }
            hide()
        }

        // Clear: empties the working location selection, commits it like the confirm button,
        // closes the panel and reloads filters and page 1 of classes.
        findViewById<TextView>(R.id.clear_btn).setOnClickListener {
            // 重置校区并确定
            resetSchool()
            // 点击确定时更新确定前的记录
            selectedSchoolEntityCheck = GSRegionalism2()
            selectedSchoolEntityCheck!!.areas = selectedSchoolEntity!!.areas
            selectedSchoolEntityCheck!!.regionalism = selectedSchoolEntity!!.regionalism
            selectedSchoolEntityCheck!!.isSelected = selectedSchoolEntity!!.isSelected
            selectedSchoolItemEntityCheck = ArrayList()
            selectedSchoolItemEntityCheck!!.addAll(selectedSchoolItemEntity!!)
            selectSchoolCheck = ArrayList()
            selectSchoolCheck!!.addAll(selectSchool!!)
            if (lastFilterPosition == POSITION_SCHOOL) {
                if (selectSchoolCheck == null) {
                    findViewById<TextView>(R.id.tv_school_title).text = "地点"
                } else if (selectSchoolCheck!!.size != 0) {
                    findViewById<TextView>(R.id.tv_school_title).text = "已选" + selectSchoolCheck!!.size + "地点"
                } else {
                    findViewById<TextView>(R.id.tv_school_title).text = "地点"
                }
            }
            hide()
            filterData
        }

        // Confirm: copies the working region and area lists into the *Check fields, which are the
        // values later requests read, then closes the panel and reloads.
        findViewById<TextView>(R.id.check_btn).setOnClickListener {
            // 点击确定时更新确定前的记录
            selectedSchoolEntityCheck = GSRegionalism2()
            selectedSchoolEntityCheck!!.areas = selectedSchoolEntity!!.areas
            selectedSchoolEntityCheck!!.regionalism = selectedSchoolEntity!!.regionalism
            selectedSchoolEntityCheck!!.isSelected = selectedSchoolEntity!!.isSelected
            selectedSchoolItemEntityCheck = ArrayList()
            selectedSchoolItemEntityCheck!!.addAll(selectedSchoolItemEntity!!)
            selectSchoolCheck = ArrayList()
            selectSchoolCheck!!.addAll(selectSchool!!)
            if (lastFilterPosition == POSITION_SCHOOL) {
                if (selectSchoolCheck == null) {
                    findViewById<TextView>(R.id.tv_school_title).text = "地点"
                } else if (selectSchoolCheck!!.size != 0) {
                    findViewById<TextView>(R.id.tv_school_title).text = "已选" + selectSchoolCheck!!.size + "地点"
                } else {
                    findViewById<TextView>(R.id.tv_school_title).text = "地点"
                }
            }
            hide()
            filterData
        }

        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            // Back closes this screen through the shared activity stack helper.
            ActivityCollector.getAppManager().finishActivity()
        }

        findViewById<ImageView>(R.id.iv_title_right).setOnClickListener {
            // Opens the course sheet for result with request code 1, but only when isLogin("7")
            // returns true.
            if (isLogin("7")) {
                ARouter.getInstance().build("/app/chooseCourseSheet").navigation(this, 1)
            }
        }
    }

    /**
     * Puts all three tab titles back to the default color and down-arrow icon; show then
     * highlights just the chosen tab.
     */
    fun resetViewStatus() {
        findViewById<TextView>(R.id.tv_subject_title).setTextColor(getCompatColor(com.soldador.web.R.color.mine_text_color))
        findViewById<ImageView>(R.id.iv_subject_arrow).setImageResource(com.soldador.study.R.drawable.ic_study_arrow_down)
        findViewById<TextView>(R.id.tv_term_title).setTextColor(getCompatColor(com.soldador.web.R.color.mine_text_color))
        findViewById<ImageView>(R.id.iv_term_arrow).setImageResource(com.soldador.study.R.drawable.ic_study_arrow_down)
        findViewById<TextView>(R.id.tv_school_title).setTextColor(getCompatColor(com.soldador.web.R.color.mine_text_color))
        findViewById<ImageView>(R.id.iv_school_arrow).setImageResource(com.soldador.study.R.drawable.ic_study_arrow_down)
    }

    private fun setSubjectAdapter() {
        // The date and teacher panels share lv_right, so a new adapter and click listener are set
        // each time this panel opens.
        findViewById<ListView>(R.id.lv_right).visibility = View.VISIBLE
        subjectAdapter = FilterAdapter(context, filterSubjectData)
        findViewById<ListView>(R.id.lv_right).adapter = subjectAdapter

        subjectAdapter!!.setSelectedEntity(selectedSubjectEntity)
        findViewById<ListView>(R.id.lv_right).setOnItemClickListener { _, _, i, _ ->
            selectedSubjectEntity = filterSubjectData[i]
            subjectAdapter!!.setSelectedEntity(selectedSubjectEntity)

            // An empty value (the 不限日期 row) clears the date filter, because empty strings are left
            // out of the request map.
            dateId = selectedSubjectEntity!!.value ?: ""
            if (selectedSubjectEntity!!.name?.contains("不限") == true) {
                findViewById<TextView>(R.id.tv_subject_title).text = "日期"
            } else {
                // A real date title is formatted from value and name by ClassNatureUtil; a 不限 row
                // puts back the plain 日期 label.
                findViewById<TextView>(R.id.tv_subject_title).text = ClassNatureUtil.riqiQiAndDay(dateId, selectedSubjectEntity!!.name)
            }

            // A date tap takes effect at once: the panel closes and both the filter options and
            // page 1 are fetched again with the new dateId.
            hide()
            filterData
        }
    }

    private fun setTermAdapter() {
        findViewById<ListView>(R.id.lv_right).visibility = View.VISIBLE
        termAdapter = FilterTeacherAdapter(context, filterTermData)
        findViewById<ListView>(R.id.lv_right).adapter = termAdapter

        termAdapter!!.setSelectedEntity(selectedTermEntity)
        findViewById<ListView>(R.id.lv_right).setOnItemClickListener { _, _, i, _ ->
            selectedTermEntity = filterTermData[i]
            termAdapter!!.setSelectedEntity(selectedTermEntity)

            // The 不限老师 row has code "", which clears the teacher filter in the next request.
            teacherId = selectedTermEntity!!.code
            if (selectedTermEntity!!.name.contains("不限")) {
                findViewById<TextView>(R.id.tv_term_title).text = "老师"
            } else {
                findViewById<TextView>(R.id.tv_term_title).text = selectedTermEntity!!.name
            }

            hide()
            filterData
        }
    }

    /**
     * Location panel with two columns: regions on the left and that region's areas on the right.
     * Picks are kept in both working lists and shown as removable chips in gv_school_list.
     */
    private fun setSchoolAdapter() {
        findViewById<ListView>(R.id.lv_left_school).visibility = View.VISIBLE
        findViewById<ListView>(R.id.lv_right_school).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.confirm_linear).visibility = View.VISIBLE

        schoolAdapter = SchoolLeftAdapter(context, filterSchoolData)
        findViewById<ListView>(R.id.lv_left_school).adapter = schoolAdapter

        // With no region chosen, or one without areas, the first region is highlighted; after
        // dealData that is the 不限地点 placeholder row.
        if (selectedSchoolEntity == null || selectedSchoolEntity!!.areas == null) {
            selectedSchoolEntity = (if (filterSchoolData == null || filterSchoolData.size == 0) GSRegionalism2() else filterSchoolData[0])
        }

        schoolAdapter!!.setSelectedEntity(selectedSchoolEntity)
        // Changing region rebuilds only the right list; picks from other regions stay in the
        // working lists and stay marked.
        findViewById<ListView>(R.id.lv_left_school).setOnItemClickListener { _, _, i, _ ->
            selectedSchoolEntity = filterSchoolData[i]
            schoolAdapter!!.setSelectedEntity(selectedSchoolEntity)

            schoolItemAdapter = SchoolRightAdapter(context, selectedSchoolEntity!!.areas)
            findViewById<ListView>(R.id.lv_right_school).adapter = schoolItemAdapter
            schoolItemAdapter!!.setSelectedEntity(selectedSchoolItemEntity)
        }

        schoolItemAdapter = SchoolRightAdapter(context, selectedSchoolEntity!!.areas)
        findViewById<ListView>(R.id.lv_right_school).adapter = schoolItemAdapter

        schoolItemAdapter!!.setSelectedEntity(selectedSchoolItemEntity)
        findViewById<ListView>(R.id.lv_right_school).setOnItemClickListener { _, _, i, _ ->
            if (selectedSchoolEntity == null || selectedSchoolEntity!!.areas == null) {
                return@setOnItemClickListener
            }
            // Picking the placeholder area empties both working lists together, which keeps them
            // parallel.
            if (selectedSchoolEntity!!.areas[i].name == "不限地点") {
                selectSchool!!.clear()
                if (selectSchool != null && selectSchool!!.size != 0) {
                    findViewById<TextView>(R.id.tv_school_title).text = "已选" + selectSchool!!.size + "地点"
                } else {
                    findViewById<TextView>(R.id.tv_school_title).text = "地点"
                }

                selectedSchoolItemEntity!!.clear()
                schoolItemAdapter!!.setSelectedEntity(selectedSchoolItemEntity)
            } else {
                var isHaveItemEntity = false
                // Duplicate check by code; tapping an area that is already picked changes nothing,
                // since it does not deselect it.
                for (j in selectedSchoolItemEntity!!.indices) {
                    val code: String = selectedSchoolItemEntity!![j].code

                    if (code == selectedSchoolEntity!!.areas[i].code) {
                        isHaveItemEntity = true
                    }
                }
                if (!isHaveItemEntity) {
                    // At most three picks: with 3 already chosen the size is 3 > 2, so a fourth
                    // tap only shows a toast.
                    if (selectedSchoolItemEntity!!.size > 2) {
                        InMainUtil.showInMain("最多可选3个地点")
                    } else {
                        var areaEntity = GSAreas2()
                        areaEntity.code = selectedSchoolEntity!!.areas[i].code
                        // The display copy carries a region-prefixed name for the grid, while the
                        // raw area entry added just below keeps its plain name, which dealData
                        // uses for matching.
                        areaEntity.name = selectedSchoolEntity!!.regionalism + "-" + selectedSchoolEntity!!.areas[i].name
                        areaEntity.isSelected = selectedSchoolEntity!!.areas[i].isSelected
                        selectSchool!!.add(areaEntity)
                        if (selectSchool != null && selectSchool!!.size != 0) {
                            findViewById<TextView>(R.id.tv_school_title).text = "已选" + selectSchool!!.size + "地点"
                        } else {
                            findViewById<TextView>(R.id.tv_school_title).text = "地点"
                        }

                        selectedSchoolItemEntity!!.add(selectedSchoolEntity!!.areas[i])
                        schoolItemAdapter!!.setSelectedEntity(selectedSchoolItemEntity)
                    }
                }
            }

            // The chip grid is rebuilt after every tap and hidden when nothing is picked.
            if (selectSchool != null && selectSchool!!.size != 0) {
                gvAdapter = SchoolGVAdapter(context)
                findViewById<GridView>(R.id.gv_school_list).visibility = View.VISIBLE
                gvAdapter!!.updateData(selectSchool)
                findViewById<GridView>(R.id.gv_school_list).adapter = gvAdapter
            } else {
                findViewById<GridView>(R.id.gv_school_list).visibility = View.GONE
            }
        }

        if (selectSchool != null && selectSchool!!.size != 0) {
            gvAdapter = SchoolGVAdapter(context)
            findViewById<GridView>(R.id.gv_school_list).visibility = View.VISIBLE
            gvAdapter!!.updateData(selectSchool)
            findViewById<GridView>(R.id.gv_school_list).adapter = gvAdapter
        } else {
            findViewById<GridView>(R.id.gv_school_list).visibility = View.GONE
        }
        // Tapping a chip removes index i from both lists; this depends on them being parallel,
        // which holds because every add and clear above touches both.
        findViewById<GridView>(R.id.gv_school_list).setOnItemClickListener { _, _, i, _ ->
            selectSchool!!.removeAt(i)
            if (selectSchool != null && selectSchool!!.size != 0) {
                findViewById<TextView>(R.id.tv_school_title).text = "已选" + selectSchool!!.size + "地点"
            } else {
                findViewById<TextView>(R.id.tv_school_title).text = "地点"
            }

            selectedSchoolItemEntity!!.removeAt(i)

            if (selectSchool == null || selectSchool!!.size == 0) {
                findViewById<GridView>(R.id.gv_school_list).visibility = View.GONE
            }

            gvAdapter!!.updateData(selectSchool)
            schoolItemAdapter!!.setSelectedEntity(selectedSchoolItemEntity)
        }
    }



    /**
     * Puts the location panel back to the first region with no picks and hides the chip grid; it
     * does not commit anything itself.
     */
    fun resetSchool() {
        selectedSchoolEntity = filterSchoolData[0]
        schoolAdapter!!.setSelectedEntity(selectedSchoolEntity)

        findViewById<ListView>(R.id.lv_left_school).setSelection(0)
        schoolItemAdapter = SchoolRightAdapter(context, selectedSchoolEntity!!.areas)
        findViewById<ListView>(R.id.lv_right_school).adapter = schoolItemAdapter

        selectSchool!!.clear()
        // selectSchool was just cleared, so this always sets the plain 地点 title.
        if (selectSchool != null && selectSchool!!.size != 0) {
            findViewById<TextView>(R.id.tv_school_title).text = "已选" + selectSchool!!.size + "地点"
        } else {
            findViewById<TextView>(R.id.tv_school_title).text = "地点"
        }
        selectedSchoolItemEntity!!.clear()
        schoolItemAdapter!!.setSelectedEntity(selectedSchoolItemEntity)
        findViewById<ListView>(R.id.lv_right_school).setSelection(0)
        findViewById<GridView>(R.id.gv_school_list).visibility = View.GONE
        if (gvAdapter != null) {
            gvAdapter!!.updateData(selectSchool)
        }
    }

    /**
     * 打开遮罩层的列表
     * @param position
     */
    fun show(position: Int) {
        // A second tap on the tab that is already open closes the panel, with the location title
        // reset from the committed count first.
        if (isShowing && lastFilterPosition == position) {
            if (lastFilterPosition == POSITION_SCHOOL) {
                if (selectSchoolCheck == null) {
                    findViewById<TextView>(R.id.tv_school_title).text = "地点"
                } else if (selectSchoolCheck!!.size != 0) {
                    findViewById<TextView>(R.id.tv_school_title).text = "已选" + selectSchoolCheck!!.size + "地点"
                } else {
                    findViewById<TextView>(R.id.tv_school_title).text = "地点"
                }
            }
            hide()
            return
        }
        // The location title always shows the committed count when a panel opens or switches, so
        // edits that were dropped by switching panels do not show.
        if (selectSchoolCheck == null) {
            findViewById<TextView>(R.id.tv_school_title).text = "地点"
        } else if (selectSchoolCheck!!.size != 0) {
            findViewById<TextView>(R.id.tv_school_title).text = "已选" + selectSchoolCheck!!.size + "地点"
        } else {
            findViewById<TextView>(R.id.tv_school_title).text = "地点"
        }

        // No panel opens until every filter list has data. dealData always adds a placeholder row
        // to each list, so this only blocks taps that come before the first filter response.
        if (filterSubjectData == null || filterSubjectData.size == 0 || filterTermData == null || filterTermData.size == 0 || filterSchoolData == null || filterSchoolData.size == 0) {
            return
        }

        isShowing = true
        resetViewStatus()
        // The new tab's arrow turns up and the previously open tab's arrow turns down; order
        // matters because lastFilterPosition is overwritten next.
        rotateArrowUp(position)
        rotateArrowDown(lastFilterPosition)
        lastFilterPosition = position

        if (position == POSITION_SUBJECT) {
            findViewById<View>(R.id.view_mask_bg).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_content_list_view).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_content_school_view).visibility = View.GONE
            findViewById<TextView>(R.id.tv_subject_title).setTextColor(resources.getColor(com.soldador.map.R.color.main_color))
            findViewById<ImageView>(R.id.iv_subject_arrow).setImageResource(R.drawable.ic_filter_arrow_down)
            // 设置日期筛选列表适配器
            setSubjectAdapter()
            // 添加动画，当布局的绘制状态改变时会调用
            addViewTranslationY(findViewById<LinearLayout>(R.id.ll_content_list_view))
        } else if (position == POSITION_TERM) {
            findViewById<View>(R.id.view_mask_bg).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_content_list_view).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_content_school_view).visibility = View.GONE
            findViewById<TextView>(R.id.tv_term_title).setTextColor(resources.getColor(com.soldador.map.R.color.main_color))
            findViewById<ImageView>(R.id.iv_term_arrow).setImageResource(R.drawable.ic_filter_arrow_down)
            setTermAdapter()
            addViewTranslationY(findViewById<LinearLayout>(R.id.ll_content_list_view))
        } else if (position == POSITION_SCHOOL) {
            // The working location state is rebuilt from the committed *Check copies, so each
            // opening starts from the last confirmed selection.
            selectedSchoolEntity = GSRegionalism2()
            // If nothing is committed yet, the region is left as a fresh object; setSchoolAdapter
            // then falls back to the first region when its areas are null.
            if (selectedSchoolEntityCheck != null && selectedSchoolEntityCheck!!.areas != null) {
                selectedSchoolEntity!!.areas = selectedSchoolEntityCheck!!.areas
                selectedSchoolEntity!!.regionalism = selectedSchoolEntityCheck!!.regionalism
                selectedSchoolEntity!!.isSelected = selectedSchoolEntityCheck!!.isSelected
            }
            selectedSchoolItemEntity = ArrayList()
            selectedSchoolItemEntity!!.addAll(selectedSchoolItemEntityCheck!!)
            selectSchool = ArrayList()
            selectSchool!!.addAll(selectSchoolCheck!!)
            findViewById<View>(R.id.view_mask_bg).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_content_list_view).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_content_school_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_school_title).setTextColor(resources.getColor(com.soldador.map.R.color.main_color))
            findViewById<ImageView>(R.id.iv_school_arrow).setImageResource(R.drawable.ic_filter_arrow_down)
            setSchoolAdapter()
            addViewTranslationY(findViewById<LinearLayout>(R.id.ll_content_school_view))
        }
    }

    /**
     * 对view添加监听
     * @param view
     */
    private fun addViewTranslationY(view: View) {
        // The panel's height is only known after layout, so the slide-in waits for the first
        // layout pass, records the height in panelHeight and removes the listener so it runs once.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                panelHeight = view.height
                animatorTranslationY(view, false)
            }
        })
    }

    fun hide() {
        // Both arrows are turned down, since filterPosition and lastFilterPosition can differ when
        // a tap switched panels.
        isShowing = false
        resetViewStatus()
        rotateArrowDown(filterPosition)
        rotateArrowDown(lastFilterPosition)
        findViewById<View>(R.id.view_mask_bg).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_content_list_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_content_school_view).visibility = View.GONE

        // The slide-out uses panelHeight from the last measured panel; the positions are reset to
        // -1 only afterwards, because this branch reads them.
        if (lastFilterPosition == POSITION_SUBJECT || lastFilterPosition == POSITION_TERM) {
            animatorTranslationY(findViewById(R.id.ll_content_list_view), true)
        } else if (lastFilterPosition == POSITION_SCHOOL) {
            animatorTranslationY(findViewById(R.id.ll_content_school_view), true)
        }
        filterPosition = -1
        lastFilterPosition = -1
    }

    /**
     * Height of the last measured panel, written by addViewTranslationY and read by
     * animatorTranslationY as the slide distance.
     */
    var panelHeight: Int = 0
    companion object {
        /**
         * -1 is used elsewhere for no panel open.
         */
        const val POSITION_SUBJECT: Int = 0 // 日期
        const val POSITION_TERM: Int = 1 // 老师
        const val POSITION_SCHOOL: Int = 3 // 校区

        /**
         * 箭头反转动画
         * @param iv
         * @param arrowUp
         */
        fun rotateArrowUpAnimation(iv: ImageView?, arrowUp: Boolean) {
            // Turns an arrow by 180° around its centre: 0→180 when arrowUp and 180→0 otherwise,
            // over 200 ms. fillAfter keeps the final angle after the animation ends.
            if (iv == null) {
                return
            }
            val animation = RotateAnimation(
                if (arrowUp) 0F else 180F,
                if (arrowUp) 180F else 0F,
                Animation.RELATIVE_TO_SELF,
                0.5F,
                Animation.RELATIVE_TO_SELF,
                0.5F
            )
            animation.duration = 200
            animation.fillAfter = true
            iv.startAnimation(animation)
        }
    }

    /**
     * 面板平移动画
     * @param target
     * @param isHide
     */
    internal fun animatorTranslationY(target: View, isHide: Boolean) {
        // Slides between -panelHeight and 0: for example, with a 600 px panel, showing goes from
        // -600 to 0 and hiding goes from 0 to -600, over 200 ms.
        ObjectAnimator.ofFloat(
            target,
            "translationY",
            if (isHide) 0F else -panelHeight.toFloat(),
            if (isHide) -panelHeight.toFloat() else 0F
        ).setDuration(200).start()
    }

    /**
     * 旋转箭头图片(向上)
     * @param position
     */
    private fun rotateArrowUp(position: Int) {
        // Any position other than the three constants, such as -1, turns no arrow.
        if (position == POSITION_SUBJECT) {
            rotateArrowUpAnimation(findViewById<ImageView>(R.id.iv_subject_arrow), true)
        } else if (position == POSITION_TERM) {
            rotateArrowUpAnimation(findViewById<ImageView>(R.id.iv_term_arrow), true)
        } else if (position == POSITION_SCHOOL) {
            rotateArrowUpAnimation(findViewById<ImageView>(R.id.iv_school_arrow), true)
        }
    }

    /**
     * 旋转箭头图片(向下)
     * @param position
     */
    private fun rotateArrowDown(position: Int) {
        if (position == POSITION_SUBJECT) {
            rotateArrowUpAnimation(findViewById<ImageView>(R.id.iv_subject_arrow), false)
        } else if (position == POSITION_TERM) {
            rotateArrowUpAnimation(findViewById<ImageView>(R.id.iv_term_arrow), false)
        } else if (position == POSITION_SCHOOL) {
            rotateArrowUpAnimation(findViewById<ImageView>(R.id.iv_school_arrow), false)
        }
    }

    private val filterData: Unit
        get() {
            // 获取筛选数据
            refreshUI()
            val map: HashMap<String, String> = hashMapOf()
            if (!TextUtils.isEmpty(cardCode)) {
                map["cardCode"] = cardCode
            }
            if (!TextUtils.isEmpty(teacherId)) {
                map["teacherCode"] = teacherId
            }
            if (!TextUtils.isEmpty(dateId)) {
                map["timeQuanTum"] = dateId
            }
            // Committed area codes are joined with "&": for example, codes "11" and "12" give
            // areaCodes "11&12". With no committed areas the key is left out.
            if (selectedSchoolItemEntityCheck!!.size > 0) {
                var areaCodesStr = StringBuilder()
                for (j in selectedSchoolItemEntityCheck!!.indices) {
                    if (j != 0) {
                        areaCodesStr.append("&")
                    }
                    areaCodesStr.append(selectedSchoolItemEntityCheck!![j].code)
                }
                map["areaCodes"] = areaCodesStr.toString()
            }
            "api/V4/Class/TransferFilter".requestGet(map, { it: GSCourseFilter ->
                dealData(it)
            })
        }

    internal fun dealData(httpData: GSCourseFilter) {
        // A null list from the response becomes empty, so the placeholder row can always be added
        // at index 0.
        filterSubjectData = httpData.dates
        if (filterSubjectData == null) {
            filterSubjectData = ArrayList()
        }
        // 首行添加不限日期
        val entity = FilterEntity()
        entity.name = "不限日期"
        entity.value = ""
        filterSubjectData.add(0, entity)

        for (i in filterSubjectData.indices) {
            // The selected date is found by value. An empty dateId matches the 不限日期 row, which
            // keeps the plain title, and if the previous value no longer exists the title is left
            // as it was.
            if (filterSubjectData[i].value == dateId) {
                selectedSubjectEntity = filterSubjectData[i]
                if (filterSubjectData[i].value != "") {
                    findViewById<TextView>(R.id.tv_subject_title).text = ClassNatureUtil.riqiQiAndDay(filterSubjectData[i].value, filterSubjectData[i].name)
                }
            }
        }


        filterTermData = httpData.teachers
        if (filterTermData == null) {
            filterTermData = ArrayList()
        }
        // 首行添加不限老师
        val termEntity = TeacherEntity()
        termEntity.name = "不限老师"
        termEntity.code = ""
        filterTermData.add(0, termEntity)

        for (i in filterTermData.indices) {
            // Same matching for teachers, by code; an empty teacherId selects the 不限老师 row.
            if (filterTermData[i].code == teacherId) {
                selectedTermEntity = filterTermData[i]
                if (filterTermData[i].code != "") {
                    findViewById<TextView>(R.id.tv_term_title).text = filterTermData[i].name
                }
            }
        }

        filterSchoolData = httpData.areas
        if (filterSchoolData == null) {
            filterSchoolData = ArrayList()
        }
        // 首行添加不限地点
        val regionalismEntity = GSRegionalism2()
        // The location placeholder is a region holding a single area named 不限地点 with an empty
        // code; tapping that area clears the picks.
        regionalismEntity.regionalism = "不限地点"
        val areasList = ArrayList<GSAreas2>()

        val areasEntity = GSAreas2()
        areasEntity.code = ""
        areasEntity.name = "不限地点"
        areasList.add(areasEntity)

        regionalismEntity.areas = areasList
        filterSchoolData.add(0, regionalismEntity)

        // 地点回显以selectedSchoolItemEntity为数据源，按名称在新的筛选数据中重新匹配
        selectedSchoolEntity = null
        val checkSchoolItemArray = ArrayList<GSAreas2>()
        val checkSelectSchoolArray = ArrayList<GSAreas2>()
        // Working picks are matched again by plain area name across every region of the new data.
        // A name missing from the data is dropped, and a name found in two regions gives two
        // entries. The *Check copies are not changed here.
        for (i in selectedSchoolItemEntity!!.indices) {
            for (j in filterSchoolData.indices) {
                for (k in filterSchoolData[j].areas.indices) {
                    val name = filterSchoolData[j].areas[k].name
                    if (name == selectedSchoolItemEntity!![i].name) {
                        val mGSAreas = GSAreas2()
                        mGSAreas.code = filterSchoolData[j].areas[k].code
                        mGSAreas.name = filterSchoolData[j].regionalism + "-" + filterSchoolData[j].areas[k].name
                        mGSAreas.isSelected = filterSchoolData[j].areas[k].isSelected
                        checkSelectSchoolArray.add(mGSAreas)

                        val choose = filterSchoolData[j].areas[k]
                        checkSchoolItemArray.add(choose)
                    }
                }
            }
        }
        // Both working lists are cleared and refilled from matches added in the same step, which
        // keeps them parallel.
        selectedSchoolItemEntity!!.clear()
        selectSchool!!.clear()
        selectedSchoolItemEntity!!.addAll(checkSchoolItemArray)
        selectSchool!!.addAll(checkSelectSchoolArray)

    }

    /**
     * Fetches one page of classes using the same filters as filterData, plus pageIndex and
     * pageSize taken from Constants.PAGE_MAX_COUNT.
     */
    val classList: Unit
        get() {
            val map: HashMap<String, String> = hashMapOf()
            if (!TextUtils.isEmpty(cardCode)) {
                map["cardCode"] = cardCode
            }
            if (!TextUtils.isEmpty(dateId)) {
                map["timeQuanTum"] = dateId
            }
            if (!TextUtils.isEmpty(teacherId)) {
                map["teacherCode"] = teacherId
            }
            if (selectedSchoolItemEntityCheck!!.size > 0) {
                val areaCodesStr = StringBuilder()
                for (j in selectedSchoolItemEntityCheck!!.indices) {
                    if (j != 0) {
                        areaCodesStr.append("&")
                    }
                    areaCodesStr.append(selectedSchoolItemEntityCheck!!.get(j).code)
                }
                map["areaCodes"] = areaCodesStr.toString()
            }
            map["pageIndex"] = "" + page_num
            map["pageSize"] = "" + Constants.PAGE_MAX_COUNT

            "api/V4/Class/QueryForTransfer".requestGet(map, { it: GSCourseListPar ->
                dealClassListHttpData(it)
            }, {
                // On failure the page number goes back one (never below 1), the empty view is
                // updated from the rows already in the adapter, and the refresh spinner is
                // stopped.
                if (page_num > 1) {
                    page_num--
                }
                EmptyViewUtils.dealNoDataNet(context, findViewById<ConstraintLayout>(R.id.con_no_data), noUsedAdapter!!.count, null)
                findViewById<PullToRefreshListView>(R.id.course_ptrslv).onRefreshComplete() // 停止加载
            })
        }

    internal fun dealClassListHttpData(httpData: GSCourseListPar) {
        // A later page is appended only while page_num <= totalPageCount; beyond that mData stays
        // the same, but updateData still runs so the spinner stops.
        val list = httpData.items as ArrayList<GSCourse>
        if (page_num == 1) {
            mData.clear()
            mData.addAll(list)
        } else if (page_num > 1 && page_num <= httpData.totalPageCount) {
            mData.addAll(list)
        }
        updateData(mData)
    }

    /**
     * Pushes the rows to the adapter, shows the no-data view when beans is empty, and ends the
     * pull-to-refresh state.
     */
    fun updateData(beans: ArrayList<GSCourse>) {
        if (noUsedAdapter != null) {
            noUsedAdapter!!.updateData(beans)
        }
        // 无数据页面显示
        EmptyViewUtils.dealNoDataNet(context, findViewById<ConstraintLayout>(R.id.con_no_data), beans.size, null)
        findViewById<PullToRefreshListView>(R.id.course_ptrslv).onRefreshComplete() // 停止加载
    }

    fun refreshUI() {
        // Page 1 makes dealClassListHttpData replace mData instead of appending to it.
        page_num = 1
        classList
    }

    override fun pageName() = "选择转入班级"

}
