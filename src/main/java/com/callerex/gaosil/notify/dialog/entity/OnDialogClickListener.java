package com.callerex.gaosil.notify.dialog.entity;

/** Told which panel of a dialog was clicked (the id the dialog gives it). */
public interface OnDialogClickListener {
    void onClickDialogPanel(LiteDialogInterface dialog, String id);
}
