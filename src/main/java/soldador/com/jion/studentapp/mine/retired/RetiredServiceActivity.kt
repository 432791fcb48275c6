/*
 * Shows one enrolled course (parsed from a JSON intent extra) and lets the student pick a service:
 * change class, change course, or continue to a refund. The refund path is a chain: getLinkClass
 * asks the presenter for linked courses, and showLinkClass lists them in a bottom dialog. Quitting
 * from that dialog fills retiredClassList, and continueNext sends it to calcFree.
 * jumpApplyRefundPage then opens the refund form. Presenter failures come back through
 * showErrorTips or showError, and each shows a tip dialog, a special dialog or a toast. Page views
 * and button clicks are logged to BIServiceImpl under one page key.
 */
package soldador.com.jion.studentapp.mine.retired

import android.app.AlertDialog
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvp.GSBaseActivity
import com.soldador.base.net.model.ErrorEntity
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.base.utils.StatusBarUtil
import com.soldador.base.utils.qiyu.QiYvUtil
import com.soldador.ui.widget.TagTextView
import com.soldador.web.R

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSCalcPriceItems
import soldador.com.jion.studentapp.bean.GSRetireClass
import soldador.com.jion.studentapp.bean.GSShoppingTeacherClass
import soldador.com.jion.studentapp.mine.applyrefund.ApplyRefundActivity
import soldador.com.jion.util.Utils

/**
 * Description：选择服务
 */
class RetiredServiceActivity : GSBaseActivity<RetiredServicePresenter>(), RetiredServiceContract.View {

    override fun setPresenter(): RetiredServicePresenter {
        return RetiredServicePresenter()
    }

    /**
     * Parsed course item. It is null when parsing fails, and every card or class code sent from
     * this page then falls back to "".
     */
    private var priceItem: GSCalcPriceItems? = null
    /**
     * Raw JSON from the intent, kept after parsing.
     */
    var courseDesc: String? = ""
    /**
     * Card codes to be priced for the refund. Both places that fill it clear it and put this
     * page's own card code first.
     */
    private var retiredClassList = arrayListOf<String>()
    /**
     * Page key shared by the page-view event and every click event on this screen.
     */
    private val PAGE_COLLECT = "apply_tb"

    override fun setStatusBarColor() {
        this@RetiredServiceActivity.run {
            StatusBarUtil.setColor(this, this.getCompatColor(R.color.white), 0)
            StatusBarUtil.setLightMode(this)
        }
    }

    /**
     * initCourseDesc fills priceItem and retiredClassList, which the click handlers set up
     * afterwards read when tapped.
     */
    override fun initView() {
        initToolBar()
        initCourseDesc()
        initServiceItem()
        initBottomCustomerService()
    }

    private fun initToolBar() {
        findViewById<ImageView>(com.soldador.student.R.id.iv_title_left).setOnClickListener {
            finish()
        }
        findViewById<TextView>(com.soldador.student.R.id.tv_title_text).text =
            getString(com.soldador.student.R.string.select_service)
    }

    private fun initCourseDesc() {
        priceItem = parseCourseItemEntity()
        retiredClassList.clear()
        // Seeds the list with only this card, so continueNext without the linked-course dialog
        // prices just this class.
        retiredClassList.add(priceItem?.cardCode ?: "")
        // The page view is logged even when the class code is null.
        addPageCollect(priceItem?.classCode)
        priceItem?.run {
            Utils.setClassTag(findViewById<TagTextView>(com.soldador.student.R.id.ttv_courseDesc),
                this.semester, this.wayOfTeaching, this.className)
            findViewById<TextView>(com.soldador.student.R.id.tv_courseTime).text =
                "${this.classTime}共${this.regLessonNum}讲"
            appendTeacherNames(this.className, this.teachers)
            displayCourseArea(this.areaName, this.wayOfTeaching)
            // The change-class counter is considered only when both counts are non-empty strings.
            if (!TextUtils.isEmpty(this.transferTimes) && !TextUtils.isEmpty(this.transferTimesBalance)) {
                displayChangeClass(this.transferTimes, this.transferTimesBalance)
            }
        }
    }

