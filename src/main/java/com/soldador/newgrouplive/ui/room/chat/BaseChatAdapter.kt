package com.soldador.newgrouplive.ui.room.chat

import androidx.recyclerview.widget.RecyclerView

/** Base of the room's chat lists (portrait and landscape rows). */
abstract class BaseChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
