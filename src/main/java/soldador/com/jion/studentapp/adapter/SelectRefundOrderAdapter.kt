/*
 * Shows refundable orders as cards with course name, card number and amount, and lets the user
 * tick them when flag is not 0. The tick state lives in each RefundOrder's isSelect, and onSelect
 * only signals a change, so callers read the selection back from the data.
 */
package soldador.com.jion.studentapp.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.base.utils.AmountUtils
import com.soldador.student.R

import soldador.com.jion.studentapp.bean.RefundOrder

class SelectRefundOrderAdapter(flag: Int = 1) :
    BaseQuickAdapter<RefundOrder, BaseViewHolder>(R.layout.item_select_refund_order) {

    var flag = flag

    var listener: OnSelectListener? = null

    override fun convert(helper: BaseViewHolder?, item: RefundOrder?) {
        if (helper == null || item == null) {
            return
        }
        // Flag 0 gives a grey card with the checkbox hidden; any other value, including the
        // default 1, gives a white card with the checkbox shown.
        if (flag == 0) {
            helper.setBackgroundRes(R.id.layoutRefundOrder, R.drawable.react_f6f7f8_8dp)
            helper.setGone(R.id.cbSelect, false)

        } else {
            helper.setBackgroundRes(R.id.layoutRefundOrder, R.drawable.react_white_8dp)
            helper.setGone(R.id.cbSelect, true)
        }

        helper.setText(R.id.courseName,item.className)
        helper.setText(R.id.tvCardCode, "听课证号:${item.cardCode}")
        helper.setText(R.id.tvAmount, "￥${AmountUtils.convert(item.amount)}")

        // The old listener is removed before setChecked so that a recycled checkbox does not write
        // this state into the previous row's item.
        helper.setOnCheckedChangeListener(R.id.cbSelect, null)
        helper.setChecked(R.id.cbSelect,item.isSelect)
        helper.setOnCheckedChangeListener(R.id.cbSelect) { _, isChecked ->
            item.isSelect = isChecked
            listener?.onSelect()
        }
    }

    interface OnSelectListener{
        fun onSelect()
    }
}
