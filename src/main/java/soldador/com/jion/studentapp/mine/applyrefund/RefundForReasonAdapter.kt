/*
 * Lists refund reasons as selectable text rows, highlighting the row whose index equals
 * selectPosition. A click only forwards the row's position to the listener; the adapter never
 * changes selectPosition itself. The caller must therefore set selectPosition and refresh the list
 * for the highlight to move.
 */
package soldador.com.jion.studentapp.mine.applyrefund

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldador.base.global.GSLog
import com.soldador.base.inter.OnItemClickListener
import com.soldador.student.R
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation
import soldador.com.jion.studentapp.bean.FilterEntity

class RefundForReasonAdapter(causeList: List<FilterEntity?>) :
    RecyclerView.Adapter<RefundForReasonAdapter.ViewHolder>() {
    var listener: OnItemClickListener? = null
    private val causeData: List<FilterEntity?> = causeList
    /**
     * -1 means no row is selected, because no adapter position equals it.
     */
    var selectPosition = -1
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val itemView = XMLParseInstrumentation.inflate(
            LayoutInflater.from(parent.context), R.layout.item_text_radio, parent, false
        )
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        GSLog.d(
            TAG,
            "onBindViewHolder()--->>" + (selectPosition == position),
        )
        holder.textView.isSelected = selectPosition == position
        // A null entry shows an empty row.
        holder.textView.text = causeData[position]?.name ?: ""
        // The listener is re-set on every bind, so the reported position is the one captured at
        // this bind. With no listener set, clicks only log.
        holder.textView.setOnClickListener {
            GSLog.d(TAG, "onBindViewHolder()--->>$position")
            if (listener != null) listener!!.onItemClick(position)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_causeTxt)
    }

    override fun getItemCount(): Int {
        return causeData.size
    }

    companion object {
        private const val TAG: String = "RefundForReasonAdapter()"
    }
}
