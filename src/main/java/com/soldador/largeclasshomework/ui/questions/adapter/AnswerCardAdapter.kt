/*
 * Lists one cell per question, labelled with its adapter position plus one and selected only when
 * its flag is true; [true, false] shows cell 1 selected and cell 2 not.
 */
package com.soldador.largeclasshomework.ui.questions.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.largeclasshomework.R

/** The answer card: one cell a question, its number, selected when answered. */
class AnswerCardAdapter(done: List<Boolean>) :
    BaseQuickAdapter<Boolean, BaseViewHolder>(R.layout.largeclasshomework_item_answer_card, done.toMutableList()) {

    override fun convert(helper: BaseViewHolder?, item: Boolean?) {
        helper ?: return
        helper.setText(R.id.tv_item_answer_card, "${helper.adapterPosition + 1}")
        helper.getView<android.view.View>(R.id.tv_item_answer_card).isSelected = item == true
    }
}
