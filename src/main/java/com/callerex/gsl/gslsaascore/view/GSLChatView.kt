package com.callerex.gsl.gslsaascore.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The room's chat list: each message one row, at the side its gravity names, the newest in view. */
class GSLChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    /** One chat message: who sent it (a role label such as "老师", or none), its text, and its side. */
    interface ChatMessage {
        val id: String
        val gravity: Int
        val senderId: String
        val senderName: String
        val senderRole: String?
        val content: String
    }

    private val messages = ArrayList<ChatMessage>()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = object : Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                    object : ViewHolder(TextView(parent.context).apply {
                        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    }) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val m = messages[position]
                (holder.itemView as TextView).apply {
                    gravity = m.gravity
                    text = (if (m.senderRole != null) "[${m.senderRole}] " else "") + "${m.senderName}: ${m.content}"
                }
            }

            override fun getItemCount(): Int = messages.size
        }
    }

    /** Adds the message at the end (a message whose id is already listed is not added again). */
    fun addMessage(message: ChatMessage) {
        if (messages.any { it.id == message.id }) return
        messages.add(message)
        adapter?.notifyItemInserted(messages.size - 1)
        scrollToPosition(messages.size - 1)
    }
}
