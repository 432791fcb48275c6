/*
 * Keeps references to the views of one evaluation-center card. Each view is looked up once, from
 * the root view given at construction. If that root is null, every field stays null, so callers
 * must null-check each view before using it.
 */
package com.soldador.studycenter.ui.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.soldador.studycenter.R

class EvaluationHolder(rootView: View?) {
    var rlCard: View? = null
    var wholePart: View? = null
    var tvParentName: TextView? = null
    var ivUp: ImageView? = null
    var ivDown: ImageView? = null
    var tvContent: TextView? = null
    var btnTest: Button? = null

    init {
        // The lookups run only for a non-null root. An id that is missing from the inflated layout
        // leaves its field null, because findViewById returns null.
        if (rootView != null) {
            rlCard = rootView.findViewById(R.id.rl_evaluation_center_name)
            wholePart = rootView.findViewById(R.id.layout_evaluation_center_card_view)
            tvParentName = rootView.findViewById(R.id.tv_evaluation_center_parent_title)
            ivUp = rootView.findViewById(R.id.iv_evaluation_center_arrow_up)
            ivDown = rootView.findViewById(R.id.iv_evaluation_center_arrow_down)
            tvContent = rootView.findViewById(R.id.tv_evaluation_center_test_content)
            btnTest = rootView.findViewById(R.id.btn_evaluation_center_test)
        }
    }
}
