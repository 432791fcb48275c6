/*
 * Renders a module's actions as icon-over-label text views, each with an optional count badge, and
 * reports taps through the onItemClick callback. The context is captured when a holder is created
 * and is later used to load the badge background, so binding relies on creation having run first.
 */
package soldador.com.jion.studentapp.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.soldador.student.R
import com.soldador.ui.widget.MyPointView

import soldador.com.jion.studentapp.bean.MineModuleActionInfo

class MineActionAdapter(
    private val actionList: List<MineModuleActionInfo>,
    private val onItemClick: (moduleModuleActionInfo: MineModuleActionInfo?) -> Unit
) : RecyclerView.Adapter<MineActionAdapter.ViewHolder>() {

    /**
     * Set in onCreateViewHolder; setBadgeAttributes dereferences it with !!, which holds because
     * RecyclerView creates a holder before binding it.
     */
    private var context: Context? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val actionView: TextView = itemView.findViewById(R.id.tv_actionView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_module_action, parent, false))
    }

    override fun getItemCount(): Int = actionList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < actionList.size) {
            displayActionView(holder.actionView, actionList[position])
            // The lambda captures the bound position, so a tap reports the item that was at that
            // index when the row was last bound.
            holder.itemView.setOnClickListener { onItemClick(actionList[position]) }
        }
    }

    private fun displayActionView(tv: TextView, entity: MineModuleActionInfo) {
        tv.text = entity.actionName
        // One badge view is built per row, kept in tv's tag, and hidden when showPoint is false.
        (tv.tag as? MyPointView ?: MyPointView(context).apply { bindTarget(tv); tv.tag = this }).run {
            if (entity.showPoint) {
                // For example, a pointCount of 3 gives a horizontal offset of 10f, while null or 0
                // gives 12f.
                setBadgeAttributes(this, entity.pointCount, if((entity.pointCount ?: 0) > 0) 10f else 12f, 0f)
            } else {
                hide(false)
            }
        }

        // The icon resource goes in the top slot, above the text; a null actionIcon clears any
        // drawable left over from a recycled row.
        tv.setCompoundDrawablesWithIntrinsicBounds(
            null,
            entity.actionIcon?.let { ContextCompat.getDrawable(tv.context, it) },
            null,
            null
        )
    }

    private fun setBadgeAttributes(pointView: MyPointView?, num: Int?, x: Float, y: Float) {
        // A null num is passed as -1, and the safe calls skip the whole chain when pointView is
        // null.
        pointView?.setBadgeGravity(Gravity.CENTER_HORIZONTAL)
            ?.setBadgeNumber(num ?: -1)
            ?.setBadgeTextSize(10f, true)
            ?.setBadgePadding(4f, true)
            ?.setBadgeBackground(ContextCompat.getDrawable(context!!, R.drawable.point_bg))
            ?.setGravityOffset(x, y, true)
            ?.setShowShadow(false)
    }
}
