/*
 * Supplies a new ExploreCompleteFragDialog each time this object is invoked as a function.
 */
package com.soldador.newgrouplive.ui.activity

import com.soldador.newgrouplive.ui.dialog.ExploreCompleteFragDialog

/**
 * 回放探索完成金币弹窗
 */
internal object PlayBackExpCompCoinDialogFactory : () -> ExploreCompleteFragDialog {
    override fun invoke(): ExploreCompleteFragDialog {
        return ExploreCompleteFragDialog()
    }
}
