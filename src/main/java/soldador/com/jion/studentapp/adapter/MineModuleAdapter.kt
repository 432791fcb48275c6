/*
 * Builds a list of modules, each with a name, an optional more link and a nested grid of actions
 * drawn by MineActionAdapter. Action taps from every grid go to the single onItemClick passed in.
 * The more link either runs customMoreActionListener or, when none is given, checks login and then
 * opens the module's path.
 */
package soldador.com.jion.studentapp.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldador.base.helper.UserInfoManager
import com.soldador.student.R

import com.brararel.util.SchemeDispatcher
import soldador.com.jion.studentapp.bean.MineModuleActionInfo
import soldador.com.jion.studentapp.bean.MineModuleInfo

class MineModuleAdapter(
    private val moduleEntities: List<MineModuleInfo>,
    private val onItemClick: (moduleModuleActionInfo: MineModuleActionInfo?) -> Unit,
    private val getActivity: () -> Activity?,
    private val customMoreActionListener: (() -> Unit)? = null
) : RecyclerView.Adapter<MineModuleAdapter.ViewHolder>() {

    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mine_template, parent, false))
    }

    /**
     * This is an inner class so that bind can reach the adapter's listeners, getActivity and
     * displayModuleAction.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val moduleName: TextView = itemView.findViewById(R.id.tv_moduleName)
        val moreActionView: TextView = itemView.findViewById(R.id.tv_more)
        val moduleAction: RecyclerView = itemView.findViewById(R.id.rv_moduleAction)

        fun bind(entity: MineModuleInfo){
            moduleName.text = entity.moduleName

            moreActionView.visibility = if(entity.showMore) View.VISIBLE else View.GONE
            // An empty list hides the grid, but because it is non-null it is still passed to
            // displayModuleAction below.
            moduleAction.visibility = if(entity.listItem.isNullOrEmpty()) View.GONE else View.VISIBLE

            moreActionView.setOnClickListener {
                if(customMoreActionListener != null){
                    customMoreActionListener.invoke()
                } else {
                    // Navigation happens only when the login check passes for the activity that
                    // getActivity returns at click time.
                    if (UserInfoManager.checkLoginStatus(getActivity.invoke(), "5")) {
                        SchemeDispatcher.jumpPage(entity.moreActionPath)
                    }
                }
            }
            entity.listItem?.run {
                displayModuleAction(this@ViewHolder.moduleAction, entity.rowItemCount, this)
            }
        }
    }

    override fun getItemCount(): Int = moduleEntities.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < moduleEntities.size) {
            holder.bind(moduleEntities[position])
        }
    }

    private fun displayModuleAction(rv: RecyclerView, rowCount: Int, actionList: List<MineModuleActionInfo>) {
        // A new layout manager and adapter are set on every bind, so a recycled row never keeps
        // the previous module's grid. rowCount is the span count and must be at least 1, since
        // GridLayoutManager rejects smaller values.
        rv.layoutManager = GridLayoutManager(context, rowCount)
        rv.adapter = MineActionAdapter(actionList, onItemClick)
    }
}
