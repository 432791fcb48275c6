/*
 * Shows a paged, pull-to-refresh list of the current student's coupons of one type, loaded from
 * the coupon query endpoint. initDatas records a tracking event and requests the page held in
 * pageNum, then dealData replaces or extends mData before updateData hands it to the adapter and
 * redraws the empty view. Tapping a coupon either shows a not-yet-valid message or looks up grade
 * filters for its rule and opens the course chooser route. While registered with EventBus,
 * "scrollY" messages scroll the list.
 */
package soldador.com.jion.studentapp.coupon

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseFragment
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.InMainUtil
import com.soldador.student.R
import com.soldador.ui.refresh.PullToRefreshBase
import com.soldador.ui.refresh.PullToRefreshBase.OnRefreshListener2
import com.soldador.ui.refresh.PullToRefreshListView
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.CouponItemInfo
import soldador.com.jion.studentapp.bean.GSCoupon
import soldador.com.jion.studentapp.bean.GSCourseFilter
import soldador.com.jion.studentapp.bean.MessageEvent
import soldador.com.jion.util.Utils
import kotlinx.android.synthetic.main.fragment_coupon_list.*
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyCouponFragment : BaseFragment(), OnRefreshListener2<ListView> {

    /**
     * One-based page index sent as pageIndex; pull-down and onResume set it back to 1, and pull-up
     * increments it.
     */
    private var pageNum = 1
    /**
     * Coupon type read from the arguments, sent as the query's type and used to pick the tracking
     * label.
     */
    private var type = ""
    /**
     * Coupons gathered across pages; emptied only when a page-1 result arrives.
     */
    private val mData = ArrayList<GSCoupon>()
    /**
     * Built on first use with the current type, so type must be read from the arguments
     * createInstance sets before initView first reads the adapter.
     */
    private val noUsedAdapter: MyCouponListAdapter by lazy {
        MyCouponListAdapter(mContext, type)
    }

    companion object {

        @JvmStatic
        fun createInstance(type: String) = MyCouponFragment().apply {
            arguments = Bundle().apply { putString("type", type) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        type = arguments?.getString("type") ?: ""
        // Unregistered only in onDestroy, so a view created again finds the fragment still
        // registered.
        if (!EventBus.getDefault().isRegistered(this@MyCouponFragment)) {
            EventBus.getDefault().register(this@MyCouponFragment)
        }
        return inflater.inflate(R.layout.fragment_coupon_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {
        con_no_data.setBackgroundColor(Color.parseColor("#F6F6F6"))
        // BOTH lets pull-down and pull-up each fire their listener callback below.
        coupon_lv.mode = PullToRefreshBase.Mode.BOTH
        coupon_lv.setOnRefreshListener(this)
        coupon_lv.refreshableView.adapter = noUsedAdapter
        // The adapter reports through isNoStatr whether the coupon's start time has not yet been
        // reached.
        noUsedAdapter.setActionListener { coupon, isNoStatr ->
            if (isNoStatr) {
                val startOn = coupon!!.startOn
                // Keeps only the text before the first "T", the date part of the startOn
                // timestamp.
                val date = startOn.substring(0, startOn.indexOf("T"))
                InMainUtil.showInMain("当前优惠券未到可使用日期，请在${date}后使用")
            } else {
                val ruleId = coupon!!.ruleId
                // The coupon's ruleId is what getGradeList sends as couponId.
                getGradeList(ruleId)
            }
        }
        initDatas()
    }

    private fun initDatas() {
        val bp = HashMap<String, String>()
        // Any type other than "1", "2" or "3" leaves bp empty, and sendBP is still called with it.
        when (type) {
            "1" -> {
                bp["event"] = "未使用"
            }
            "2" -> {
                bp["event"] = "已使用"
            }
            "3" -> {
                bp["event"] = "已过期"
            }
        }

        Utils.sendBP("优惠券", bp)
        val params = HashMap<String, String?>()
        val gsStudentInfo = Variables.getGsStudentInfo()
        params["studentCode"] = gsStudentInfo?.code
        params["pageIndex"] = "" + pageNum
        params["pageSize"] = "" + Constants.PAGE_MAX_COUNT
        // If no student info is stored, studentCode is null and filterValues drops it, so the
        // unchecked cast to a non-null map holds.
        params["type"] = type

        // Runs in the fragment's lifecycle scope, so the request is cancelled once that lifecycle
        // is destroyed.
        lifecycleScope.launch {
            val result = GSOkHttpUtil.get<CouponItemInfo>(
                    "api/Coupon/QueryCoupons",
                        @Suppress("UNCHECKED_CAST") (params.filterValues { it != null } as Map<String, String>),
                    object : TypeToken<BaseResponse<CouponItemInfo>>(){}.type
                )

            // On failure the dialog is hidden, the pull refresh ends and the empty view shows the
            // network message with a retry that reloads.
            execute(result, ::dealData, {
                dismissProgressDialog()
                showEmptyView()
                coupon_lv.onRefreshComplete()
            })
        }
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
        // Going back to page 1 makes dealData clear mData instead of appending.
        pageNum = 1
        initDatas()
    }

    override fun onPullUpToRefresh(refleshView: PullToRefreshBase<ListView>) {
        // pageNum keeps rising past totalPageCount; for example, with 3 pages, pull-up to page 4
        // appends nothing but still ends the refresh.
        pageNum++
        initDatas()
    }

    /**
     * Page 1 replaces mData, pages 2 through totalPageCount append to it, and a null result or a
     * later page leaves it unchanged; updateData runs in every case so the refresh indicator
     * always stops.
     */
    fun dealData(httpData: CouponItemInfo?) {
        if (httpData != null) {
            val items = httpData.items
            if (pageNum == 1) {
                mData.clear()
                mData.addAll(items)
            } else if (pageNum > 1 && pageNum <= httpData.totalPageCount) {
                mData.addAll(items)
            }
        }
        updateData(mData)
    }

    /**
     * A null list skips the adapter update, but the empty view and the refresh state are still
     * updated.
     */
    fun updateData(beans: ArrayList<GSCoupon>?) {
        if (beans != null) {
            noUsedAdapter.updateData(beans)
        }
        showEmptyView()
        coupon_lv.onRefreshComplete()
        coupon_lv.refreshableView.postInvalidate()
    }

    /**
     * The adapter's item count decides between the list and the empty view; its retry reloads with
     * the current pageNum.
     */
    private fun showEmptyView() {
        EmptyViewUtils.dealNoDataNet(
                mContext,
                con_no_data,
                noUsedAdapter.count,
                "网络链接失败!",
                "您还没有优惠券哦~"
        ) { initDatas() }
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from the first page, so the list follows changes made on other
        // screens.
        pageNum = 1
        initDatas()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(messageEvent: MessageEvent?) {
        // Only messages whose text is "scrollY" act; scrollPx is scrolled over 500 ms, posted so
        // it runs after pending layout.
        if (messageEvent != null && "scrollY" == messageEvent.message) {
            coupon_lv.refreshableView.post {
                coupon_lv.refreshableView.smoothScrollBy(
                        messageEvent.scrollPx,
                        500
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreateView, so events stop once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this@MyCouponFragment)
    }

    private fun getGradeList(couponId: String) {

        showProgressDialog()
        val params = HashMap<String, String?>()
        val gsStudentInfo = Variables.getGsStudentInfo()
        params["studentCode"] = gsStudentInfo?.code
        // An empty couponId is left out of the query instead of being sent blank.
        if (!TextUtils.isEmpty(couponId)) {
            params["couponId"] = couponId
        }

        lifecycleScope.launch {
            val result = GSOkHttpUtil.get<GSCourseFilter>(
                    "api/V4/Class/FilterFromKeyword",
                        @Suppress("UNCHECKED_CAST") (params.filterValues { it != null } as Map<String, String>),
                    object : TypeToken<BaseResponse<GSCourseFilter>>(){}.type
                )

            // Success opens the chooser with a chosen grade; failure opens it with the couponId
            // only.
            execute(result, {
                dealGrade(it, couponId)
            }, {
                serverError(couponId)
            })
        }
    }

    private fun dealGrade(httpData: GSCourseFilter?, couponId: String) {
        dismissProgressDialog()
        var grade = ""

        // Without grades in the response, Grade is sent as an empty string.
        if (httpData?.grades != null) {
            val gradList = httpData.grades
            grade = formateGradeData(gradList)
        }

        val postcard = ARouter.getInstance().build("/app/chooseCourseList")
            .withString("couponId", couponId)
            .withString("Grade", grade)
        postcard.navigation()
    }

    private fun serverError(couponId: String) {
        dismissProgressDialog()

        val postcard = ARouter.getInstance().build("/app/chooseCourseList")
            .withString("couponId", couponId)
        postcard.navigation()
    }

    /**
     * Starts from the student's own grade, or "1" when it is empty, and replaces it with the
     * list's first entry when a non-empty list lacks it; with grade "3", ["5","6"] gives "5",
     * ["3","4"] gives "3", and an empty list gives "3".
     */
    private fun formateGradeData(gradList: ArrayList<String>?): String {
        val gsStudentInfo = Variables.getGsStudentInfo()
        // Unlike the request builders, this asserts that student info is present.
        var grade = gsStudentInfo!!.grade
        if (TextUtils.isEmpty(grade)) {
            grade = "1"
        }

        return if (gradList != null && gradList.size >= 1) {
            if (!gradList.contains(grade)) {
                gradList[0]
            } else {
                grade
            }
        } else grade
    }

}
