/*
 * A collapsible course card that lives inside the live-room layout, switching between an expanded
 * card 222dp wide and a folded 24dp icon. Both views are children of this RelativeLayout, and only
 * one is visible at a time. pushData stores the latest CourseCardInfo, fills the card and forces
 * the expanded state. onClick then reads that stored info to open the purchase page, or toggles
 * between the two states. Each handled click is reported through the BI log service.
 */
package com.soldador.newgrouplive.ui.extension

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.entity.CourseCardInfo
import com.soldador.newgrouplive.ui.activity.CoursePushActivity2
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.routerservice.AxxRouterManager
import com.soldador.routerservice.common.bi.IAxxBiLogService
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.TypeValue
import com.brararel.base.STBaseApplication
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 * des  展示、收起
 */
class PushCourseContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val TAG = "PushCourseContainer"

    /** 展示 */
    private val mSpreadView: View
    /** 收起  */
    private val mPickUpView: View
    private var cardInfo: CourseCardInfo? = null

    /**
     * Built once, on the first clickEvent, so the two ids are read from RoomModel at that moment
     * and later changes are not picked up.
     */
    private val biLogParams by lazy {
        val params = HashMap<String, String>()
        params["studentId"] = RoomModel.getInstance().studentId
        params["axgStudentId"] = RoomModel.getInstance().soldaDorId
        params
    }

    companion object {
        const val COURSE_PUSH_TAG = "course_push"
    }

    init {
        // Both layouts are inflated with no parent, so their roots have no layout params until
        // addView below supplies defaults.
        mSpreadView = XMLParseInstrumentation.inflate(
            LayoutInflater.from(context),
            R.layout.newlive_push_course_view,
            null,
            false
        )
        mPickUpView = XMLParseInstrumentation.inflate(
            LayoutInflater.from(context),
            R.layout.newlive_push_course_pickup_view,
            null,
            false
        )
        // addView gives each child default params, and initView edits those objects in place.
        // initView must therefore run after these two calls, or layoutParams would still be null.
        addView(mSpreadView, 0)
        addView(mPickUpView, 1)
        initView()
        mSpreadView.visibility = VISIBLE
        mPickUpView.visibility = GONE
    }

    private fun initView() {
        mSpreadView.layoutParams.width = TypeValue.dp2px(222f)
        mSpreadView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        mPickUpView.layoutParams.width = TypeValue.dp2px(24f)
        mPickUpView.layoutParams.height = TypeValue.dp2px(24f)
        // findViewById searches both added children, so the listener ids may belong to either
        // inflated layout.
        findViewById<ImageView>(R.id.iv_whole_fold_view).setOnClickListener(this)

        findViewById<CardView>(R.id.cardview_albm).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_go_report).setOnClickListener(this)

        findViewById<ImageView>(R.id.iv_back_to_window).setOnClickListener(this)

    }

    /**
     * Stores the card for later clicks and re-expands the card if the user had folded it. A null
     * title, price or posterUrl becomes an empty string.
     */
    fun pushData(cardInfo: CourseCardInfo) {
        this.cardInfo = cardInfo
        if (mSpreadView.visibility == View.GONE) {
            // 展示
            mSpreadView.visibility = View.VISIBLE
            mPickUpView.visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_report_title).text = cardInfo.title ?: ""
        Glide.with(context).load(cardInfo.posterUrl ?: "")
            .into(findViewById<ImageView>(R.id.iv_big_albm))

        findViewById<TextView>(R.id.tv_report_money).text = cardInfo.price ?: ""
    }

    /**
     * 清空数据
     */
    fun clearCourseInfo() {
        // Only drops the reference; the card keeps showing the old text and image. A later
        // purchase click then hits the missing-link branch.
        cardInfo = null
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.cardview_albm || id == R.id.cl_go_report) {
            // On a pad the click stops here with a toast, so no page opens and XSD_893 is not
            // logged.
            if (ScreenDisplayUtil.isPad(context)) {
                ToastUtil.showToast(
                    STBaseApplication.getApplication(),
                    context.resources.getString(R.string.newlive_pad_limit), 5
                )
                return
            }
            // 跳购课搞
            cardInfo?.mallUrl?.let { url ->
                val intent = Intent(context, CoursePushActivity2::class.java)
                intent.putExtra("loadUrl", url)
                context.startActivity(intent)
            }
            // Covers both a cleared card and a card without mallUrl. XSD_893 below is logged
            // whether or not a page was opened.
            if (cardInfo?.mallUrl == null) {
                ToastUtil.showToast("购课链接异常")
                ReportLog.error(TAG, "课程推荐——购课链接异常,courseInfo:$cardInfo")
            }
            clickEvent("XSD_893")
        }
        // Both ids act as the same toggle, and the current state is read from mSpreadView alone.
        if ((id == R.id.iv_whole_fold_view) || (id == R.id.iv_back_to_window)) {
            if (mSpreadView.visibility == View.VISIBLE) {
                // 收起
                mSpreadView.visibility = View.GONE
                mPickUpView.visibility = View.VISIBLE

                clickEvent("XSD_894")
            } else {
                // 展示
                mSpreadView.visibility = View.VISIBLE
                mPickUpView.visibility = View.GONE
                clickEvent("XSD_895")
            }
        }
    }

    private fun clickEvent(clickKey: String) {
        // The click is logged only when the BI service exists and returns a current refer. The
        // params go as the HashMap's toString form, for example {studentId=…, axgStudentId=…}.
        AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)?.getCurrRefer()
            ?.let {
                AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)
                    ?.collectClickLog(
                        it, clickKey, biLogParams.toString()
                    )
            }
    }

}
