package com.soldador.newgrouplive.ui.room.chat.help

/** The streak ("连对") mark put before a student's chat line. */
object MsgBodySplicingHelper {
    /** "【N连对】" for a streak of two or more correct answers, "" otherwise. */
    @JvmStatic
    fun appendLianDuiSuffix(count: Int): String = if (count >= 2) "【${count}连对】" else ""
}
