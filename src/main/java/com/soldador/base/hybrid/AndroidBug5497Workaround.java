/*
 * Resizes the activity's first content child to the window's visible display frame after each
 * global layout change, so content can shrink above an on-screen keyboard. The constructor
 * captures the child and its FrameLayout params and registers the listener. Each callback compares
 * the visible bottom with the last value, and writes a height and requests layout only when that
 * value changed.
 */
package com.soldador.base.hybrid;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Android bug5497 解决办法
 * <p>
 * 根据可见区域高度的变化调整内容视图高度
 */
public class AndroidBug5497Workaround {
    //To use this class, simply invoke assistActivity() on an Activity that already has its content view set.
    public boolean isAdjustResize = false;


    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (isAdjustResize) {
                // Take a 2000 px root. A visible bottom of 1200 gives a difference of 800, which
                // is above 500, so the height becomes 1200. A bottom of 1900 gives 100, so the
                // height returns to 2000.
                if (heightDifference > (usableHeightSansKeyboard / 4)) {
                    // keyboard probably just became visible
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                } else {
                    // keyboard probably just become hidden
                    frameLayoutParams.height = usableHeightSansKeyboard;
                }
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            // Storing the value means the layout pass caused by requestLayout sees no change and
            // stops.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom);
    }
}
