// Stand-in for the xujiaji HappyBubble library (not served here): only the members this project calls.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** A dialog shown as a bubble next to the clicked view, on the side given by setPosition. */
public class BubbleDialog extends Dialog {
    public enum Position { LEFT, TOP, RIGHT, BOTTOM }

    private BubbleLayout bubbleLayout;
    private View contentView;
    private View clickedView;
    private Position position = Position.TOP;
    private int offsetX;
    private boolean calBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        bubbleLayout = new BubbleLayout(context);
    }

    /** Whether the status bar height is taken off the vertical position. */
    public BubbleDialog calBar(boolean cal) {
        calBar = cal;
        return this;
    }

    public BubbleDialog setTransParentBackground() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    public BubbleDialog setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        return this;
    }

    public BubbleDialog setBubbleContentView(View view) {
        contentView = view;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    @Override
    public void show() {
        switch (position) {
            case BOTTOM: bubbleLayout.setLook(BubbleLayout.Look.TOP); break;
            case TOP: bubbleLayout.setLook(BubbleLayout.Look.BOTTOM); break;
            case LEFT: bubbleLayout.setLook(BubbleLayout.Look.RIGHT); break;
            case RIGHT: bubbleLayout.setLook(BubbleLayout.Look.LEFT); break;
        }
        if (contentView != null && contentView.getParent() == null) {
            bubbleLayout.addView(contentView);
        }
        if (bubbleLayout.getParent() == null) setContentView(bubbleLayout);
        Window window = getWindow();
        if (window != null && clickedView != null) {
            int[] location = new int[2];
            clickedView.getLocationOnScreen(location);
            int bar = 0;
            if (calBar) {
                Rect frame = new Rect();
                clickedView.getWindowVisibleDisplayFrame(frame);
                bar = frame.top;
            }
            bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = bubbleLayout.getMeasuredWidth(), h = bubbleLayout.getMeasuredHeight();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The bubble is placed by its top-left corner, beside the clicked view and aligned
            // with that view's left or top edge, with no centering, unlike HappyBubble, which
            // centers the bubble on the clicked view. For TOP with the view at y=500, a measured
            // height of 120 and a 60 px bar, lp.y = 500 - 120 - 60 = 320.
            switch (position) {
                case BOTTOM:
                    lp.x = location[0] + offsetX;
                    lp.y = location[1] + clickedView.getHeight() - bar;
                    break;
                case TOP:
                    lp.x = location[0] + offsetX;
                    lp.y = location[1] - h - bar;
                    break;
                case LEFT:
                    lp.x = location[0] - w + offsetX;
                    lp.y = location[1] - bar;
                    break;
                case RIGHT:
                    lp.x = location[0] + clickedView.getWidth() + offsetX;
                    lp.y = location[1] - bar;
                    break;
            }
            window.setAttributes(lp);
        }
        super.show();
    }
}
