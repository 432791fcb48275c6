/*
 * Grid adapter that turns a list of praise entries into name cells, highlighting the entry whose
 * axgStudentId matches the current student in RoomModel. setList swaps the backing list and
 * triggers a redraw. getView builds or reuses a cell, then styles it by room mode (small or big
 * class) and by device type (pad or phone).
 */
package com.soldador.newgrouplive.ui.room.praise

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.Mode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.entity.PraiseEntity
import com.soldador.newgrouplive.utils.ScreenDisplayUtil

class PraiseGridAdapter(private val context: Context) : BaseAdapter() {
    private var list: List<PraiseEntity>? = null


    /**
     * Stores the given reference as is; null is allowed and yields an empty grid.
     */
    fun setList(list: List<PraiseEntity>?) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getCount(): Int = if (list != null) list!!.size else 0


    override fun getItem(position: Int): PraiseEntity? {
        return if (null != list) list!![position] else null
    }


    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        lateinit var view: View
        val holder: GridHolder
        // Recycled cells carry their GridHolder in the tag; every branch below resets image
        // visibility, text color, background and size, so a reused cell keeps nothing from the row
        // it showed before.
        if (convertView == null) {
            val layoutId =
                if (ScreenDisplayUtil.isPad(context))
                    R.layout.newlive_praise_layout_pad_grid_item
                else R.layout.newlive_praise_layout_grid_item
            view = View.inflate(context, layoutId, null)
            holder = GridHolder()
            holder.appImage = view.findViewById(R.id.itemImage) as ImageView
            holder.appName = view.findViewById(R.id.itemText) as TextView
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as GridHolder
        }
        // The grid asks for views only when getCount is above zero, which requires a non-null
        // list.
        val entity = list!![position]
        //老师收到的表扬名单
        val studentId = entity.axgStudentId


        // Small class: no name background; the icon is hidden with INVISIBLE so every cell keeps
        // the same space, and it is shown only for the current student.
        if (RoomModel.getInstance().roomMode == Mode.SMALL_CLASS) {//小班课
            holder.appName?.background = null
            //学生收到的表扬 考虑当前学生
            if (studentId != null && studentId == RoomModel.getInstance().studentId) {
                holder.appImage?.visibility = View.VISIBLE
                holder.appName?.setTextColor(context.resources.getColor(R.color.newlive_color_14A078))
            } else {
                holder.appImage?.visibility = View.INVISIBLE
                holder.appName?.setTextColor(context.resources.getColor(R.color.newlive_color_333333))
            }
            if (ScreenDisplayUtil.isPad(context))
                holder.appName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            else
                holder.appName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

        } else {//大班课
            // Big class: the icon takes no space; selected and unselected background shapes mark
            // the current student instead.
            holder.appImage?.visibility = View.GONE
            //老师收到的表扬名单 考虑当前学生
            if (studentId != null && studentId == RoomModel.getInstance().studentId) {
                holder.appName?.setTextColor(Color.parseColor("#00BE7B"))
                holder.appName?.background = ContextCompat.getDrawable(context, R.drawable.newlive_shape_praise_select_bg)
            } else {
                holder.appName?.setTextColor(context.resources.getColor(R.color.newlive_color_222222))
                holder.appName?.background = ContextCompat.getDrawable(context, R.drawable.newlive_shape_praise_unselect_bg)
            }

            if (ScreenDisplayUtil.isPad(context))
                holder.appName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            else
                holder.appName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

        }

        holder.appName?.text = "${entity.studentName}"
        return view
    }


    /**
     * Caches the two child views per cell so findViewById runs only when a cell is first inflated.
     */
    private class GridHolder internal constructor() {
        internal var appImage: ImageView? = null
        internal var appName: TextView? = null
    }
}
