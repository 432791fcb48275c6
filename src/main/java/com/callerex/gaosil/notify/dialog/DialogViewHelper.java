package com.callerex.gaosil.notify.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Helpers of the notify dialogs: the status bar's height and setting a text view's text. */
public class DialogViewHelper {

    private static final DialogViewHelper INSTANCE = new DialogViewHelper();

    public static DialogViewHelper getInstance() {
        return INSTANCE;
    }

    /** Height of the status bar (0 when the system does not say). */
    public int getHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A text view shows the value as text (nothing for null); other views are left as they are. */
    public void setText(View view, Object value) {
        if (view instanceof TextView) {
            ((TextView) view).setText(value == null ? "" : String.valueOf(value));
        }
    }
}
