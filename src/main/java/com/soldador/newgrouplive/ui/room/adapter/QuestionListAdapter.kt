/*
 * Lists question points as rows with a rounded thumbnail, a 1-based index label and a formatted
 * time, reusing the interaction row layouts chosen by RoomModel.instance.siteLive. Each Pair
 * supplies the image to load as its first value and the time as its second. A tap broadcasts only
 * that time, under the same event name that InteractionAdapter uses for its TickData.
 */
package com.soldador.newgrouplive.ui.room.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.easefun.polyvsdk.util.PolyvTimeUtils
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.widget.GlideRoundTransform
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

class QuestionListAdapter(private val dataList: List<Pair<String, Long>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InteractionHolder {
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
        // The row at position 0 is labelled 1.
        val positionIndex = holder.adapterPosition + 1
        // Glide loads data.first into the background view with rounded corners and a placeholder,
        // and decodes it at 64 by 48 dp converted to pixels for this screen.
        holder.ivBackground?.apply {
            val options = RequestOptions()
            options.transform(GlideRoundTransform(holder.context))
            options.placeholder(R.drawable.newlive_place_holder)
            options.override(ScreenDisplayUtil.dip2px(context, 64f), ScreenDisplayUtil.dip2px(context, 48f))
            Glide.with(this).load(data.first).apply(options).into(this)
        }

        holder.tvType?.text = holder.context.getString(R.string.newlive_question_point_index, positionIndex)
        holder.tvTime?.text = PolyvTimeUtils.generateTime(data.second)
        holder.view.setOnClickListener {
            // Only the Long time is sent, so listeners for this event receive a Long from this
            // adapter but a TickData from InteractionAdapter.
            Event.dispatchCustomEvent("action_click_interaction_point", data.second)
        }
    }

    /**
     * Performs the same view lookups as InteractionAdapter.InteractionHolder but is a separate
     * nested class that this adapter's onCreateViewHolder returns.
     */
    class InteractionHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val context: Context get() = view.context
        var ivBackground: ImageView? = view.findViewById(R.id.iv_background)
        var ivStart: ImageView? = view.findViewById(R.id.iv_start)
        var tvType: TextView? = view.findViewById(R.id.tv_type)
        var tvTime: TextView? = view.findViewById(R.id.tv_time)
    }
}
