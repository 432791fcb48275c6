/*
 * Builds a WaitDialog with the dialog_waiting style, returning null instead of throwing when
 * construction fails, so callers must handle null.
 */
package com.soldador.base.loading;

import android.content.Context;

import com.soldador.base.R;

public class DialogHelper {

    public static WaitDialog getWaitDialog(Context context) {
        WaitDialog mWaitDialog = null;
        try {
            mWaitDialog = new WaitDialog(context,R.style.dialog_waiting);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mWaitDialog;

    }

}
