/*
 * Gives every answer-card cell a right gap of space and a bottom gap of half of it by integer
 * division; space 15 gives 15 right and 7 below.
 */
package com.soldador.largeclasshomework.ui.questions.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The gap right of each answer-card cell. */
class AnswerCardDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = space
        outRect.bottom = space / 2
    }
}
