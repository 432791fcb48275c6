/*
 * Shows a study report for one card. It reads the class and card codes from the launching intent
 * and asks the presenter for the report. When the result comes back, setReportDetails fills the
 * header, stats, avatar and an optional recommended-course list, or serverError switches to an
 * empty view. The loaded entity is kept for later. Until a load succeeds, the share button does
 * nothing and the more-classes jump sends an empty grade and semester. Leaving, by system back or
 * ll_back, opens the course detail page unless isJumpDetail was set.
 */
package com.soldador.study.ui.report

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.soldador.base.global.Variables
import com.soldador.base.mvp.GSBaseActivity
import com.soldador.base.utils.ScreenUtils
import com.soldador.base.utils.StatusBarUtil
import com.soldador.study.R
import com.soldador.study.adapter.RecommendAdapter
import com.soldador.study.entity.GSCourseType
import com.soldador.study.entity.ReportDetailsEntity
import com.soldador.study.ui.reportshare.ReportShareActivity
import kotlinx.android.synthetic.main.activity_study_report.*

/**
 * @Description：学习报告
 */
class StudyReportActivity : GSBaseActivity<StudyReportPresenter>(), StudyReportContract.View {

    companion object {
        /**
         * Passes isJumpDetail as false, so backing out of the report opens the course detail page.
         */
        fun show(activity: Activity, classCode: String, cardCode: String) {
            show(activity, classCode, cardCode, false)
        }

        /**
         * cardCode may be null here; getIntentData turns a missing or null extra into an empty
         * string.
         */
        fun show(activity: Activity, classCode: String, cardCode: String?, isJumpDetail: Boolean) {
            val intent = Intent(activity, StudyReportActivity::class.java).apply {
                putExtra("classCode", classCode)
                putExtra("cardCode", cardCode)
                putExtra("isJumpDetail", isJumpDetail)
            }
            activity.startActivity(intent)
        }
    }

    override fun pageName(): String = "学习报告"

    private var classCode = ""
    private var cardCode = ""
    private var isJumpDetail = false // 为 true 时返回不再跳转详情页面

    // Stays null until setReportDetails runs, and the share click and the recommend jump both read
    // it.
    private var reportDetailsEntity: ReportDetailsEntity? = null
    // This same list instance backs recommendAdapter, so it is refilled in place rather than
    // replaced.
    private var recommendList: ArrayList<GSCourseType> = arrayListOf()
    private val recommendAdapter: RecommendAdapter by lazy { RecommendAdapter(recommendList) }

    override fun getLayoutId(): Int {
        return R.layout.activity_study_report
    }

    override fun setPresenter(): StudyReportPresenter? {
        return StudyReportPresenter()
    }

    override fun setStatusBarColor() {
        super.setStatusBarColor()
        StatusBarUtil.setColor(this, getCompatColor(R.color.report_status_bar_color), 0)
        StatusBarUtil.setLightMode(this)
    }

    // Intent data must be read before loadPageData, because the request uses cardCode. With no
    // network, the empty view is shown and no request is made. The result arrives later through a
    // presenter callback.
    override fun initView() {
        getIntentData()
        bindViewClick()
        if (isNetwork()) {
            loadPageData()
        } else {
            serverError()
        }
        initCourseRecyclerView()
    }

    private fun getIntentData() {
        classCode = intent.getStringExtra("classCode") ?: ""
        cardCode = intent.getStringExtra("cardCode") ?: ""
        isJumpDetail = intent.getBooleanExtra("isJumpDetail", false)
    }

    private fun bindViewClick() {
        clShare.setOnClickListener {
            reportDetailsEntity?.let { ReportShareActivity.show(this, it) }
        }
        ll_back.setOnClickListener { backCourseDetails() }
        llEmpty.setOnClickListener {
            // 要重新加载数据
            loadPageData()
        }
        tv_moreClass.setOnClickListener { jumpRecommendCoursePage() }
    }

    // The progress dialog stays up until setReportDetails or serverError dismisses it.
    private fun loadPageData() {
        showProgressDialog()
        presenter?.getReportDetails(cardCode)
    }

    // Routes system back through the same path as ll_back; super is not called, and the finish()
    // call in backCourseDetails closes the screen.
    override fun onBackPressed() {
        backCourseDetails()
    }

