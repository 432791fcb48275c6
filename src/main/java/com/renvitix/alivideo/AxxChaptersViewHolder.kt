/*
 * Holds the views of one chapter cell: the outline text, the root whose selected state drives
 * styling, and a trailing spacer. Each is looked up once per inflated item.
 */
package com.renvitix.alivideo

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class AxxChaptersViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    var tvOutline = itemView.findViewById<AppCompatTextView>(R.id.tvOutline)
    var itemRoot = itemView.findViewById<ConstraintLayout>(R.id.itemRoot)
    var rightPadding = itemView.findViewById<View>(R.id.rightPadding)

}
