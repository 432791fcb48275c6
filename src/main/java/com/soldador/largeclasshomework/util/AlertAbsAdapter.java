package com.soldador.largeclasshomework.util;

import android.view.View;

import com.solvadex.utils.dialog.AbsAdapter;

/**
 * What an AlertDialogUtil dialog shows: it gets the inflated view (convert, on showing), binds its
 * clickable views to the dialog's listener (bindListener, as the base library's dialog adapter);
 * clicks and dismiss come back here.
 */
public abstract class AlertAbsAdapter extends AbsAdapter {

    /** Called when the dialog shows, with the dialog's root view. */
    public void convert(View rootView) {
    }

    /** A view of the dialog by id. */
    public View getView(int id) {
        return findViewById(id);
    }

    public void onClick(View v, AlertDialogUtil dialog) {
    }

    /** 1 portrait, 2 landscape: the width ratio is taken of the screen's shorter or longer side. */
    public int getOrientation() {
        return 1;
    }
}
