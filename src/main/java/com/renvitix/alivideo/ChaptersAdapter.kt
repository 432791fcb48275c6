/*
 * Binds a list of chapters to rows, marks the row at playPosition as playing and numbers each
 * outline from one. Tapping a row records its position and forwards it to changeChaptersListener.
 */
package com.renvitix.alivideo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

import java.util.ArrayList

class ChaptersAdapter(
    var dataSources: ArrayList<ChaptersItem>,
    var changeChaptersListener: ChangeChaptersListener
) : RecyclerView.Adapter<ChaptersViewHolder>() {

    /**
     * Index of the row drawn as playing. A tap sets it, but this class never calls notify, so
     * other rows redraw only when the caller refreshes the adapter.
     */
    var playPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChaptersViewHolder {
        val itemView = XMLParseInstrumentation.inflate(
            LayoutInflater.from(parent.context),
            R.layout.alivideo_item_chapters, parent, false
        )
        return ChaptersViewHolder(itemView)
    }

    override fun getItemCount(): Int = dataSources.size

    override fun onBindViewHolder(holder: ChaptersViewHolder, position: Int) {
        if (position == playPosition) {
            // INVISIBLE rather than GONE keeps the space of both indicators, so swapping them does
            // not shift the row layout.
            holder.itemPlayingImg?.visibility = View.INVISIBLE
            holder.itemPlayingLottie?.visibility = View.VISIBLE
            holder.itemPlayingLottie?.playAnimation()
            holder.tvChapters?.isSelected = true
            holder.contentGroup?.isSelected = true
        } else {
            holder.itemPlayingLottie?.visibility = View.INVISIBLE
            holder.itemPlayingImg?.visibility = View.VISIBLE
            holder.itemPlayingLottie?.cancelAnimation()
            holder.tvChapters?.isSelected = false
            holder.contentGroup?.isSelected = false
        }
        // Shows the position plus one and a dot before the outline, so position 0 reads "1."
        // followed by its outline.
        holder.tvChapters?.text = "${position+1}." + dataSources[position].outline
        // The listener captures the position passed to this bind, not a position looked up at
        // click time.
        holder.itemView.setOnClickListener {
            playPosition = position
            changeChaptersListener.onChange(position)
        }
    }


}
