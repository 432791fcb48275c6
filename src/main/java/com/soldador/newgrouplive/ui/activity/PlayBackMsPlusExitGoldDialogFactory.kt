/*
 * Works as a no-argument function that returns a fresh BaseConfirmDialogFragment on each call.
 */
package com.soldador.newgrouplive.ui.activity

import com.soldador.newgrouplive.ui.dialog.BaseConfirmDialogFragment

/**
 * 回放退出金币确认弹窗
 */
internal object PlayBackMsPlusExitGoldDialogFactory : () -> BaseConfirmDialogFragment {
    override fun invoke(): BaseConfirmDialogFragment {
        return BaseConfirmDialogFragment()
    }

}
