/*
 * Shows the student's course cart as a list, lets the user mark classes for purchase or for
 * deletion, and takes a checkout through several confirmation steps. Loading starts in onResume
 * and on pull-down. The cart response fills the adapter, each class's buy flag is derived from its
 * enabled lesson items, and the totals are then recomputed locally. Edit mode, held in isDelete,
 * swaps the row checkboxes and the bottom bars so that one list serves both buying and removal.
 * Checkout runs calculatePriceNet, then an optional bundle-offer dialog, the checkTime conflict
 * checks, an offline-textbook check and finally requestCalPrice, and each dialog's right button
 * resumes the chain at the next step.
 */
package soldador.com.jion.studentapp.shopping

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ScrollView

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.base.dialog.CustomDialogImg
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.Variables
import com.soldador.base.global.requestSuccess
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.ErrorEntity
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.AmountUtils
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.ScreenUtils
import com.soldador.base.utils.ToastUtil
import com.soldador.main.bean.StudentTypesItemData
import com.soldador.student.R
import com.soldador.ui.refresh.PullToRefreshBase
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.rennoria.sdk.agent.engine.external.MethodInfo

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSCalcPrice
import soldador.com.jion.studentapp.bean.GSShoppingDANew
import soldador.com.jion.studentapp.bean.GSShoppingDivClass
import soldador.com.jion.studentapp.bean.GSShoppingDivClassItem
import soldador.com.jion.studentapp.bean.GSShoppingDivClassUP
import soldador.com.jion.studentapp.bean.TextBookCourseEntity

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_course_sheet.*
import kotlinx.coroutines.launch

/**
 * chooseNum and chooseNumManager are reset on each list load and rewritten by calculatePriceLocal,
 * so they follow the adapter rows rather than counting clicks.
 */
class CourseSheet1Activity : BaseActivity(), View.OnClickListener {
    /**
     * Counts the classes whose isCheckedBuy is set. At zero the submit button loses its selected
     * look, and onClick refuses checkout with a toast.
     */
    var chooseNum = 0
    /**
     * Counts the removable classes in the last loaded list. The select-all box shows checked only
     * when chooseNumManager equals this value and the value is not zero.
     */
    var allItemNumManager = 0
    lateinit var adapterClass: CommonAdapter<GSShoppingDivClass>
    /**
     * Read from the launching intent. When it is true, the back button routes to the main screen
     * before finishing this one.
     */
    private var isPush: Boolean = false

