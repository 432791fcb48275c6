/*
 * Builds a confirmation dialog from the dialog_view layout, with a title, body text, an optional
 * bold line and one or two buttons. A constructor inflates the layout and caches its child views.
 * dialogShow then fills them from the stored strings, wraps rootView in a new non-cancelable
 * AlertDialog and, unless the host Activity is finishing, shows it at 80% of the screen width.
 * Clicks go to an OnBtnClickListener when one is set and otherwise close the dialog.
 * createDiaListener produces a ready-made listener that must still be passed to
 * setOnBtnClickListener.
 */
package com.soldador.base.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldador.base.R;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

public class CustomDialogZX {
    private String title;
    private String content;
    private String left;
    /**
     * Must be an Activity, because dialogShow casts it to check isFinishing and to read the
     * display size.
     */
    Context context;
    private String right;
    private AlertDialog alertDialog;
    View rootView;
    private OnBtnClickListener mListener;
    TextView titleTv;
    TextView contentTv;
    TextView btnRight;
    TextView btnLeft;
    View line_btn;
    View midLine;
    LinearLayout ll_dialog_btn;
    boolean isSingle = false;
    TextView boldContentTv;
    private String boldContent;
    /**
     * Shows the left button and middle divider, so two buttons appear when both labels are
     * non-empty.
     */
    public CustomDialogZX(Context context, String title, String content, String left, String right) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.left = left;
        this.right = right;
        LayoutInflater inflater = LayoutInflater.from(context);
        int dialog_view = R.layout.dialog_view;
        // inflation goes through the monitoring SDK's instrumentation
        rootView = !(inflater instanceof LayoutInflater) ? inflater.inflate(dialog_view, null)
                : XMLParseInstrumentation.inflate((LayoutInflater) inflater, dialog_view, null);
        // The views are looked up once and reused by each dialogShow call and by all setters and
        // getters.
        titleTv = (TextView) rootView.findViewById(R.id.dialog_title);
        contentTv = (TextView) rootView.findViewById(R.id.dialog_content);
        boldContentTv = (TextView) rootView.findViewById(R.id.dialog_content_bold);
        ll_dialog_btn = (LinearLayout) rootView.findViewById(R.id.ll_dialog_btn);
        line_btn = rootView.findViewById(R.id.line_btn);
        midLine = rootView.findViewById(R.id.mid_line);
        btnRight = (TextView) rootView.findViewById(R.id.dialog_right_btn);
        btnLeft = (TextView) rootView.findViewById(R.id.dialog_left_btn);

        btnLeft.setVisibility(View.VISIBLE);
        midLine.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the left button and middle divider. dialogShow sets the left label but never makes the
     * button visible again. With "Cancel" and "OK", only OK is shown.
     */
    public CustomDialogZX(Context context, String title, String content, String left, String right, boolean isSingle) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.left = left;
        this.right = right;
        this.isSingle = isSingle;
        LayoutInflater inflater = LayoutInflater.from(context);
        int dialog_view = R.layout.dialog_view;
        // inflation goes through the monitoring SDK's instrumentation
        rootView = !(inflater instanceof LayoutInflater) ? inflater.inflate(dialog_view, null)
                : XMLParseInstrumentation.inflate((LayoutInflater) inflater, dialog_view, null);
        titleTv = (TextView) rootView.findViewById(R.id.dialog_title);
        contentTv = (TextView) rootView.findViewById(R.id.dialog_content);
        boldContentTv = (TextView) rootView.findViewById(R.id.dialog_content_bold);
        ll_dialog_btn = (LinearLayout) rootView.findViewById(R.id.ll_dialog_btn);
        midLine = rootView.findViewById(R.id.mid_line);
        line_btn = rootView.findViewById(R.id.line_btn);
        btnRight = (TextView) rootView.findViewById(R.id.dialog_right_btn);
        btnLeft = (TextView) rootView.findViewById(R.id.dialog_left_btn);

