/*
 * Shows chat messages in a vertical RecyclerView, styled by ParseHelper according to whether the
 * room is a big class. Each created holder's content TextView has its inflated gravity recorded.
 * On every bind, a one-shot layout listener checks whether the text fits on the site-live path and
 * switches to start gravity or restores the recorded one.
 */
package com.soldador.newgrouplive.ui.room.adapter

import android.content.Context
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
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class VerticalMessageAdapter(context: Context, private var data: List<MessageEntity>, private var fullScreen: Boolean) : BaseChatAdapter() {
    private val mContext: WeakReference<Context> = WeakReference(context)

    /**
     * Keyed by the TextView itself, so an entry can be dropped once its view is garbage collected.
     */
    private val defaultGravity = WeakHashMap<View, Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatMessageViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.newlive_item_chatmsg_default, parent, false)
        // The gravity is captured at creation, before any bind can change it, so it can be
        // restored later.
        return ChatMessageViewHolder(itemView, viewType, fullScreen).also { holder ->
            holder.tvContent?.let { tv -> defaultGravity[tv] = tv.gravity }
        }
    }

    override fun getItemCount(): Int = data?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // Falls back to MSG_TYPE_SEFL when no entry is found at the position.
        return data?.get(position)?.type ?: MessageEntity.MSG_TYPE_SEFL
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (data != null && viewHolder is ChatMessageViewHolder) {

            viewHolder.apply {
                // Holders are recycled, so alpha is reset to fully opaque on each bind.
                this.tvContent?.alpha = 1.0f
                val entity: MessageEntity = data!![position]
                val builder = SpannableStringBuilder()

                if (RoomModel.getInstance().roomMode.isBigClass) {
                    ParseHelper.setBigClassVerticalStyle(tvContent, entity, builder)
                } else {
                    ParseHelper.setSmallClassVerticalStyle(tvContent, entity, builder)
                }

                this.tvContent?.let {
                    // This is registered before the text is assigned, so it checks the layout that
                    // follows the new text.
                    it.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val measureWidth = this@apply.tvContent?.paint?.measureText(this@apply.tvContent?.text.toString())
                            logD("$measureWidth   ${tvContent?.measuredWidth}")
                            // Example: the text measures 300px in a 250px-wide view while siteLive
                            // is on, so gravity becomes START; at 200px, the gravity recorded at
                            // creation is restored instead.
                            if (measureWidth != null && RoomModel.getInstance().siteLive && measureWidth > (this@apply.tvContent?.measuredWidth ?: 0)) {
                                this@apply.tvContent?.gravity = Gravity.START
                            } else {
                                this@apply.tvContent?.let { tv -> defaultGravity[tv]?.let { g -> tv.gravity = g } }
                            }
                            // The listener removes itself after one run, using the removal call
                            // that the running API level supports.
                            if (Build.VERSION.SDK_INT >= 16) {
                                this@apply.tvContent?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            } else {
                                this@apply.tvContent?.viewTreeObserver?.removeGlobalOnLayoutListener(this)
                            }
                        }
                    })
                }

                // The styled builder is set as the text only after ParseHelper has filled it.
                this.tvContent?.text = builder
            }

        }
    }
}
