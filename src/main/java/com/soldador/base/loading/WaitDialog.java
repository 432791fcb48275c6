/*
 * Modal loading dialog that inflates the dialog_loading layout, centers itself and keeps its
 * context as an Activity. The static show and dismiss helpers accept a possibly null dialog and
 * report whether it was missing. show(Context) instead hands the work to a host that implements
 * DialogControl.
 */
package com.soldador.base.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.soldador.base.R;
import com.soldador.base.inter.DialogControl;

public class WaitDialog extends Dialog {
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public static void show(Context context){
        if (context instanceof DialogControl){
            ((DialogControl) context).showProgressDialog();
        }
    }

    public WaitDialog(Context context) {
        super(context);
        init(context);
        // Precondition: the context must be an Activity, otherwise this cast throws
        // ClassCastException after the window has already been set up.
        activity = (Activity) context;
    }

    public WaitDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
        activity = (Activity) context;
    }

    protected WaitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
        activity = (Activity) context;
    }

    @Override
    public void onBackPressed() {
        // The dialog is not cancelable, so the default back handling does not close it; the
        // explicit dismiss lets the back key still close the loader.
        super.onBackPressed();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init(Context context) {
        getWindow().getAttributes().gravity = Gravity.CENTER;
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        setContentView(rootView);
        // Outside touches and cancel paths cannot close it; only dismiss calls, including the one
        // in onBackPressed, do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static boolean show(WaitDialog mWaitDialog) {
        // Returns true only when the dialog is null and nothing was shown.
        boolean exception = true;

        if (mWaitDialog != null) {
            mWaitDialog.show();
            exception = false;
        }
        return exception;
    }

    /**
     * Same convention as show: true means the dialog was null and nothing was dismissed.
     */
    public static boolean dismiss(WaitDialog mWaitDialog) {
        boolean exception = true;

        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            exception = false;
        }
        return exception;
    }

}
