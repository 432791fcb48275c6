/*
 * Provides a base dialog with no title and a transparent window background. It hosts a subclass
 * layout inside two nested linear layouts: a centred root that fills the screen width and an
 * available height, and an inner vertical layout that is sized from width and height scales when
 * the dialog attaches. Subclasses supply the layout id and receive onCreateData during creation.
 * Optional animator sets play on the inner layout for showing and dismissing, and the platform
 * dismiss waits until the dismiss animation ends or is cancelled. An optional auto-dismiss posts
 * dismiss on the main thread once the show step finishes, and touches and back presses are ignored
 * while animations run or auto-dismiss is on.
 */
package com.callerex.gaosil.notify.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.callerex.gaosil.notify.dialog.anim.BaseAnimatorSet;
import com.callerex.gaosil.notify.dialog.entity.LiteDialogInterface;
import com.callerex.gaosil.notify.dialog.entity.OnDialogClickListener;
import com.callerex.gaosil.notify.dialog.entity.SimpleOnKeyListener;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

/**
 * Dialog基类
 */
public abstract class AbsDialog extends Dialog implements LiteDialogInterface, View.OnClickListener {
    protected Context context;
    /**
     * widthScale 1 makes the inner layout as wide as the screen, and heightScale left at 0 makes
     * it wrap its content.
     */
    protected float widthScale = 1f, heightScale;
    /**
     * Screen height minus the height returned by the view helper; it is used as the root's content
     * height and as the base for heightScale.
     */
    protected float maxHeight;
    protected DisplayMetrics displayMetrics;

    protected LinearLayout rootLayout;
    protected LinearLayout controlHeightLayout;

    protected View childView;

    private boolean isPopupStyle;
    private BaseAnimatorSet showAnim, dismissAnim;
    /**
     * True while the dismiss or show animation runs; either flag blocks touches and back presses.
     */
    private boolean isDismissing, isShowing;
    private boolean isAutoDismiss;
    /**
     * Milliseconds before an auto-dismiss fires; zero or less disables it even when auto-dismiss
     * is on.
     */
    private long autoDismissDelay = 1500L;

    // 事件回调
    public OnDialogClickListener onDialogClickListener;

    // 点击周边区域是否关闭
    protected boolean isTouchOutsideDismiss;

    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread.
     */
    private Handler handler;

    public Object tag = getClass().getSimpleName();//标识

    /**
     * The theme is set up before initView because requestWindowFeature must come before
     * setContentView. layoutId is called here during construction, so a subclass must not make it
     * depend on its own fields, which are not initialised yet.
     */
    public AbsDialog(Context contxt) {
        super(contxt);
        this.context = contxt;
        this.handler = new Handler(Looper.getMainLooper());
        initDialogTheme();
        initView();
    }

