/*
 * Binds chapter items into fixed-width cells, taking each cell's width from itemWidths at the same
 * position. A chapter counts as reached when its start value is at or below maxProgress. Reached
 * chapters are drawn selected at full opacity, and the rest are dimmed. Only reached cells forward
 * taps to changeChaptersListener.
 */
package com.renvitix.alivideo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AxxChaptersAdapter(var dataSources: ArrayList<ChaptersItem>?,var itemWidths: ArrayList<Int>,
    var changeChaptersListener: ChangeChaptersListener) : RecyclerView.Adapter<AxxChaptersViewHolder>() {

    /**
     * Compared against each chapter's from value. After changing it, the caller must rebind the
     * items for the styling to follow.
     */
    var maxProgress = 0

    /**
     * This is updated only while binding. It holds the last bound reached position, which need not
     * be the highest one.
     */
    var lastPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AxxChaptersViewHolder =
        AxxChaptersViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.alivideo_item_chapters_seekbar, parent, false))

    override fun getItemCount(): Int = dataSources?.size ?: 0

    override fun onBindViewHolder(holder: AxxChaptersViewHolder, position: Int) {
        val layoutParams = holder.itemView.layoutParams
        // itemWidths needs at least as many entries as dataSources. A shorter list throws when the
        // extra rows are bound.
        layoutParams.width = itemWidths[position]
        holder.itemView.layoutParams = layoutParams
        holder.tvOutline.text = dataSources?.get(position)?.outline


        // A missing item or from value becomes 0, so it counts as reached whenever maxProgress is
        // at least 0. For example, with maxProgress 30, a chapter at 45 is dimmed and one at 20 is
        // selected.
        val from = dataSources?.get(position)?.from ?: 0L
        if (from <= maxProgress){
            holder.itemRoot.isSelected = true
            holder.itemRoot.alpha = 1f
            holder.tvOutline.isSelected = true
            lastPosition = position
        }else{
            holder.itemRoot.isSelected = false
            holder.itemRoot.alpha = 0.4f
            holder.tvOutline.isSelected = false
        }

        // Every cell except the last shows a trailing spacer.
        if (position < itemCount - 1){
            holder.rightPadding.visibility = View.VISIBLE
        }else{
            holder.rightPadding.visibility = View.GONE
        }
        // The position is captured at bind time. Taps on dimmed cells are ignored because their
        // root is not selected.
        holder.itemView.setOnClickListener {
            if (holder.itemRoot.isSelected){
                changeChaptersListener.onChange(position)
            }
        }

    }
}
