package com.soldador.largeclasshomework.util;

import android.view.View;

/**
 * What an AlertDialogUtil dialog shows: it gets the inflated view (convert, on showing), binds its
 * clickable views to the dialog's listener (bindListener); clicks and dismiss come back here.
 */
public abstract class AlertAbsAdapter {

    protected View mView;

    void setView(View view) {
        mView = view;
    }

    /** Called when the dialog shows, with the dialog's root view. */
    public void convert(View rootView) {
    }

    public void bindListener(View.OnClickListener onClickListener) {
    }

    /** Sets the listener on each of these views of the dialog's layout that exists. */
    public void bindListener(View.OnClickListener onClickListener, int... ids) {
        if (mView == null || ids == null) return;
        for (int id : ids) {
            View v = mView.findViewById(id);
            if (v != null) v.setOnClickListener(onClickListener);
        }
    }

    public void onClick(View v, AlertDialogUtil dialog) {
    }

    public void onDismiss() {
    }

    /** 1 portrait, 2 landscape: the width ratio is taken of the screen's shorter or longer side. */
    public int getOrientation() {
        return 1;
    }
}
