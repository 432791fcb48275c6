/*
 * Each row's itemType picks the first registered strategy whose itemViewType matches, and both
 * view creation and binding go through that same lookup. Strategies must therefore be added before
 * the list is shown. The adapter reads the caller's list directly, so its size and order decide
 * what is drawn.
 */
package com.soldador.studycenter.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soldador.studycenter.bridge.IAdapter
import com.soldador.studycenter.data.ResMultipleEntity

/**
 * The study materials list: each row is drawn by the strategy (IAdapter) of its item type; tapping a
 * folder row (item type 1) reports the folder.
 */
class ResDownloadAdapter(private val context: Context?, private val list: List<ResMultipleEntity>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: ResMultipleEntity)
    }

    private val strategies = ArrayList<IAdapter<ResMultipleEntity, RecyclerView.ViewHolder>>()
    private var onItemClickListener: OnItemClickListener? = null

    @Suppress("UNCHECKED_CAST")
    fun addAdapterStrategy(strategy: IAdapter<ResMultipleEntity, out RecyclerView.ViewHolder>) {
        // The cast lets one list hold strategies for any holder subclass. Each strategy only ever
        // receives holders it created itself, because creation and binding look it up by the same
        // type.
        strategies.add(strategy as IAdapter<ResMultipleEntity, RecyclerView.ViewHolder>)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /** Drops the strategies and the listener (the page is closing). */
    fun onClear() {
        strategies.clear()
        onItemClickListener = null
    }

    /**
     * first throws NoSuchElementException when no strategy matches. For example, an item with
     * itemType 2 throws if only a type-1 strategy was added.
     */
    private fun strategy(viewType: Int) = strategies.first { it.itemViewType == viewType }

    override fun getItemViewType(position: Int): Int = list[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        strategy(viewType).onCreateViewHolder(context ?: parent.context, parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        strategy(item.itemType).convertView(holder, item, position)
        if (item.itemType == 1) {
            // The listener field is read at tap time, so a listener set after binding, or cleared
            // by onClear, takes effect on the next tap.
            holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(item) }
        }
    }

    override fun getItemCount(): Int = list.size
}
