package com.soldador.studycenter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A list adapter over mList: the subclass names the item layout, makes the holder and binds an item. */
abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder>(protected val mContext: Context) : RecyclerView.Adapter<VH>() {
    protected val mList: MutableList<T> = ArrayList()

    abstract fun onBindLayout(): Int
    abstract fun onCreateHolder(v: View): VH
    abstract fun onBindData(holder: VH, data: T, positon: Int)

    /** Shows this list in place of the current one. */
    fun refresh(list: List<T>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /** Puts item at position and redraws that row. */
    fun replace(position: Int, item: T) {
        if (position < 0 || position >= mList.size) return
        mList[position] = item
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateHolder(LayoutInflater.from(mContext).inflate(onBindLayout(), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = onBindData(holder, mList[position], position)

    override fun getItemCount(): Int = mList.size
}
