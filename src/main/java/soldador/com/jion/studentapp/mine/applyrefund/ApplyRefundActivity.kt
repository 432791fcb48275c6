/*
 * Shows a refund application screen built from a JSON fee summary passed in by the caller, and
 * submits the refund to the presenter. The parsed data fills the refund amount, the list of refund
 * reasons and the courses being refunded. The user picks a reason in a bottom sheet, writes
 * feedback and ticks the agreement before a confirm dialog calls confirmSubmit. The adapter's
 * selectPosition is the selected reason, and confirmedCausePosition holds the last confirmed pick
 * that closing the sheet restores. A successful submit opens the success screen and finishes this
 * one, while an error shows a toast or a dialog depending on its result type and code.
 */
package soldador.com.jion.studentapp.mine.applyrefund

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button

import androidx.annotation.ColorInt
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.inter.OnItemClickListener
import com.soldador.base.mvp.GSBaseActivity
import com.soldador.base.net.model.ErrorEntity
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.StatusBarUtil
import com.soldador.base.utils.StringUtils
import com.soldador.base.utils.qiyu.QiYvUtil
import com.soldador.student.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.CourseManagerInfo
import soldador.com.jion.studentapp.bean.FilterEntity
import soldador.com.jion.studentapp.bean.GSLessonsRecordItem
import soldador.com.jion.studentapp.bean.GSRetireCalcFee

import kotlinx.android.synthetic.main.activity_apply_refund.*
import kotlinx.coroutines.launch

/**
 * 申请退费界面
 */
class ApplyRefundActivity : GSBaseActivity<ApplyRefundPresenter>(), ApplyRefundContract.View {

    companion object {
        private const val PARAM_DATA = "data"
        private const val PARAM_CARD_CODE = "cardCode"
        private const val PARAM_CLASS_CODE = "classCode"
        private const val PAGE_COLLECT = "apply_tf"

        /**
         * courseDetails must be the JSON text that parsePageData parses into GSRetireCalcFee, and
         * the two codes are kept for analytics, the support chat and the success screen.
         */
        fun show(ctx: Context, courseDetails: String, cardCode: String, classCode: String) {
            ctx.startActivity(Intent(ctx, ApplyRefundActivity::class.java).apply {
                putExtra(PARAM_DATA, courseDetails)
                putExtra(PARAM_CARD_CODE, cardCode)
                putExtra(PARAM_CLASS_CODE, classCode)
            })
        }
    }

    private var retiredCardCode = ""
    private var retiredClassCode = ""
    /**
     * Replaced by refreshCause; the lazy causeAdapter keeps whatever list this holds when it is
     * first used, so refreshCause must run before the adapter is first touched, as parsePageData
     * does during initView.
     */
    private var causeList: List<FilterEntity> = mutableListOf()
    /**
     * Filled only when there is more than one course, and then holds every course while courseList
     * shows just the first.
     */
    private val allCourseList = arrayListOf<GSLessonsRecordItem>()
    private val causeAdapter by lazy { RefundForReasonAdapter(causeList) }
    /**
     * Index of the last reason confirmed in the sheet, -1 while none has been confirmed.
     */
    private var confirmedCausePosition = -1
    private val courseList = arrayListOf<GSLessonsRecordItem>()
    private val courseAdapter by lazy { RefundCourseAdapter(courseList) }

    override fun setStatusBarColor() {
        StatusBarUtil.setColor(this, getCompatColor(com.soldador.web.R.color.white), 0)
        StatusBarUtil.setLightMode(this)
    }

    override fun setPresenter(): ApplyRefundPresenter {
        return ApplyRefundPresenter()
    }

    override fun initView() {
        initToolbar()
        initSubtitle()
        bindViewClick()
        initCourseRecyclerView()
        // Runs last so the course list's adapter is already attached when setRefundCourse notifies
        // it.
        parsePageData()
    }