    private fun backCourseDetails() {
        // The detail route gets classCode, cardCode and isReportJump = true; the activity finishes
        // whether or not it navigates.
        if (!isJumpDetail)
            ARouter.getInstance().build("/study/studyCourseDetail")
                    .withString("classCode", classCode)
                    .withString("cardCode", cardCode).withBoolean("isReportJump", true)
                    .navigation()
        finish()
    }

    private fun jumpRecommendCoursePage() {
        // Grade and semester come from recommendPara and fall back to empty strings when no report
        // has loaded.
        ARouter.getInstance().build("/app/classTypeList")
                .withString("Type", "1")
                .withBoolean("isType", true)
                .withString("Grade", reportDetailsEntity?.recommendPara?.grade ?: "")
                .withString("semester", reportDetailsEntity?.recommendPara?.semester ?: "")
                .navigation()
    }

    // Called by the presenter on failure and by initView when offline. It hides the report and
    // avatar and shows llEmpty, which retries the load on tap.
    override fun serverError() {
        dismissProgressDialog()
        cl_reportDetails.visibility = View.GONE
        ivStudentAvatar.visibility = View.GONE
        llEmpty.visibility = View.VISIBLE
    }

    private fun initCourseRecyclerView() {
        rv_recommendClass.layoutManager = LinearLayoutManager(activity)
        rv_recommendClass.isFocusable = false
        rv_recommendClass.adapter = recommendAdapter
        addCourseBottomSpace()
    }

    // 添加RecyclerView最底部的dp
    private fun addCourseBottomSpace() {
        rv_recommendClass.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val itemPosition: Int = parent.getChildAdapterPosition(view)
                val itemCount: Int = if (parent.adapter != null) parent.adapter!!.itemCount else 0
                // Only the last adapter position gets the 8dp bottom inset; with 3 items, position
                // 2 gets it.
                if (itemPosition == itemCount - 1) {
                    outRect.bottom = ScreenUtils.dip2px(activity, 8f)
                }
            }
        })
    }

    // Does the reverse of serverError's visibility changes, then fills every field from the
    // entity.
    override fun setReportDetails(entity: ReportDetailsEntity) {
        dismissProgressDialog()
        reportDetailsEntity = entity
        cl_reportDetails.visibility = View.VISIBLE
        ivStudentAvatar.visibility = View.VISIBLE
        llEmpty.visibility = View.GONE
        setStudentIcon(entity.headImg)
        tvCourseName.text = entity.className
        tvStudentName.text = String.format("%s同学", entity.stuName)
        tvCourseCount.text = entity.lessonNum.toString()
        tvCountTime.text = entity.totalDuration.toString()
        tvAllStudentCount.text = String.format("共有 %d 名学生陪你完成了学习之旅！", entity.peopleNum)
        // The adapter receives the entity even when there are no recommendations.
        recommendAdapter.setReportDetailsEntity(entity)
        // The recommendation section is shown only for a non-empty list; otherwise it keeps its
        // layout visibility.
        if (entity.recommendCourseList?.items != null && (entity.recommendCourseList?.items?.size ?: 0) > 0) {
            showRecommendClass()
            // Clearing first keeps a reload from duplicating items.
            recommendList.clear()
            recommendList.addAll(entity.recommendCourseList?.items!!)
            recommendAdapter.notifyDataSetChanged()
        }
    }

    private fun showRecommendClass() {
        tv_recommendTitle.visibility = View.VISIBLE
        tv_moreClass.visibility = View.VISIBLE
        rv_recommendClass.visibility = View.VISIBLE
    }

    // A null headImg loads the default drawable instead, and that drawable is also the
    // placeholder, error and fallback image.
    private fun setStudentIcon(headImg: String?) {
        val options = RequestOptions()
                .placeholder(getDefaultUserIcon())
                .error(getDefaultUserIcon())
                .fallback(getDefaultUserIcon())
                .transforms(CenterCrop(), RoundedCorners(35))
                .circleCrop()
        Glide.with(this)
                .load(headImg ?: getDefaultUserIcon())
                .apply(options)
                .into(ivStudentAvatar)
    }

    // A gender of "2" picks default_avator_nv; any other value, or no student info, picks
    // default_avator_nan.
    private fun getDefaultUserIcon() = if (Variables.gsStudentInfo?.gender == "2") R.drawable.default_avator_nv else R.drawable.default_avator_nan
}
