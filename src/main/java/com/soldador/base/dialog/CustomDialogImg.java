/*
 * Builds a confirmation dialog from an inflated layout with a title, body text, an optional bold
 * line and up to two buttons. A constructor inflates the layout once and caches its child views.
 * dialogShow then copies the stored strings into those views, wraps rootView in a new AlertDialog
 * and sizes it to 80% of the screen width. Button clicks go to an OnBtnClickListener if one is
 * set; otherwise they just close the dialog. Bold text must be set before dialogShow, while
 * colours and text sizes act on the cached views and can be changed at any time.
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

public class CustomDialogImg {
    private String title;
    private String content;
    private String left;
    /**
     * Must be an Activity when dialogShow runs, because it is cast to Activity to read the display
     * size; any other Context fails there with a ClassCastException.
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
     * Uses the dialog_sc layout and makes the left button and middle divider visible, so both
     * buttons can appear when both labels are non-empty. Nothing is shown until dialogShow is
     * called.
     */
    public CustomDialogImg(Context context, String title, String content, String left, String right) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.left = left;
        this.right = right;
        LayoutInflater inflater = LayoutInflater.from(context);
        int dialog_sc = R.layout.dialog_sc;
        // inflation goes through the monitoring SDK's instrumentation
        rootView = !(inflater instanceof LayoutInflater) ? inflater.inflate(dialog_sc, null)
                : XMLParseInstrumentation.inflate((LayoutInflater) inflater, dialog_sc, null);
        // The views are looked up once here and reused by every dialogShow call, so all setters
        // and getters work on these same instances.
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
     * Uses the dialog_view layout and hides the left button and middle divider. dialogShow only
     * sets the left label and never makes the button visible again. With left "Cancel" and right
     * "OK", only OK appears.
     */
    public CustomDialogImg(Context context, String title, String content, String left, String right, boolean isSingle) {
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
        // Each call builds a fresh AlertDialog and overwrites alertDialog, so dialogDismiss and
        // getWindow refer to the most recent one.
        alertDialog = new AlertDialog.Builder(context, R.style.WinDialog).create();
        // The back key and outside taps cannot close it; only the buttons or a call to
        // dialogDismiss can.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        // TextUtils.isEmpty treats null and "" the same, so either one hides the title.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        contentTv.setText(content);
        // An empty label hides the button. A non-empty one only sets its text and keeps the
        // visibility the layout or constructor gave it.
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
        // With neither label, the button row and its separator line are hidden. Because the dialog
        // is not cancelable, it can then be closed only through dialogDismiss.
        if(TextUtils.isEmpty(right)&&TextUtils.isEmpty(left)){
            ll_dialog_btn.setVisibility(View.GONE);
            line_btn.setVisibility(View.GONE);
        }
        // mListener is read at click time, so a listener set after dialogShow still takes effect.
        // When a listener is set, the dialog is not dismissed automatically; the listener must
        // call dialogDismiss itself.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CustomDialogImg.class);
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
                MethodInfo.onClickEventEnter(v, CustomDialogImg.class);
                if (mListener != null) {
                    mListener.onRightClick();
                } else {
                    dialogDismiss();
                }
                MethodInfo.onClickEventEnd();
            }
        });

        // rootView is reused across dialogShow calls and may still be attached to the previous
        // dialog. Android throws IllegalStateException when a view that already has a parent is
        // added again, so it is detached first.
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        alertDialog.setView(rootView);
        // A transparent window background lets the layout's own background show without the
        // default dialog frame around it.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
        // The width is written to the window attributes after show(). For a 1080-pixel display,
        // (int)(1080 * 0.8) = 864. For 1081 pixels the product is 864.8, which is truncated to
        // 864.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.8);
        alertDialog.getWindow().setAttributes(params);
    }

    /**
     * Does nothing before the first dialogShow, while alertDialog is still null.
     */
    public void dialogDismiss() {
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    /**
     * Returns null until dialogShow has created the AlertDialog.
     */
    public Window getWindow() {
        if (alertDialog != null) {
            return alertDialog.getWindow();
        }
        return null;
    }

    /**
     * The listener is attached only while the dialog is showing. If called before dialogShow or
     * after dismissal, it is dropped, so call it right after dialogShow.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.setOnDismissListener(listener);
        }
    }

    /**
     * This and the other colour and size setters change the cached views directly, so they apply
     * whether called before or after dialogShow.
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
     * Setting an implementation replaces the default close-on-click behaviour for both buttons.
     */
    public interface OnBtnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * Replacing a cached view only changes which view dialogShow and the setters write to; the new
     * view is not placed into rootView.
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
     * The size is in scaled pixels (sp), so it follows the user's font-scale setting.
     */
    public void setLeftSize(int textSize) {
        btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setRightSize(int textSize) {
        btnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * Read only inside dialogShow, so it must be set before that call. A null or "" value hides
     * the bold line.
     */
    public void setBoldContent(String boldContent) {
        this.boldContent = boldContent;
    }
}
