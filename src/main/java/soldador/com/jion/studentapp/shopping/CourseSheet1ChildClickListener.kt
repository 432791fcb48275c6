/*
 * Handles a click on a child row in the course sheet. An enabled child logs an analytics event,
 * copies the class checkbox state into the parent's buy flag, updates the local price and redraws
 * the list.
 */
package soldador.com.jion.studentapp.shopping

import android.view.View
import android.widget.CheckBox

import com.rennoria.sdk.agent.engine.external.MethodInfo

import soldador.com.jion.studentapp.bean.GSShoppingDivClass
import soldador.com.jion.studentapp.bean.GSShoppingDivClassItem
import soldador.com.jion.util.Utils

class CourseSheet1ChildClickListener(private val itemChild: GSShoppingDivClassItem,private val item: GSShoppingDivClass,private val cbClass: CheckBox,private val activity: CourseSheet1Activity,private val adapter: CourseSheet1ListAdapter): View.OnClickListener {

    override fun onClick(v: View?) {
        MethodInfo.onClickEventEnter(v, CourseSheet1Activity::class.java)
        // Disabled children are ignored, but the tracking end call still runs, so each enter is
        // paired with an end.
        if (!itemChild.isEnable) {
            MethodInfo.onClickEventEnd()
            return
        }
        val map = HashMap<String, String>()
        map.clear()
        map["label"] = "click_selected_cancel"
        Utils.sendBP("选课单页面", map)
        item.isCheckedBuy = cbClass.isChecked
        // Runs after the flag is set, so the price uses the new choice.
        activity.calculatePriceLocal()
        adapter.notifyDataSetChanged()
        MethodInfo.onClickEventEnd()
    }

}
