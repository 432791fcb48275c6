/*
 * Binds each GSCalcPriceSysCouponsItems to an item_course_order_preferential row, showing the
 * coupon policy name and its amount as a deduction.
 */
package soldador.com.jion.studentapp.mine.order

import android.content.Context

import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.base.utils.AmountUtils
import com.soldador.student.R

import soldador.com.jion.studentapp.bean.GSCalcPriceSysCouponsItems

class PreferentialItemAdapter(
    context: Context,
    list: List<GSCalcPriceSysCouponsItems>
) : CommonAdapter<GSCalcPriceSysCouponsItems>(context, R.layout.item_course_order_preferential, list) {
    override fun onUpdate(
        helper: BaseAdapterHelper,
        item: GSCalcPriceSysCouponsItems,
        position: Int
    ) {
        helper.setText(R.id.tv_name, item.couponPolicyName)
        // AmountUtils.convert formats the amount and "-¥" is put in front, so it reads as money
        // taken off the total.
        helper.setText(R.id.tv_price, "-¥" + AmountUtils.convert(item.amount))
    }
}
