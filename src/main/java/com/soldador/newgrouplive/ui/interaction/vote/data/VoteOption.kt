/*
 * Holds one vote option with its count, the overall total and a type flag, and on construction
 * stores the option's whole-number share of the total in percent.
 */
package com.soldador.newgrouplive.ui.interaction.vote.data

import com.soldador.axxolcomm.utils.NGLog
import java.math.RoundingMode
import java.text.NumberFormat

data class VoteOption(val option: String, val voteCount: Int, val totalCount: Double, val optionType: Int) {

    companion object {
        val OPTION_TYPE_NONE = -1
        val OPTION_TYPE_ERROR = 0
        val OPTION_TYPE_CORRECT = 1

        fun accuracy(num: Double, total: Double, scale: Int): Int {
            val df = NumberFormat.getInstance()
            df.maximumFractionDigits = scale
            df.roundingMode = RoundingMode.HALF_UP
            // The share is cut toward zero, not rounded: 2 votes of 3 gives 66.67 and then 66; a
            // total of 0.0 turns into 0 or Int.MAX_VALUE.
            return ((num / total) * 100).toInt()
        }
    }

    var percent: Int
    init {
        NGLog.d("totalCount = $totalCount");
        percent = accuracy(voteCount.toDouble(), totalCount, 0)
    }
}
