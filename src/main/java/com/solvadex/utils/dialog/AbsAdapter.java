package com.solvadex.utils.dialog;

import android.view.View;

/**
 * What a DialogUtil dialog shows and does: DialogUtil hands it the inflated view (setView), its
 * click listener (bindListener) and its clicks, dismissal and showing.
 */
public abstract class AbsAdapter {

    private View mView;

    public void setView(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }

    /** A view of the dialog's layout, null before setView or when the id is not in it. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mView == null ? null : (T) mView.findViewById(id);
    }

    /** Wires the dialog's views to DialogUtil's listener (see the overload for ids). */
    public void bindListener(View.OnClickListener onClickListener) {
    }

    /** Sets the listener on each view of these ids that the layout has. */
    public void bindListener(View.OnClickListener onClickListener, int... ids) {
        for (int id : ids) {
            View v = findViewById(id);
            if (v != null) {
                v.setOnClickListener(onClickListener);
            }
        }
    }

    public void onClick(View v, DialogUtil dialog) {
    }

    public void onDismiss() {
    }

    public void onShow() {
    }
}
