/*
 * Builds the panel in code: one text row for each face name, then a close button. Tapping a row
 * hands its bracketed word to the listener twice, first through onClickEmoji and then through
 * onClick. With no listener set, the rows do nothing and the close button hides the dialog.
 */
package com.callerex.gsl.gsl_saas.im.view

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.callerex.gsl.gsl_saas.utils.Tools

/** Quick-reply panel of the chat: the faces as "[name]" words, and a close button. */
class GSLHotWordDialog(context: Context) : Dialog(context) {

    interface OnClickListener {
        fun onClickBtnClose() {}
        fun onClickEmoji(emoji: String) {}
        fun onClick(hotWord: String) {}
    }

    private var listener: OnClickListener? = null

    init {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (file in FACES) {
            val word = "[${Tools.emojiEnglishToChinese(file)}]"
            root.addView(TextView(context).apply {
                text = word
                setOnClickListener {
                    listener?.onClickEmoji(word)
                    listener?.onClick(word)
                }
            })
        }
        root.addView(Button(context).apply {
            text = "关闭"
            // hide() runs only when no listener is set: with a listener, onClickBtnClose returns
            // Unit, which is not null, so the elvis fallback is skipped.
            setOnClickListener { listener?.onClickBtnClose() ?: hide() }
        })
        setContentView(root)
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    private companion object {
        val FACES = arrayOf("gsl_saas_happy", "gsl_saas_like", "gsl_saas_applaud", "gsl_saas_handup", "gsl_saas_no_problem", "666")
    }
}
