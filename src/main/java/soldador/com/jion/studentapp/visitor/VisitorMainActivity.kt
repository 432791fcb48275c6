/*
 * Hosts visitor mode as a two-page pager (home and user centre), switched by a radio group, plus a
 * third tab whose only effect is opening the consent flow. It inherits showPrivacyWindows and
 * registers a CxwBus listener for PrivacyEvent, so that VisitorHomeFragment's broadcasts reach the
 * same flow. The listener list for that event is cleared in onDestroy.
 */
package soldador.com.jion.studentapp.visitor

import android.os.Bundle
import android.view.MotionEvent
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.soldador.base.BasePagerAdapter
import com.soldador.student.R
import soldador.com.jion.studentapp.event.PrivacyEvent
import soldador.com.jion.util.CxwBus
import soldador.com.jion.util.EventListener
import kotlinx.android.synthetic.main.activity_visitor_main.*

class VisitorMainActivity : AbsVisitorActivity() {
    private val mFragments = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitor_main)
        initFragment()
        rg_tab.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Home maps to page 0 and "my" maps to page 1. Other ids are ignored.
                when(checkedId){
                    R.id.rb_home_tab-> main_vp.setCurrentItem(0)
                    R.id.rb_my_tab->main_vp.setCurrentItem(1)
                }
            }
        })

        // Consuming the touch keeps rb_beike_tab from ever being checked. ACTION_DOWN opens the
        // consent flow.
        rb_beike_tab.setOnTouchListener { variable, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                showPrivacyWindows()
            }
            true
        }

        val l = object : EventListener<PrivacyEvent> {
            override fun onReceive(data: PrivacyEvent?) {
                showPrivacyWindows()
            }
        }
        // The listener is appended to an existing list, or a new list is created for the key. The
        // unchecked casts match the map's value type, which is EventListener of CxwBus.IEvent.
        CxwBus.eventListenerMap[PrivacyEvent::class.java.name]?.let {
            it.add(l as EventListener<CxwBus.IEvent>)
        } ?: apply {
            CxwBus.eventListenerMap[PrivacyEvent::class.java.name] =
                mutableListOf(l) as MutableList<EventListener<CxwBus.IEvent>>
        }
    }

    private fun initFragment() {
        // The order sets the page indices used by the radio mapping: home is 0 and the user centre
        // is 1.
        mFragments.add(VisitorHomeFragment())
        mFragments.add(VisitorUserCenterFragment())
        main_vp.adapter = createPagerAdapter()
    }

    private fun createPagerAdapter(): BasePagerAdapter {
        return object : BasePagerAdapter(supportFragmentManager, mFragments) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This clears the whole list for the key, including listeners added by others, not only
        // this activity's.
        CxwBus.eventListenerMap[PrivacyEvent::class.java.name]?.clear()
    }
}