        btnLeft.setVisibility(View.GONE);
        midLine.setVisibility(View.GONE);
    }


    public void dialogShow() {
        // Each call replaces alertDialog with a new instance, so dialogDismiss and getWindow refer
        // to the latest one.
        alertDialog = new AlertDialog.Builder(context, R.style.WinDialog).create();
        // The back key and outside taps cannot close it; only the buttons or dialogDismiss can.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        contentTv.setText(content);
        // An empty label (null or "") hides the button. A non-empty one only sets its text and
        // keeps the visibility the constructor or layout gave it.
        if (TextUtils.isEmpty(right)) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setText(right);
        }
        if(TextUtils.isEmpty(boldContent)){
            boldContentTv.setVisibility(View.GONE);
        }else{
            boldContentTv.setVisibility(View.VISIBLE);
            boldContentTv.setText(boldContent);
        }
        if (TextUtils.isEmpty(left)) {
            btnLeft.setVisibility(View.GONE);
        } else {
            btnLeft.setText(left);
        }
        // With no labels, the button row and separator are hidden, and because the dialog is not
        // cancelable, only dialogDismiss can close it.
        if(TextUtils.isEmpty(right)&&TextUtils.isEmpty(left)){
            ll_dialog_btn.setVisibility(View.GONE);
            line_btn.setVisibility(View.GONE);
        }
        // mListener is read at click time, so it may be set after dialogShow. When it is set, the
        // dialog is not closed automatically and the listener decides whether to call
        // dialogDismiss.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CustomDialogZX.class);
                if (mListener != null) {
                    mListener.onLeftClick();
                } else {
                    dialogDismiss();
                }
                MethodInfo.onClickEventEnd();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CustomDialogZX.class);
                if (mListener != null) {
                    mListener.onRightClick();
                } else {
                    dialogDismiss();
                }
                MethodInfo.onClickEventEnd();
            }
        });

        // rootView is reused between shows and may still belong to the previous dialog's view
        // tree. Adding a view that already has a parent throws IllegalStateException, so it is
        // detached first.
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        alertDialog.setView(rootView);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Showing a dialog for a finishing Activity can fail with a BadTokenException, so show and
        // sizing are skipped then. alertDialog still exists but is not showing, so dialogDismiss
        // works on it and setOnDismissListener ignores the call.
        if (!((Activity) context).isFinishing()) {
            alertDialog.show();
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
            // For a 1080-pixel display, (int)(1080 * 0.8) = 864. Fractions are truncated, so 1081
            // gives 864 rather than 864.8.
            params.width = (int) (display.getWidth() * 0.8);
            alertDialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Does nothing while alertDialog is null, that is, before the first dialogShow.
     */
    public void dialogDismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    /**
     * Returns null until dialogShow has run.
     */
    public Window getWindow() {
        if (alertDialog != null) {
            return alertDialog.getWindow();
        }
        return null;
    }

    /**
     * The listener is attached only while the dialog is showing. It is dropped if called before
     * dialogShow, after dismissal, or when the finishing check skipped show().
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.setOnDismissListener(listener);
        }
    }

    /**
     * The colour and size setters act on the cached views, so they take effect before or after
     * dialogShow.
     */
    public void setContentColors(int color) {
        contentTv.setTextColor(color);
    }

    public void setBtnRightTxtColor(int color) {
        btnRight.setTextColor(color);
    }

    public void setBtnLeftTxtColor(int color) {
        btnLeft.setTextColor(color);
    }

    /**
     * A listener for the usual "cancel / go" dialog: the left button closes it, the right button
     * closes it and runs onRight.
     */
    public OnBtnClickListener createDiaListener(final Runnable onRight) {
        // The returned listener is not installed here; pass it to setOnBtnClickListener. It calls
        // dialogDismiss on this instance, so it belongs to this dialog only.
        return new OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                dialogDismiss();
            }

            @Override
            public void onRightClick() {
                // The dialog is closed before onRight runs. A null onRight throws
                // NullPointerException on the right click, after the dismissal has already
                // happened.
                dialogDismiss();
                onRight.run();
            }
        };
    }

    public interface OnBtnClickListener {
        void onLeftClick();

        void onRightClick();
    }


    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * Swapping a cached view only changes where dialogShow and the setters write; the new view is
     * not inserted into rootView.
     */
    public void setTitleTv(TextView titleTv) {
        this.titleTv = titleTv;
    }

    public TextView getContentTv() {
        return contentTv;
    }

    public void setContentTv(TextView contentTv) {
        this.contentTv = contentTv;
    }

    public TextView getBtnRight() {
        return btnRight;
    }

    public void setBtnRight(TextView btnRight) {
        this.btnRight = btnRight;
    }

    public TextView getBtnLeft() {
        return btnLeft;
    }

    public void setBtnLeft(TextView btnLeft) {
        this.btnLeft = btnLeft;
    }

    /**
     * The size is in sp, so it follows the user's font-scale setting.
     */
    public void setLeftSize(int textSize) {
        btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setRightSize(int textSize) {
        btnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * Read only in dialogShow, so it must be set before that call. A null or "" value hides the
     * bold line.
     */
    public void setBoldContent(String boldContent) {
        this.boldContent = boldContent;
    }
}
