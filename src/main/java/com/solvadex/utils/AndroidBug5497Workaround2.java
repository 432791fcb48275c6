package com.solvadex.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * For full-screen pages whose window does not resize for the soft keyboard: shrinks the content to
 * the visible height while the keyboard is up (more than a quarter of the screen hidden), gives it
 * back when it goes, and tells the listener which of the two happened.
 */
public class AndroidBug5497Workaround2 {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private final GSSoftKeyboardManager.OnSoftKeyboardShowOrHideListener mListener;
    private int usableHeightPrevious;
    private boolean keyboardShown;

    public static AndroidBug5497Workaround2 build(Activity activity, GSSoftKeyboardManager.OnSoftKeyboardShowOrHideListener listener) {
        return new AndroidBug5497Workaround2(activity, listener);
    }

    private AndroidBug5497Workaround2(Activity activity, GSSoftKeyboardManager.OnSoftKeyboardShowOrHideListener listener) {
        mListener = listener;
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow == usableHeightPrevious) return;
        int fullHeight = mChildOfContent.getRootView().getHeight();
        int hidden = fullHeight - usableHeightNow;
        boolean shown = hidden > fullHeight / 4;
        frameLayoutParams.height = shown ? usableHeightNow : FrameLayout.LayoutParams.MATCH_PARENT;
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (mListener != null) {
                if (shown) mListener.onKeyboardShow();
                else mListener.onKeyboardHide();
            }
        }
    }
}
