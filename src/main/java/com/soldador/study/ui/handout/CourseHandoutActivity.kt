/*
 * Reads the class code from the intent and asks CourseHandoutPresenter for the class's materials.
 * The View callbacks then fill either a single list container or a two-page pager. The three show
 * methods switch between the tabs, the single list and the empty view. Every list is a new
 * ResourceFragment whose arguments hold its items serialised to JSON.
 */
package com.soldador.study.ui.handout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout
import com.soldador.base.mvp.GSBaseActivity
import com.soldador.study.R
import com.soldador.study.entity.MaterialEntity
import com.soldador.base.BaseTitlePageAdapter

/**
 * The escort materials of a class ("ClassCode"): one list of files, or, when the class has both
 * videos and other files, two tabs ("资料", "视频"). Each list is a ResourceFragment fed the items
 * as JSON under "resData".
 */
class CourseHandoutActivity : GSBaseActivity<CourseHandoutPresenter>(), CourseHandoutContract.View {

    /**
     * Stays empty when the extra is missing, and is passed to the presenter as it is.
     */
    private var classCode = ""

    override fun getLayoutId(): Int = R.layout.activity_course_handout

    override fun setPresenter(): CourseHandoutPresenter = CourseHandoutPresenter()

    override fun initView() {
        // A missing extra becomes an empty string, so getHandoutList is still called, with "" in
        // that case.
        classCode = intent.getStringExtra("ClassCode") ?: ""
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title_text).text = "陪护资料"
        presenter?.getHandoutList(classCode)
    }

    override fun setCourseHandoutData(data: List<MaterialEntity?>?) {
        val fragment = resourceFragmentOf(data)
        // replace swaps out any list fragment added earlier. commitAllowingStateLoss lets the
        // commit go through even after the activity has saved its state, though the change is then
        // not kept in that saved state.
        supportFragmentManager.beginTransaction().replace(R.id.fl_handoutList, fragment).commitAllowingStateLoss()
    }

    override fun setResourceData(pdfData: List<MaterialEntity?>?, videoData: List<MaterialEntity?>?) {
        // The order matters: the first fragment pairs with the title "资料" and the second with
        // "视频".
        val fragments = arrayListOf<Fragment?>(resourceFragmentOf(pdfData), resourceFragmentOf(videoData))
        val pager = findViewById<ViewPager>(R.id.vp_handout)
        pager.adapter = BaseTitlePageAdapter(supportFragmentManager, fragments, arrayListOf("资料", "视频"))
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to come
        // after the adapter is set.
        findViewById<TabLayout>(R.id.tab_handout).setupWithViewPager(pager)
    }

    /**
     * Each show method sets all three containers, so exactly one of tabs, list or empty view is
     * visible, whatever was shown before.
     */
    override fun showTabLayout() {
        findViewById<View>(R.id.ll_handoutTabs).visibility = View.VISIBLE
        findViewById<View>(R.id.fl_handoutList).visibility = View.GONE
        findViewById<View>(R.id.ll_handoutEmpty).visibility = View.GONE
    }

    override fun showHandoutListLayout() {
        findViewById<View>(R.id.ll_handoutTabs).visibility = View.GONE
        findViewById<View>(R.id.fl_handoutList).visibility = View.VISIBLE
        findViewById<View>(R.id.ll_handoutEmpty).visibility = View.GONE
    }

    override fun showEmpty() {
        findViewById<View>(R.id.ll_handoutTabs).visibility = View.GONE
        findViewById<View>(R.id.fl_handoutList).visibility = View.GONE
        findViewById<View>(R.id.ll_handoutEmpty).visibility = View.VISIBLE
    }

    private fun resourceFragmentOf(data: List<MaterialEntity?>?): ResourceFragment {
        val fragment = ResourceFragment()
        val bundle = Bundle()
        // Null entries are dropped and a null list becomes an empty array, so the fragment always
        // receives a JSON array.
        bundle.putString("resData", JSON.toJSONString(data?.filterNotNull() ?: emptyList<MaterialEntity>()))
        fragment.arguments = bundle
        return fragment
    }

    override fun pageName() = "陪护资料"

    companion object {
        @JvmStatic
        fun show(context: Context, classCode: String?) {
            val intent = Intent(context, CourseHandoutActivity::class.java)
            intent.putExtra("ClassCode", classCode)
            context.startActivity(intent)
        }
    }
}
