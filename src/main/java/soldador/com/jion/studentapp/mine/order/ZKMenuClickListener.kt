package soldador.com.jion.studentapp.mine.order

import android.view.View
import com.soldador.ui.widget.ZKMenuView

import soldador.com.jion.studentapp.bean.GSCalcPriceItems

/**
 * Forwards menu taps to the activity. onClick passes only the complimentary courses; gotoClass
 * passes the whole item.
 */
open class ZKMenuClickListener(
    private val activity: NewNormalOrderDetailActivity,
    val mItem: GSCalcPriceItems
) : ZKMenuView.OnClickMenuButtonListener {
    override fun onClick() {
        activity.zkDialog(mItem.complimentaryCourses)
    }

    override fun gotoClass() {
        activity.gotoClassBtn(mItem)
    }

    // The menu only calls onClick() and gotoClass(); a caller's view-id dispatch goes here.
    open fun onClick(view: View?) {}
}
