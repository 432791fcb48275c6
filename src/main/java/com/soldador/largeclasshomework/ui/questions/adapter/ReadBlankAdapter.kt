/*
 * Binds each option as its letter and text in one cell. setChosenAnswer stores the option to
 * highlight, and a cell is selected when its option equals that string exactly.
 */
package com.soldador.largeclasshomework.ui.questions.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.mvp.model.entity.AnswerParsing

/** The options of a choice sub question; the chosen one is selected. */
class ReadBlankAdapter(options: MutableList<AnswerParsing>) :
    BaseQuickAdapter<AnswerParsing, BaseViewHolder>(R.layout.largeclasshomework_item_answer_card, options) {

    private var chosen = ""

    /**
     * Cells already shown keep their state until they are bound again.
     */
    fun setChosenAnswer(option: String) {
        chosen = option
    }

    override fun convert(helper: BaseViewHolder?, item: AnswerParsing?) {
        helper ?: return
        helper.setText(R.id.tv_item_answer_card, "${item?.option} ${item?.content}")
        helper.getView<android.view.View>(R.id.tv_item_answer_card).isSelected = item?.option == chosen
    }
}
