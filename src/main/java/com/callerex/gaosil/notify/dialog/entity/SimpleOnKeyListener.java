package com.callerex.gaosil.notify.dialog.entity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** A dialog key listener that handles no key unless a subclass does. */
public abstract class SimpleOnKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
