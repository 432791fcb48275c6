package com.soldador.newgrouplive.ui.room.face

import android.content.Context
import android.text.SpannableString
import com.soldador.newgrouplive.utils.Tools

/** Turns the emoji words of a chat line into their pictures (the room's emoji set, see Tools.getEmojiString). */
class EmojiTool private constructor() {

    /** The line with its emoji words drawn as pictures of the given size (dp). */
    fun getEmojiString(context: Context?, content: CharSequence?, size: Int): SpannableString =
            Tools.getEmojiString(context, content, size.toFloat())

    companion object {
        private val instance = EmojiTool()

        @JvmStatic
        fun getInstance(): EmojiTool = instance
    }
}
