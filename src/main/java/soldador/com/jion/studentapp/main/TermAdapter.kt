/*
 * Binds each GSTerm to a grid cell that shows its desc. It logs the term's isSelected flag under
 * the fragment's TAG, and SubjectFragment styles the cell from that flag.
 */
package soldador.com.jion.studentapp.main

import android.content.Context
import android.widget.TextView
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.base.global.GSLog
import com.soldador.student.R
import soldador.com.jion.studentapp.bean.GSTerm

class TermAdapter(list: ArrayList<GSTerm>, private var fragment: SubjectFragment, context: Context) :
    CommonAdapter<GSTerm>(context, R.layout.item_sub_grad_gv, list) {

    public override fun onUpdate(helper: BaseAdapterHelper, bean: GSTerm, position: Int) {
        helper.setText(R.id.tv_item_user, bean.desc)
        GSLog.d(fragment.TAG, "createTermAdapter()--->" + bean.isSelected)
        // This is the same styling call FilterAdapter uses, so term and filter cells share one
        // selected look.
        fragment.controlFilterItemStyle(bean.isSelected, helper.getView<TextView>(R.id.tv_item_user))
    }
}
