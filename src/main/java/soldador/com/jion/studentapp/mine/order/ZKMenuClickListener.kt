package soldador.com.jion.studentapp.mine.order

import com.soldador.ui.widget.ZKMenuView

import soldador.com.jion.studentapp.bean.GSCalcPriceItems

/**
 * Forwards menu taps to the activity. onClick passes only the complimentary courses; gotoClass
 * passes the whole item.
 */
class ZKMenuClickListener(
    private val activity: NewNormalOrderDetailActivity,
    private val priceItem: GSCalcPriceItems
) : ZKMenuView.OnClickMenuButtonListener {
    override fun onClick() {
        activity.zkDialog(priceItem.complimentaryCourses)
    }

    override fun gotoClass() {
        activity.gotoClassBtn(priceItem)
    }
}
