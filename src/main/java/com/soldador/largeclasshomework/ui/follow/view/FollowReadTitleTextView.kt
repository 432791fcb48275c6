/*
 * Custom frame view for a follow-read header that shows progress as childrenCount/sumCount, a
 * title, and a total score followed by 分.
 */
package com.soldador.largeclasshomework.ui.follow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.util.SpannableStringUtils

class FollowReadTitleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.largeclasshomework_followread_title_view, this)
    }

    fun setContent(title: String?, childrenCount: Int?, sumCount: Int?, sumGrade: String?) {
        // A numeric grade is cut to its integer part, for example "92.5" becomes 92; a non-numeric
        // string is kept as it is, and null prints as "null".
        val iSumGrade = sumGrade?.toFloatOrNull()?.toInt() ?: sumGrade
        // A null count prints as "null", because toString is called on the nullable Int.
        findViewById<TextView>(R.id.tv_read_index).text = SpannableStringUtils.getBuilder(childrenCount.toString(), context)
            .append("/").append(sumCount.toString())
            .create()
        findViewById<TextView>(R.id.tv_read_type).text = title
        findViewById<TextView>(R.id.tv_read_sum).text = "${iSumGrade}分"

    }

}
