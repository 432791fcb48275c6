package com.solvadex.utils.dialog;

import android.view.View;

/**
 * What a DialogUtil dialog shows: DialogUtil hands it the inflated view (setView), then asks it to
 * bind its clickable views to the dialog's click listener (bindListener); clicks, show and dismiss
 * come back here.
 */
public abstract class AbsAdapter {

    protected View mView;

    public void setView(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }

    /**
     * A view of the dialog's layout (null before setView or when the id is not in it); the
     * adapters' bindListener and onClick look their views up here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mView == null ? null : (T) mView.findViewById(id);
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

    public void onClick(View v, DialogUtil dialog) {
    }

    public void onShow() {
    }

    public void onDismiss() {
    }

    /** Sets the text of a TextView of the dialog's layout, when it exists. */
    public void bindText(int id, CharSequence text) {
        View v = mView == null ? null : mView.findViewById(id);
        if (v instanceof android.widget.TextView) ((android.widget.TextView) v).setText(text);
    }
}
