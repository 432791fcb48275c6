/*
 * Builds a two-button confirmation dialog from the dialog_view_title layout, with a title, body
 * text and an optional bold line. The constructor inflates the layout, caches its child views and
 * makes the left button and middle divider visible. dialogShow then fills those views from the
 * stored strings, wraps rootView in a new non-cancelable AlertDialog and widens it to 80% of the
 * screen. Clicks go to an OnBtnClickListener when one is set; otherwise they close the dialog.
 */
package com.soldador.base.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldador.base.R;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

public class CustomDialogTitleZX {
    private String title;
    private String content;
    private String left;
    /**
     * Must be an Activity when dialogShow runs, because it is cast to Activity to read the display
     * size.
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
    TextView boldContentTv;
    private String boldContent;
    public CustomDialogTitleZX(Context context, String title, String content, String left, String right) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.left = left;
        this.right = right;
        LayoutInflater inflater = LayoutInflater.from(context);
        int dialog_view_title = R.layout.dialog_view_title;
        // inflation goes through the monitoring SDK's instrumentation
        rootView = !(inflater instanceof LayoutInflater) ? inflater.inflate(dialog_view_title, null)
                : XMLParseInstrumentation.inflate((LayoutInflater) inflater, dialog_view_title, null);
        // The views are looked up once and reused by every dialogShow call and by every setter and
        // getter.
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


    public void dialogShow() {
        // Each call creates a new AlertDialog and replaces the stored one, so dialogDismiss closes
        // only the latest.
        alertDialog = new AlertDialog.Builder(context, R.style.WinDialog).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        // TextUtils.isEmpty treats null and "" alike, so either one hides the title.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        contentTv.setText(content);
        // An empty label hides its button; a non-empty label only sets the text and keeps the
        // current visibility.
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
        // With both labels empty, the button row and separator are hidden. Because the dialog is
        // not cancelable, only dialogDismiss can then close it.
        if(TextUtils.isEmpty(right)&&TextUtils.isEmpty(left)){
            ll_dialog_btn.setVisibility(View.GONE);
            line_btn.setVisibility(View.GONE);
        }
        // mListener is read when the click happens, so it can be set before or after dialogShow. A
        // set listener replaces the automatic dismiss and must close the dialog itself.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These two calls bracket the click handling so the agent can time it; they run on
                // both branches.
                MethodInfo.onClickEventEnter(v, CustomDialogTitleZX.class);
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
                MethodInfo.onClickEventEnter(v, CustomDialogTitleZX.class);
                if (mListener != null) {
                    mListener.onRightClick();
                } else {
                    dialogDismiss();
                }
                MethodInfo.onClickEventEnd();
            }
        });

        // A second dialogShow reuses rootView, which is still parented by the earlier dialog. It
        // must be detached, or adding it again throws IllegalStateException.
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        alertDialog.setView(rootView);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
        // The width is set after show(). For a 720-pixel display, (int)(720 * 0.8) = 576.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.8);
        alertDialog.getWindow().setAttributes(params);
    }

    /**
     * Does nothing before the first dialogShow.
     */
    public void dialogDismiss() {
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    /**
     * The colour and size setters act on the cached views, so they work before or after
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

    public interface OnBtnClickListener {
        void onLeftClick();

        void onRightClick();
    }


    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * Swapping a cached view only redirects where dialogShow and the setters write; the new view
     * is not inserted into rootView.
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
     * The size is in sp, so it scales with the user's font setting.
     */
    public void setLeftSize(int textSize) {
        btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setRightSize(int textSize) {
        btnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * Read only in dialogShow, so set it before that call. A null or "" value hides the bold line.
     */
    public void setBoldContent(String boldContent) {
        this.boldContent = boldContent;
    }
}