    private fun appendTeacherNames(className: String, teachers: List<GSShoppingTeacherClass>?) {
        // A null or empty teacher list hides the teacher line entirely.
        if (teachers != null && teachers.size > 0) {
            findViewById<TextView>(com.soldador.student.R.id.tv_courseTeacher).visibility = View.VISIBLE
            // The label is the class-teacher string resource when isPrecision returns true,
            // otherwise the literal "授课".
            if (ClassNatureUtil.isPrecision(className)) {
                findViewById<TextView>(com.soldador.student.R.id.tv_courseTeacher).text =
                    "${getString(com.soldador.student.R.string.class_teacher)}：${obtainTeacherName(teachers)}"
            } else {
                findViewById<TextView>(com.soldador.student.R.id.tv_courseTeacher).text =
                    "授课：${obtainTeacherName(teachers)}"
            }
        } else {
            findViewById<TextView>(com.soldador.student.R.id.tv_courseTeacher).visibility = View.GONE
        }
    }

    private fun displayCourseArea(areaName: String?, wayOfTeaching: String) {
        // The area is shown only for teaching modes "0" and "2" and a non-empty name; every other
        // case hides it.
        if (!TextUtils.isEmpty(areaName) && (wayOfTeaching == "0" || wayOfTeaching == "2")) {
            findViewById<TextView>(com.soldador.student.R.id.tv_courseArea).visibility = View.VISIBLE
            findViewById<TextView>(com.soldador.student.R.id.tv_courseArea).text = areaName
        } else {
            findViewById<TextView>(com.soldador.student.R.id.tv_courseArea).visibility = View.GONE
        }
    }

    private fun displayChangeClass(transferTimes: String, transferTimesBalance: String) {
        // A remaining count of exactly "0" leaves these views untouched. Any other value makes the
        // change-service rows visible along with the counter text.
        if (transferTimesBalance != "0") {
            findViewById<TextView>(com.soldador.student.R.id.tv_changeService).visibility = View.VISIBLE
            findViewById<TextView>(com.soldador.student.R.id.tv_changeClassItem).visibility = View.VISIBLE
            findViewById<TextView>(com.soldador.student.R.id.tv_changeCourseItem).visibility = View.VISIBLE
            findViewById<TextView>(com.soldador.student.R.id.tv_changeClassNum).visibility = View.VISIBLE
            findViewById<TextView>(com.soldador.student.R.id.tv_changeClassNum).text =
                appendChangeClassTxt(transferTimes, transferTimesBalance)
        }
    }

    private fun addPageCollect(classId: String?) {
        val map = HashMap<String, Any?>()
        map.put("class_id", classId)
        BIServiceImpl.getInstance().collectPage(PAGE_COLLECT, 116, map)
    }

    /**
     * The class id falls back to "" when priceItem is null, so the event is still sent.
     */
    private fun addPageClickCollect(pointKey: Int) {
        val map = HashMap<String, Any?>()
        map.put("class_id", priceItem?.classCode ?: "")
        BIServiceImpl.getInstance().collectClick(PAGE_COLLECT, pointKey, map)
    }

