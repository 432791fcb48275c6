/*
 * getBuilder starts a Builder with the first piece. Each append records where its piece begins,
 * and the size and colour setters span from that mark to the current end, so they style only the
 * latest piece. create returns the builder object itself, so later appends still change the text
 * it gave.
 */
package com.soldador.largeclasshomework.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

/** Builds styled text piece by piece: each setter styles the piece appended last. */
object SpannableStringUtils {

    @JvmStatic
    fun getBuilder(text: CharSequence, context: Context): Builder = Builder(text)

    class Builder(text: CharSequence) {
        private val builder = SpannableStringBuilder()
        // This is where the last appended piece begins: after "ab" then "cd" it is 2, and a setter
        // spans 2 to 4.
        private var start = 0

        init {
            append(text)
        }

        fun append(text: CharSequence): Builder {
            start = builder.length
            builder.append(text)
            return this
        }

        /** The size of the last piece, in dp. */
        fun setFontSize(size: Int): Builder {
            // Exclusive bounds keep the span from stretching over text appended after it.
            builder.setSpan(AbsoluteSizeSpan(size, true), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return this
        }

        fun setForegroundColor(color: Int): Builder {
            builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return this
        }

        fun create(): SpannableStringBuilder = builder
    }
}
