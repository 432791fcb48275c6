/*
 * Shows two tabbed pages in a ViewPager, the adjustable classes and the adjustment records, with a
 * tab strip and a title bar whose right button opens a bottom sheet of adjustment rules. Intent
 * extras pick the starting page and decide whether leaving should open the main screen, and they
 * are read again when a new intent arrives. The adapter records each fragment it instantiates, so
 * refreshUI can reach the live fragments. Both the back key and the title back arrow leave through
 * go2main.
 */
package soldador.com.jion.studentapp.service.adjustclass

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.soldador.base.mvc.BaseFragment
import com.soldador.base.mvp.GSBaseOrdinaryActivity
import com.soldador.base.utils.StatusBarUtil
import com.soldador.ui.widget.PagerSlidingTabStrip
import com.soldador.web.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

import soldador.com.jion.application.Constants

class AdjustClassListActivity : GSBaseOrdinaryActivity() {
    /**
     * Order matters: index 0 is the adjustable-classes fragment and index 1 the records fragment,
     * matching the titles in CONTENT.
     */
    var fragments = arrayListOf<BaseFragment>()
    private var mAdapter: ViewPagerAdapter? = null
    /**
     * Stays true unless an intent passes false, in which case go2main only finishes this screen.
     */
    private var isGoToMain = true
    override fun setStatusBarColor() {
        super.setStatusBarColor()
        StatusBarUtil.setColor(this, getCompatColor(R.color.white), 0)
        StatusBarUtil.setLightMode(this)
    }

    private fun initData() {
        val courseCount = intent.getIntExtra(Constants.EXTR_ORDER_ITEM_COUNT, 0)// 部分跳转来的情况，用于确定跳到调课记录或可调班级页面
        isGoToMain = intent.getBooleanExtra(Constants.GOTO_MAIN, true)
        // The extra defaults to 0, so the first tab is chosen when the caller sets nothing.
        findViewById<ViewPager>(com.soldador.student.R.id.list_vp).currentItem = courseCount
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The extras are read from the incoming intent, so a second launch into this instance can
        // switch tabs and change the exit behaviour.
        val courseCount = intent.getIntExtra(Constants.EXTR_ORDER_ITEM_COUNT, 0)// 部分跳转来的情况，用于确定跳到调课记录或可调班级页面
        isGoToMain = intent.getBooleanExtra(Constants.GOTO_MAIN, true)
        findViewById<ViewPager>(com.soldador.student.R.id.list_vp).currentItem = courseCount
    }

    /**
     * Listeners are attached before the pager is filled, and the fragments are created only once,
     * here.
     */
    override fun initView() {
        initData()
        initTitle()
        onViewClicked()
        initViewPager()
    }

    private fun initTitle() {
        findViewById<TextView>(com.soldador.student.R.id.tv_title_text).text = "调课"
        findViewById<TextView>(com.soldador.student.R.id.tv_title_right).visibility = View.VISIBLE
        findViewById<TextView>(com.soldador.student.R.id.tv_title_right).text = "调课规则"
    }

    override fun getLayoutId(): Int {
        return com.soldador.student.R.layout.activity_move_class
    }

    fun onViewClicked() {
        findViewById<ImageView>(com.soldador.student.R.id.iv_title_left).setOnClickListener {
            go2main()
        }
        findViewById<TextView>(com.soldador.student.R.id.tv_title_right).setOnClickListener {
            showBottomDialog()
        }
    }

    private fun initViewPager() {
        fragments.add(AdjustClassAbleFragment.createInstance(this))
        fragments.add(AdjustClassLogsFragment.createInstance(this))
        mAdapter = ViewPagerAdapter(supportFragmentManager)
        // A limit of 2 keeps both pages instantiated, so both appear in the adapter's map for
        // refreshUI.
        findViewById<ViewPager>(com.soldador.student.R.id.list_vp).offscreenPageLimit = 2
        findViewById<ViewPager>(com.soldador.student.R.id.list_vp).adapter = mAdapter
        findViewById<PagerSlidingTabStrip>(com.soldador.student.R.id.pager_tabstrip)
            .setViewPager(findViewById<ViewPager>(com.soldador.student.R.id.list_vp))
    }

    private fun showBottomDialog() {
        val mBottomSheetDialog = BottomSheetDialog(this)
        val view = XMLParseInstrumentation.inflate(this, com.soldador.student.R.layout.dialog_adjust_rule_layout, null)
        view.findViewById<Button>(com.soldador.student.R.id.btn_gotIt).setOnClickListener { mBottomSheetDialog.dismiss() }
        view.findViewById<TextView>(com.zalnotra.R.id.tv_content).text = "• 调课指临时调到其他同学年、同学期、同年级、同学科、同班型下的班级上一次课。\n" +
            "• 调课需满足当前课次与调入课次相同，且班级有名额方可调课成功。\n" +
            "• 6次课（含）以上为长线课程，3次调课；5次课（含）以下短线课程，可办理1次调课。\n" +
            "• 调课后，可在原班级调出课次未开课前取消调课。\n" +
            "• 调课后，可在调入班级课次开课前继续调课到其他班级。"
        view.findViewById<ImageView>(com.soldador.student.R.id.close_iv).setOnClickListener { mBottomSheetDialog.dismiss() }
        mBottomSheetDialog.setContentView(view)
        // Make the sheet container transparent so the layout's own background shows
        mBottomSheetDialog.delegate.findViewById<View>(com.zalnotra.R.id.design_bottom_sheet)
            ?.setBackgroundColor(getCompatColor(android.R.color.transparent))
        // Showing a dialog for an activity that is finishing or destroyed would fail, so the sheet
        // is only shown while the activity is alive.
        if (!isFinishing && !isDestroyed) {
            mBottomSheetDialog.show()
        }
    }

    /**
     * A page that has not been instantiated yet gives null from the map, and its refresh is
     * skipped.
     */
    fun refreshUI() {
        (mAdapter?.getPositionFragment(0) as AdjustClassAbleFragment?)?.refreshUI()
        (mAdapter?.getPositionFragment(1) as AdjustClassLogsFragment?)?.refreshUI()
    }

    companion object {
        private val CONTENT = arrayOf("可调班级","调课记录")
    }

    /**
     * The not-null assertion throws if a null manager is passed.
     */
    private inner class ViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        private val map = mutableMapOf<Int, Fragment>()
        override fun getItem(position: Int): Fragment {
            // The modulo wraps the index, though getCount limits positions to 0 and 1.
            return fragments[position % fragments.size]
        }

        /**
         * FragmentPagerAdapter may return a fragment that the FragmentManager already holds
         * instead of calling getItem, so the instance actually shown is recorded here.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            map[position] = fragment
            return fragment
        }

        fun getPositionFragment(index: Int): Fragment? {
            return map[index]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return CONTENT[position % CONTENT.size]
        }

        override fun getCount(): Int {
            return CONTENT.size
        }

        /**
         * Returning POSITION_NONE makes a data-set change drop and rebuild every page rather than
         * keep them.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

    override fun pageName(): String {
        return "调课列表"
    }

    /**
     * The back key is consumed and routed through go2main, so it follows the same exit path as the
     * title arrow.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            go2main()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun go2main() {
        if (isGoToMain) {
            // The main activity is named by a class-name string inside this package.
            startActivity(Intent().setClassName(this, "soldador.com.jion.studentapp.main.MainActivity"))
        }
        // The screen finishes whether or not the main activity was started.
        finish()
    }
}
