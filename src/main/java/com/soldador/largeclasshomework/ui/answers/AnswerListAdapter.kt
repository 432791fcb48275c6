/*
 * Binds QuestionAnswer records to rows of a BaseQuickAdapter list. Each row shows a numbered label
 * based on the question type, plus the stored answer, which is decoded from a JSON array of
 * strings. True/false questions (type 3) show an image chosen by whether the decoded answer is
 * exactly "1". All other types show the joined answers as text.
 */
package com.soldador.largeclasshomework.ui.answers

import android.text.TextUtils

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONException
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.mvp.model.db.QuestionAnswer

class AnswerListAdapter : BaseQuickAdapter<QuestionAnswer, BaseViewHolder>(R.layout.largeclasshomework_item_answers) {
    override fun convert(helper: BaseViewHolder?, item: QuestionAnswer?) {
        helper?.apply {
            setText(R.id.tv_item_answers_type, getQuestionTypeStr(adapterPosition, item?.questionType))
            val answerStr = getAnswerStr(item?.answers)
            // Shows the image and hides the text; ["1"] decodes to "1" and picks the true
            // drawable, while anything else, including an empty answer, picks the false one.
            if (item?.questionType == 3) {
                helper.setGone(R.id.iv_item_answers_answer, true)
                helper.setGone(R.id.tv_item_answers_answer, false)
                helper.setImageResource(R.id.iv_item_answers_answer, if ("1" == answerStr) R.drawable.largeclasshomework_answer_true else R.drawable.largeclasshomework_answer_false)
            } else {
                helper.setGone(R.id.iv_item_answers_answer, false)
                helper.setGone(R.id.tv_item_answers_answer, true)
                helper.setText(R.id.tv_item_answers_answer, answerStr)
            }
        }
    }

    /**
     * The number comes from the adapter position, so the first row starts with "1."; types 1, 2
     * and 3 get multiple-choice, fill-in-the-blank and true/false labels, and null or any other
     * value gets an unsupported-type label.
     */
    private fun getQuestionTypeStr(index: Int, type: Int?): String {
        return when (type) {
            1 -> {
                "${index + 1}.选择题"
            }
            2 -> {
                "${index + 1}.填空题"
            }
            3 -> {
                "${index + 1}.判断题"
            }
            else -> {
                "${index + 1}.不支持的类型"
            }
        }
    }

    /**
     * Joins the parsed strings with two spaces, so ["A","C"] becomes "A  C"; null, empty or
     * malformed input returns an empty string, and a parse failure also prints its stack trace.
     */
    private fun getAnswerStr(str: String?): String {
        if (str == null || TextUtils.isEmpty(str)) {
            return ""
        }
        try {
            val jsonArray = JSONArray.parseArray(str, String::class.java)
            val builder = StringBuilder()
            var l = 0
            for (s in jsonArray) {
                builder.append(s)
                // Comparing the counter with the last index keeps a separator from being added
                // after the final element.
                if (l != jsonArray.size - 1) {
                    builder.append("  ")
                }
                l++
            }
            return builder.toString()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }
}