    private fun parseCourseItemEntity(): GSCalcPriceItems? {
        return try {
            // Any exception from reading or parsing is swallowed and yields null.
            courseDesc = intent.getStringExtra("courseDesc")
            JSON.parseObject(courseDesc, object : TypeReference<GSCalcPriceItems>() {})
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Builds a comma-separated string of teacher names. A comma is added before every entry after
     * the first, even when that entry's name is null, so [A, null, B] gives "A,,B".
     */
    private fun obtainTeacherName(teachers: List<GSShoppingTeacherClass>): String {
        val builder = StringBuilder()
        val s = if (teachers.size < 1) builder.append(teachers[0]).toString()
        else {
            for (i in teachers.indices) {
                if (i > 0 && i < teachers.size) {
                    builder.append(",")
                }
                val entity = teachers[i]
                entity?.apply {
                    if (entity.name != null) {
                        builder.append(entity.name)
                    }
                }
            }
            builder.toString()
        }
        return s
    }

    /**
     * For example, total "3" and surplus "1" give "共3次转班机会，余1次". Only "1" is in #FE8170; the rest
     * uses the secondary text color.
     */
    private fun appendChangeClassTxt(total: String, surplus: String): CharSequence? {
        val builder: SpannableStringBuilder = SpannableStringBuilder()
        val start = createTextColorSpan("共${total}次转班机会，余", this.getCompatColor(com.soldador.ui.R.color.text_color_sec))
        val value = createTextColorSpan(surplus, Color.parseColor("#FE8170"))
        val end = createTextColorSpan("次", this.getCompatColor(com.soldador.ui.R.color.text_color_sec))
        builder.append(start).append(value).append(end)
        return builder
    }

    /**
     * The two change rows get a black title followed by a description in the subtitle color. Both
     * route through jumpChangeClassPage and differ only in the click key they log.
     */
    private fun initServiceItem() {
        var startText = getString(com.soldador.student.R.string.I_want_to_change_classes)
        var endText = getString(com.soldador.student.R.string.Unsuitable_class_time_or_inappropriate_teacher)
        setRichText(startText, endText, findViewById<TextView>(com.soldador.student.R.id.tv_changeClassItem))

        startText = getString(com.soldador.student.R.string.I_want_to_change_course)
        endText = getString(com.soldador.student.R.string.Course_content_or_difficulty_is_inappropriate)
        setRichText(startText, endText, findViewById<TextView>(com.soldador.student.R.id.tv_changeCourseItem))

        findViewById<TextView>(com.soldador.student.R.id.tv_changeClassItem).setOnClickListener {
            jumpChangeClassPage(117)
        }

        findViewById<TextView>(com.soldador.student.R.id.tv_changeCourseItem).setOnClickListener {
            jumpChangeClassPage(118)
        }

        // The refund row does not open the form directly; it starts the linked-course check.
        findViewById<TextView>(com.soldador.student.R.id.tv_continueRefund).setOnClickListener {
            getLinkClass()
        }
    }

    /**
     * Logs the click first, then either opens the transfer chooser or shows priceItem's tranTips
     * as a blocking message.
     */
    private fun jumpChangeClassPage(pointKey: Int) {
        addPageClickCollect(pointKey)
        val tranTips = priceItem?.tranTips
        // A null tranTips counts as empty, so navigation also happens when priceItem is null, with
        // a null card id.
        if (TextUtils.isEmpty(tranTips ?: "")) {
            val postcard = ARouter.getInstance().build("/app/transClassChooseList")
            postcard.withString(Constants.EXTR_CARD_ID, priceItem?.cardCode)
                .withString("refer", "1")
                .navigation()
        } else {
            // This branch needs a non-empty tranTips, which implies priceItem is non-null, so the
            // !! cannot fail here.
            showTips(priceItem!!.tranTips)
        }
    }

    private fun getLinkClass() {
        addPageClickCollect(119)
        // Without a network connection only a toast is shown and the presenter is not called.
        if (isNetwork()) {
            val list = arrayListOf<String>()
            // The linked-course query is sent with only this page's card code.
            list.add(priceItem?.cardCode ?: "")
            // The progress dialog stays up until the presenter answers through showLinkClass,
            // showErrorTips, showError or dismissProgress.
            showProgressDialog()
            presenter?.getRetiredLinkCourse(list)
        } else {
            showToast(getString(com.soldador.ui.R.string.network_error_please_check))
        }
    }

    private fun setRichText(startText: String, endText: String, textView: TextView) {
        val builder: SpannableStringBuilder = SpannableStringBuilder()
        val start = createTextColorSpan(startText, getCompatColor(com.soldador.student.R.color.gs_text_color_black))
        val end = createTextColorSpan(endText, getCompatColor(com.soldador.study.R.color.subtitle_color))
        textView.text = builder.append(start).append(end)
    }

    private fun initBottomCustomerService() {
        val builder: SpannableStringBuilder = SpannableStringBuilder()
        val start = getString(com.soldador.student.R.string.If_you_have_any_questions_please_consult)
        val value = createTextColorSpan(start, getCompatColor(com.soldador.study.R.color.subtitle_color))
        val c = getString(com.soldador.student.R.string.customer)
        val end = createTextColorSpan(c, getCompatColor(com.soldador.map.R.color.main_color))
        findViewById<TextView>(com.soldador.student.R.id.tv_connectCustomer).text = builder.append(value).append(end)
        findViewById<TextView>(com.soldador.student.R.id.tv_connectCustomer).setOnClickListener {
            QiYvUtil.openChat("chooseTransferClass")
        }
    }

    /**
     * SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take the same color.
     */
    private fun createTextColorSpan(txt: String, textColor: Int): SpannableString {
        val span = SpannableString(txt)
        span.setSpan(ForegroundColorSpan(textColor), 0, span.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return span
    }

    /**
     * Shows the linked courses in a full-width bottom dialog. "Think about it" only closes the
     * dialog. "Reluctantly quit" rebuilds the refund list from this card plus every linked course,
     * then continues to pricing.
     */
    override fun showLinkClass(courseList: List<GSRetireClass>) {
        dismissProgressDialog()
        val mHintDialog = AlertDialog.Builder(this).create()
        val localView = LayoutInflater.from(this).inflate(com.soldador.student.R.layout.dialog_retired_course_list, null)
        localView.findViewById<TextView>(com.soldador.student.R.id.tv_thinkAbout)
            .setOnClickListener {
                mHintDialog?.dismiss()
        }
        localView.findViewById<TextView>(com.soldador.student.R.id.tv_reluctantlyQuit)
            .setOnClickListener {
                mHintDialog?.dismiss()
                // Clearing first keeps repeated taps or repeated dialogs from duplicating codes. A
                // linked course with a null card code is added as "".
                retiredClassList.clear()
                retiredClassList.add(priceItem?.cardCode ?: "")
                courseList.forEach { retiredClassList.add(it.cardCode ?: "") }
                continueNext()
            }
        localView.findViewById<ListView>(com.soldador.student.R.id.rv_retiredCourse)
            .adapter = createLinkClassAdapter(courseList)
        mHintDialog?.setView(localView)
        //在当前的界面弹窗一个自定义View的Dialog
        if (Build.VERSION.SDK_INT > 23) {
            val window = mHintDialog?.window
            window?.setGravity(Gravity.BOTTOM)
            val view = window?.decorView
            view?.setPadding(0, 0, 0, 0)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            val params11 = window?.attributes
            params11?.y = 0
            params11?.width = WindowManager.LayoutParams.MATCH_PARENT
            params11?.height = WindowManager.LayoutParams.WRAP_CONTENT
            params11?.let { window?.attributes = it }
        }

        mHintDialog?.show()

        if (Build.VERSION.SDK_INT <= 23) {
            val window = mHintDialog?.window
            window?.setGravity(Gravity.BOTTOM)
            val view = window?.decorView
            view?.setPadding(0, 0, 0, 0)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            val params11 = window?.attributes
            params11?.y = 0
            params11?.width = WindowManager.LayoutParams.MATCH_PARENT
            params11?.height = WindowManager.LayoutParams.WRAP_CONTENT
            params11?.let { window?.attributes = it }
        }
    }

    /**
     * Each row shows only the course's class name, in the shared item_textview layout.
     */
    private fun createLinkClassAdapter(linkClass: List<GSRetireClass>): CommonAdapter<GSRetireClass> {
        return object : CommonAdapter<GSRetireClass>(this@RetiredServiceActivity, com.soldador.student.R.layout.item_textview, linkClass) {
            override fun onUpdate(helper: BaseAdapterHelper, item: GSRetireClass, position: Int) {
                helper.setText(com.soldador.student.R.id.tv_courseName, item.className)
            }
        }
    }

    /**
     * This is also a contract method, so the presenter can call it directly. In that case the list
     * holds whatever the last fill left, at minimum this card's code.
     */
    override fun continueNext() {
        showProgressDialog()
        presenter?.calcFree(retiredClassList)
    }

    override fun showOfflineTips() {
        showTips("该班级线下缴费，退费需前往校区办理")
    }

    /**
     * With jumpOrder false, the left button text is empty and the right reads "知道了". With
     * jumpOrder true, the buttons read "暂不处理" and "去处理", and the right button opens the order list
     * with an item count of 1 after dismissing.
     */
    private fun showTips(content: String, jumpOrder: Boolean = false) {
        val zx = CustomDialogZX(this, "", content, if (jumpOrder) "暂不处理" else "", if (jumpOrder) "去处理" else "知道了")
        zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onLeftClick() {
                zx.dialogDismiss()
            }
            override fun onRightClick() {
                zx.dialogDismiss()
                if (jumpOrder) {
                    ARouter.getInstance().build("/app/orderList").withInt(Constants.EXTR_ORDER_ITEM_COUNT, 1).navigation()
                }
            }
        })
        zx.dialogShow()
    }

    /**
     * Both buttons only dismiss; the right button's text is empty.
     */
    override fun showContactCustomerTips() {
        val zx = CustomDialogZX(this, "", "该班级退费请拨打电话010-55501234", "考虑一下", "")
        zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onLeftClick() {
                zx.dialogDismiss()
            }

            override fun onRightClick() {
                zx.dialogDismiss()
            }
        })
        zx.dialogShow()
    }

    /**
     * For resultType 5, the four listed codes show the server message as a plain tip. Code
     * 10010003 shows it with the order-list jump. Other codes, and all other result types, fall
     * through to errorControl.
     */
    override fun showErrorTips(errorEntity: ErrorEntity) {
        dismissProgressDialog()
        when (errorEntity.resultType) {
            5 -> {
                when (errorEntity.code) {
                    10020001, 10010001, 10020003, 10010002 -> {
                        showTips(errorEntity.message)
                    }
                    10010003 -> {
                        showTips(errorEntity.message, true)
                    }
                    else -> {
                        errorControl(errorEntity.message)
                    }
                }
            }
            else -> {
                errorControl(errorEntity.message)
            }
        }
    }

    /**
     * Matches the server message by exact text. One known message opens the offline-payment tip
     * and another opens the phone-contact dialog. Any other text, including a slightly different
     * wording, becomes a toast.
     */
    private fun errorControl(msg: String) {
        when (msg) {
            "该班级线下缴费，退费需前往校区办理" -> {
                showOfflineTips()
            }
            "该班级退费请与客服联系办理" -> {
                showContactCustomerTips()
            }
            else -> {
                showToast(msg)
            }
        }
    }

    override fun dismissProgress() {
        dismissProgressDialog()
    }

    /**
     * Forwards the presenter's data string unchanged, together with this card's code and class
     * code, each "" when priceItem is null.
     */
    override fun jumpApplyRefundPage(data: String) {
        ApplyRefundActivity.show(this, data, priceItem?.cardCode
                ?: "", priceItem?.classCode ?: "")
    }

    /**
     * Hides the progress dialog before the toast, so a failed request does not leave the spinner
     * up.
     */
    override fun showError(msg: String) {
        dismissProgressDialog()
        showToast(msg)
    }

    override fun getLayoutId(): Int {
        return com.soldador.student.R.layout.activity_retired_service
    }

    override fun pageName(): String {
        return "选择服务"
    }
}
