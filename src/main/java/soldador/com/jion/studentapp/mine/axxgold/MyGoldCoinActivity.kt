/*
 * Displays a student's gold coin total and a paged history list, loading one page at a time
 * through MyGoldCoinPresenter. initView sets up the RecyclerView with an adapter over infoList and
 * then calls initData, which asks for page pageIndex + 1. Later pages come from the refresh
 * layout's load-more listener. The presenter answers through showGoldListSuccess, showNoData or
 * showNoNet. Each path ends the load-more state, hides the progress dialog and lets EmptyViewUtils
 * decide from the list size whether to show the empty view, whose retry action calls initData
 * again.
 */
package soldador.com.jion.studentapp.mine.axxgold

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldador.base.global.Variables
import com.soldador.base.mvp.GSBaseActivity
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.StatusBarUtil
import com.soldador.study.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import soldador.com.jion.studentapp.bean.GoldCoinItem
import soldador.com.jion.studentapp.bean.GoldCoinPar

class MyGoldCoinActivity : GSBaseActivity<MyGoldCoinPresenter>(), MyGoldCoinContract.View {


    var adapter: GoldCoinInfoAdapter? = null
    /**
     * Holds the last page received, 0 before any reply; requests always ask for pageIndex + 1, and
     * showGoldListSuccess overwrites it with the server's currentPageIndex.
     */
    private var pageIndex = 0//第几页
    private val noDataStr = "还没有获得金币"
    /**
     * Passed to GoldCoinInfoAdapter, and its size is read with !! to decide on the empty view, so
     * it must be set in initView before any presenter callback runs.
     */
    private var infoList: List<GoldCoinItem>? = null
    /**
     * Starts at 1 so that the first load-more check (0 < 1) passes before any reply; each reply
     * replaces it with totalPageCount.
     */
    private var totalPage = 1

    override fun setPresenter(): MyGoldCoinPresenter {
        return MyGoldCoinPresenter()
    }

    override fun setStatusBarColor() {
        super.setStatusBarColor()
        StatusBarUtil.setColor(this as Activity, getCompatColor(R.color.coins_bg), 0)
        StatusBarUtil.setLightMode(this as Activity)
    }

    override fun initView() {
        findViewById<SmartRefreshLayout>(com.soldador.student.R.id.srl_gold_detail).setOnLoadMoreListener {
            // A request is made only while pages remain: after page 2 of 3 it asks for page 3, and
            // after page 3 of 3 the listener does nothing.
            if (pageIndex < totalPage) {
                showProgressDialog()
                presenter.preRequestGoldList(Variables.getGsStudentInfo()?.code, pageIndex + 1)
            }
        }
        // Pull-to-refresh is off; only loading more at the bottom is used.
        findViewById<SmartRefreshLayout>(com.soldador.student.R.id.srl_gold_detail).setEnableRefresh(false)
        // This is a class-level field of ClassicsFooter, so the text set here applies to every
        // ClassicsFooter in the app, not just this screen.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多记录了~"
        findViewById<RecyclerView>(com.soldador.student.R.id.rv_gold_detail).layoutManager =
            LinearLayoutManager(getActivity() as Context)
        infoList = ArrayList()
        adapter = GoldCoinInfoAdapter(com.soldador.student.R.layout.item_wallet_detail, infoList, getActivity() as Context)
        findViewById<RecyclerView>(com.soldador.student.R.id.rv_gold_detail).adapter = adapter
        initData()
    }

    private fun initData() {
        showProgressDialog()
        // Also used as the empty view's retry action; after a failed first load pageIndex is still
        // 0, so the retry asks for page 1 again.
        presenter.preRequestGoldList(Variables.getGsStudentInfo()?.code, pageIndex + 1)
        findViewById<ImageView>(com.soldador.student.R.id.iv_title_left).setOnClickListener {
            finish()
        }
        findViewById<TextView>(com.soldador.student.R.id.tv_how_get).setOnClickListener {
            jumpToGoldDetailPage()
        }
    }

    private fun jumpToGoldDetailPage() {
        startActivity(Intent(this as Context, GoldDetailActivity::class.java))
    }

    private fun commonDeal(){
        findViewById<SmartRefreshLayout>(com.soldador.student.R.id.srl_gold_detail).finishLoadMore()
        dismissProgressDialog()
        // Shared by both failure callbacks, so the footer and dialog are cleared even when no data
        // arrives.
        EmptyViewUtils.dealNoDataNet(getActivity() as Context, findViewById<ConstraintLayout>(com.soldador.student.R.id.con_no_data), infoList!!.size, "", noDataStr) {
            initData()
        }
    }
    override fun showNoData(msg: String?) {
        commonDeal()
    }

    override fun showNoNet(msg: String?) {
        commonDeal()
        showToast(msg)
    }

    override fun showGoldListSuccess(result: GoldCoinPar) {
        // The page counters come from the reply; when pageIndex reaches totalPage (for example 3
        // of 3) the footer switches to the no-more-data state instead of a normal finish.
        pageIndex = result.goldInfos.currentPageIndex
        totalPage = result.goldInfos.totalPageCount
        // Rows are appended rather than replaced, so the pages build up in one list.
        adapter?.addData(result.goldInfos.items)
        findViewById<TextView>(com.soldador.student.R.id.tv_gold_num).text=result.totalGold.toString()
        if (pageIndex >= totalPage) {
            findViewById<SmartRefreshLayout>(com.soldador.student.R.id.srl_gold_detail).finishLoadMoreWithNoMoreData()
        } else {
            findViewById<SmartRefreshLayout>(com.soldador.student.R.id.srl_gold_detail).finishLoadMore()
        }
        dismissProgressDialog()
        EmptyViewUtils.dealNoDataNet(getActivity() as Context, findViewById<ConstraintLayout>(com.soldador.student.R.id.con_no_data), infoList!!.size, "", noDataStr) {
            initData()
        }
    }

    override fun getLayoutId(): Int = com.soldador.student.R.layout.activity_my_gold_coin

    override fun pageName(): String = "我的金币"
}
