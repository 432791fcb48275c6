/*
 * Shows the order confirmation screen for a set of courses and submits the order. initView reads
 * the price result from Constants.gsCalcPrice. initData draws it and splits the payable amount
 * between account balance and gold coins. The balance request in getCoinInfo returns later, and
 * dealCoinData repeats that split with the fetched balance and coin counts. Returning from the
 * coupon page rebuilds the selection from Constants.checkList and requests a new price, which
 * dealCalculateData feeds back into initData. dealContract routes an order result to an external
 * training page, a contract page, the pay page or the success page, and EventBus stays registered
 * from onCreate to onDestroy so that onResume can read the pay-success flag.
 */
package soldador.com.jion.studentapp.shopping

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.classic.adapter.CommonAdapter
import com.soldador.base.BaseSdkConfig
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.entity.GSAddress
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.ErrorEntity
import com.soldador.base.utils.AmountUtils
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.ToastUtil
import com.soldador.student.R
import com.soldador.web.event.XwpxPaySuccessEvent
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSCalcPrice
import soldador.com.jion.studentapp.bean.GSCalcPriceCouponOwn
import soldador.com.jion.studentapp.bean.GSCalcPriceCouponUsed
import soldador.com.jion.studentapp.bean.GSCalcPriceItems
import soldador.com.jion.studentapp.bean.GSCalcPriceSysCouponsItems
import soldador.com.jion.studentapp.bean.GSShoppingDivClassItem
import soldador.com.jion.studentapp.bean.GSShoppingDivClassUP
import soldador.com.jion.studentapp.bean.GSShoppingOrder
import soldador.com.jion.studentapp.bean.MyAccountInfo
import soldador.com.jion.studentapp.contract.ContractDialog
import soldador.com.jion.studentapp.coupon.OrderCouponParentsActivity

