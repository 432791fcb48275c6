/*
 * Builds a horizontal-or-vertical order row by inflating a row layout into itself when
 * constructed, then fills its class name and amount text views from an order entity.
 */
package soldador.com.jion.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.soldador.base.utils.AmountUtils
import com.soldador.student.R
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

import soldador.com.jion.studentapp.bean.OrderEntity

class OrderRowLayout @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {

    init {
        // Runs at construction so the row's child views exist before bindData looks them up by id.
        initViw()
    }

    private fun initViw() {
        XMLParseInstrumentation.inflate(context, R.layout.layout_order_row, this)
    }

    /**
     * Can be called repeatedly to rebind; each call overwrites both texts.
     */
    fun bindData(orderEntity: OrderEntity) {
        // The safe call skips a field whose view id is not found in the inflated layout.
        findViewById<TextView>(R.id.classNameTv)?.apply {
            text = orderEntity.className
        }
        findViewById<TextView>(R.id.amountTv)?.apply {
            // Prefixes the ￥ sign to whatever AmountUtils.convert returns for the raw amount.
            text = "￥${AmountUtils.convert(orderEntity.amount)}"
        }
    }
}