    private fun parsePageData() {
        // Missing extras become empty strings rather than null.
        val dataJson = intent.getStringExtra(PARAM_DATA) ?: ""
        retiredCardCode = intent.getStringExtra(PARAM_CARD_CODE) ?: ""
        retiredClassCode = intent.getStringExtra(PARAM_CLASS_CODE) ?: ""
        addPageCollect(retiredClassCode)
        // Any exception while parsing or filling the page is caught and printed; the steps after
        // the failing one are skipped, leaving that part of the page empty.
        try {
            GSLog.d(TAG, "parsePageData()--->>$dataJson")
            val retireCalcFee = FastJsonInstrumentation.parseObject(dataJson, GSRetireCalcFee::class.java)
            showRefundAmount(retireCalcFee.totalAmount, retireCalcFee.totalGold)
            val causes = retireCalcFee.possibleReasons
            refreshCause(causes)
            val courses = retireCalcFee.items
            setRefundCourse(courses)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addPageCollect(classId: String) {
        val valueMap = hashMapOf<String, Any>().apply {
            this["class_id"] = classId
        }
        BIServiceImpl.getInstance().collectPage(PAGE_COLLECT, 120, valueMap)
    }

    /**
     * retiredCause is the reason index plus one, so a missing selection (-1) is logged as 0 and
     * the first reason as 1.
     */
    private fun addClickCollect(pointKey: Int, retiredCause: Int) {
        val valueMap = hashMapOf<String, Any>().apply {
            this["class_id"] = retiredClassCode
            this["tbyy"] = retiredCause
        }
        BIServiceImpl.getInstance().collectClick(PAGE_COLLECT, pointKey, valueMap)
    }

    private fun initToolbar() {
        iv_title_left.setOnClickListener { finish() }
        tv_title_text.text = getString(R.string.apply_for_refund)
        iv_title_right.setImageResource(R.drawable.icon_advice_title)
        // The support chat button is hidden, so its listener below only runs if the view is made
        // visible elsewhere.
        iv_title_right.visibility = View.GONE
        iv_title_right.setOnClickListener {
            QiYvUtil.openChat(
                "exitOrderDetail",
                "cardCode" to retiredCardCode
            )
        }
    }

    private fun initSubtitle() {
        tv_refundCauseTitle.text = appendTitleTxt("退费原因", "（必选）")
        tv_refundFeedback.text = appendTitleTxt("意见反馈", "（必填）")
    }

    /**
     * Builds a bold black title followed by a gray subtitle at 12 dip, used for the "required"
     * headings.
     */
    private fun appendTitleTxt(start: String, end: String): CharSequence {
        return SpannableStringBuilder().apply {
            val title = createTextColorSpan(start, getCompatColor(com.zalnotra.R.color.text_color_black)).apply {
                // INCLUSIVE_EXCLUSIVE makes the bold style grow with text typed at the start of
                // the span but not at its end.
                setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            val subtitle = createTextColorSpan(end, getCompatColor(com.soldador.study.R.color.subtitle_color)).apply {
                setSpan(
                    AbsoluteSizeSpan(12, true),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            append(title).append(subtitle)
        }
    }

    /**
     * Colors the whole string; EXCLUSIVE_INCLUSIVE lets the color grow with text appended at the
     * end.
     */
    private fun createTextColorSpan(txt: String, @ColorInt textColor: Int): SpannableString {
        return SpannableString(txt).apply {
            setSpan(
                ForegroundColorSpan(textColor),
                0,
                txt.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
    }

    private fun bindViewClick() {
        tv_refundCause.setOnClickListener {
            showReasonSelectorDialog()
        }
        btn_submitFace.setOnClickListener {
            submitNow()
        }
        tv_checkAgreement.setOnClickListener {
            // The selected state is the agreement checkbox that verifyCause checks.
            tv_checkAgreement.isSelected = !tv_checkAgreement.isSelected
        }
        tv_readLicense.setOnClickListener {
            jumpToLicense()
        }
        // Swaps the one-course preview for the full list and hides the button, since there is
        // nothing more to expand.
        tv_expendMore.setOnClickListener {
            courseList.clear()
            courseList.addAll(allCourseList)
            courseAdapter.notifyDataSetChanged()
            tv_expendMore.visibility = View.GONE
        }
    }

    private fun jumpToLicense() {
        ARouter.getInstance()
            .build("/web/GSWeb")
            .withString("url", Constants.H5FileHttpString + Constants.protocolOnline)
            .navigation()
    }

    /**
     * A new sheet is built on each open but reuses causeAdapter, so the tap selection state
     * carries across openings.
     */
    private fun showReasonSelectorDialog() {
        BottomSheetDialog(this).apply {
            val view = XMLParseInstrumentation.inflate(this@ApplyRefundActivity, R.layout.dialog_refund_cause_layout, null)
            view.findViewById<Button>(R.id.btn_submitNow).setOnClickListener {
                if (causeAdapter.selectPosition >= 0) {
                    // Set before dismiss so the dismiss listener restores the newly confirmed
                    // index instead of the old one.
                    confirmedCausePosition = causeAdapter.selectPosition
                    dismiss()
                    addClickCollect(121, causeAdapter.selectPosition + 1)
                    // The chosen reason's display name is shown here, while confirmSubmit sends
                    // its value field.
                    this@ApplyRefundActivity.tv_refundCause.text = causeList[causeAdapter.selectPosition]?.name ?: ""
                } else {
                    showToast(getString(R.string.please_select_reason_refund))
                }
            }
            view.findViewById<RecyclerView>(R.id.rv_causeList).apply {
                layoutManager = createLinearManager()
                adapter = causeAdapter
                causeAdapter.setOnItemClickListener(getCaseItemClick())
            }
            view.findViewById<Button>(R.id.btn_closeDia).setOnClickListener { dismiss() }
            // Runs on every close, including the close button and tapping outside, and resets the
            // adapter to the confirmed choice.
            setOnDismissListener {
                causeAdapter.selectPosition = confirmedCausePosition
                causeAdapter.notifyDataSetChanged()
            }
            setContentView(view)
            // 底部弹窗容器背景设为透明
            val bottomSheetLayout = delegate.findViewById<View>(com.zalnotra.R.id.design_bottom_sheet)
            bottomSheetLayout?.setBackgroundColor(getCompatColor(android.R.color.transparent))
        }.show()
    }

    private fun createLinearManager(): LinearLayoutManager {
        return LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
    }

    private fun getCaseItemClick(): OnItemClickListener {
        return object : OnItemClickListener {
            /**
             * selectPosition changes on a tap alone. The confirm button only copies the name into
             * tv_refundCause. Closing the sheet without confirming restores the last confirmed
             * index, which verifyCause and confirmSubmit use.
             */
            override fun onItemClick(position: Int) {
                // 设置当前选中项
                GSLog.d(TAG, "causeItemClick()--->>$position")
                causeAdapter.selectPosition = position
                causeAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun submitNow() {
        if (verifyCause()) {
            showConfirmTips()
        }
    }

    private fun verifyCause(): Boolean {
        // Logged on every submit tap, before any check, with the reason index plus one.
        addClickCollect(122, causeAdapter.selectPosition + 1)
        // Checks run in this order and stop at the first failure, so only one toast is shown;
        // feedback made of spaces alone passes the emptiness check.
        return when {
            // 校验退费原因
            causeAdapter.selectPosition == -1 -> {
                showToast(getString(R.string.please_select_reason_refund))
                false
            }
            // 校验文本非空
            TextUtils.isEmpty(et_feedBack.text.toString()) -> {
                showToast(getString(R.string.please_specify_reason_withdrawal))
                false
            }
            // 校验协议是否勾选
            !tv_checkAgreement.isSelected -> {
                showToast(getString(R.string.please_read_agree_license))
                false
            }
            else -> true
        }
    }

    private fun showConfirmTips() {
        CustomDialogZX(
            this,
            "仍要退费吗？",
            "退费后，若该课程报名已报满，将无法重购",
            "取消",
            "仍要退费"
        ).apply {
            setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
                override fun onRightClick() {
                    dialogDismiss()
                    confirmSubmit()
                }

                override fun onLeftClick() {
                    dialogDismiss()
                }
            })
            dialogShow()
        }
    }

    /**
     * Launches two independent coroutines: one fetches student types only for analytics logging,
     * the other submits the refund and drives the result UI.
     */
    fun confirmSubmit() {
        val queryScreeningCondition = hashMapOf<String, Any>().apply {
            this["ClassCodes"] = arrayListOf(retiredClassCode)
            val studentInfo = Variables.getGsStudentInfo()
            // An absent student record sends an empty student code.
            this["StudentCode"] = studentInfo?.code ?: ""
        }
        lifecycleScope.launch {
            when (val studentTypesResult = presenter?.getStudentTypes(queryScreeningCondition)) {
                is HttpResult.Success -> {
                    // Null or empty data skips logging; only the first returned entry is logged.
                    if (studentTypesResult.data.isNullOrEmpty()) return@launch
                    studentTypesResult.data.first().let {
                        collectPageLog(
                            "refund_money_and_class",
                            "studentCode" to (it.studentCode ?: ""),
                            "classCode" to (it.classCode ?: ""),
                            "studentType" to (it.studentTypeName ?: "")
                        )
                        collectClickLog(
                            "quit_class_info",
                            "studentCode" to (it.studentCode ?: ""),
                            "classCode" to (it.classCode ?: ""),
                            "studentType" to (it.studentTypeName ?: ""),
                            "quitClassReason" to et_feedBack.text.toString()
                        )
                    }
                }
                else -> {
                }
            }
        }
        // Shown before the submit request; dismissed by submitSuccess, submitError or
        // showErrorTips.
        showProgressDialog()
        // Uses the adapter's current selection, which verifyCause has already checked is not -1.
        val causeTxt = causeList[causeAdapter.selectPosition]?.value ?: ""
        lifecycleScope.launch {
            // Sends the full course set either way: for example with three courses allCourseList
            // holds all three while courseList holds one, and with a single course allCourseList
            // is empty and courseList holds it.
            when (val result = presenter?.submitRefund(causeTxt, et_feedBack.text.toString(), if (allCourseList.isEmpty()) courseList else allCourseList)) {
                is HttpResult.Success -> {
                    // A success with null data is handled as an error with no message.
                    result.data?.let { submitSuccess(it) } ?: submitError()
                }
                is HttpResult.Error -> {
                    showErrorTips(result.errorEntity)
                }
                else -> {}
            }
        }
    }

    private fun showErrorTips(errorEntity: ErrorEntity) {
        dismissProgressDialog()
        // Only result type 5 errors are matched by code; every other type just shows the message
        // as a toast.
        if (errorEntity.resultType != 5) {
            showToast(errorEntity.message)
            return
        }
        val errorCode = errorEntity.code
        when (errorCode) {
            // These four codes show the message in a single-button dialog, and 10010003 adds a
            // button that opens the order list.
            10020001, 10010001, 10020003, 10010002 -> showTips(errorEntity.message)
            10010003 -> showTips(errorEntity.message, true)
            else -> showToast(errorEntity.message)
        }
    }

    /**
     * With jumpOrder false the left button text is empty and the right one just closes; with true,
     * the right button opens the order list with an item count of 1.
     */
    private fun showTips(content: String?, jumpOrder: Boolean = false) {
        CustomDialogZX(
            this,
            "",
            content,
            if (jumpOrder) "暂不处理" else "",
            if (jumpOrder) "去处理" else "知道了"
        ).apply {
            setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
                override fun onRightClick() {
                    dialogDismiss()
                    if (jumpOrder) {
                        ARouter.getInstance()
                            .build("/app/orderList")
                            .withInt(Constants.EXTR_ORDER_ITEM_COUNT, 1)
                            .navigation()
                    }
                }

                override fun onLeftClick() {
                    dialogDismiss()
                }

            })
            dialogShow()
        }
    }

    private fun initCourseRecyclerView() {
        val courseLayoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        mv_courseList.layoutManager = courseLayoutManager
        mv_courseList.adapter = courseAdapter
    }

    override fun showRefundAmount(totalAmount: String, totalGold: String) {
        // The price is formatted by StringUtils before the currency sign is prefixed.
        tv_coursePrice.text = "￥" + StringUtils.formatPrice(totalAmount)
        // Builds the coins line from three colored spans, gray text around the gold colored
        // amount.
        val coinsSpan = SpannableStringBuilder().apply {
            val tips = createTextColorSpan("另：学币", getCompatColor(com.soldador.study.R.color.subtitle_color))
            val coins = createTextColorSpan(StringUtils.formatPrice(totalGold).toString(), getCompatColor(com.soldador.study.R.color.gold_coins_color))
            val count = createTextColorSpan("个", getCompatColor(com.soldador.study.R.color.subtitle_color))
            append(tips).append(coins).append(count)
        }
        tv_coins.text = coinsSpan
    }

    override fun refreshCause(data: List<FilterEntity>) {
        dismissProgressDialog()
        causeList = data
    }

    override fun setRefundCourse(data: List<GSLessonsRecordItem>) {
        dismissProgressDialog()
        // More than one course shows only the first plus the expand button; for example five
        // courses leave allCourseList at five and courseList at one.
        if (data.size > 1) {
            tv_expendMore.visibility = View.VISIBLE
            allCourseList.clear()
            courseList.clear()
            allCourseList.addAll(data)
            courseList.add(data[0])
        } else {
            tv_expendMore.visibility = View.GONE
            courseList.clear()
            courseList.addAll(data)
        }
        GSLog.d(TAG, "setRefundCourse()--->>${data.size}")
        courseAdapter.notifyDataSetChanged()
    }

    override fun submitSuccess(data: CourseManagerInfo) {
        dismissProgressDialog()
        // A blank or null kit notice goes straight to the success screen; otherwise the notice is
        // shown and either button continues there.
        if (data.learningKitTips.isNullOrBlank()) {
            gotoRefundSuccessActivity(data)
        } else {
            CustomDialogZX(
                this,
                "提示",
                data.learningKitTips,
                "",
                "我已知晓"
            ).apply {
                dialogShow()
                setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
                    override fun onLeftClick() {
                        dialogDismiss()
                        gotoRefundSuccessActivity(data)
                    }

                    override fun onRightClick() {
                        dialogDismiss()
                        gotoRefundSuccessActivity(data)
                    }

                })
            }
        }
    }

    /**
     * Finishes this screen so going back does not return to the already submitted form.
     */
    fun gotoRefundSuccessActivity(data: CourseManagerInfo) {
        RefundSuccessActivity.show(this@ApplyRefundActivity, retiredCardCode, data.applyId)
        finish()
    }

    override fun submitError() {
        dismissProgressDialog()
    }

    /**
     * Shows the message before closing any progress dialog.
     */
    override fun serverError(msg: String) {
        showToast(msg)
        dismissProgressDialog()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_refund
    }

    override fun pageName(): String {
        return "申请退费"
    }

}
