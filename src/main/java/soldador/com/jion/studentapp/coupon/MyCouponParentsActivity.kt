/*
 * Shows a coupon screen with a title bar and three swipeable tabbed pages, each a MyCouponFragment
 * created with the argument "1", "2" or "3". onCreate sets the layout and then runs initView,
 * which sets up the title, its click handlers and the pager in that order. The titles array and
 * the fragment list share positions, and the adapter reads both by the same index. The right title
 * button records an event through Utils.sendBP and opens ExchangeActivity.
 */
package soldador.com.jion.studentapp.coupon

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.mvc.BaseFragment
import com.soldador.base.utils.ActivityCollector
import com.soldador.student.R
import com.soldador.ui.widget.PagerSlidingTabStrip
import soldador.com.jion.util.Utils

class MyCouponParentsActivity : BaseActivity() {
    /**
     * Index-matched with list; a fourth fragment without a fourth title would make getPageTitle
     * throw.
     */
    var titles = arrayOf("未使用", "已使用", "已过期")

    /**
     * The adapter hands out these same instances instead of building new ones.
     */
    var list: MutableList<BaseFragment> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView, since every findViewById call there needs this layout
        // inflated.
        setContentView(R.layout.activity_my_coupon_detail)
        initView()
    }

    override fun pageName(): String {
        return "我的优惠劵"
    }

    override fun initView() {
        super.initView()
        initTitle()
        bindViewClick()
        initViewPager()
    }

    private fun initTitle() {
        findViewById<ImageView>(R.id.iv_title_left).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title_right).text = "兑换"
        findViewById<TextView>(R.id.tv_title_text).text = "优惠券"
    }

    private fun bindViewClick() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            ActivityCollector.getAppManager().finishActivity()
        }
        findViewById<TextView>(R.id.tv_title_right).setOnClickListener {
            val map = hashMapOf<String, String>()
            map["event"] = "兑换优惠券"
            Utils.sendBP("优惠券", map)

            startActivity(Intent(this, ExchangeActivity::class.java))
        }
    }

    private fun initViewPager() {
        list.add(MyCouponFragment.createInstance("1"))
            list.add(MyCouponFragment.createInstance("2"))
            list.add(MyCouponFragment.createInstance("3"))
        // The tab strip builds its tabs from the pager's adapter, so the adapter is attached
        // first.
        findViewById<ViewPager>(R.id.msg_detail_vp).adapter = createPageAdapter()
        findViewById<PagerSlidingTabStrip>(R.id.pager_tabstrip).setViewPager(findViewById<ViewPager>(R.id.msg_detail_vp))
        findViewById<ViewPager>(R.id.msg_detail_vp).currentItem = 0
        // With only three pages, this keeps every created page fragment alive while swiping.
        findViewById<ViewPager>(R.id.msg_detail_vp).offscreenPageLimit = 3
    }

    private fun createPageAdapter(): FragmentPagerAdapter {
        // Only the visible page's fragment is resumed; the other pages stay started.
        return object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return list.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return titles[position]
            }

            override fun getItem(position: Int): Fragment {
                return list[position]
            }
        }
    }
}
