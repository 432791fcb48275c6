/*
 * Shows an error dialog with exit and retry buttons. Exit dismisses it and finishes the activity;
 * retry dismisses it and then hands control to the given listener, such as the endToWatch retries.
 * A null activity shows nothing.
 */
package com.soldador.specialcourse.activity

import android.app.Activity
import android.view.View
import com.soldador.specialcourse.R
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil

object ErrorRetry {
    fun createDialog(activity: Activity?, onRetryLickListener: OnRetryLickListener) {
        if (activity == null) {
            return
        }
        DialogUtil.getInstance()
                .create(activity, R.layout.specialcourse_error_dialog, false, false)
                .show(object : AbsAdapter() {
                    override fun bindListener(onClickListener: View.OnClickListener) {
                        bindListener(onClickListener, R.id.tvExit)
                        bindListener(onClickListener, R.id.tvRetry)
                    }

                    override fun onClick(v: View, dialog: DialogUtil) {
                        // The base onClick runs first, and then the two buttons are told apart by
                        // view id. Any other id gets only the base behaviour.
                        super.onClick(v, dialog)
                        if (R.id.tvExit == v.id) {
                            dialog.dismiss()
                            activity?.finish()
                        }else if (R.id.tvRetry == v.id) {
                            dialog.dismiss()
                            onRetryLickListener.onRetry()
                        }
                    }
                })
    }
}
