/*
 * Lists the applied system coupons, one row per coupon with its policy name and deducted amount.
 */
package soldador.com.jion.studentapp.shopping

import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.base.utils.AmountUtils
import com.soldador.student.R
import soldador.com.jion.studentapp.bean.GSCalcPriceSysCouponsItems

internal class PreferentialAdapter(
    activity: CourseOrder2Activity,
    list: List<GSCalcPriceSysCouponsItems>
) : CommonAdapter<GSCalcPriceSysCouponsItems>(activity, R.layout.item_course_order_preferential, list) {
    override fun onUpdate(helper: BaseAdapterHelper, item: GSCalcPriceSysCouponsItems, position: Int) {
        helper.setText(R.id.tv_name, item.couponPolicyName)
        // The converted amount gets a "-¥" prefix so each row reads as a discount.
        helper.setText(R.id.tv_price, "-¥${AmountUtils.convert(item.amount)}")
    }
}
