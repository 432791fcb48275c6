/*
 * Shows a list of orders in a RecyclerView, with each row filled in by ViewHolder.bind and a
 * nested RecyclerView listing that order's courses. onCreateViewHolder stores the parent's
 * context, and every later step needs it: bind chooses a layout from the order's kind, status and
 * amount, then builds a CommonRecyclerAdapter whose onUpdate calls the display helpers for each
 * course. Clicks are passed to MyOrderListClickListener. Unpaid orders start a MyCount timer
 * stored in timerList by orderId. Its onTick updates leftTime, which the pay click sends, and its
 * onFinish asks the listener to refresh the list.
 */
package soldador.com.jion.studentapp.mine.order

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.global.GSLog
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.base.utils.DateUtils
import com.soldador.base.utils.StringUtils
import com.soldador.student.R
import com.soldador.ui.widget.IconHelper
import com.soldador.ui.widget.TagTextView

import soldador.com.jion.inter.MyOrderListClickListener
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.studentapp.bean.GSOrderList
import soldador.com.jion.util.Utils

/**
 * Holds references to the order list and listener as given, so item count and content follow that
 * list; this code never calls a notify method.
 */
class OderListAdapter(
    private val orderData: List<GSOrderList>,
    private val mListener: MyOrderListClickListener
) : RecyclerView.Adapter<OderListAdapter.ViewHolder>() {

    /**
     * One field shared by all rows, replaced on each bind that builds a course adapter; the click
     * listener in bind is set on whatever it holds when the branches finish.
     */
    private var lvAdapter: CommonRecyclerAdapter<GSCourse>? = null
    /**
     * Set in onCreateViewHolder, so it is ready before any bind or display helper reads it.
     */
    private lateinit var context: Context
    /**
     * Countdown timers for unpaid orders, keyed by orderId. The pay click reads the remaining time
     * from here, and a later bind of the same orderId cancels and replaces the entry.
     */
    val timerList: HashMap<String, MyCount> = HashMap()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Captured here because the display helpers and the nested course adapters resolve
        // colours, strings and drawables through it.
        context = parent.context
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order_list_new, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(orderData[position])
    }

    override fun getItemCount(): Int {
        return orderData.size
    }

    /**
     * Only "0" to "6" change the view; any other status leaves the text and colour from the row's
     * previous bind.
     */
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    private fun displayPayStatus(repayOrderStatusTv: TextView, status: String) {
        when (status) {
            "0", "1" -> {
                repayOrderStatusTv.text = "提交成功"
                repayOrderStatusTv.setTextColor(context.resources.getColor(com.soldador.map.R.color.main_color))
            }
            "2" -> {
                repayOrderStatusTv.text = "退款中"
                repayOrderStatusTv.setTextColor(context.resources.getColor(com.soldador.map.R.color.main_color))
            }
            "3" -> {
                repayOrderStatusTv.text = "已退款"
                repayOrderStatusTv.setTextColor(Color.parseColor("#323A43"))
            }
            "4" -> {
                repayOrderStatusTv.text = "退款失败"
                repayOrderStatusTv.setTextColor(Color.parseColor("#FF7662"))
            }
            "5" -> {
                repayOrderStatusTv.text = "退班关闭"
                repayOrderStatusTv.setTextColor(Color.parseColor("#323A43"))
            }
            "6" -> {
                repayOrderStatusTv.text = "退班关闭"
                repayOrderStatusTv.setTextColor(Color.parseColor("#323A43"))
            }
        }
    }

    /**
     * kind is passed to displayPurchaseType; the kind "2" path passes an empty string so no
     * purchase type is shown for those courses.
     */
    @SuppressLint("SetTextI18n")
    private fun createCourseAdapter(context: Context, kind: String, items: List<GSCourse>) =
        object : CommonRecyclerAdapter<GSCourse>(context, R.layout.item_order_list_class_list_new, items) {
            // Runs for each course row; the helpers only show their optional views when the data
            // qualifies.
            override fun onUpdate(helper: BaseAdapterHelper, item: GSCourse, position: Int) {
                displayCourseName(helper, item)
                displayOrderTime(helper, item)
                displayAreaOrTeacher(helper, item)
                if (!TextUtils.isEmpty(kind)) displayPurchaseType(helper, kind, item)
                helper.setText(com.soldador.study.R.id.price_tv, "" + StringUtils.formatePriceAbs(item.price))
                displayRecordingCourse(helper, item)
            }
        }

    @SuppressLint("SetTextI18n")
    private fun displayPurchaseType(
        helper: BaseAdapterHelper,
        kind: String,
        item: GSCourse
    ) {
        // Shown only when kind is not "1", buyTypeText is non-empty and wayOfTeaching is "3"; this
        // method never hides the view.
        if (kind != "1" && !TextUtils.isEmpty(item.buyTypeText) && item.wayOfTeaching != null && item.wayOfTeaching == "3") {
            helper.setVisible(R.id.course_buy_type_tv, true)
            helper.setText(R.id.course_buy_type_tv, "购买类型：" + item.buyTypeText)
        }
    }

    private fun displayCourseName(
        helper: BaseAdapterHelper,
        item: GSCourse
    ) {
        // Utils.setClassTag builds the name label from semester, wayOfTeaching and name.
        Utils.setClassTag(
            helper.getView(com.soldador.study.R.id.name_tv) as TagTextView,
            item.semester,
            item.wayOfTeaching,
            item.name
        )
    }

    private fun displayOrderTime(helper: BaseAdapterHelper, item: GSCourse) {
        // Example: classTime "Mon 9:00" with lessonCount 12 gives "Mon 9:00 共12讲".
        helper.setText(R.id.course_time_tv, item.classTime + " 共" + item.lessonCount + "讲")
    }

    @SuppressLint("SetTextI18n")
    private fun displayAreaOrTeacher(helper: BaseAdapterHelper, item: GSCourse) {
        // The address appears only for wayOfTeaching "0" or "2" with a non-empty areaName.
        if (!TextUtils.isEmpty(item.areaName) && item.wayOfTeaching != null && (item.wayOfTeaching == 0.toString() || item.wayOfTeaching == 2.toString())) {
            helper.setVisible(R.id.course_address_tv, true)
            helper.setText(R.id.course_address_tv, item.areaName)
        }
        if (!TextUtils.isEmpty(item.teacherNames)) {
            helper.setVisible(R.id.course_teacher_tv, true)
            // ClassNatureUtil.isPrecision on the course name picks the label prefix: the
            // class_teacher string resource or the fixed "授课：".
            if (ClassNatureUtil.isPrecision(item.name))
                helper.setText(R.id.course_teacher_tv, context.getString(R.string.class_teacher) + ": " + item.teacherNames)
            else
                helper.setText(R.id.course_teacher_tv, "授课：" + item.teacherNames)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun displayRecordingCourse(helper: BaseAdapterHelper, item: GSCourse) {
        // A null or empty complimentaryCourses list hides the whole block, so a recycled row does
        // not keep the count from an earlier course.
        if (item.complimentaryCourses == null || item.complimentaryCourses.size == 0) {
            helper.getView<View>(R.id.free_class_ll).visibility = View.GONE
            return
        }
        helper.getView<View>(R.id.free_class_ll).visibility = View.VISIBLE
        IconHelper.setZKIcon(helper.getView(com.soldador.map.R.id.ivComp) as ImageView)
        // The label ends with the size of the list, for example "录播课程 X 2" for two entries.
        helper.setText(R.id.class_name_tv, "录播课程 X ${item.complimentaryCourses.size}")
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var goPayBtn: TextView = itemView.findViewById(R.id.go_pay_btn)
        var checkHt: TextView = itemView.findViewById(R.id.check_ht)
        var cancelBtn: TextView = itemView.findViewById(R.id.cancel_btn)
        var repayDesTv: TextView = itemView.findViewById(R.id.repay_des_tv)
        var rePriceTv: TextView = itemView.findViewById(R.id.re_price_tv)
        var repayLv: RecyclerView = itemView.findViewById(R.id.repay_lv)
        var repayOrderCodeTv: TextView = itemView.findViewById(R.id.repay_order_code_tv)
        var repayOrderStatusTv: TextView = itemView.findViewById(R.id.repay_order_status_tv)
        var topLl: LinearLayout = itemView.findViewById(R.id.top_ll)

        @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables", "CheckResult")
        fun bind(bean: GSOrderList) {
            // A recycled holder may come from a payable order, which hid the top row.
            topLl.visibility = View.VISIBLE
            // Three layouts: kind "2" rows show an amount, handling date and withdraw status from
            // the first course; unpaid orders with a positive amount get pay and cancel buttons;
            // every other order shows its payment or closing details.
            if (bean.kind != null && bean.kind == "2") {
                cancelBtn.visibility = View.GONE
                goPayBtn.visibility = View.GONE
                val items = bean.items
                // With a null or empty items list nothing is filled in, and the texts and
                // lvAdapter stay as they were before this bind.
                if (items != null && items.size > 0) {
                    val gsCourse = items[0]
                    rePriceTv.text = "¥" + StringUtils.formatePriceAbs(gsCourse.price)
                    repayOrderCodeTv.text = "办理时间：" + DateUtils.string2Data(gsCourse.exitOn)
                    repayDesTv.text = "退费金额："
                    displayPayStatus(
                        repayOrderStatusTv,
                        gsCourse.applyWithdrawStatus
                    )
                    // The price, date and status come from items[0], but the nested list still
                    // shows every item.
                    lvAdapter = createCourseAdapter(context, "", items)
                    repayLv.adapter = lvAdapter
                }
            } else {
                // A null amount counts as "0", so it is not payable; toFloat throws
                // NumberFormatException for a non-numeric amount.
                if (bean.status == "0" && (bean.amount ?: "0").toFloat() > 0) {
                    // A timer starts only for a positive expiry. Example: expiredAfterSeconds 90
                    // gives a 90000 ms countdown that ticks every 1000 ms.
                    if (bean.expiredAfterSeconds * 1000 > 0) {
                        // Cancels any timer already running for this orderId before replacing it,
                        // so rebinding the same order does not leave two countdowns that each call
                        // refreshList.
                        timerList[bean.orderId]?.cancel()
                        val myCount = MyCount(bean.expiredAfterSeconds * 1000L, 1000)
                        myCount.start()
                        timerList[bean.orderId] = myCount
                    }
                    goPayBtn.visibility = View.VISIBLE
                    cancelBtn.visibility = View.VISIBLE
                    // The top row is hidden here; the reset at the start of bind brings it back if
                    // the holder is reused for another order.
                    topLl.visibility = View.GONE
                    rePriceTv.text = "¥" + StringUtils.formatePriceAbs(bean.amount)
                    repayDesTv.text = "共" + bean.items.size + "个课程  应付款："
                    lvAdapter = createCourseAdapter(context, bean.kind, bean.items)
                    repayLv.adapter = lvAdapter
                    goPayBtn.setOnClickListener {
                        GSLog.d("OrderListAdapter", "pay--->" + (timerList[bean.orderId] != null))
                        // leftTime stays 0 until the first onTick, and 0 is also sent when no
                        // timer exists for the order, for example when expiredAfterSeconds was not
                        // positive.
                        mListener.onPay(
                            bean.orderId,
                            bean.kind,
                            bean.amount,
                            if (timerList[bean.orderId] != null) timerList[bean.orderId]!!.leftTime else 0,
                            bean.xwpxUrl, bean.contractStatus?.isNeedSignContract() ?: false,
                            bean.status,
                            bean.contractStatus?.status ?: 0,
                            bean.contractStatus?.contractGenerateType ?: 0
                        )
                    }
                    cancelBtn.setOnClickListener { mListener.onCancel(bean.orderId, bean.kind) }
                } else {
                    goPayBtn.visibility = View.GONE
                    cancelBtn.visibility = View.GONE
                    // The "-¥" prefix is added by this code for negative amounts; the formatted
                    // number comes from formatePriceAbs in both cases.
                    if ((bean.amount ?: "0").toFloat() >= 0)
                        rePriceTv.text = "¥" + StringUtils.formatePriceAbs(bean.amount)
                    else if ((bean.amount ?: "0").toFloat() < 0)
                        rePriceTv.text = "-¥" + StringUtils.formatePriceAbs(bean.amount)
                    // Status "1" shows pay time and method, status "2" shows the closing time, and
                    // any other status hides the top row.
                    if (bean.status == "1") {
                        repayOrderCodeTv.text = "付款时间：" + DateUtils.string2Data(bean.payTime)
                        repayDesTv.text = "共" + bean.items.size + "个课程  实付款："
                        repayOrderStatusTv.setTextColor(Color.parseColor("#989EA6"))

                        // A null payTypeName is matched as an empty string, so it and every
                        // unlisted name fall to the else branch with the label "综合支付" and the
                        // icon_order_pay_other drawable.
                        val repayDraw = when (if (bean.payTypeName != null) bean.payTypeName else "") {
                            "支付宝" -> {
                                repayOrderStatusTv.text = "支付宝"
                                context.resources.getDrawable(R.drawable.icon_order_pay_ali)
                            }
                            "微信支付" -> {
                                repayOrderStatusTv.text = "微信支付"
                                context.resources.getDrawable(R.drawable.icon_order_pay_wx)
                            }
                            "银行卡" -> {
                                repayOrderStatusTv.text = "银行卡"
                                context.resources.getDrawable(R.drawable.icon_order_pay_bank)
                            }
                            "现金支付" -> {
                                repayOrderStatusTv.text = "现金支付"
                                context.resources.getDrawable(R.drawable.icon_order_pay_crash)
                            }
                            "余额支付" -> {
                                repayOrderStatusTv.text = "余额支付"
                                context.resources.getDrawable(R.drawable.icon_order_pay_left)
                            }
                            else -> {
                                repayOrderStatusTv.text = "综合支付"
                                context.resources.getDrawable(R.drawable.icon_order_pay_other)
                            }
                        }
                        // The chosen icon sits left of the method label; the status "2" branch
                        // clears it so a recycled row does not keep an old icon.
                        repayOrderStatusTv.setCompoundDrawablesWithIntrinsicBounds(repayDraw, null, null, null)
                    } else if (bean.status == "2") {
                        repayOrderCodeTv.text = "办理时间：" + DateUtils.string2Data(bean.cancelOn)
                        repayDesTv.text = "共" + bean.items.size + "个课程  需付款："
                        repayOrderStatusTv.text = "已关闭"
                        repayOrderStatusTv.setTextColor(Color.parseColor("#323A43"))
                        repayOrderStatusTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    } else {
                        topLl.visibility = View.GONE
                        repayDesTv.text = "共" + bean.items.size + "个课程  实付款："
                    }
                    lvAdapter = createCourseAdapter(context, bean.kind, bean.items)
                    repayLv.adapter = lvAdapter
                }
            }

            // Both a course row click and a click anywhere on the item open the same order.
            lvAdapter?.setOnItemClickListener { _, _, _ -> mListener.onOrderItemClick(bean) }
            itemView.setOnClickListener { mListener.onOrderItemClick(bean) }
            // The contract button is shown only when contractStatus is non-null and needs a
            // signature; otherwise it is hidden so a recycled row does not keep it.
            if (bean.contractStatus != null && bean.contractStatus.isNeedSignContract) {
                /*当前订单需要合同*/
                checkHt.visibility = View.VISIBLE
                checkHt.setOnClickListener {
                    mListener.onCheckOrderHt(
                        bean.orderId, bean.status,
                        bean.contractStatus.status,
                        bean.contractStatus.contractGenerateType
                    )
                }
            } else {
                checkHt.visibility = View.GONE
            }
        }
    }

    /**
     * An inner class so that onFinish can reach the adapter's mListener.
     */
    inner class MyCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Remaining milliseconds from the most recent tick; read by the pay click through
         * timerList.
         */
        var leftTime: Long = 0

        override fun onFinish() {
            // When the countdown ends, refreshList(true) is called so the list can be reloaded.
            cancel()
            mListener.refreshList(true)
        }

        override fun onTick(millisUntilFinished: Long) {
            leftTime = millisUntilFinished
        }
    }
}
