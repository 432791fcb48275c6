/*
 * Toggles a removable class's selection in manage mode. Before the list redraws, it updates the
 * activity's chosen counter, the delete button's count and selected state, and the select-all
 * checkbox.
 */
package soldador.com.jion.studentapp.shopping

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.soldador.student.R
import com.rennoria.sdk.agent.engine.external.MethodInfo

import soldador.com.jion.studentapp.bean.GSShoppingDivClass

class CourseSheet1ItemClickListener(private val item: GSShoppingDivClass,private val activity: CourseSheet1Activity,private val adapter: CourseSheet1ListAdapter): View.OnClickListener {

    override fun onClick(v: View?) {
        MethodInfo.onClickEventEnter(v, CourseSheet1Activity::class.java)
        if (!item.isRemovable) {
            MethodInfo.onClickEventEnd()
            return
        }
        // The new state is worked out first but stored only at the end. The counter moves by one
        // either way and is held at zero or above.
        val ischeck = !item.isChecked
        if (ischeck) {
            activity.chooseNumManager++
        } else {
            activity.chooseNumManager--
        }
        if (activity.chooseNumManager < 0) {
            activity.chooseNumManager = 0
        }
        activity.findViewById<TextView>(R.id.btn_delete).text = "删除所选(${activity.chooseNumManager})"
        activity.findViewById<TextView>(R.id.btn_delete).isSelected = activity.chooseNumManager > 0
        // Select-all is ticked only when every item is chosen. The non-zero check keeps it
        // unticked for an empty list, where 0 == 0 would otherwise tick it.
        activity.findViewById<CheckBox>(R.id.cb_delete_all).isChecked =
            (activity.chooseNumManager == activity.allItemNumManager && activity.allItemNumManager != 0)
        item.isChecked = ischeck
        adapter.notifyDataSetChanged()
        MethodInfo.onClickEventEnd()
    }

}
