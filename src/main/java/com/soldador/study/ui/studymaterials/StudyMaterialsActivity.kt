/*
 * Hosts three material pages for one lesson in a ViewPager with matching tabs. initView reads the
 * class code and lesson number from the intent before building the pages, so each fragment's
 * arguments carry them along with a type code. The adapter receives the fragments in order, and a
 * page-change listener reports a click event for the page the user switches to.
 */
package com.soldador.study.ui.studymaterials

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.soldador.base.mvp.GSBaseOrdinaryActivity
import com.soldador.base.utils.StatusBarUtil
import com.soldador.study.R
import com.soldador.study.adapter.MaterialsPageAdapter
import com.google.android.material.tabs.TabLayout

class StudyMaterialsActivity : GSBaseOrdinaryActivity() {

    private var pagerAdapter: MaterialsPageAdapter? = null
    private val fragments = ArrayList<StudyMaterialsFragment>()
    /**
     * Stays -1 when the LessonNo extra is missing; classCode likewise becomes an empty string.
     */
    private var lessonNo = -1
    private var classCode = ""

    override fun setStatusBarColor() {
        StatusBarUtil.setColor(this, getCompatColor(R.color.white), 0)
        StatusBarUtil.setLightMode(this)
    }

    override fun getLayoutId() = R.layout.activity_study_materials

    override fun initView() {
        classCode = intent.getStringExtra("ClassCode") ?: ""
        lessonNo = intent.getIntExtra("LessonNo", -1)

        initTitle()
        initViewPager()
    }

    private fun initTitle() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title_text).text =
            getString(R.string.title_activity_study_material)
    }

    private fun initViewPager() {

        // i runs from 1 to 3 and the fragments are added in that order, so page positions 0, 1 and
        // 2 hold types 5, 10 and 8.
        for (i in 1 until 4) {
            val fragment = StudyMaterialsFragment()
            val bundle = Bundle()
            if (i == 1)
                bundle.putInt("type", 5)
            if (i == 2)
                bundle.putInt("type", 10)
            if (i == 3)
                bundle.putInt("type", 8)

            bundle.putInt("lessonNo", lessonNo)
            bundle.putString("classCode", classCode)

            fragment.arguments = bundle
            fragments.add(fragment)
        }

        // The adapter gets the same list the loop filled, so the tab order follows the type order
        // above.
        pagerAdapter = MaterialsPageAdapter(supportFragmentManager, fragments)

        findViewById<ViewPager>(R.id.vp_material).adapter = pagerAdapter
        findViewById<TabLayout>(R.id.tab_materials)
            .setupWithViewPager(findViewById(R.id.vp_material))

        //页面切换时上报对应的点击埋点
        findViewById<ViewPager>(R.id.vp_material).addOnPageChangeListener(object:
            ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // ViewPager calls this only when the selection changes, so opening on page 0 reports
            // nothing until the user leaves that page and comes back to it.
            override fun onPageSelected(position: Int) {
                when(position){
                    0 -> collectClick("GSJYXSD_30", "讲次_陪护资料_讲义")
                    1 -> collectClick("GSJYXSD_31", "讲次_陪护资料_资料")
                    2 -> collectClick("GSJYXSD_32", "讲次_陪护资料_补充")
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    override fun pageName() = "学习资料"

    companion object {
        /**
         * The extra keys "ClassCode" and "LessonNo" must match the ones initView reads.
         */
        fun show(context: Context, classCode: String, lessonNo: Int) {
            val i = Intent(context, StudyMaterialsActivity::class.java)
            i.putExtra("ClassCode", classCode)
            i.putExtra("LessonNo", lessonNo)
            context.startActivity(i)
        }
    }




}