    public AbsDialog(Context context, boolean isPopupStyle) {
        // initView ran inside this(context) while isPopupStyle was still false, so the content
        // view is set again here with wrap-content size when popup style is wanted.
        this(context);
        this.isPopupStyle = isPopupStyle;
        if (isPopupStyle)
            setContentView(rootLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView() {
        displayMetrics = this.context.getResources().getDisplayMetrics();
        maxHeight = displayMetrics.heightPixels - DialogViewHelper.getInstance().getHeight(context);


        rootLayout = new LinearLayout(this.context);
        rootLayout.setGravity(Gravity.CENTER);
        controlHeightLayout = new LinearLayout(this.context);
        controlHeightLayout.setOrientation(LinearLayout.VERTICAL);
        // A non-positive id means nothing is inflated; the child must then be supplied through
        // setDialogView.
        if (layoutId() > 0) {
            childView = XMLParseInstrumentation.inflate(LayoutInflater.from(getContext()), layoutId(), null);
            controlHeightLayout.addView(childView);
        }
        rootLayout.addView(controlHeightLayout);
        if (isPopupStyle)
            setContentView(rootLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        else
            setContentView(rootLayout, new ViewGroup.LayoutParams(displayMetrics.widthPixels, (int) maxHeight));

        // Clicks that land on the root outside the clickable child reach this listener, which
        // dismisses only when touch-outside dismissal is enabled.
        rootLayout.setOnClickListener(new DismissOnClickListener());
        if (childView != null)
            childView.setClickable(true);// 拦截子布局点击事件

        // Goes through the override below, so isTouchOutsideDismiss starts as true.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subclasses always get a non-null bundle, an empty one on first creation.
        onCreateData(savedInstanceState == null ? new Bundle() : savedInstanceState);
    }

    public View getDialogView() {
        return childView;
    }

    /**
     * Appends the view to the inner layout without removing an inflated child, so both stay in the
     * layout while getDialogView returns only the new one. The view must be non-null.
     */
    public void setDialogView(View view) {
        this.childView = view;
        this.childView.setClickable(true);// 拦截子布局点击事件
        controlHeightLayout.addView(this.childView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A scale of 0 means wrap content; for example, widthPixels 1080 and widthScale 0.8 give
        // 864 pixels.
        final int w = widthScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (displayMetrics.widthPixels * widthScale);
        // heightScale 1 uses maxHeight directly; 0.5 with a maxHeight of 2000 gives 1000.
        final int h = heightScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (heightScale == 1f ? maxHeight : maxHeight * heightScale);
        controlHeightLayout.setLayoutParams(new LinearLayout.LayoutParams(w, h));

        // With a show animation, auto-dismiss is scheduled only after the animation ends normally;
        // a cancelled animation schedules nothing.
        if (null != showAnim) {
            showAnim.listener(new BaseAnimatorSet.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isShowing = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isShowing = false;
                    delayDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isShowing = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(controlHeightLayout);
        } else {
            // Without an animation, the animator helper resets the inner layout and the
            // auto-dismiss timer starts at once.
            BaseAnimatorSet.reset(controlHeightLayout);
            delayDismiss();
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        isTouchOutsideDismiss = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void dismiss() {
        // The platform dismiss runs on both end and cancel, so the dialog still closes if the
        // animation is interrupted. A new listener is attached on every call.
        if (null != dismissAnim) {
            dismissAnim.listener(new BaseAnimatorSet.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isDismissing = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isDismissing = false;
                    superDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isDismissing = false;
                    superDismiss();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(controlHeightLayout);
        } else
            superDismiss();
    }

    /**
     * Closes at once without the dismiss animation; dismiss uses it as its final step.
     */
    public void superDismiss() {
        super.dismiss();
    }

    /**
     * animationId is a window animation style resource that is applied before showing.
     */
    public void show(int animationId) {
        getWindow().setWindowAnimations(animationId);
        show();
    }

    /**
     * Gravity and x/y offsets are written to the window attributes only for popup-style dialogs;
     * for any other dialog this is a plain show.
     */
    public void showAtLocation(int position, int x, int y) {
        if (isPopupStyle) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(position);
            layoutParams.x = x;
            layoutParams.y = y;
        }
        show();
    }

    /**
     * Offsets are measured from the top-left corner.
     */
    public void showAtLocation(int x, int y) {
        showAtLocation(Gravity.TOP | Gravity.LEFT, x, y);
    }


    public void setWindowDim(boolean isDim) {
        if (isDim)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setWidthScale(float scale) {
        this.widthScale = scale;
    }

    public void setHeightScale(float scale) {
        this.heightScale = scale;
    }

    public void setShowAnim(BaseAnimatorSet animIn) {
        this.showAnim = animIn;
    }

    public void setDismissAnim(BaseAnimatorSet animOut) {
        this.dismissAnim = animOut;
    }

    public void autoDismiss(boolean dismiss) {
        this.isAutoDismiss = dismiss;
    }

    public void autoDismissDelay(long delay) {
        this.autoDismissDelay = delay;
    }

    /**
     * Posts dismiss on the main handler after autoDismissDelay when auto-dismiss is on and the
     * delay is positive; with the default 1500 the dialog closes 1.5 seconds after the show step.
     */
    private void delayDismiss() {
        if (this.isAutoDismiss && this.autoDismissDelay > 0)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, autoDismissDelay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consumes every touch without dispatching it while an animation runs or while
        // auto-dismiss is enabled, so an auto-dismissing dialog cannot be touched at all.
        if (isDismissing || isShowing || isAutoDismiss)
            return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back presses are dropped under the same conditions as touches.
        if (isDismissing || isShowing || isAutoDismiss)
            return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Click handling is wrapped by the agent's enter and end calls; subclasses override
        // onClickEvent rather than onClick.
        MethodInfo.onClickEventEnter(v, AbsDialog.class);
        onClickEvent(v);
        MethodInfo.onClickEventEnd();
    }

    protected void onClickEvent(View v) {

    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is 28.
     */
    protected int dp2px(float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * Called during construction; a positive value is inflated as the child view.
     */
    public abstract int layoutId();

    /**
     * Called from onCreate, after the constructor has built the views.
     */
    public abstract void onCreateData(Bundle savedInstanceState);

    /**
     * 查找控件
     */
    public <T extends View> T findView(int id) {
        // Unchecked cast to the caller's type. It requires a child view, as does findViewById
        // below, which searches only the child and not the root.
        return (T) getDialogView().findViewById(id);
    }

    @Override
    public View findViewById(int id) {
        return getDialogView().findViewById(id);
    }

    public void setText(int viewId, Object value) {
        setText(findView(viewId), value);
    }

    public void setText(View view, Object value) {
        DialogViewHelper.getInstance().setText(view, value);
    }

    /**
     * 标记
     */
    public void tag(Object tag) {
        // A null argument keeps the current tag, which defaults to the simple class name.
        if (null != tag)
            this.tag = tag;
    }

    /**
     * 标记
     */
    public Object tag() {
        return tag;
    }

    /**
     * 整个Dialog点击事件获取
     */
    public void onClickDialogPanel(String id) {
        // Forwards a panel click with the given id to the listener, if one is set.
        if (this.onDialogClickListener != null)
            this.onDialogClickListener.onClickDialogPanel(this, id);
    }


    /**
     * 设置Dialog点击事件回调
     */
    public void setOnDialogClickListener(final OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
    }

    public void setOnKeyListener(SimpleOnKeyListener listener) {
        super.setOnKeyListener(listener);
    }

    /**
     * 销毁数据
     */
    public void doDestody() {
        // Dismisses without the dismiss animation and then drops references. This must be the last
        // call on the dialog, because onAttachedToWindow reads displayMetrics, which is null
        // afterwards.
        super.dismiss();
        this.context = null;

        if (null != this.rootLayout) {
            this.rootLayout.destroyDrawingCache();
            this.rootLayout = null;
        }

        this.displayMetrics = null;
        this.onDialogClickListener = null;
    }

    /**
     * Attached to the root layout only; the child is clickable, so this fires for clicks on the
     * area around the child.
     */
    private final class DismissOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, AbsDialog.class);
            if (isTouchOutsideDismiss)
                dismiss();
            MethodInfo.onClickEventEnd();
        }
    }
}
