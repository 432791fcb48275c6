/*
 * Shows the refund detail of one order and lets the user withdraw a pending refund request.
 * onCreate reads the order id, card code and return flag from the intent. initData then fetches
 * the detail with a coroutine GET, and fillView paints the status header, class block, progress
 * timeline and amount rows from the result. The cancel button posts a withdrawal built from the
 * same orderId and cardCode. On a parsed response, dealCancelPay waits one second and calls
 * initData again, so the page redraws from fresh server data. The title back icon and the hardware
 * back key both leave through go2main.
 */
package soldador.com.jion.studentapp.mine.order

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.graphics.Color

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.google.gson.reflect.TypeToken
import com.soldador.base.global.appendServerUrl
import com.soldador.base.global.requestSuccess
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.InMainUtil
import com.soldador.base.utils.StringUtils
import com.soldador.student.R
import com.soldador.ui.widget.ListViewForScrollView
import com.soldador.ui.widget.TagTextView
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSOrderList
import soldador.com.jion.studentapp.bean.GSQuitOrderDetail
import soldador.com.jion.studentapp.bean.GSShoppingOrder
import soldador.com.jion.util.Utils
import soldador.com.jion.widget.QuitClassProgressBarLayout

import kotlinx.coroutines.launch

class NewQuitClassDetailActivity : BaseActivity() {
    /**
     * Sent as "orderId" in the detail query and as "ApplyId" in the cancel request. It becomes an
     * empty string when the intent extra is absent.
     */
    private var orderId: String = ""
    private var cardCode:String = ""
    /**
     * When true, leaving this page also opens the order list route. When false, leaving only
     * finishes.
     */
    private var goMain: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quit_class_detail_new)
        orderId = intent.getStringExtra(Constants.EXTR_ORDER_ID) ?: ""
        cardCode = intent.getStringExtra(Constants.EXTR_CARD_ID) ?: ""
        goMain = intent.getBooleanExtra(Constants.GOTO_MAIN, false)
        // An empty id or card code only raises a toast. initView and initData still run, so the
        // detail request is sent with empty values.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(cardCode)) {
            showToast("数据获取失败请重试")
        }
        initView()
        initData()
        ActivityInfo.endTraceActivity(this.javaClass.name)
    }
    override fun initView() {
        super.initView()
        // Click listeners are attached before any data arrives. The cancel button can be pressed
        // as soon as it becomes visible, which happens only once the first progress row binds with
        // status "0".
        bindViewClick()
        findViewById<TextView>(R.id.tv_title_text).text = "退费详情"
    }
    private fun bindViewClick() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            go2main()
        }
        findViewById<Button>(R.id.cancel_btn).setOnClickListener {
            cancelPay()
        }
    }

    private fun initData() {
        showProgressDialog()
        // The query keys are camel-case here, while cancelPay sends "CardCode" and "ApplyId" for
        // the same two values.
        val hashMap = hashMapOf("orderId" to orderId, "cardCode" to cardCode)
        lifecycleScope.launch {
            // The TypeToken keeps the generic BaseResponse<GSQuitOrderDetail> type at runtime, so
            // the response body can be deserialised into the wrapped bean.
            val entityType = object : TypeToken<BaseResponse<GSQuitOrderDetail>>() {}.type
            val result = GSOkHttpUtil.get<GSQuitOrderDetail>("api/V5/WebOrder/RefundOrderDetail",
                hashMap,
                entityType)
            // The detail bean goes to fillView. The trailing lambda given to execute also
            // dismisses the progress dialog, so the dialog opened at the start of initData is
            // closed on that path too.
            execute(result,::fillView) {
                dismissProgressDialog()
            }
        }
    }

    fun fillView(bean: GSQuitOrderDetail){
        dismissProgressDialog()
        // Statuses "0" and "1" share one label, and so do "5" and "6". Only "4" also reveals
        // order_tips. Any other value, and a null status, leave the status text as the layout set
        // it.
        bean.status?.run {
            when (this) {
                "0" -> {
                    findViewById<TextView>(R.id.order_status_tv).text = "提交成功"
                }
                "1" -> {
                    findViewById<TextView>(R.id.order_status_tv).text = "提交成功"
                }
                "2" -> {
                    findViewById<TextView>(R.id.order_status_tv).text = "退款中"
                }
                "3" -> {
                    findViewById<TextView>(R.id.order_status_tv).text = "已退款"
                }
                "4" -> {
                    findViewById<TextView>(R.id.order_status_tv).text = "退款失败"
                    findViewById<TextView>(R.id.order_tips).visibility = View.VISIBLE
                }
                "5" -> {
                    findViewById<TextView>(R.id.order_status_tv).text = "退班关闭"
                }
                "6" -> {
                    findViewById<TextView>(R.id.order_status_tv).text = "退班关闭"
                }
            }
        }
        // The time is rebuilt from characters 0–9, a space, and characters 11–18, so whatever sits
        // at index 10 is swapped for a space. A string of 18 characters or fewer leaves the view
        // untouched, which avoids an out-of-range substring.
        bean.statusTime?.let {
            if (it.length > 18) {
                findViewById<TextView>(R.id.order_time_tv).text =
                    it.substring(0, 10) + " " + it.substring(11, 19)
            }
        }

        findViewById<TextView>(R.id.real_price_tv).text = "¥" + StringUtils.formatPrice(bean.amount)
        val refundedClass = bean.refundedClass
        // With no refundedClass, the whole class block (tag, teachers, time, address, refund
        // count) keeps its layout defaults.
        refundedClass?.let {
            Utils.setClassTag(findViewById<TagTextView>(R.id.name_tv), it.semester, it.wayOfTeaching, it.className)
            var teacher = ""
            if (it.teachers == null || it.teachers.size == 0) {
                findViewById<TextView>(R.id.course_teacher_tv).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.course_teacher_tv).visibility = View.VISIBLE
                // Teacher names are joined with "、" and no separator before the first one. For
                // example, names A, B, C give "A、B、C".
                for (i in 0 until it.teachers.size) {
                    if (i != 0) {
                        teacher += "、" + it.teachers.get(i).name
                    } else {
                        teacher += it.teachers.get(i).name
                    }
                }
                // Precision classes, as judged by ClassNatureUtil from the class name, use the
                // class_teacher string resource as the label. All others get a fixed "授课：" prefix.
                if (ClassNatureUtil.isPrecision(it.className)){
                    findViewById<TextView>(R.id.course_teacher_tv).text = getString(R.string.class_teacher) + ": " + teacher
                }else{
                    findViewById<TextView>(R.id.course_teacher_tv).text = "授课：" + teacher
                }
            }
            // A null classTime becomes an empty prefix. For example, a null classTime with
            // lessonNum 12 yields "共12讲".
            val time = "${it.classTime ?: ""}共" + "${it.lessonNum}" + "讲"
            findViewById<TextView>(R.id.course_time_tv).text = time
            // The address appears only when areaName is non-empty and wayOfTeaching is "0" or "2".
            // In every other case this code leaves the view's visibility as the layout defines it.
            if (!TextUtils.isEmpty(it.areaName) && (it.wayOfTeaching != null && (it.wayOfTeaching == "0" || it.wayOfTeaching == "2"))) {
                findViewById<TextView>(R.id.course_address_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.course_address_tv).text = it.areaName
            }
            if (!TextUtils.isEmpty(it.remainingLesson)) {
                findViewById<TextView>(R.id.course_refund_num_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.course_refund_num_tv).text = "退费课次：${it.remainingLesson}"
            }
        }
        // The timeline and the amount rows are drawn only when there is at least one log and a
        // non-empty status. Otherwise the else branch shows an error toast and calls
        // finishActivity on ActivityCollector's app manager.
        if (bean.logs != null && bean.logs.size > 0 && !TextUtils.isEmpty(bean.status)) {
            findViewById<ListViewForScrollView>(R.id.progress_lv).visibility = View.VISIBLE

            // Each row is bound by onUpdate as the list asks for it. Anything done there to views
            // outside the row, such as the progress bar and cancel button, therefore happens
            // whenever row 0 binds, not once.
            findViewById<ListViewForScrollView>(R.id.progress_lv).adapter =
                object : CommonAdapter<GSOrderList>(context, R.layout.item_quit_class_detail_list, bean.logs) {
                    override fun onUpdate(helper: BaseAdapterHelper, item: GSOrderList, position: Int) {
                        // Log times get the same cut as statusTime, and then every "-" is replaced
                        // with "/". Times of 18 characters or fewer leave time_tv unset for that
                        // row.
                        if (!TextUtils.isEmpty(item.createdOn) && item.createdOn.length > 18) {
                            helper.setText(R.id.time_tv, (item.createdOn.substring(0, 10) + " " + item.createdOn.substring(11, 19)).replace("-", "/"))
                        }
                        // The first matching branch wins. With a single log, position 0 also
                        // equals logs.size - 1, but the position-0 branch takes it, so the "done"
                        // styling below only ever applies to the last row when there are two or
                        // more logs.
                        when (position) {
                            0 -> {
                                when (bean.status) {
                                    "0" -> {
                                        // The progress bar step follows the status. Statuses 0, 1,
                                        // 5 and 6 give step 1, status 2 gives step 2, status 3
                                        // gives step 3, and status 4 gives step 3 with false.
                                        findViewById<QuitClassProgressBarLayout>(R.id.quit_progress_ll).setStatus(1, true)
                                        // Status "0" is the only case that shows the cancel
                                        // button. Every other listed status hides it.
                                        findViewById<Button>(R.id.cancel_btn).visibility = View.VISIBLE
                                        helper.getView<View>(R.id.doing_ll).visibility = View.VISIBLE
                                        // With one log there is no row below, so the connecting
                                        // line is made invisible rather than gone, which keeps the
                                        // row's layout in place.
                                        helper.getView<View>(R.id.first_line_doing).visibility = if (bean.logs!!.size == 1) View.INVISIBLE else View.VISIBLE
                                        helper.getView<View>(R.id.done_ll).visibility = View.GONE
                                        helper.getView<View>(R.id.failed_ll).visibility = View.GONE
                                        helper.setTextColor(R.id.time_tv, Color.parseColor("#989EA6"))
                                        helper.setText(R.id.content_tv, item.log)
                                        helper.setTextColor(R.id.content_tv, Color.parseColor("#989EA6"))
                                    }
                                    "1", "5", "6" -> {
                                        findViewById<QuitClassProgressBarLayout>(R.id.quit_progress_ll).setStatus(1, true)
                                        findViewById<Button>(R.id.cancel_btn).visibility = View.GONE
                                        helper.getView<View>(R.id.doing_ll).visibility = View.VISIBLE
                                        helper.getView<View>(R.id.first_line_doing).visibility = if (bean.logs!!.size == 1) View.INVISIBLE else View.VISIBLE
                                        helper.getView<View>(R.id.done_ll).visibility = View.GONE
                                        helper.getView<View>(R.id.failed_ll).visibility = View.GONE
                                        helper.setTextColor(R.id.time_tv, Color.parseColor("#989EA6"))
                                        helper.setText(R.id.content_tv, item.log)
                                        helper.setTextColor(R.id.content_tv, Color.parseColor("#989EA6"))
                                    }
                                    "2" -> {
                                        // Apart from the bar step and the hidden cancel button,
                                        // statuses 1, 2, 5 and 6 render row 0 the same way as
                                        // status 0.
                                        findViewById<QuitClassProgressBarLayout>(R.id.quit_progress_ll).setStatus(2, true)
                                        findViewById<Button>(R.id.cancel_btn).visibility = View.GONE
                                        helper.getView<View>(R.id.doing_ll).visibility = View.VISIBLE
                                        helper.getView<View>(R.id.first_line_doing).visibility = if (bean.logs!!.size == 1) View.INVISIBLE else View.VISIBLE
                                        helper.getView<View>(R.id.done_ll).visibility = View.GONE
                                        helper.getView<View>(R.id.failed_ll).visibility = View.GONE
                                        helper.setTextColor(R.id.time_tv, Color.parseColor("#989EA6"))
                                        helper.setText(R.id.content_tv, item.log)
                                        helper.setTextColor(R.id.content_tv, Color.parseColor("#989EA6"))
                                    }
                                    "3" -> {
                                        // A completed refund colours row 0 with the darker #616568
                                        // instead of #989EA6.
                                        findViewById<QuitClassProgressBarLayout>(R.id.quit_progress_ll).setStatus(3, true)
                                        findViewById<Button>(R.id.cancel_btn).visibility = View.GONE
                                        helper.getView<View>(R.id.doing_ll).visibility = View.VISIBLE
                                        helper.getView<View>(R.id.first_line_doing).visibility = if (bean.logs!!.size == 1) View.INVISIBLE else View.VISIBLE
                                        helper.getView<View>(R.id.done_ll).visibility = View.GONE
                                        helper.getView<View>(R.id.failed_ll).visibility = View.GONE
                                        helper.setTextColor(R.id.time_tv, Color.parseColor("#616568"))
                                        helper.setText(R.id.content_tv, item.log)
                                        helper.setTextColor(R.id.content_tv, Color.parseColor("#616568"))
                                    }
                                    "4" -> {
                                        // For a failed refund, row 0 shows failed_ll instead of
                                        // doing_ll, and its text is the fixed "退款失败" rather than
                                        // the log message.
                                        findViewById<QuitClassProgressBarLayout>(R.id.quit_progress_ll).setStatus(3, false)
                                        findViewById<Button>(R.id.cancel_btn).visibility = View.GONE
                                        helper.getView<View>(R.id.doing_ll).visibility = View.GONE
                                        helper.getView<View>(R.id.done_ll).visibility = View.GONE
                                        helper.getView<View>(R.id.failed_ll).visibility = View.VISIBLE
                                        helper.setTextColor(R.id.time_tv, Color.parseColor("#616568"))
                                        helper.setText(R.id.content_tv, "退款失败")
                                        helper.setTextColor(R.id.content_tv, Color.parseColor("#616568"))
                                    }
                                }
                            }
                            // The oldest-positioned row hides its connecting line via
                            // first_line_done. Middle rows in the else branch keep it visible, so
                            // the timeline line stops at the last entry.
                            bean.logs!!.size - 1 -> {
                                helper.getView<View>(R.id.doing_ll).visibility = View.GONE
                                helper.getView<View>(R.id.done_ll).visibility = View.VISIBLE
                                helper.getView<View>(R.id.first_line_done).visibility = View.INVISIBLE
                                helper.getView<View>(R.id.failed_ll).visibility = View.GONE
                                helper.setTextColor(R.id.content_tv, Color.parseColor("#989EA6"))
                                helper.setTextColor(R.id.time_tv, Color.parseColor("#989EA6"))
                                helper.setText(R.id.content_tv, item.log)
                            }
                            else -> {
                                helper.getView<View>(R.id.doing_ll).visibility = View.GONE
                                helper.getView<View>(R.id.done_ll).visibility = View.VISIBLE
                                helper.getView<View>(R.id.first_line_done).visibility = View.VISIBLE
                                helper.getView<View>(R.id.failed_ll).visibility = View.GONE
                                helper.setTextColor(R.id.content_tv, Color.parseColor("#989EA6"))
                                helper.setTextColor(R.id.time_tv, Color.parseColor("#989EA6"))
                                helper.setText(R.id.content_tv, item.log)
                            }
                        }
                    }
                }
            // 底部金额信息
            if (TextUtils.isEmpty(bean.lesson)) {
                // Each amount row is hidden when its field is empty, so a row from an earlier load
                // does not stay visible after a reload with less data.
                findViewById<LinearLayout>(R.id.ll1).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv1).text = bean.lesson + "次"
            }
            if (TextUtils.isEmpty(bean.remainingLesson)) {
                findViewById<LinearLayout>(R.id.ll2).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv2).text = bean.remainingLesson + "次"
            }
            if (TextUtils.isEmpty(bean.realPayAmount)) {
                findViewById<LinearLayout>(R.id.ll3).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv3).text = "¥" + StringUtils.formatPrice(bean.realPayAmount)
            }
            if (TextUtils.isEmpty(bean.usedAmount)) {
                findViewById<LinearLayout>(R.id.ll4).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll4).visibility = View.VISIBLE
                // The used amount is shown with a leading minus, as a deduction from the paid
                // amount shown in tv3.
                findViewById<TextView>(R.id.tv4).text = "-¥" + StringUtils.formatPrice(bean.usedAmount)
            }
            // Gold rows are skipped both when the field is empty and when formatPrice renders it
            // as "0". A present but zero gold value therefore hides the row.
            if (!TextUtils.isEmpty(bean.realPayGold) && StringUtils.formatPrice(bean.realPayGold) != "0") {
                findViewById<LinearLayout>(R.id.ll5).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv5).text = StringUtils.formatPrice(bean.realPayGold) + "个"
            } else {
                findViewById<LinearLayout>(R.id.ll5).visibility = View.GONE
            }
            if (!TextUtils.isEmpty(bean.usedGold) && StringUtils.formatPrice(bean.usedGold) != "0") {
                findViewById<LinearLayout>(R.id.ll6).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv6).text = "-" + StringUtils.formatPrice(bean.usedGold) + "个"
            } else {
                findViewById<LinearLayout>(R.id.ll6).visibility = View.GONE
            }
            if (TextUtils.isEmpty(bean.amount)) {
                findViewById<LinearLayout>(R.id.ll7).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll7).visibility = View.VISIBLE
                // ll7 shows bean.amount again, the same value that already fills real_price_tv in
                // the header.
                findViewById<TextView>(R.id.tv7).text = "¥" + StringUtils.formatPrice(bean.amount)
            }
            if (!TextUtils.isEmpty(bean.gold) && StringUtils.formatPrice(bean.gold) != "0") {
                findViewById<LinearLayout>(R.id.ll8).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv8).text = StringUtils.formatPrice(bean.gold) + "个"
            } else {
                findViewById<LinearLayout>(R.id.ll8).visibility = View.GONE
            }
        } else {
            InMainUtil.showInMain("数据获取失败请重试")
            ActivityCollector.getAppManager().finishActivity()
        }
    }

    /**
     * Records a click event through BIServiceImpl before sending the withdrawal request, so the
     * event is logged even if the request later fails.
     */
    private fun cancelPay() {
        val pvTrack = hashMapOf<String, String>()
        pvTrack["pad"] = "tfxq"
        pvTrack["aad"] = "GSJYXSD_127"
        // The order id is wrapped in a one-entry map and serialised to a JSON string, so it
        // travels as a single value under "pp1".
        pvTrack["pp1"] = FastJsonInstrumentation.toJSONString(hashMapOf<String, String>("order_id" to orderId))

        BIServiceImpl.getInstance().collectClick(pvTrack)
        val hashMap = hashMapOf<String, String>()
        hashMap["CardCode"] = cardCode
        hashMap["ApplyId"] = orderId
        // The server path is joined to the base URL with appendServerUrl. The response text goes
        // to dealCancelPay through requestSuccess.
        GSOkHttpUtil.requestPOST(false, context, appendServerUrl(this, "api/V3/ApplyWithdraw/CancelApplyWithdraw"), hashMap, requestSuccess(this@NewQuitClassDetailActivity, this@NewQuitClassDetailActivity::dealCancelPay))
    }
    /**
     * Handles the raw response text of the withdrawal POST and decides whether to reload the page.
     */
    private fun dealCancelPay(httpData: String) {
        try {
            val resultData = GSRemoteDataUtil.parse(httpData, GSShoppingOrder::class.java)
            // A null parse result counts as no success: the dialog is dismissed and the page stays
            // as it is.
            if (resultData != null) {
                // After a 1000 ms delay the success toast is shown and initData runs again. The
                // refreshed status then goes through fillView, which rebinds row 0 and hides the
                // cancel button unless the status is still "0".
                handler.postDelayed({
                    dismissProgressDialog()
                    InMainUtil.showInMain("退班撤销成功")
                    initData()
                }, 1000)
            } else {
                dismissProgressDialog()
            }
        } catch (e: Exception) {
            // A parse exception is only printed. In that case neither the reload nor the dialog
            // dismissal in the other branches takes place.
            e.printStackTrace()
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed by returning true, so the default back handling does not run
        // and go2main alone decides where the user goes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            go2main()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * finishActivity on ActivityCollector's app manager is called before the navigation. The order
     * list route is opened only when goMain was set, with EXTR_ORDER_ITEM_COUNT set to 3.
     */
    private fun go2main() {
        ActivityCollector.getAppManager().finishActivity()
        if (goMain) {
            ARouter.getInstance().build("/app/orderList")
                .withInt(Constants.EXTR_ORDER_ITEM_COUNT, 3).navigation()
        }
    }
    /**
     * Returns the same "退费详情" text that initView puts in the title bar.
     */
    override fun pageName(): String {
        return "退费详情"
    }

}
