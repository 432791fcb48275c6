/*
 * Binds a list of playback tick points to rows that each show a numbered interaction label, a
 * background picture and a formatted time, and a tap on a row broadcasts that tick through Event.
 * The inflated layout, the background drawables and the label all depend on
 * RoomModel.instance.siteLive and on each tick's tag, so the layout and the bound images stay in
 * the same variant only while that flag keeps its value.
 */
package com.soldador.newgrouplive.ui.room.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.easefun.polyvsdk.util.PolyvTimeUtils
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.room.videocontrol.PlaybackSeekBar
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 * The adapter keeps a reference to the list it is given and never modifies it, so the item count
 * and binding follow whatever that list holds.
 */
class InteractionAdapter(private val dataList: List<PlaybackSeekBar.TickData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InteractionHolder {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = XMLParseInstrumentation.inflate(LayoutInflater.from(parent.context),
            if (RoomModel.instance.siteLive) R.layout.newlive_item_interaction else R.layout.newlive_item_interaction_stand, parent, false)
        return InteractionHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList[viewHolder.adapterPosition]
        val holder = viewHolder as InteractionHolder
        // Labels are 1-based, so the row at adapter position 0 shows index 1 and position 4 shows
        // 5.
        val positionIndex = holder.adapterPosition + 1

        // Only these four tag values set a label and a background. Any other tag leaves whatever
        // text and image the recycled holder showed last.
        when (data.tag) {
            1000005 -> {

                holder.tvType?.text = holder.context.getString(R.string.newlive_interaction_index, positionIndex, "投票互动")
                holder.ivBackground?.setImageResource(if (RoomModel.instance.siteLive) R.drawable.newlive_bg_vote else R.drawable.newlive_bg_vote_stand)
            }
            1000101 -> {
                holder.tvType?.text = holder.context.getString(R.string.newlive_interaction_index, positionIndex, "互动题")
                holder.ivBackground?.setImageResource(if (RoomModel.instance.siteLive) R.drawable.newlive_bg_topic else R.drawable.newlive_bg_topic_stand)
            }
            1000007 -> {
                holder.tvType?.text = holder.context.getString(R.string.newlive_interaction_index, positionIndex, "红包")
                holder.ivBackground?.setImageResource(if (RoomModel.instance.siteLive) R.drawable.newlive_bg_red else R.drawable.newlive_bg_red_stand)
            }
            1000105 -> {
                holder.tvType?.text = holder.context.getString(R.string.newlive_interaction_index, positionIndex, "课程推荐")
                holder.ivBackground?.setImageResource(if (RoomModel.instance.siteLive) R.drawable.newlive_course_card else R.drawable.newlive_course_card_stand)

            }
        }
        NGLog.d("data.keyTime = ${data.keyTime}")
        // keyTime is converted to Long before PolyvTimeUtils.generateTime turns it into display
        // text.
        holder.tvTime?.text = PolyvTimeUtils.generateTime(data.keyTime.toLong())
        // The listener captures this row's TickData, and rebinding a recycled holder replaces the
        // listener with one for the new item.
        holder.view.setOnClickListener {
            Event.dispatchCustomEvent("action_click_interaction_point", data)
        }
    }

    /**
     * Each view is looked up once per holder. The fields are nullable, so a layout variant without
     * one of these ids leaves that field null and the safe calls skip it.
     */
    class InteractionHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val context: Context get() = view.context
        var ivBackground: ImageView? = view.findViewById(R.id.iv_background)
        var ivStart: ImageView? = view.findViewById(R.id.iv_start)
        var tvType: TextView? = view.findViewById(R.id.tv_type)
        var tvTime: TextView? = view.findViewById(R.id.tv_time)
    }
}
