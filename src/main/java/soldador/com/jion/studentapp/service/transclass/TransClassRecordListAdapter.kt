/*
 * Holds its own copy of the order list, which updateData replaces as a whole, and draws each order
 * with the platform's two-line list item.
 */
package soldador.com.jion.studentapp.service.transclass

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import soldador.com.jion.studentapp.bean.GSOrderList

/**
 * The student's transfer orders, one row each: the classes of the order, then its number and amount.
 */
class TransClassRecordListAdapter(private val context: Context?) : BaseAdapter() {

    /**
     * A separate list, so changes to the caller's list reach the adapter only through updateData.
     */
    private val items = ArrayList<GSOrderList>()

    fun updateData(beans: ArrayList<GSOrderList>) {
        // Clearing before addAll makes each call a replacement; an empty list empties the view.
        items.clear()
        items.addAll(beans)
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)
        val order = items[position]
        // Class names are joined with "、", so classes A and B give "A、B"; a null name shows as
        // empty, and null items give an empty line.
        view.findViewById<TextView>(android.R.id.text1).text = order.items?.joinToString("、") { it.name ?: "" } ?: ""
        // A null amount shows as ¥0; orderId goes into the template as it is, so a null id prints
        // "null".
        view.findViewById<TextView>(android.R.id.text2).text = "订单号：${order.orderId}  金额：¥${order.amount ?: "0"}"
        return view
    }
}
