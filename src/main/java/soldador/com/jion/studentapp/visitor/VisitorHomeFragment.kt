/*
 * Builds the visitor home screen, where every interactive control broadcasts a PrivacyEvent
 * through CxwBus instead of acting on its own. Listeners registered under that event's class name
 * receive it, such as the one VisitorMainActivity adds, which opens the consent flow. The subject
 * tabs are built by hand with fixed labels, while the pager shows pages from fragmentList, which
 * holds a single recommend fragment. Tab touches are consumed, so neither the tabs nor the pager
 * are switched by the user here.
 */
package soldador.com.jion.studentapp.visitor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soldador.base.mvc.BaseFragment
import com.soldador.base.utils.ScreenUtils
import com.soldador.student.R
import com.google.android.material.tabs.TabLayout
import soldador.com.jion.studentapp.event.PrivacyEvent
import soldador.com.jion.util.CxwBus
import kotlinx.android.synthetic.main.fragment_visitor.*

class VisitorHomeFragment : BaseFragment() {
    private val fragmentList: MutableList<Fragment> = mutableListOf(
        VisitorRecommendFragment()
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Padding is added for the status bar first, then the bar height is set to 50dp converted
        // to pixels.
        ScreenUtils.setBarPadding(activity, ll_search)
        ScreenUtils.setBarHeigh(activity,ll_search, ScreenUtils.dip2px(activity,50.0F))
        initViewPager()
        initSubject()
        initListener()
    }

    private fun initListener() {
        tv_grade.setOnClickListener(onClickListener)
        header_edit.setOnClickListener(onClickListener)
        iv_shopping.setOnClickListener(onClickListener)
    }

    private fun initViewPager() {
        vp_subject_fragments.offscreenPageLimit = 9 //设置preview
        // Index 1 to 3 selects the label. The tabs are independent of the pager's pages.
        for (i in 1..3) {
            val tab: TabLayout.Tab = tl_subject.newTab()
            when (i) {
                1 -> tab.text = "推荐"
                2 -> tab.text = "数学"
                3 -> tab.text = "英语"
            }
            // Returning true consumes every touch, so the tab is never selected. Only ACTION_UP
            // sends the event, which means once per tap.
            tab.view.setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    notifyShowPrivacyDialog()
                }
                true
            }
            tl_subject.addTab(tab)
        }
    }

    private fun initSubject() {
        vp_subject_fragments.adapter = pagerAdapter
    }

    // This getter creates a new adapter each time it is read, and initSubject reads it once.
    private val pagerAdapter: FragmentStatePagerAdapter
        get() = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getCount(): Int {
                return fragmentList.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                // The title is just the index, for example "0". The tabs use their own labels.
                return "" + position
            }
        }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.fragment_visitor, container, false)

    // The same listener is shared by the grade, search and shopping views.
    private val onClickListener: View.OnClickListener = View.OnClickListener {
        notifyShowPrivacyDialog()
    }

    private fun notifyShowPrivacyDialog() {

        // If nothing is registered under the key, nothing happens. onReceive gets null because the
        // event carries no data.
        CxwBus.eventListenerMap[PrivacyEvent::class.java.name]?.apply {
            forEach {
                it.onReceive(null)
            }
        }
    }
}
