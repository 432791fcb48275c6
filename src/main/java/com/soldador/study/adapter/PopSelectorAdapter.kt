/*
 * A RecyclerView adapter that shows the name of each StudyItemEntity in a list, highlights the row
 * whose index equals selectedPos, and reports row taps to a registered listener by position. The
 * adapter never changes selectedPos itself, so the caller must update it and rebind the rows to
 * move the highlight.
 */
package com.soldador.study.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldador.study.R
import com.soldador.study.entity.StudyItemEntity

class PopSelectorAdapter(private var subjectList:ArrayList<StudyItemEntity>) : RecyclerView.Adapter<PopSelectorAdapter.ViewHolder>() {

    private var listener: OnItemClickListener? = null
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var selectorTxt: TextView = itemView.findViewById(R.id.tv_selector)
    }

    /**
     * Starts at 0, so the first row is highlighted until the caller changes it.
     */
    var selectedPos = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_study_selector,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return subjectList.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.selectorTxt.text = subjectList[position].name
        // Exactly one row is marked selected, and only if selectedPos is inside 0 until
        // subjectList.size.
        viewHolder.selectorTxt.isSelected = selectedPos == position
        viewHolder.itemView.setOnClickListener {
            // The listener is dereferenced with !!, so one must be set before any row is tapped.
            listener!!.onItemClick(position)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
