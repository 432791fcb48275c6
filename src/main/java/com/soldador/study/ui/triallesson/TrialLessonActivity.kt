/*
 * Shows a paged list of trial lessons that can switch in place between the general list and the
 * "mine" list. initView reads the starting mode from the intent, then sets up the title, the
 * refresh layout and the RecyclerView. loadData asks the presenter for a page, and the View
 * callbacks (setCourseTotalPage, setCourseList, showEmptyLayout, serverError) then update the
 * screen. The mode flags, coursePageIndex and trialList are shared by these steps, so the page
 * counter is reset before a first-page request and advanced only after rows arrive. Back and the
 * title's left button leave a switched-to "mine" list before closing the screen.
 */
package com.soldador.study.ui.triallesson

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.global.GSLog
import com.soldador.base.mvp.GSBaseActivity
import com.soldador.base.utils.NetworkTools
import com.soldador.base.utils.ScreenUtils
import com.soldador.base.utils.StatusBarUtil
import com.soldador.study.R
import com.soldador.study.adapter.TrialLessonAdapter
import com.soldador.study.entity.CourseEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class TrialLessonActivity : GSBaseActivity<TrialLessonPresenter>(), TrialLessonContract.View {
    /**
     * True while the "mine" list is shown; it decides which presenter call loadData makes and
     * which title and right button are shown.
     */
    private var isMineTrialLesson = false
    /**
     * Set only by the title's right button, so a screen opened in "mine" mode through the intent
     * keeps it false and back closes the screen instead of switching.
     */
    private var isSwitchMineListState = false//是否是我的试听课列表
    //课程相关
    private var coursePageIndex = 1
    /**
     * The rows shown; setCourseList clears it for page 1, appends to it for later pages, and then
     * notifies trialLessonAdapter.
     */
    private var trialList = ArrayList<CourseEntity>()
    private var trialLessonAdapter = TrialLessonAdapter(trialList) { onItemClick(it) }

    override fun getLayoutId(): Int {
        return R.layout.activity_trial_lesson
    }

    override fun setPresenter(): TrialLessonPresenter {
        return TrialLessonPresenter()
    }

    override fun setStatusBarColor() {
        super.setStatusBarColor()
        StatusBarUtil.setColor(this, getCompatColor(R.color.white), 0)
        StatusBarUtil.setLightMode(this)
    }

    override fun initView() {
        // Without the extra the general list opens.
        isMineTrialLesson = intent.getBooleanExtra("isMineTrialLesson", false)
        // 让 adapter 获取到这个值
        trialLessonAdapter.setMineTrialLesson(isMineTrialLesson)
        initTitle()
        initRefreshView()
        initTrialLessonView()
    }

    /**
     * 页面标题
     */
    private fun initTitle() {
        deployRightAction()
        deployTitle()
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            if (isSwitchMineListState) refreshTitleStatus(false)
            else finish()
        }
        findViewById<TextView>(R.id.tv_title_right).setOnClickListener {
            refreshTitleStatus(true)
        }
    }

    /**
     * 部署 title 右边按钮和说明
     */
    private fun deployRightAction() {
        if (isMineTrialLesson) {
            findViewById<TextView>(R.id.tv_title_right).visibility = View.GONE
            findViewById<TextView>(R.id.tv_trialTips).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_title_right).text = getString(R.string.mine_trial_lesson)
            findViewById<TextView>(R.id.tv_title_right).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_trialTips).visibility = View.VISIBLE
        }
    }

    /**
     * 部署 title
     */
    private fun deployTitle() {
        findViewById<TextView>(R.id.tv_title_text).text = if (isMineTrialLesson) getString(R.string.mine_trial_lesson) else getString(R.string.trial_lesson)
    }

    /**
     * 刷新 title
     */
    private fun refreshTitleStatus(status: Boolean) {
        // Both flags move together: entering "mine" mode marks it as switched, so back returns to
        // the general list, and leaving resets both. The bar, the title and a first page for the
        // new mode are then reloaded.
        isSwitchMineListState = status
        isMineTrialLesson = status
        // 让adapter获取到这个值
        trialLessonAdapter.setMineTrialLesson(status)
        deployRightAction()
        deployTitle()
        loadData(isMineTrialLesson)
    }

    override fun onBackPressed() {
        if (isSwitchMineListState) refreshTitleStatus(false)
        else super.onBackPressed()
    }

    /**
     * 刷新视图
     */
    private fun initRefreshView() {
        // Pull-to-refresh reloads page 1; offline it only shows a toast and ends the refresh
        // animation.
        findViewById<SmartRefreshLayout>(R.id.srl_trial_lesson).setOnRefreshListener {
            if (NetworkTools.isNetworkConnected(activity)) {
                loadData(isMineTrialLesson, true)
            } else {
                showToast(getString(R.string.network_error_please_check))
                hideRefreshLayout()
            }
        }
        // Load-more stays off until setCourseTotalPage enables it after an answer.
        findViewById<SmartRefreshLayout>(R.id.srl_trial_lesson).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.srl_trial_lesson).setOnLoadMoreListener {
            // Requests the page at coursePageIndex, which setCourseList has already advanced past
            // the last page that had rows.
            loadData(isMineTrialLesson, false)
        }
    }

    /**
     * 试听课视图
     */
    private fun initTrialLessonView() {
        LinearLayoutManager(activity).run {
            orientation = LinearLayoutManager.VERTICAL
            findViewById<RecyclerView>(R.id.rv_trialLesson).apply {
                /**设置布局管理器*/
                layoutManager = this@run
                isFocusable = false
                // 设置适配器
                adapter = trialLessonAdapter
            }
        }
        addCourseBottomSpace()
    }

    /**
     * 给课程 item 底部添加间距
     */
    private fun addCourseBottomSpace() {
        findViewById<RecyclerView>(R.id.rv_trialLesson).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Only the last adapter position gets an 8dp bottom gap, e.g. position 4 when
                // there are 5 items.
                if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.bottom = ScreenUtils.dip2px(activity, 8F)
                }
            }
        })
    }

    /**
     * 点击 item 的动作
     */
    internal fun onItemClick(entity: CourseEntity) {
        // Only experienceStatus "1" or "2" opens the course detail as a trial lesson; any other
        // value ignores the tap.
        if (entity.experienceStatus == "1" || entity.experienceStatus == "2") {
            ARouter.getInstance().build("/study/studyCourseDetail")
                    .withString("classCode", entity.classCode)
                    .withString("cardCode", entity.cardCode)
                    .withString("lessonNo", entity.experienceLessonNo)
                    .withBoolean("isTrialLesson", true).navigation()
        }
    }

    /**
     * Reloads page 1 in the current mode; the empty view's retry tap also comes here.
     */
    override fun loadData() {
        super.loadData()
        loadData(isMineTrialLesson)
    }

    /**
     * 加载数据
     */
    private fun loadData(isMineList: Boolean, isFirstPage: Boolean = true) {
        // A first-page request resets the counter; a load-more keeps the value that setCourseList
        // advanced.
        if (isFirstPage) coursePageIndex = 1
        showProgressDialog()
        // "Mine" mode calls getAllExperienceClass and the general list calls
        // getValidExperienceClass, both with the current page index.
        if (isMineList) presenter?.getAllExperienceClass(coursePageIndex)
        else presenter?.getValidExperienceClass(coursePageIndex)
    }

    override fun showCourseLayout() {
        findViewById<SmartRefreshLayout>(R.id.srl_trial_lesson).visibility = View.VISIBLE
    }

    override fun setCourseTotalPage(totalPage: Int, totalCount: Int) {
        dismissProgressDialog()
        GSLog.d(
                TAG, "setCourseTotalPage()--totalPage:" + totalPage + "--totalCount:" + totalCount
        )
        findViewById<SmartRefreshLayout>(R.id.srl_trial_lesson).resetNoMoreData()
        findViewById<SmartRefreshLayout>(R.id.srl_trial_lesson).setEnableLoadMore(true)
        // Load-more is re-armed on every answer and then closed as "no more data" when totalPage
        // >= totalCount, e.g. totalPage 3 with totalCount 2; otherwise more pages can load.
        if (totalPage >= totalCount) {
            findViewById<SmartRefreshLayout>(R.id.srl_trial_lesson).finishLoadMoreWithNoMoreData()
        } else {
            findViewById<SmartRefreshLayout>(R.id.srl_trial_lesson).finishLoadMore()
        }
    }

    override fun setCourseList(courseList: List<CourseEntity>?) {
        // Page 1 replaces the rows; later pages append to them.
        if (coursePageIndex == 1) trialList.clear()
        courseList?.let { trialList.addAll(it) }
        // A null or empty page leaves the counter unchanged, so the next load-more asks for the
        // same page again; e.g. after page 1 returns rows, the counter becomes 2.
        if (!courseList.isNullOrEmpty()) coursePageIndex++
        trialLessonAdapter.notifyDataSetChanged()
    }

    override fun hideRefreshLayout() {
        dismissProgressDialog()
        findViewById<SmartRefreshLayout>(R.id.srl_trial_lesson).finishRefresh(true)
    }

    override fun showEmptyLayout() {
        dismissProgressDialog()
        // Turns off load-more and hides the list in favour of the empty view.
        findViewById<SmartRefreshLayout>(R.id.srl_trial_lesson).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.srl_trial_lesson).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_emptyView).visibility = View.VISIBLE
        controlEmptyView()
    }

    override fun serverError() {
        // Ends any running refresh first, then falls back to the empty layout, whose text depends
        // on connectivity.
        hideRefreshLayout()
        showEmptyLayout()
    }

    /**
     * 控制空视图
     */
    private fun controlEmptyView() {
        // With a network, the empty view only says there is no content yet. Offline, it switches
        // the icon to its selected state and becomes tappable; a tap reloads only if the network
        // is back.
        if (isNetwork()) {
            findViewById<TextView>(R.id.tv_status_tips).text = getString(R.string.no_content_yet)
            findViewById<ImageView>(R.id.iv_status_icon).isSelected = false
        } else {
            findViewById<TextView>(R.id.tv_status_tips).text = getString(R.string.network_error_please_retry)
            findViewById<ImageView>(R.id.iv_status_icon).isSelected = true
            findViewById<LinearLayout>(R.id.ll_emptyView).setOnClickListener {
                if (isNetwork()) loadData()
                else showToast(getString(R.string.network_error_please_check))
            }
        }
    }

    override fun pageName(): String {
        return "试听课列表"
    }

}
