package soldador.com.jion.studentapp.zhenduan

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.soldador.base.net.GSOkHttpUtil
import okhttp3.Call
import okhttp3.Response

/** The subject pages of the diagnosis list: "全部" then one page a subject, as AllZDFragment fills them. */
class ZDPagerAdapter(private val fragment: AllZDFragment, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment = fragment.fragmentList[position]
    override fun getCount(): Int = fragment.fragmentList.size
    override fun getPageTitle(position: Int): CharSequence = fragment.tabTitleList[position]
}

class ZDPageChangeListener : ViewPager.SimpleOnPageChangeListener()

/** Shows the chosen subject tab in the bold custom view; the others go back to plain text. */
class ZDTabSelectedListener(private val fragment: AllZDFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.setTab(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView = null
    }

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit
}

/** Answer of topicexam/api/V2/Papers/SubjectByGrade: the body goes to dealSubjectList, a failure shows the no-data view. */
class ZDSubjectListCallback(private val fragment: AllZDFragment) : GSOkHttpUtil.GSCallback {
    override fun onResponse(call: Call, response: Response) {
        val body = response.body?.string() ?: ""
        fragment.dealSubjectList(body)
    }

    override fun onFailed() {
        fragment.handler.post { fragment.loadSubjectData(null, false) }
    }
}
