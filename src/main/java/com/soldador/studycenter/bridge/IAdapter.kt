package com.soldador.studycenter.bridge

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** One kind of row of a list: its view type, how its holder is made and how an item is shown in it. */
interface IAdapter<T, VH : RecyclerView.ViewHolder> {
    val itemViewType: Int
    fun onCreateViewHolder(context: Context, viewGroup: ViewGroup, viewType: Int): VH
    fun convertView(holder: VH, item: T, position: Int)
}
