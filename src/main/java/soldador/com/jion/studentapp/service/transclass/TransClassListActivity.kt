/*
 * Runs a two-tab pager screen with an available-classes page and a transfer-record page, and picks
 * the starting tab from an int extra in the intent, both at creation and in onNewIntent. The pager
 * adapter records each fragment the pager instantiates. refreshUI uses that record to make both
 * pages reload, and either fragment can trigger it. The right title button opens a bottom sheet
 * that shows fixed rules text. initView has to run initViewPager after the fragments list is
 * filled, because the adapter reads that list by position.
 */
package soldador.com.jion.studentapp.service.transclass

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.soldador.base.mvc.BaseFragment
import com.soldador.base.mvp.GSBaseOrdinaryActivity
import com.soldador.base.utils.StatusBarUtil
import com.soldador.web.R
import com.google.android.material.bottomsheet.BottomSheetDialog

import soldador.com.jion.application.Constants

import kotlinx.android.synthetic.main.activity_move_class.*

class TransClassListActivity : GSBaseOrdinaryActivity() {
    companion object {
        /**
         * These are the tab titles. getCount returns their size, so the pager has exactly two
         * pages, and getPageTitle picks a title by position.
         */
        private val CONTENT = arrayOf("可转班级", "转班记录")
    }

    // Filled in initViewPager at indexes 0 and 1. getItem serves pages from it by position, so its
    // order must match CONTENT.
    var fragments = ArrayList<BaseFragment>()
    // Stays null until initViewPager runs. Until then, the safe calls in refreshUI make it do
    // nothing.
    private var mAdapter : ViewPagerAdapter? = null

    override fun setStatusBarColor() {
        super.setStatusBarColor()
        // Gives the status bar a white colour. Light mode keeps its icons visible on the white
        // background.
        StatusBarUtil.setColor(this, getCompatColor(R.color.white), 0)
        StatusBarUtil.setLightMode(this)
    }

    override fun initView() {
        initTitle()
        onViewClicked()
        initViewPager()
    }

    private fun initTitle() {
        tv_title_text.text = "转班"
        tv_title_right.visibility = View.VISIBLE
        tv_title_right.text = "转班规则"
    }

    fun onViewClicked() {
        iv_title_left.setOnClickListener { finish() }
        tv_title_right.setOnClickListener {
            showBottomDialog()
        }
    }

    private fun initViewPager() {
        // Both fragments get this activity, so a pull-down on either page can call refreshUI and
        // reload both.
        fragments.add(0, TransClassAbleFragment.createInstance(this))
        fragments.add(1, TransClassRecordFragment.createInstance(this))
        mAdapter = ViewPagerAdapter(supportFragmentManager)
        // With only two pages, a limit of 2 keeps both fragments alive. Both therefore stay in the
        // adapter's map, where refreshUI can reach them.
        list_vp.offscreenPageLimit = 2
        list_vp.adapter = mAdapter
        pager_tabstrip.setViewPager(list_vp)
        // A missing extra gives 0, the first tab. A value of 1 opens the record tab.
        val index =  intent.getIntExtra(Constants.EXTR_ORDER_ITEM_COUNT, 0)
        list_vp.currentItem = index
    }

    // A new intent only switches the tab. The existing fragments are neither rebuilt nor
    // refreshed.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val index = intent.getIntExtra(Constants.EXTR_ORDER_ITEM_COUNT, 0)
        list_vp.currentItem = index
    }

    private fun showBottomDialog() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val view: View = View.inflate(this, com.soldador.student.R.layout.dialog_adjust_rule_layout, null)
        view.findViewById<Button>(com.soldador.student.R.id.btn_gotIt).setOnClickListener { bottomSheetDialog.dismiss() }
        view.findViewById<TextView>(com.zalnotra.R.id.tv_title).text = "转班规则"
        view.findViewById<TextView>(com.zalnotra.R.id.tv_content).text = """
            • 转班指将在读班级更换到其他同学年、同学期、同学部、同学科、总课次和剩余课次相同的班级上课。
            • 转班需满足原班级与转入班级的总课次和剩余课次相同，且班级有名额方可转班成功。
            • 转班时，可能会因原班与转入班级所享受的优惠不同，需要补缴差价方能成功转班。
            • 转班时，当转入班不在原班享用的优惠范围内，则无法转班。
            • 6次课（含）以上为长线课程，可办理2次转班；5次课（含）以下短线课程，可办理1次转班课。
        """.trimIndent()
        view.findViewById<ImageView>(com.soldador.student.R.id.close_iv).setOnClickListener { bottomSheetDialog.dismiss() }
        bottomSheetDialog.setContentView(view)
        // make the sheet container transparent so the layout's own background shows
        val bottomSheet = bottomSheetDialog.delegate.findViewById<View>(com.zalnotra.R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundColor(getCompatColor(android.R.color.transparent))
        // The dialog is not shown once the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            bottomSheetDialog.show()
        }
    }

    fun refreshUI() {
        // The casts are nullable, so a page the pager has not instantiated yet returns null and is
        // skipped.
        val firstFragment = mAdapter?.getPositionFragment(0) as TransClassAbleFragment?
        firstFragment?.refreshUI()

        val lastFragment = mAdapter?.getPositionFragment(1) as TransClassRecordFragment?
        lastFragment?.refreshUI()
    }

    override fun getLayoutId(): Int {
        return com.soldador.student.R.layout.activity_move_class
    }

    override fun pageName(): String {
        return "转班"
    }

    private inner class ViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        /**
         * Holds whatever instantiateItem returns. That can be a fragment the FragmentManager
         * already holds rather than a new one from getItem, so getPositionFragment gets the
         * instance that is actually shown.
         */
        private val map: MutableMap<Int, Fragment> = HashMap()
        override fun getItem(position: Int): Fragment {
            // The modulo keeps the index inside the fragments list.
            return fragments[position % fragments.size]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            map[position] = fragment
            return fragment
        }

        fun getPositionFragment(index: Int) : Fragment? {
            return map[index]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return CONTENT[position % CONTENT.size]
        }

        override fun getCount(): Int {
            return CONTENT.size
        }

        /**
         * Returning POSITION_NONE means notifyDataSetChanged re-instantiates every page. The map
         * entries are then overwritten with the new instances.
         */
        override fun getItemPosition(`object`: Any): Int {
            //Android内置的方法就是增加一个getItemPosition方法，返回值为PagerAdapter.POSITION_NONE
            return PagerAdapter.POSITION_NONE
        }
    }
}
