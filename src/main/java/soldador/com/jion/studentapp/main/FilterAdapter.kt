/*
 * Binds each FilterEntity to a grid cell that shows its name. SubjectFragment styles the label
 * from the entity's isSelected flag, so selected and unselected filters look different.
 */
package soldador.com.jion.studentapp.main

import android.content.Context
import android.widget.TextView
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.student.R
import soldador.com.jion.studentapp.bean.FilterEntity

class FilterAdapter(list: ArrayList<FilterEntity>, private var fragment: SubjectFragment, context: Context?) :
    CommonAdapter<FilterEntity>(context, R.layout.item_sub_grad_gv, list) {

    public override fun onUpdate(helper: BaseAdapterHelper, bean: FilterEntity, position: Int) {
        val tvItem = helper.getView<TextView>(R.id.tv_item_user)
        tvItem.setText(bean.name)
        val isSelected = bean.isSelected
        // The same styling call is used by TermAdapter, so both kinds of cells share one look.
        fragment.controlFilterItemStyle(isSelected, tvItem)
    }
}