import kotlinx.android.synthetic.main.activity_course_order2.*
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseOrder2Activity : BaseActivity() {
    /**
     * Lists the course items. initData fills it with at most two items until cb_see_more adds the
     * rest.
     */
    var subjectAdapter: CommonAdapter<GSCalcPriceItems>? = null
    var preferentialAdapter // 平台优惠
            : CommonAdapter<GSCalcPriceSysCouponsItems>? = null
    var memberAdapter // 会员优惠
            : CommonAdapter<GSCalcPriceSysCouponsItems>? = null
    /**
     * Price result currently shown. initView copies it from Constants.gsCalcPrice and
     * dealCalculateData replaces it; initData and dealCoinData return early while it is null.
     */
    var gsCalcPrice: GSCalcPrice? = null
    /**
     * Becomes true once a result comes back from the coupon page. After that, initData shows the
     * selected count and amount instead of the server tips, and calculatePriceNet sends it as
     * ChoosedCoupon.
     */
    var chooseCoupon = false //选择了优惠券
    /**
     * Filled by dealCoinData. It stays 0 until the balance reply arrives, so the first initData
     * pass applies no balance.
     */
    var remainSurplus = 0f //剩余余额
    /**
     * Balance applied to this order: the smaller of remainSurplus and the payable amount, or 0
     * while cb_surplus is unchecked. Submitted as AccountBalanceAmount.
     */
    var realUseSurplus = 0f //实际使用余额
    var remainGoldCoin = 0f //剩余金币
    /**
     * Coins applied to this order. The value never exceeds the coin total, the amount left after
     * the balance, or canUseGoldCoin; submitted as GoldCoinAmount.
     */
    var realUseGoldCoin = 0f //实际使用金币
    /**
     * Refreshed from maxGoldCoinAmount each time the coin split is computed.
     */
    var canUseGoldCoin = 0f //最大可用金币
    /**
     * Address shown and submitted. initData replaces it with the price result's address, and
     * onActivityResult replaces it with a returned address whose address text is non-empty.
     */
    var gsAddress: GSAddress? = GSAddress()
    var subjectList: List<GSCalcPriceItems> = ArrayList()
    var sysPreferentialList // 平台优惠
            : List<GSCalcPriceSysCouponsItems> = ArrayList()
    var memberPreferentialList // 会员优惠
            : List<GSCalcPriceSysCouponsItems> = ArrayList()
    /**
     * Read once from the launching intent with "0" as the default, and placed as backModel in the
     * contract page URL.
     */
    private val backModel: String by lazy { intent.getStringExtra(INTENT_KEY_BACKMODEL) ?: "0" }
    /**
     * Call order matters here. The layout must exist before initView binds views, and initView
     * must copy the price result and create the adapters before initData fills them. getCoinInfo
     * runs last; its reply overwrites the balance and coin figures that initData drew.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_order2)
        EventBus.getDefault().register(this)
        initView()
        initData()
        getCoinInfo()
        ll_address_con.isFocusable = true
        ll_address_con.isFocusableInTouchMode = true
        ll_address_con.requestFocus()
        ActivityInfo.endTraceActivity(javaClass.name)
    }

    override fun initView() {
        super.initView()
        onViewClicked()
        tv_title_text.text = "确认订单"
        // If the shared price result is null, initData draws nothing and every adapter stays
        // empty.
        gsCalcPrice = Constants.gsCalcPrice
        val map = HashMap<String, String>()
        map["pad"] = "pay_detail"
        map["aad"] = "GSJYJZD_55"
        // pp1 carries the course items as JSON under class_id. It adds refer and act_id only when
        // a campaign place is recorded; without items, the page event carries only pad and aad.
        if (gsCalcPrice?.items != null) {
            val params = HashMap<String, Any>()
            params["class_id"] = FastJsonInstrumentation.toJSONString(gsCalcPrice!!.items)
            if (!TextUtils.isEmpty(Constants.bp_ac_place)) {
                params["refer"] = Constants.bp_ac_place
                params["act_id"] = Constants.bp_ac_id
            }
            val json = FastJsonInstrumentation.toJSONString(params)
            map["pp1"] = json
        }
        BIServiceImpl.getInstance().collectPage(map)
        // Cleared so that an earlier selection does not carry over. initData refills it from the
        // server's selected coupon ids.
        Constants.checkList.clear()
        subjectAdapter = ClassListAdapter(this, subjectList)
        lv_class_info.adapter = subjectAdapter
        preferentialAdapter = createPriceAdapter(sysPreferentialList)
        lv_preferential.adapter = preferentialAdapter
        memberAdapter = createPriceAdapter(memberPreferentialList)
        lv_member.adapter = memberAdapter
    }

    /**
     * The platform and member discount lists share one row adapter type, so one factory serves
     * both.
     */
    private fun createPriceAdapter(dataList: List<GSCalcPriceSysCouponsItems>): CommonAdapter<GSCalcPriceSysCouponsItems> {
        return PreferentialAdapter(this, dataList)
    }

    /**
     * Draws every price section from gsCalcPrice. It runs from onCreate and again after each
     * repricing through dealCalculateData. Each run reuses remainSurplus and remainGoldCoin from
     * the last balance reply, which are 0 before that reply.
     */
    private fun initData() {
        if (gsCalcPrice == null) return
        this.gsAddress = gsCalcPrice!!.deliveryAddress
        this.subjectList = gsCalcPrice!!.items
        // Lists under three items are shown whole. From three items up, only the first two show
        // and cb_see_more appears; for 5 items, subList(0, 2) gives items 0 and 1.
        cb_see_more.visibility = if (subjectList.size < 3) View.GONE else View.VISIBLE
        subjectAdapter!!.clear()
        subjectAdapter!!.addAll(if (subjectList.size < 3) subjectList else subjectList.subList(
            0,
            2
        ))
        tv_class_num.text = "${gsCalcPrice!!.classNum}个" //课程数量
        // Fee rows are visible only for positive totals, but their text is set either way.
        ll_manage_fee.visibility = if (gsCalcPrice!!.totalManageFee > 0) View.VISIBLE else View.GONE
        tv_manage_fee.text = "¥" + AmountUtils.convert(gsCalcPrice!!.totalManageFee) //教辅费用
        ll_deposit_fee.visibility =
            if (gsCalcPrice!!.totalDeposit > 0) View.VISIBLE else View.GONE
        tv_deposit_fee.text = "¥" + AmountUtils.convert(gsCalcPrice!!.totalDeposit) //押金费用
        // The complimentary-course row and its count appear only when the count is above zero.
        if (gsCalcPrice!!.complimentaryCoursesNum > 0) {
            llCompPar.visibility = View.VISIBLE
            tvCompNum.visibility = View.VISIBLE
            tvCompNum.text = "" + gsCalcPrice!!.complimentaryCoursesNum
        } else {
            llCompPar.visibility = View.GONE
            tvCompNum.visibility = View.GONE
        }
        tv_class_price.text = "¥" + AmountUtils.convert(gsCalcPrice!!.totalPrice) //课程原价
        // A null platform discount block hides both the summary row and the expandable list. A
        // block with no items hides them too, although its amount and count text are still set.
        if (gsCalcPrice!!.cdAndSysCoupons != null) {
            sysPreferentialList = gsCalcPrice!!.cdAndSysCoupons.items
            preferentialAdapter!!.clear()
            preferentialAdapter!!.addAll(sysPreferentialList)
            tv_preferential_price.text = //平台优惠
                "-¥" + AmountUtils.convert(gsCalcPrice!!.cdAndSysCoupons.amount)
            tv_has_preferential.text =
                "已享" + gsCalcPrice!!.cdAndSysCoupons.items.size + "种优惠"
            val hasPreDiscount = sysPreferentialList.size > 0
            ll_preferential.visibility =
                if (hasPreDiscount) View.VISIBLE else View.GONE
            ll_preferential_expand.visibility =
                if (hasPreDiscount) View.VISIBLE else View.GONE
        } else {
            ll_preferential.visibility = View.GONE
            ll_preferential_expand.visibility = View.GONE
        }
        if (gsCalcPrice!!.memberCoupons != null) {
            memberPreferentialList = gsCalcPrice!!.memberCoupons.items
            memberAdapter!!.clear()
            memberAdapter!!.addAll(memberPreferentialList)
            tv_member_deprice.text = //会员优惠
                "-¥" + AmountUtils.convert(gsCalcPrice!!.memberCoupons.amount)
            tv_has_member.text =
                "已享" + gsCalcPrice!!.memberCoupons.items.size + "种优惠"
            ll_member.visibility =
                if (memberPreferentialList.isNotEmpty()) View.VISIBLE else View.GONE
            ll_member_expand.visibility =
                if (memberPreferentialList.isNotEmpty()) View.VISIBLE else View.GONE
        } else {
            ll_member.visibility = View.GONE
            ll_member_expand.visibility = View.GONE
        }
        // With no usable coupons, the row reads 无可用 on a grey badge. Otherwise Constants.checkList
        // is replaced by the server's selected ids, which the coupon page and the next repricing
        // both use.
        if (gsCalcPrice!!.couponUsedStatus != null) {
            val couponUsedStatus: GSCalcPriceCouponUsed =
                gsCalcPrice!!.couponUsedStatus
            if (couponUsedStatus.useableNum != 0) {
                Constants.checkList.clear()
                Constants.checkList.addAll(couponUsedStatus.selectedCouponIds)
                // Before the coupon page has returned, the server amount and tips text are shown.
                // Afterwards the amount shows only when positive, with 已选N张 when coupons are
                // selected, or N张可用 on an orange badge when none are.
                if (chooseCoupon) {
                    tv_coupon_price.text = // 优惠券
                        "-¥" + AmountUtils.convert(couponUsedStatus.amount)
                    tv_coupon_price.visibility = if (couponUsedStatus.amount > 0) View.VISIBLE else View.GONE
                    if (couponUsedStatus.selectedNum > 0) {
                        tv_coupon_status_left.text =
                            "已选" + couponUsedStatus.selectedNum + "张"
                        tv_coupon_status_left.visibility = View.VISIBLE
                        tv_coupon_status_right.visibility = View.GONE
                    } else {
                        tv_coupon_status_right.text =
                            "${couponUsedStatus.useableNum}张可用"
                        tv_coupon_status_right.visibility = View.VISIBLE
                        tv_coupon_status_right.setBackgroundColor(
                            Color.parseColor("#FFAC35")
                        )
                        tv_coupon_status_left.visibility = View.GONE
                    }
                } else {
                    tv_coupon_price.text = // 优惠券
                        "-¥" + AmountUtils.convert(couponUsedStatus.amount)
                    tv_coupon_price.visibility = View.VISIBLE
                    tv_coupon_status_left.text = couponUsedStatus.tips
                    tv_coupon_status_right.visibility = View.GONE
                }
            } else {
                tv_coupon_price.visibility = View.GONE
                tv_coupon_status_left.visibility = View.GONE
                tv_coupon_status_right.visibility = View.VISIBLE
                tv_coupon_status_right.text = "无可用"
                tv_coupon_status_right.setBackgroundColor(
                    Color.parseColor("#CCCCCC")
                )
            }
        }
        val originAmount = gsCalcPrice!!.amountPayable.toFloat() //订单总原价
        val totalAmount: Float
        // 计算余额使用量
        totalAmount = if (remainSurplus > originAmount) {
            originAmount
        } else {
            remainSurplus
        }
        realUseSurplus = totalAmount
        // Both checkboxes are re-checked on every render, which undoes any earlier unchecking by
        // the user.
        cb_surplus.isChecked = true
        tv_surplus_use.text = "-¥" + AmountUtils.convert(realUseSurplus)
        ll_surplus.visibility = if (realUseSurplus > 0) View.VISIBLE else View.GONE
        // 计算金币使用量
        canUseGoldCoin = gsCalcPrice!!.maxGoldCoinAmount.toFloat()
        // Coins cover what the balance leaves, capped by the coin total and by canUseGoldCoin.
        // Example: payable 100, balance 30, coins 80, cap 50. That leaves 70, min(80, 70) = 70,
        // min(70, 50) = 50 coins used, and tv_price_all shows 100 - 30 - 50 = 20.
        var maxUseGoldCoin = originAmount - realUseSurplus
        maxUseGoldCoin =
            if (remainGoldCoin > maxUseGoldCoin) maxUseGoldCoin else remainGoldCoin
        realUseGoldCoin =
            if (maxUseGoldCoin > canUseGoldCoin) canUseGoldCoin else maxUseGoldCoin
        cb_coin.isChecked = true
        tv_coin_all.text = "共" + AmountUtils.convert(remainGoldCoin) + "个" +
                if (realUseGoldCoin > 0) "，可抵扣¥" + AmountUtils.convert(realUseGoldCoin) else ""
        ll_coin.visibility =
            if (realUseGoldCoin > 0) View.VISIBLE else View.GONE
        tv_price_all.text =
            AmountUtils.convert(originAmount - realUseSurplus - realUseGoldCoin)
        showAddress()
    }

    /**
     * Dereferences gsCalcPrice with !!, so it is only reached after initData's null check. An
     * address counts as present only when its address field is non-empty; the region parts are
     * then joined without separators.
     */
    private fun showAddress() {
        if (gsCalcPrice!!.setNeedDeliveryAddress()) {
            ll_address_con.visibility = View.VISIBLE
            if (gsAddress != null && !TextUtils.isEmpty(
                    gsAddress!!.address
                )
            ) {
                ll_address_have.visibility = View.VISIBLE
                tv_add_address.visibility = View.GONE
                tv_address_name.text = gsAddress!!.contacts
                tv_address_phone.text = gsAddress!!.contactNumber
                tv_address_ad.text =
                    gsAddress!!.province + gsAddress!!.city + gsAddress!!.area + gsAddress!!.address
            } else {
                ll_address_have.visibility = View.GONE
                tv_add_address.visibility = View.VISIBLE
            }
        } else {
            ll_address_con.visibility = View.GONE
        }
    }

    private fun getCoinInfo() {
        // The student code falls back to an empty string when no student info is stored. The reply
        // is passed to dealCoinData.
        val hashMap = HashMap<String, String>()
        hashMap["studentCode"] = Variables.getGsStudentInfo()?.code ?: ""
        "api/V4/Student/AccountBalance".requestGet<MyAccountInfo>(hashMap, { dealCoinData(it) })
    }

    /**
     * Does nothing while the price result is missing. Otherwise it stores the fetched balance and
     * coin count, then repeats initData's balance-then-coin split with them.
     */
    internal fun dealCoinData(httpData: MyAccountInfo) {
        if (gsCalcPrice == null) return
        remainSurplus = httpData.balance.toFloat()
        tv_surplus_all.text = "账户余额 ¥" + AmountUtils.convert(
            httpData.balance.toFloat()
        ) // 不减去已用的余额
        val originAmount = gsCalcPrice!!.amountPayable.toFloat() //订单总原价
        val totalAmount: Float
        // 计算余额使用量
        totalAmount = if (remainSurplus > originAmount) {
            originAmount
        } else {
            remainSurplus
        }
        realUseSurplus = totalAmount
        cb_surplus.isChecked = true
        tv_surplus_use.text = "-¥" + AmountUtils.convert(realUseSurplus)
        ll_surplus.visibility = if (realUseSurplus > 0) View.VISIBLE else View.GONE
        // remainGoldCoin must be set before the coin split below reads it.
        remainGoldCoin =
            httpData.goldCoin.toFloat()
        // 计算金币使用量
        canUseGoldCoin = gsCalcPrice!!.maxGoldCoinAmount.toFloat()
        var maxUseGoldCoin = originAmount - realUseSurplus
        maxUseGoldCoin =
            if (remainGoldCoin > maxUseGoldCoin) maxUseGoldCoin else remainGoldCoin
        realUseGoldCoin =
            if (maxUseGoldCoin > canUseGoldCoin) canUseGoldCoin else maxUseGoldCoin
        cb_coin.isChecked = true
        tv_coin_all.text = "共" + AmountUtils.convert(remainGoldCoin) + "个" +
                if (realUseGoldCoin > 0) "，可抵扣¥" + AmountUtils.convert(realUseGoldCoin) else ""
        ll_coin.visibility =
            if (realUseGoldCoin > 0) View.VISIBLE else View.GONE
        tv_price_all.text =
            AmountUtils.convert(
                originAmount - realUseSurplus - realUseGoldCoin
            )
    }

    /**
     * Called from initView, so every listener is attached before any data is drawn.
     */
    fun onViewClicked() {
        iv_title_left.setOnClickListener { finish() }
        cb_open_preferential.setOnClickListener {
            // fastdouble click
            if (!ClickUtils.isNotRepeatClick(R.id.cb_open_preferential)) {
                cb_open_preferential.isChecked =
                    !cb_open_preferential.isChecked
            }
            cb_open_preferential.text =
                if (cb_open_preferential.isChecked) "收起" else "展开"
            if (cb_open_preferential.isChecked) {
                lv_preferential.visibility = View.VISIBLE
            } else {
                lv_preferential.visibility = View.GONE
            }
        }
        cb_open_member.setOnClickListener {
            // fastdouble click
            if (!ClickUtils.isNotRepeatClick(R.id.cb_open_member)) {
                cb_open_member.isChecked = !cb_open_member.isChecked
            }
            cb_open_member.text = if (cb_open_member.isChecked) "收起" else "展开"
            if (cb_open_member.isChecked) {
                lv_member.visibility = View.VISIBLE
            } else {
                lv_member.visibility = View.GONE
            }
        }
        consl_coupon.setOnClickListener {
            // The current selection is copied to Constants.lastCheckList before the coupon page
            // opens. Request code 0x6f is the value onActivityResult matches.
            if (ClickUtils.isNotRepeatClick(R.id.consl_coupon)) {
                val intent =
                    Intent(context, OrderCouponParentsActivity::class.java)
                Constants.lastCheckList.clear()
                Constants.lastCheckList.addAll(Constants.checkList)
                startActivityForResult(intent, 0x6f)
            }
        }
        cb_surplus.setOnClickListener {
            val total =
                gsCalcPrice!!.amountPayable.toFloat()
            // Checking applies min(payable, balance) again. Unchecking clears both the balance and
            // the coins and unchecks cb_coin. Re-checking the balance does not bring the coins
            // back.
            if (cb_surplus.isChecked) {
                realUseSurplus =
                    if (total > remainSurplus) remainSurplus else total
                tv_surplus_use.text =
                    "-¥" + AmountUtils.convert(realUseSurplus)
                tv_surplus_use.visibility = View.VISIBLE
            } else {
                realUseSurplus = 0f
                realUseGoldCoin = 0f
                cb_coin.isChecked = false
                tv_coin_all.text =
                    "共" + AmountUtils.convert(remainGoldCoin) + "个"
                tv_surplus_use.visibility = View.GONE
            }
            tv_price_all.text =
                AmountUtils.convert(total - realUseSurplus - realUseGoldCoin)
        }
        cb_coin.setOnClickListener {
            val originAmount =
                gsCalcPrice!!.amountPayable.toFloat() //订单总原价
            var maxUseGoldCoin =
                originAmount - realUseSurplus // 最大可抵扣商品金额
            canUseGoldCoin =
                gsCalcPrice!!.maxGoldCoinAmount.toFloat() // 查询允许抵扣的金额
            // Coins require the balance first. If the balance row is visible but unchecked, the
            // automatic toggle is reverted and a toast asks for the balance. When the balance row
            // is hidden because none applies, coins toggle freely.
            if (!cb_surplus.isChecked && ll_surplus.visibility == View.VISIBLE) {
                cb_coin.isChecked = !cb_coin.isChecked
                ToastUtil.show(
                    context,
                    "请先选择使用余费支付"
                )
            } else {
                // Uses the same caps as initData. Example: payable 100, balance 30 used, 20 coins
                // held, cap 50. This gives min(20, 70) = 20, then min(20, 50) = 20.
                if (cb_coin.isChecked) {
                    maxUseGoldCoin =
                        if (remainGoldCoin > maxUseGoldCoin) maxUseGoldCoin else remainGoldCoin
                    realUseGoldCoin =
                        if (maxUseGoldCoin > canUseGoldCoin) canUseGoldCoin else maxUseGoldCoin
                    tv_coin_all.text = ("共" + AmountUtils.convert(remainGoldCoin)
                            + "个，可抵扣¥" + AmountUtils.convert(realUseGoldCoin))
                } else {
                    realUseGoldCoin = 0f
                    tv_coin_all.text =
                        "共" + AmountUtils.convert(remainGoldCoin) + "个"
                }
            }
            tv_price_all.text = AmountUtils.convert(
                originAmount - realUseSurplus - realUseGoldCoin
            )
        }
        btn_submit.setOnClickListener { onSubmitOrderClick() }
        // Shows every item and hides the button. The list collapses to two items again only when
        // initData runs.
        cb_see_more.setOnClickListener {
            cb_see_more.visibility = View.GONE
            subjectAdapter!!.clear()
            subjectAdapter!!.addAll(subjectList)
            subjectAdapter!!.notifyDataSetChanged()
        }
        ll_address_have.setOnClickListener {
            val intent = Intent()
            // An empty address is created so that the extra handed to the list page is never null.
            if (gsAddress == null) {
                gsAddress = GSAddress()
            }
            // Looked up by name: the address pages may be left out of the build.
            intent.setClassName(context, "soldador.com.jion.studentapp.mine.second.AddressListActivity")
            val bundle = Bundle()
            bundle.putSerializable(Constants.EXTR_ADDRESS, gsAddress)
            intent.putExtras(bundle)
            startActivityForResult(intent, Constants.REQUEST_CODE_CT)
        }
        // Both address pages reply with Constants.REQUEST_CODE_CT, which onActivityResult handles.
        tv_add_address.setOnClickListener {
            val intent = Intent()
            intent.setClassName(context, "soldador.com.jion.studentapp.mine.second.AddressEditActivity")
            intent.putExtra(Constants.EXTR_EDIT_ADD_CHOOSE, true)
            startActivityForResult(intent, Constants.REQUEST_CODE_CT)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The coupon branch runs for any result code, including a cancel. chooseCoupon therefore
        // becomes true and a repricing is requested either way. The coupon views stay hidden until
        // initData redraws them from the new price.
        if (requestCode == 0x6f) {
            chooseCoupon = true
            val couponUsedStatus: GSCalcPriceCouponUsed =
                gsCalcPrice!!.couponUsedStatus
            tv_coupon_price.visibility = View.GONE
            tv_coupon_status_left.visibility = View.GONE
            tv_coupon_status_right.visibility = View.GONE
            // Selection flags are rebuilt from Constants.checkList: every flag is cleared, then
            // each owned coupon whose id appears in the list is marked. With 2 ids and 5 owned
            // coupons, the nested loop makes 10 comparisons; ids that are not owned are ignored.
            for (i in couponUsedStatus.ownedCoupons.indices) {
                val ownedCoupon =
                    couponUsedStatus.ownedCoupons[i] as GSCalcPriceCouponOwn
                ownedCoupon.setSelected(false)
            }
            if (Constants.checkList.size > 0) {
                for (i in 0 until Constants.checkList.size) {
                    for (j in couponUsedStatus.ownedCoupons.indices) {
                        val ownedCoupon =
                            couponUsedStatus.ownedCoupons[j] as GSCalcPriceCouponOwn
                        if (ownedCoupon.couponId == Constants.checkList[i]) {
                            ownedCoupon.setSelected(true)
                        }
                    }
                }
            } else {
                for (i in couponUsedStatus.ownedCoupons.indices) {
                    val ownedCoupon =
                        couponUsedStatus.ownedCoupons[i] as GSCalcPriceCouponOwn
                    ownedCoupon.setSelected(false)
                }
            }
            calculatePriceCouponChange()
        }
        // data is dereferenced with !!, so a RESULT_OK reply must carry an intent. A missing
        // bundle returns without redrawing; otherwise showAddress runs whether or not the address
        // was replaced.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.REQUEST_CODE_CT) {
            val bundle = data!!.extras
            if (null == bundle) {
                return
            }
            val gsAddress_change =
                bundle.getSerializable(Constants.EXTR_ADDRESS) as GSAddress?
            if (gsAddress_change != null && !TextUtils.isEmpty(
                    gsAddress_change.address
                )
            ) {
                gsAddress = gsAddress_change
            }
            showAddress()
        }
    }

    /**
     * 优惠券有变化重新计算价格
     */
    private fun calculatePriceCouponChange() {
        // Each course becomes one request entry. classCode and startLessonNo come from its first
        // lesson block, and lessonNum is the sum over all blocks. Example: blocks of 4 and 6
        // lessons starting at lesson 3 give startLessonNo 3 and lessonNum 10. A course with no
        // blocks is left out.
        val caleParam =
            ArrayList<GSShoppingDivClassUP>()
        for (i in subjectList.indices) {
            val subject = subjectList[i]
            val caleParamBean =
                GSShoppingDivClassUP()
            var firstLesson = true
            var classNum = 0
            for (j in 0 until subjectList[i].items.size) {
                val lessonsDivs =
                    subjectList[i].items[j] as GSShoppingDivClassItem
                if (firstLesson) {
                    subject.areaName = subjectList[i].areaName
                    caleParamBean.classCode = subject.classCode
                    caleParamBean.startLessonNo = lessonsDivs.startLessonNo
                    classNum = lessonsDivs.lessonNum
                    firstLesson = false
                } else {
                    classNum += lessonsDivs.lessonNum
                }
            }
            if (!firstLesson) {
                caleParamBean.lessonNum = classNum
                caleParam.add(caleParamBean)
            }
        }
        calculatePriceNet(caleParam)
    }

    private fun calculatePriceNet(temp: ArrayList<GSShoppingDivClassUP>) {
        // The request holds StudentCode, Channel "1", Items from Constants.caleParam,
        // ChoosedCoupon, and SelectedCouponIds only when at least one id is selected. Null
        // entries, such as a missing student code, are dropped before the map is cast to non-null
        // values.
        val hashMap = HashMap<String, Any?>()
        hashMap["StudentCode"] = Variables.getGsStudentInfo()?.code
        hashMap["Channel"] = "1"
        hashMap["Items"] = Constants.caleParam
        hashMap["ChoosedCoupon"] = chooseCoupon
        if (Constants.checkList.size > 0) {
            val selectedCouponIds = ArrayList<Any?>()
            for (i in 0 until Constants.checkList.size) {
                selectedCouponIds.add(Constants.checkList[i])
            }
            hashMap["SelectedCouponIds"] = selectedCouponIds
        }
        // The call runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            calculatePriceNetRequest(@Suppress("UNCHECKED_CAST") (hashMap.filterValues { it != null } as Map<String, Any>))
        }


    }

    /**
     * Closes the progress dialog first. Business errors (resultType 5) with the four listed codes
     * open a one-button dialog, and code 10010003 opens the two-button variant. Every other error
     * shows only a toast.
     */
    internal fun showErrorTips(errorEntity: ErrorEntity) {
            dismissProgressDialog()
            if (errorEntity.resultType == 5) {
                when (errorEntity.code) {
                    10020001, 10010001, 10020003, 10010002 -> showTips(errorEntity.message)
                    10010003 -> showTips(errorEntity.message, true)
                    else -> showToast(errorEntity.message)
                }
            } else showToast(errorEntity.message)
    }

    /**
     * @param jumpOrder true 有去订单按钮；false 没有
     */
    private fun showTips(content: String, jumpOrder: Boolean = false) {
        // The third argument is empty for plain tips and 暂不处理 otherwise. The fourth argument reads
        // 知道了 or 去处理.
        val customDialogZX = CustomDialogZX(
            this, "", content, if (jumpOrder)"暂不处理" else "",
            if (jumpOrder) "去处理" else "知道了"
        )
        customDialogZX.setOnBtnClickListener(
            TipsClickListener(
                customDialogZX,
                jumpOrder
            )
        )
        customDialogZX.dialogShow()
    }

    /**
     * Writes the new price to both the shared static and the field, so Constants.gsCalcPrice and
     * gsCalcPrice agree, then redraws.
     */
    internal fun dealCalculateData(httpData: GSCalcPrice) {
        Constants.gsCalcPrice = httpData
        gsCalcPrice = httpData
        initData()
    }

    fun onSubmitOrderClick() {
        // A repeated tap returns without submitting.
        if (!ClickUtils.isNotRepeatClick(com.velnevio.a91edu.R.id.btn_submit)) { return }
        submitOrder()
    }

    /**
     * 提交订单
     */
    private fun submitOrder() {
        // A click event carrying the current items and campaign data is recorded before the order
        // request is built.
        val map = HashMap<String, String>()
        map["pad"] = "pay_detail"
        map["aad"] = "GSJYJZD_56"
        val params = HashMap<String, Any>()
        params["class_id"] = FastJsonInstrumentation.toJSONString(subjectList)
        if (!TextUtils.isEmpty(Constants.bp_ac_place)) {
            params["refer"] = Constants.bp_ac_place
            params["act_id"] = Constants.bp_ac_id
        }
        val json = FastJsonInstrumentation.toJSONString(params)
        map["pp1"] = json
        BIServiceImpl.getInstance().collectClick(map)
        val hashMap = HashMap<String, Any?>()
        // The student code is dereferenced with !!, so submitting requires stored student info.
        // Null values, such as a missing address, are dropped from the map before sending.
        hashMap["StudentCode"] = Variables.getGsStudentInfo()!!.code
        hashMap["Channel"] = "1"
        hashMap["DeliveryAddress"] = gsAddress
        hashMap["Items"] = subjectList
        hashMap["GoldCoinAmount"] = realUseGoldCoin
        hashMap["AccountBalanceAmount"] = realUseSurplus
        // The dialog shown here is dismissed in showErrorTips when an error is reported.
        showProgressDialog()
        lifecycleScope.launch {
            submitOrderRequest(@Suppress("UNCHECKED_CAST") (hashMap.filterValues { it != null } as Map<String, Any>))
        }


    }

    /**
     * Routing follows this order. A non-empty xwpxUrl wins. Otherwise a required contract goes
     * through a confirmation dialog when contractGenerateType is 0, or straight to the contract
     * page for any other type. Without a contract, the order proceeds to payment.
     */
    internal fun dealContract(httpData: GSShoppingOrder) {
        // 如果下单有跳转校外培训
        if (httpData.xwpxUrl?.isNotEmpty() == true) {
            // 校外培训
            gotoSupervisionPlatform(httpData.xwpxUrl)
        } else {
            if (httpData.contractStatus != null && httpData.contractStatus.isNeedSignContract) {
                if (httpData.contractStatus.contractGenerateType == 0) {
                    showContractDialog(httpData)
                } else {
                    gotoContractH5(httpData)
                }
            } else {
                dealSubmitOrderHttp(httpData)
            }
        }
    }

    /**
     * Set when the external training page opens. onResume reads it on return and then clears it.
     */
    private var isLeaveByXWPX = false
    /**
     * Set by onEventXwpxPaySuccess. It decides which order list extra onResume passes.
     */
    private var isPaySuccessByXWPX = false
    /**
     * The current time is appended as a query string, so each launch uses a different URL.
     */
    private fun gotoSupervisionPlatform(url: String) {
        ARouter.getInstance().build("/web/GSWeb")
            .withString("url", url + "?" + System.currentTimeMillis())
            .navigation()
        isLeaveByXWPX = true
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(javaClass.name)
        super.onResume()
        // On return from the external training page, the screen opens the order list and closes.
        // The list gets extr_order_item_count 2 after a success event and 1 otherwise.
        if (isLeaveByXWPX) {
            if (isPaySuccessByXWPX) {
              // 支付成功
                ARouter.getInstance().build("/app/orderList").withInt("extr_order_item_count", 2).navigation()
            } else {
                // 支付失败，进入订单待支付
                ARouter.getInstance().build("/app/orderList").withInt("extr_order_item_count", 1).navigation()
            }
            this.finish()
            isLeaveByXWPX = false
        }
        ActivityInfo.endResumeTrace(javaClass.name)
    }

    /**
     * The contract page opens only from the dialog's callback.
     */
    private fun showContractDialog(httpData: GSShoppingOrder) {
        ContractDialog(this
        ) { gotoContractH5(httpData) }.show()
    }

    /**
     * isPayed is always 0 here. The URL also carries the order code, backModel, and the app name
     * with App appended.
     */
    private fun gotoContractH5(httpData: GSShoppingOrder) {
        //如果下单状态为需要签署合同状态,跳转合同H5继续处理
        ARouter.getInstance().build("/web/GSWeb")
            .withString("url", Constants.H5FileHttpStringNew +
                            "previewList.html" +
                            "?orderId=" + httpData.orderCode +
                            "&isPayed=0" +
                            "&backModel=" + backModel +
                            "&client=" + GSOkHttpUtil.getAppName(BaseSdkConfig.getBaseContext()!!) + "App")
            .withString("type", "0")
            .withBoolean("needShowDialogOnBack", true)
            .navigation()
    }

    /**
     * The amount is compared as a float, so "0" and "0.00" both count as fully paid. The order
     * code is stored in Constants.qr_order_id before the success screen opens, and the activity
     * finishes on both paths.
     */
    private fun dealSubmitOrderHttp(httpData: GSShoppingOrder) {
            // 余额刚好够支付，跳转支付成功界面
            if (httpData.amountPayable.toFloat() == 0f) {
                // 保留数据
                Constants.qr_order_id = httpData.orderCode
                startActivity(Intent(context, ShoppingSuccessActivity::class.java))
            } else {
                // 跳转到支付界面
                gotoShoppingPayActivity(httpData.orderCode, httpData.amountPayable, httpData.expiredAfterSeconds)
            }
            finish()
    }

    private fun gotoShoppingPayActivity(
        orderId: String,
        amountPayable: String,
        expiredAfterSeconds: Int
    ) {
        val intent = Intent(context, ShoppingPayActivity::class.java)
        intent.putExtra("flag", "order")
        intent.putExtra("orderCode", orderId)
        intent.putExtra("amountPayable", amountPayable)
        // Expiry is passed in milliseconds: 900 seconds becomes 900000.
        intent.putExtra("lefttime", expiredAfterSeconds.toLong() * 1000L)
        intent.putExtra("is_load_data_from_net", false)
        startActivity(intent)
    }

    /**
     * Delivered on the main thread. It only records the flag; onResume acts on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventXwpxPaySuccess(event: XwpxPaySuccessEvent) {
        GSLog.i("cxw", "收到校外培训支付成功事件")
        isPaySuccessByXWPX = true
    }

    /**
     * Removes the subscription made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun pageName(): String {
        return "确认订单"
    }

    companion object {
        const val INTENT_KEY_BACKMODEL = "backModel"
    }
}