    //管理状态
    var chooseNumManager = 0
    /**
     * True while in edit mode. Row binding reads it to show the delete checkbox instead of the buy
     * checkbox, and select-all only changes rows while it is true.
     */
    var isDelete = false
    /**
     * Pull-down sets this to true and pull-up sets it to false before reloading. The initial true
     * covers the loads started from onResume, and only true loads re-request list focus.
     */
    private var refreshData = true
    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace start and end calls bracket the whole onCreate body, including layout
        // inflation and listener setup.
        ActivityInfo.startTraceActivity(CourseSheet1Activity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_sheet)
        isPush = intent.getBooleanExtra(Constants.EXTR_PUSH_INFO, false)
        initView()
        initListener()
        ScreenUtils.setBarPadding(context, main_layout)
        ActivityInfo.endTraceActivity(CourseSheet1Activity::class.java.name)
    }

    override fun initView() {
        super.initView()
        initTitle()
        initPrsc()
        // initLV assigns the lateinit adapterClass. It must run before any list callback touches
        // the adapter, and it does, because onCreate completes before onResume starts the first
        // load.
        initLV()
    }

    private fun initListener() {
        iv_title_left.setOnClickListener(this)
        btn_submit.setOnClickListener(this)
        btn_delete.setOnClickListener(this)
        tv_title_right.setOnClickListener(this)
        cb_delete_all.setOnClickListener(this)
        tv_choose_class.setOnClickListener(this)
    }

    private fun initTitle() {
        tv_class_num.isSelected = true
        iv_title_left.visibility = View.VISIBLE
        tv_title_text.text = "选课单"
        iv_title_right.visibility = View.GONE
        // The right title text starts as the edit label, and the tv_title_right branch of onClick
        // toggles it between the edit and done labels.
        tv_title_right.text = "编辑"
    }

    private fun initPrsc() {
        // Only pulling from the start is enabled. Both callbacks reload page one and differ only
        // in the refreshData value they set.
        scroll.setMode(com.soldador.ui.refresh.PullToRefreshBase.Mode.PULL_FROM_START)
        scroll.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ScrollView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ScrollView>) {
                refreshData = true
                requestShoppingList()
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ScrollView>) {
                refreshData = false
                requestShoppingList()
            }
        });
    }

    private fun initLV() {
        // Each update rebinds both checkboxes from the item's flags, so calling
        // notifyDataSetChanged after changing isChecked or isCheckedBuy is what refreshes the
        // visible checks.
        adapterClass = object : CommonAdapter<GSShoppingDivClass>(context, R.layout.adapter_course_sheet_receipt_class) {
            override fun onUpdate(helper: BaseAdapterHelper, item: GSShoppingDivClass, position: Int) {
                helper.setText(R.id.tv_class_name, item.name)
                //编辑状态显示删除勾选，否则显示购买勾选
                helper.setVisible(R.id.cb_choose, isDelete)
                helper.setVisible(R.id.cb_choose_buy, !isDelete)
                helper.setChecked(R.id.cb_choose, item.isChecked)
                helper.setChecked(R.id.cb_choose_buy, item.isCheckedBuy)

                // The deletion checkbox changes only local state. It flips isChecked, recounts
                // through calculatePriceLocal so that the delete label and select-all match, then
                // redraws the rows.
                helper.setOnClickListener(R.id.cb_choose) {
                    item.isChecked = !item.isChecked
                    calculatePriceLocal()
                    adapterClass.notifyDataSetChanged()
                }

                // The buy checkbox does not flip isCheckedBuy here. It sends the negated value to
                // the server, and the flag is recomputed when the list reloads after success.
                helper.setOnClickListener(R.id.cb_choose_buy) {
                    //点击是否购课
                    requestChangeBuyType(item, (!item.isCheckedBuy).toString())
                }
            }
        }
        lv_class.adapter = adapterClass
        lv_class.isFocusable = true
        lv_class.isFocusableInTouchMode = true
        lv_class.requestFocus()
    }

    /**
     * type is the string form of the wanted buy state, "true" or "false", and a null type is sent
     * as an empty string. The progress dialog opened here stays up until the reload or the failure
     * branch of doChangeNext closes it.
     */
    internal fun requestChangeBuyType(item: GSShoppingDivClass, type: String?) {
        val map = hashMapOf<String, Any?>()
        map["ClassCode"] = item.code
        map["StudentCode"] = Variables.gsStudentInfo?.code
        map["BuyType"] = type ?: ""
        collectPageLog("course_detail", "classCode" to item.code)
        showProgressDialog()
        lifecycleScope.launch {
            // Success goes through dealChangeBuyType, and failure calls doChangeNext(null), which
            // closes the progress dialog and shows the network toast.
            requestPost("api/30/WebOrder/ChangeBuyType", map, this@CourseSheet1Activity, { dealChangeBuyType(it) }, { doChangeNext(null) })
        }
    }

    /**
     * Any non-null response counts as success. The "0" passed on only serves as a non-null marker
     * for doChangeNext.
     */
    internal fun dealChangeBuyType(httpData: Any?) {
        if (httpData != null) {
            doChangeNext("0")
        } else {
            doChangeNext(null)
        }
    }

    /**
     * A null result means the request failed. Any other value schedules a cart reload 800 ms later
     * and leaves the progress dialog open for that reload to close.
     */
    private fun doChangeNext(result: String?) {
        if (result == null) {
            dismissProgressDialog()
            ToastUtil.show(context, "网络连接失败，请检查你的网络设置")
        } else {
            handler.postDelayed({ requestShoppingList() }, 800)
        }
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(CourseSheet1Activity::class.java.name)
        super.onResume()
        // The cart is reloaded on every resume, so returning from the course picker or the order
        // screens shows the current contents.
        initData()
        ActivityInfo.endResumeTrace(CourseSheet1Activity::class.java.name)
    }

    private fun initData() {
        requestShoppingList()
    }

    /**
     * The request always asks for page index 1, so the cart is read as a single page. The success
     * path is dealrequestShoppingListData.
     */
    private fun requestShoppingList() {
        showProgressDialog()
        val map = hashMapOf<String, Any?>()
        map["studentCode"] = Variables.gsStudentInfo?.code
        map["pageIndex"] = "1"
        lifecycleScope.launch { ShoppingListRequest("api/30/WebOrder/CartList", map, this@CourseSheet1Activity, { dealrequestShoppingListData(it); }, {
            // On failure the refresh header is closed first so it does not stay spinning. The
            // retry view calls this method again, while the list, the count line and the bottom
            // bar are hidden and the edit button is made invisible.
            scroll.onRefreshComplete()
            EmptyViewUtils.dealNoNetBtn(con_no_data, "网络未连接，请检查网络设置") {
                requestShoppingList()
            }
            lv_class.visibility = View.GONE
            dismissProgressDialog()
            tv_class_num.visibility = View.GONE
            fl_bottom.visibility = View.GONE
            tv_title_right.visibility = View.INVISIBLE
            dismissProgressDialog()
        })() }
    }

    /**
     * Only the first entry is logged. A null or empty list logs nothing, and missing fields are
     * logged as empty strings.
     */
    internal fun dealStudentType(httpData: List<StudentTypesItemData?>?) {
        if (httpData.isNullOrEmpty()) {
            return
        }
        val data = httpData.first()
        collectPageLog("course_detail",
            "studentCode" to (data?.studentCode ?: ""),
            "classCode" to (data?.classCode ?: ""),
            "studentType" to (data?.studentTypeName ?: ""))
    }


    /**
     * Handles a loaded cart in this order: it starts the student-type lookup and the page
     * analytics, resets the counters, derives the buy flags, refills the adapter, toggles the
     * views, recomputes the totals and closes the progress dialog.
     */
    internal fun dealrequestShoppingListData(httpData: GSShoppingDANew?) {
        if (!httpData?.items.isNullOrEmpty()) {
            // The lookup sends only the first class's code, and its result is used only for
            // logging in dealStudentType.
            val subClassCodes = hashMapOf<String, Any?>()
            subClassCodes["ClassCodes"] = arrayListOf(httpData?.items?.first()?.code ?: "")
            subClassCodes["StudentCode"] = Variables.gsStudentInfo?.code
            lifecycleScope.launch {
                requestShoppingList(this@CourseSheet1Activity, "api/v4/student/getstudenttypes", subClassCodes, { dealStudentType(it) }, {})
            }
        }

        // This is the page analytics event. pp1 is a nested map serialized to a JSON string so
        // that map0 keeps String values. refer and act_id are added only when
        // Constants.bp_ac_place is non-empty.
        val map0 = hashMapOf<String, String>()
        map0["pad"] = "settle_detail"
        map0["aad"] = "GSJYXSD_53"
        map0["pp1"] = hashMapOf<String, String>()
                .apply {
                    put("class_id", httpData.toString())
                    if (!TextUtils.isEmpty(Constants.bp_ac_place)) {
                        put("refer", Constants.bp_ac_place)
                        put("act_id", Constants.bp_ac_id)
                    }
                }.run { FastJsonInstrumentation.toJSONString(this) }
        BIServiceImpl.getInstance().collectPage(map0)

        scroll.onRefreshComplete()
        val items = httpData!!.items
        // The counters are zeroed before the loop so that repeated loads do not add up. chooseNum
        // is recounted in the loop, and calculatePriceLocal later overwrites both chooseNum and
        // chooseNumManager from the adapter.
        allItemNumManager = 0
        chooseNum = 0
        chooseNumManager = 0

        items.forEach {
            if (it.isRemovable) allItemNumManager++
            var hasAssessClass = false
            it.items.forEach { classItem ->
                if (!hasAssessClass && !classItem.isEnable) hasAssessClass = false else hasAssessClass = true
            }
            if (hasAssessClass) {
                chooseNum++
                it.isCheckedBuy = true
            } else {
                it.isCheckedBuy = false
            }
        }

        // clear followed by addAll replaces the rows with the new objects. Flags set on the
        // previous objects, such as deletion checks, are not carried over.
        adapterClass.clear()
        adapterClass.addAll(items)
        // With an empty cart the bottom bar is removed and the edit button is made invisible, so
        // the button keeps its space.
        fl_bottom.visibility = if (items.size < 1) View.GONE else View.VISIBLE
        tv_title_right.visibility = if (items.size < 1) View.INVISIBLE else View.VISIBLE
        btn_submit.isSelected = chooseNum != 0
        cb_delete_all.isChecked = chooseNumManager == allItemNumManager && allItemNumManager != 0
        // The helper picks the empty-cart message or the no-network message from the row count,
        // and its retry action reloads the cart.
        EmptyViewUtils.dealNoDataNetBtn(context, con_no_data, adapterClass.count, "网络未连接，请检查网络设置", "当前选课单内暂无课程") {
            requestShoppingList()
        }
        // The link to the course picker is shown only when the cart has no rows, and the list is
        // shown only when it has some.
        tv_choose_class.visibility = if (adapterClass.count > 0) View.GONE else View.VISIBLE
        lv_class.visibility = if (adapterClass.count > 0) View.VISIBLE else View.GONE

        // The server's tips text fills the count line, and a null or empty tips value hides that
        // line.
        if (!TextUtils.isEmpty(httpData.tips)) {
            tv_class_num.text = httpData.tips
            tv_class_num.visibility = View.VISIBLE
        } else {
            tv_class_num.visibility = View.GONE
        }
        calculatePriceLocal()
        // The list re-requests focus only on pull-down and on resume loads, where refreshData is
        // true.
        if (refreshData) {
            lv_class.isFocusable = true
            lv_class.isFocusableInTouchMode = true
            lv_class.requestFocus()
        }

        dismissProgressDialog()
    }

    /**
     * Recounts everything from the adapter. Deletion checks give chooseNumManager, buy flags give
     * chooseNum, and the total sums only the enabled lesson items of buy-flagged classes. For
     * example, a buy-flagged class with enabled prices "100" and "50.5" plus a disabled "30" adds
     * 150.5, while an unflagged class adds nothing even if it is checked for deletion.
     */
    internal fun calculatePriceLocal() {
        var allClassNum = 0
        var allClassNBuyNum = 0
        var finalPrice = 0f
        (0 until adapterClass.count).forEach {
            val item = adapterClass.getItem(it) as GSShoppingDivClass
            if (item.isChecked) allClassNum++
            if (item.isCheckedBuy) {
                allClassNBuyNum++
                item.items.forEach {
                    if (it.isEnable) {
                        // Each price string is parsed with toFloat and summed as a Float. The
                        // Float's string form, for example "150.5", is what AmountUtils.convert
                        // receives.
                        finalPrice += it.price.toFloat()
                    }
                }
            }
        }
        tv_price_all.text = AmountUtils.convert("$finalPrice")
        chooseNumManager = allClassNum
        chooseNum = allClassNBuyNum
        // Both counts must match and must be non-zero, so an empty cart never shows select-all as
        // checked.
        cb_delete_all.isChecked = chooseNumManager == allItemNumManager && allItemNumManager != 0
        // The count is shown in the button label. The selected state gives the enabled look, and
        // onClick checks the count again before deleting.
        btn_delete.text = "删除所选($chooseNumManager)"
        btn_delete.isSelected = chooseNumManager > 0

        btn_submit.isSelected = chooseNum != 0
        btn_submit.setTextColor(getCompatColor(if (chooseNum != 0) R.color.white else R.color.text_color_grey))
    }

    /**
     * Collects the codes of all checked rows, whether or not they are removable. Success reloads
     * the cart after 500 ms, and the progress dialog opened by showDelClassTips stays up until
     * that reload closes it.
     */
    internal fun deleteSubjects() {
        val map = hashMapOf<String, Any?>()
        map["StudentCode"] = Variables.gsStudentInfo?.code
        map["Channel"] = "1"
        val classCode = arrayListOf<String?>()
        (0 until adapterClass.count).forEach {
            val item = adapterClass.getItem(it) as GSShoppingDivClass
            if (item.isChecked) {
                classCode.add(item.code)
            }
        }
        map["ClassCodes"] = classCode
        // filterValues drops entries whose value is null, such as a missing student code, so they
        // are left out instead of sent as null. The cast narrows the Any? values for requestPOST.
        GSOkHttpUtil.requestPOST(true, Constants.GSNewHttpString + "api/V3/WebOrder/RemoveShoppingCart", @Suppress("UNCHECKED_CAST") (map.filterValues { it != null } as Map<String, Any>),
            requestSuccess(this) { string ->
                handler.postDelayed({ requestShoppingList() }, 500)
            })
    }


    //去结算
    private fun calculatePriceNet() {
        // These locals are reset for each class. A class not flagged for buying leaves isSelect
        // false, so it produces no upload.
        var allClassNum: Int
        var isSelect: Boolean
        //单个课程名称年份学期
        val waitSubmitList = arrayListOf<GSShoppingDivClassItem>()
        //课程信息
        val temp = arrayListOf<GSShoppingDivClassUP>()
        // For each buy-flagged class, every enabled lesson item has the class-level year,
        // semester, area and time fields written onto it and joins waitSubmitList for checkTime.
        // The class itself gives at most one GSShoppingDivClassUP in temp.
        for (i in 0 until adapterClass.count) {
            val item = adapterClass.getItem(i) as GSShoppingDivClass
            val upload = GSShoppingDivClassUP()
            if (item.isCheckedBuy) {
                allClassNum = 0
                isSelect = false
                for (j in 0 until item.items.size) {
                    val gsShoppingDivClassItem = item.items[j] as GSShoppingDivClassItem
                    if (gsShoppingDivClassItem.isEnable) {
                        //添加上课地点
                        gsShoppingDivClassItem.year = item.year
                        gsShoppingDivClassItem.semester = item.semester
                        gsShoppingDivClassItem.areaName = item.areaName
                        gsShoppingDivClassItem.classTime = item.classTime
                        gsShoppingDivClassItem.timeRange = item.timeRange
                        gsShoppingDivClassItem.wayOfTeaching = item.wayOfTeaching
                        waitSubmitList.add(gsShoppingDivClassItem)
                        // The first enabled item sets the upload's class code, start lesson, type
                        // and subject, and later enabled items only add to lessonNum. For example,
                        // enabled items with lessonNum 6 then 5 give the first item's
                        // startLessonNo and lessonNum 11. A class with no enabled items adds no
                        // upload.
                        if (!isSelect) {
                            isSelect = true
                            item.areaName = item.areaName
                            upload.classCode = item.code
                            upload.startLessonNo = gsShoppingDivClassItem.startLessonNo
                            upload.classTypeCode = item.classTypeCode
                            upload.subject = item.subject
                            allClassNum = gsShoppingDivClassItem.lessonNum
                        } else {
                            allClassNum += gsShoppingDivClassItem.lessonNum
                        }
                    }
                }
            } else {
                allClassNum = 0
                isSelect = false
            }
            if (isSelect) {
                upload.lessonNum = allClassNum
                temp.add(upload)
            }
        }
        //判断选择课程的科目是否在优惠条件内
        val dialog = CustomDialogImg(context, "", "相同授课方式的暑期初一数学、语文、英语课及其助力班在同一订单支付可享受最大联报优惠", "暂不联报", "联报享优惠")
        dialog.setOnBtnClickListener(object : CustomDialogImg.OnBtnClickListener {
            override fun onRightClick() { //去结算
                checkTime(waitSubmitList, temp)
                dialog.dialogDismiss()
            }

            override fun onLeftClick() {
                dialog.dialogDismiss()
            }
        })

        // Each group list holds every class type code that counts for its group, and the three
        // sublists after it name subsets of that group. The flags below record which subsets and
        // which individual codes appear among the uploads.
        val subClassC = Arrays.asList(*arrayOf("CTBJ028002003", "CTBJ027015001", "CTBJ004011003", "CTBJ028022001", "CTBJ001007002", "CTBJ001007004", "CTBJ027004042", "CTBJ003011003", "CTBJ027017002", "CTBJ026003002", "CTBJ026001004", "CTBJ004005005"))
        val zcClassC = Arrays.asList(*arrayOf("CTBJ026003002", "CTBJ026001004", "CTBJ004005005"))
        val ywClassC = Arrays.asList(*arrayOf("CTBJ028022001", "CTBJ001007002", "CTBJ001007004"))
        val yyClassC = Arrays.asList(*arrayOf("CTBJ027004042", "CTBJ003011003", "CTBJ027017002"))

        val subClassCS = Arrays.asList(*arrayOf("CTBJ028006036", "CTBJ027015005", "CTBJ026015003", "CTBJ028022010", "CTBJ027017006", "CTBJ026003006", "CTBJ028001075", "CTBJ027003019", "CTBJ026001023"))
        val zcClassCS = Arrays.asList(*arrayOf("CTBJ026003006", "CTBJ026001023"))
        val ywClassCS = Arrays.asList(*arrayOf("CTBJ028022010", "CTBJ028001075"))
        val yyClassCS = Arrays.asList(*arrayOf("CTBJ027017006", "CTBJ027003019"))

        // isS, isZC and isYW, with their CS counterparts, each mark one specific code. isSKX1 to
        // isSKX3 and isSHX1 to isSHX3 mark a hit in each sublist, and isSKX and isSHX mark any hit
        // in their group.
        var isS = false
        var isZC = false
        var isYW = false

        var isSCS = false
        var isZCCS = false
        var isYWCS = false

        var isSKX = false
        var isSKX1 = false
        var isSKX2 = false
        var isSKX3 = false

        var isSHX = false
        var isSHX1 = false
        var isSHX2 = false
        var isSHX3 = false
        val calendar = Calendar.getInstance()
        val calendarOfferStartTime = Calendar.getInstance()
        // The offer check applies only while the current time is before this fixed instant. From
        // then on, checkout goes straight to checkTime.
        calendarOfferStartTime.set(2021, 7, 1, 0, 0, 0)
        if (calendar.before(calendarOfferStartTime)) {
            temp.forEach {
                if (it.classTypeCode != null && subClassC.contains(it.classTypeCode)) {
                    when (it.classTypeCode) {
                        "CTBJ004011003" -> isS = true
                        "CTBJ028002003" -> isZC = true
                        "CTBJ027015001" -> isYW = true
                    }
                    if (zcClassC.contains(it.classTypeCode)) isSKX1 = true
                    if (ywClassC.contains(it.classTypeCode)) isSKX2 = true
                    if (yyClassC.contains(it.classTypeCode)) isSKX3 = true
                    isSKX = true
                }
                if (it.classTypeCode != null && subClassCS.contains(it.classTypeCode)) {
                    when (it.classTypeCode) {
                        "CTBJ026015003" -> isSCS = true
                        "CTBJ028006036" -> isZCCS = true
                        "CTBJ027015005" -> isYWCS = true
                    }
                    if (zcClassCS.contains(it.classTypeCode)) isSHX1 = true
                    if (ywClassCS.contains(it.classTypeCode)) isSHX2 = true
                    if (yyClassCS.contains(it.classTypeCode)) isSHX3 = true
                    isSHX = true
                }
            }
            // With no hit in either group, checkout continues at once. With any hit, fewer than
            // six uploads always show the offer dialog. With six or more, every flag of each group
            // that was hit must be set. For example, six uploads hitting only the first group,
            // none of them from its third sublist, leave isSKX3 false and show the dialog.
            if (!isSKX && !isSHX) {//满足不需要推荐初中
                //校区 上课时间冲突见！！！
                checkTime(waitSubmitList, temp)

            } else if (temp.size >= 6) {
                if (isSKX && !isSHX) {
                    if (isS && isZC && isYW && isSKX1 && isSKX2 && isSKX3) {
                        checkTime(waitSubmitList, temp)
                    } else {
                        dialog.dialogShow()
                    }
                } else if (!isSKX && isSHX) {
                    if (isSCS && isZCCS && isYWCS && isSHX1 && isSHX2 && isSHX3) {
                        checkTime(waitSubmitList, temp)
                    } else {
                        dialog.dialogShow()
                    }
                } else if (isSKX && isSHX) {
                    if (isS && isZC && isYW && isSKX1 && isSKX2 && isSKX3 && isSCS && isZCCS && isYWCS && isSHX1 && isSHX2 && isSHX3) {
                        checkTime(waitSubmitList, temp)
                    } else {
                        dialog.dialogShow()
                    }
                }
            } else {
                dialog.dialogShow()
            }
        } else {
            checkTime(waitSubmitList, temp)
        }
    }

    /**
     * 校区和上课时间
     */
    internal fun checkTime(waitSubmitList: MutableList<GSShoppingDivClassItem>, temp: ArrayList<GSShoppingDivClassUP>) {
        // Compares every pair i < j of lesson items. A pair is tested only when both time ranges
        // are usable, year and semester are equal, and the date ranges overlap. The first conflict
        // shows a dialog and returns, and with no conflict, or fewer than two items, the textbook
        // check follows.
        if (waitSubmitList.size > 1) {
            for (i in 0 until waitSubmitList.size - 1) {
                val item = waitSubmitList[i]
                val time = item.timeRange ?: ""
                if (classTimeCanUse(time)) {
                    for (j in i + 1 until waitSubmitList.size) {
                        val comItem = waitSubmitList[j]
                        val comTime = comItem.timeRange ?: ""
                        if (classTimeCanUse(comTime)) {
                            if (item.year != comItem.year || item.semester != comItem.semester || !classTimeOverlay(item, comItem)) continue  //时间重合
                            // The last 11 characters hold the "HH:mm-HH:mm" clock range that
                            // timeOverLay parses at 0..5 and 6..11, and the prefix before them is
                            // compared as the period. classTimeCanUse guarantees at least 11
                            // characters, so these substrings stay in bounds.
                            val period = time.substring(0, time.length - 11)
                            val time2 = time.substring(time.length - 11, time.length)
                            val comPeriod = comTime.substring(0, comTime.length - 11)
                            val comTime2 = comTime.substring(comTime.length - 11, comTime.length)
                            if (comPeriod == period) {//同一周
                                // Overlapping clock ranges in the same period take precedence and
                                // show the overlap message whatever the campus. Only when they do
                                // not overlap does a different areaName with a gap under 15
                                // minutes show the campus message.
                                if (timeOverLay(time2, comTime2)) {
                                    showCourseConditionalConflictTips(temp, false)
                                    return
                                } else if (item.areaName != comItem.areaName && timeIsIn15Min(time2, comTime2)) {
                                    showCourseConditionalConflictTips(temp, true)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when no conflicting pair was found.
        checkHasOfflineTeachingMaterial(temp)
    }

    /**
     * Sends the class codes of all uploads. A non-null response goes to dealHasTextBook, while a
     * null response or a failed request goes straight to the price request, so the lookup never
     * stops checkout.
     */
    private fun checkHasOfflineTeachingMaterial(temp: ArrayList<GSShoppingDivClassUP>) {
        val map = hashMapOf<String, Any?>()
        map["StudentCode"] = Variables.gsStudentInfo?.code
        map["ClassCodes"] = getClassCodeArray(temp)
        lifecycleScope.launch {
            checkOfflineTeachingMaterialRequest(this@CourseSheet1Activity, "api/bookbiz/CheckOfflineTextbooks", map,
                { if (it != null) dealHasTextBook(it, temp) else requestCalPrice(temp) }, { requestCalPrice(temp) })
        }
    }

    /**
     * A null or empty ClassCodes list skips the notice and continues to the price request.
     */
    private fun dealHasTextBook(httpData: TextBookCourseEntity, temp: ArrayList<GSShoppingDivClassUP>) {
        //是否有离线教材的商品，有的话弹框提示
        if ((httpData.ClassCodes?.size ?: 0) > 0) {
            showBuyTeachingMaterialTips(httpData.ClassCodes!!.toMutableList(), temp)
        } else {
            requestCalPrice(temp)
        }
    }

    /**
     * The right button continues to the price request, and the left button ends this checkout
     * attempt. The dialog is shown only while the activity is neither finishing nor destroyed,
     * because it is reached from an asynchronous callback.
     */
    private fun showBuyTeachingMaterialTips(classCodes: MutableList<String>, temp: ArrayList<GSShoppingDivClassUP>) {
        val dialog = CustomDialogZX(this, "", "本次所购买课程仅包含电子版学习资料", "", "知道了")
        dialog.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                //直接发起查询价格
                requestCalPrice(temp)
                dialog.dialogDismiss()
            }

            override fun onLeftClick() {
                dialog.dialogDismiss()
            }
        })
        if (!isFinishing && !isDestroyed)
            dialog.dialogShow()
    }


    /**
     * Returns one entry per upload in the same order, and null class codes are kept.
     */
    private fun getClassCodeArray(temp: ArrayList<GSShoppingDivClassUP>): ArrayList<String?> {
        val codeList = arrayListOf<String?>()
        temp.forEach {
            codeList.add(it.classCode)
        }
        return codeList
    }

    /**
     * areaTimeConflict selects the message: true means nearby times at different campuses, false
     * means overlapping times. In both cases the right button continues to requestCalPrice and the
     * left button cancels.
     */
    private fun showCourseConditionalConflictTips(temp: ArrayList<GSShoppingDivClassUP>, areaTimeConflict: Boolean) {
        val content = if (areaTimeConflict) "您所选择的课程在时间相近且在不同校区，请确保有足够的时间抵达上课地点" else "您所选择的课程上课时间重合，是否继续购课？"
        val dialog = CustomDialogZX(this, "", content, "重新选择", "继续购课")
        dialog.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                requestCalPrice(temp)
                dialog.dialogDismiss()
            }

            override fun onLeftClick() {
                dialog.dialogDismiss()

            }
        })
        dialog.dialogShow()
    }

    /**
     * Final checkout step. It logs the click with the uploads as JSON, replaces the shared
     * Constants.caleParam with temp, clearing it first so no lines from an earlier checkout
     * remain, then sends the price request.
     */
    internal fun requestCalPrice(temp: ArrayList<GSShoppingDivClassUP>) {
        //点击学单页确认按钮经用户确认三种冲突提示不存在，点击学单页确认按钮。（区分于该按钮）
        val map0 = hashMapOf<String, String>()
        map0["pad"] = "settle_detail"
        map0["aad"] = "GSJYXSD_54"
        map0["pp1"] = hashMapOf<String, String>()
                .apply {
                    put("class_id", FastJsonInstrumentation.toJSONString(temp))
                    if (!TextUtils.isEmpty(Constants.bp_ac_place)){
                        put("refer", Constants.bp_ac_place)
                        put("act_id", Constants.bp_ac_id)
                    }
                }.run { FastJsonInstrumentation.toJSONString(this) }
        BIServiceImpl.getInstance().collectClick(map0)
        val map = hashMapOf<String, Any?>()
        map["StudentCode"] = Variables.gsStudentInfo?.code
        map["Channel"] = "1"
        map["Items"] = temp
        map["ChoosedCoupon"] = false
        Constants.caleParam.clear()
        Constants.caleParam.addAll(temp)
        showProgressDialog()
        lifecycleScope.launch {
            // This calls the requestCalPrice overload that takes the map, not this method again.
            // filterValues builds a LinkedHashMap, which is a HashMap, so the cast holds, and null
            // values such as a missing student code are dropped.
            requestCalPrice(@Suppress("UNCHECKED_CAST") (map.filterValues { it != null } as HashMap<String, Any>))
        }
    }

    /**
     * The progress dialog is closed first in every case. A resultType of 5 with one of the listed
     * codes shows a dialog, and 10010003 also offers a jump to the orders. Any other combination
     * shows a toast.
     */
    internal fun showErrorTips(errorEntity: ErrorEntity) {
        dismissProgressDialog()
        when (errorEntity.resultType) {
            // 错误类弹框
            5 -> {
                when (errorEntity.code) {
                    10020001 -> showTips(errorEntity.message)
                    10010001 -> showTips(errorEntity.message)
                    10020003 -> showTips(errorEntity.message)
                    10010002 -> showTips(errorEntity.message)
                    10010003 -> showTips(errorEntity.message, true)//订单重复
                    else -> showToast(errorEntity.message)
                }
            }
            else -> showToast(errorEntity.message)
        }
    }

    /**
     * With jumpOrder, the left button closes the dialog and the right button opens the order list
     * without closing it. Without jumpOrder, the left label is empty and the right button closes
     * the dialog.
     */
    private fun showTips(content: String?, jumpOrder: Boolean = false) {
        val errorDialog = CustomDialogZX(this, "", content, if (jumpOrder) "暂不处理" else "", if (jumpOrder) "去处理" else "知道了")
        errorDialog.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                if (jumpOrder) {
                    ARouter.getInstance().build("/app/orderList").navigation()
                } else errorDialog.dialogDismiss()
            }

            override fun onLeftClick() {
                errorDialog.dialogDismiss()
            }
        })
        errorDialog.dialogShow()
    }

    /**
     * The price result is passed through the shared Constants.gsCalcPrice rather than the route,
     * which carries only backModel "1".
     */
    internal fun dealCalculateData(httpData: GSCalcPrice?) {
        Constants.gsCalcPrice = httpData
        ARouter.getInstance().build("/app/confirmOrder").withString("backModel", "1").navigation()
    }

    /**
     * The MethodInfo enter and end calls wrap the whole dispatch.
     */
    override fun onClick(v: View?) {
        MethodInfo.onClickEventEnter(v, this)
        when (v?.id) {
            //编辑
            R.id.tv_title_right -> {
                // Labels and bars are set from isDelete before it flips. Entering edit mode shows
                // the done label, shows ll_delete and hides ll_submit, and leaving reverses this.
                // The flip followed by a redraw swaps the row checkboxes.
                tv_title_right?.text = if (isDelete) "编辑" else "完成"
                ll_delete.visibility = if (isDelete) View.GONE else View.VISIBLE
                ll_submit.visibility = if (isDelete) View.VISIBLE else View.GONE
                cb_delete_all.isChecked = chooseNumManager == allItemNumManager && allItemNumManager != 0

                isDelete = !isDelete
                adapterClass.notifyDataSetChanged()
            }
            //删除所选
            R.id.btn_delete -> {
                // isReserved becomes true when any checked row is reserved for returning students.
                // It selects the stronger warning in showDelClassTips.
                if (chooseNumManager < 1) {
                    ToastUtil.show(context, "请先选择想要删除的课程")
                } else {
                    var isReserved = false
                    (0 until adapterClass.count).forEach {
                        val item = adapterClass.getItem(it) as GSShoppingDivClass

                        //选择的原班续报课
                        if (item.isReservedForOldStudent && item.isChecked) {
                            isReserved = true
                        }
                    }
                    showDelClassTips(isReserved)
                }
            }
            //去结算
            com.velnevio.a91edu.R.id.btn_submit -> {
                // ClickUtils filters repeated taps keyed on the button id. A zero chooseNum stops
                // checkout with a toast.
                if (ClickUtils.isNotRepeatClick(com.velnevio.a91edu.R.id.btn_submit)) {
                    if (chooseNum < 1) {
                        ToastUtil.show(context, "请先选择想要购买的课程")
                    } else {
                        calculatePriceNet()
                    }
                }
            }
            //全选
            R.id.cb_delete_all -> {
                // The box has already toggled when the click arrives, so its state is the wanted
                // value. Only removable rows change, and only in edit mode, but the totals are
                // recounted and the rows redrawn either way.
                val checked = (v as CheckBox).isChecked
                (0 until adapterClass.count).forEach {
                    val item = adapterClass.getItem(it) as GSShoppingDivClass
                    if (isDelete) {
                        if (item.isRemovable) item.isChecked = checked
                    }
                }
                calculatePriceLocal()
                adapterClass.notifyDataSetChanged()
            }
            R.id.tv_choose_class -> {
                ARouter.getInstance().build("/app/chooseCourseList").withString("Grade", Variables.gsStudentInfo?.grade).navigation()
            }

            R.id.iv_title_left -> {
                // When the screen came from a push, the main screen is opened with the push flag
                // before this screen finishes.
                if (isPush) ARouter.getInstance().build("/app/main").withBoolean(Constants.EXTR_PUSH_INFO, true).navigation()
                ActivityCollector.getAppManager().finishActivity()
            }
        }
        MethodInfo.onClickEventEnd()
    }

    /**
     * isReserved picks both the message and the left label. The right button opens the progress
     * dialog and starts deleteSubjects, and the left button only closes.
     */
    private fun showDelClassTips(isReserved: Boolean) {
        val zxDialog = CustomDialogZX(context, "",
            if (isReserved) "您所删除的班级包含原班续报班级，删除后名额将不再保留确定删除？ "
            else "确认要删除课程?",
            if (isReserved) "考虑一下" else "取消",
            "确认")
        zxDialog.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                showProgressDialog()
                //模拟列表卡片删除后调用接口，再调用选课单接口
                deleteSubjects()
                zxDialog.dialogDismiss()
            }

            override fun onLeftClick() {
                zxDialog.dialogDismiss()
            }
        })
        zxDialog.dialogShow()
    }

    /**
     * Splits both "HH:mm-HH:mm" ranges on "-" and measures the gap both ways, taking the smaller
     * of |beStart − comEnd| and |comStart − beEnd| in minutes. For example, "08:00-09:30" and
     * "09:40-11:00" give 10 and 180, so 10 < 15 returns true. A ParseException returns false.
     * checkTime calls it only after timeOverLay returned false.
     */
    private fun timeIsIn15Min(comTime: String, beTime: String): Boolean {
        val df = SimpleDateFormat("HH:mm", Locale.getDefault())
        try {
            val comTimes = comTime.split("-").map { df.parse(it) }
            val comStartTime = comTimes[0]
            val comEndTime = comTimes[1]

            val beTimes = beTime.split("-").map { df.parse(it) }
            val beStartTime = beTimes[0]
            val beEndTime = beTimes[1]

            val startInterval = abs(beStartTime.time - comEndTime.time) / (1000 * 60)
            val endInterval = abs(comStartTime.time - beEndTime.time) / (1000 * 60)
            val min = minOf(startInterval, endInterval)
            return min < 15//true => 相同时间段  不同地点  且没有15分钟休息时间，否则反之
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Ranges that touch count as overlapping. For example, "08:00-09:30" against "09:30-10:00"
     * gives 08:00 ≤ 10:00 and 09:30 ≥ 09:30, so it returns true. A ParseException returns false.
     */
    private fun timeOverLay(comTime: String, beTime: String): Boolean {
        val df = SimpleDateFormat("HH:mm")
        try {
            val comStartTime = df.parse(comTime.substring(0, 5))
            val comEndTime = df.parse(comTime.substring(6, 11))

            val beStartTime = df.parse(beTime.substring(0, 5))
            val beEndTime = df.parse(beTime.substring(6, 11))

            return comStartTime.time <= beEndTime.time && comEndTime.time >= beStartTime.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Tests an inclusive intersection of the beginOn..endOn date ranges. A null item or a null
     * bound returns false, so checkTime skips that pair.
     */
    private fun classTimeOverlay(comItem: GSShoppingDivClassItem?, beComItem: GSShoppingDivClassItem?): Boolean {
        return (comItem != null
            && beComItem != null
            && comItem.beginOn != null
            && comItem.endOn != null
            && beComItem.endOn != null
            && beComItem.beginOn != null
            && comItem.beginOn.time <= beComItem.endOn.time && comItem.endOn.time >= beComItem.beginOn.time)
    }

    /**
     * A time string counts only if ClassNatureUtil returns a non-empty value, it has no space, and
     * it has at least 11 characters. The length rule keeps the substring calls in checkTime within
     * bounds.
     */
    private fun classTimeCanUse(classTime: String): Boolean {
        if (TextUtils.isEmpty(ClassNatureUtil.getClassTime(classTime))) return false
        if (classTime.contains(" ")) return false//3.19 18:40-21:10这样的不予考虑
        return !(classTime.length < 11)//3.19 18:40-21:要排除
    }

    override fun pageName(): String {
        return "选课单"
    }

}
