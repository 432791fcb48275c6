/*
 * Shows chat messages over the landscape player as rows of styled text on a translucent rounded
 * background. onCreateViewHolder records each content TextView's inflated gravity in a weak map.
 * onBindViewHolder builds the message text through ParseHelper, in big-class or small-class style
 * depending on RoomModel's room mode, then waits for the next layout pass to decide whether the
 * text should align to the start. That decision uses the recorded gravity to undo a start
 * alignment left over from an earlier message when a holder is recycled.
 */
package com.soldador.newgrouplive.ui.room.adapter

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.soldador.axxolcomm.utils.logD
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.entity.MessageEntity
import com.soldador.newgrouplive.ui.room.chat.BaseChatAdapter
import com.soldador.newgrouplive.ui.room.chat.help.ParseHelper
import com.soldador.newgrouplive.ui.room.chat.viewholder.ChatMessageViewHolder
import com.soldador.newgrouplive.utils.Tools
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class LandMessageAdapter(context: Context, data: List<MessageEntity>, private var fullScreen: Boolean) : BaseChatAdapter() {
    /**
     * The Context is held only weakly, so the adapter does not keep it alive.
     */
    private var mContext: WeakReference<Context> = WeakReference(context)
    /**
     * This is set once from the constructor, and getItemCount and onBindViewHolder treat null as
     * an empty list.
     */
    private var data: List<MessageEntity>? = null
    /**
     * Maps each content TextView to its gravity as inflated. The weak keys let entries disappear
     * along with discarded views.
     */
    private val defaultGravity = WeakHashMap<View, Int>()

    init {
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatMessageViewHolder {
        val view: View = XMLParseInstrumentation.inflate(LayoutInflater.from(parent.context), R.layout.newlive_item_chatmsg_default, parent, false)
        // Gravity is captured here, before any bind can change it to START, so the stored value is
        // the layout's own.
        return ChatMessageViewHolder(view, viewType, fullScreen).also { holder ->
            holder.tvContent?.let { tv -> defaultGravity[tv] = tv.gravity }
        }
    }

    override fun getItemCount(): Int {
        return if (data == null) 0 else data!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // The message type becomes the view type and is passed on to ChatMessageViewHolder. A null
        // list or null entry falls back to MSG_TYPE_SEFL.
        return data?.get(position)?.type ?: MessageEntity.MSG_TYPE_SEFL
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (data != null) {
            if (viewHolder is ChatMessageViewHolder) {
                // Alpha and background are reset on each bind so a recycled holder does not keep
                // values from its previous message.
                viewHolder.tvContent?.alpha = (1.0f)
                viewHolder.tvContent?.background = Tools.getChatDrawable(viewHolder.itemView.context, Color.parseColor("#66000000"), 16f)
                val contentEntity = data!![position]
                // ParseHelper writes the styled content into this builder, which is put on the
                // TextView only after the layout listener is registered.
                val spannableStringBuilder = SpannableStringBuilder()

                if (RoomModel.instance.roomMode.isBigClass()) {
                    ParseHelper.setBigClassLandStyle(viewHolder.tvContent, contentEntity, spannableStringBuilder)
                } else
                    ParseHelper.setSmallClassLandStyle(viewHolder.tvContent, contentEntity, spannableStringBuilder)

                // One-shot listener: aligns text wider than the view to the start, otherwise restores the default gravity, then removes itself
                viewHolder.tvContent?.getViewTreeObserver()?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val measureText = viewHolder?.tvContent?.paint?.measureText(viewHolder.tvContent?.text.toString())
                        logD("$measureText   ${viewHolder?.tvContent?.measuredWidth}")
                        // Start alignment applies only when siteLive is set. For example, text
                        // measuring 420 px in a 300 px view becomes START, while 250 px in the
                        // same view gets the recorded default gravity back.
                        if (measureText != null && RoomModel.instance.siteLive && measureText > (viewHolder.tvContent?.measuredWidth ?: 0)) {
                            viewHolder?.tvContent?.gravity = Gravity.START

                        } else {
                            viewHolder.tvContent?.let { tv -> defaultGravity[tv]?.let { g -> tv.gravity = g } }
                        }
                        // removeOnGlobalLayoutListener exists from API 16, and older versions
                        // offer only removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            viewHolder?.tvContent?.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
                        } else {
                            viewHolder?.tvContent?.getViewTreeObserver()?.removeGlobalOnLayoutListener(this)
                        }
                    }
                })

                // Because the text is set after the listener is registered, the next layout pass
                // measures this message rather than the previous one.
                viewHolder.tvContent?.text = spannableStringBuilder
            }
        }
    }
}
