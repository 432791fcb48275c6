/*
 * Draws a small red rounded label showing a count over another view. bindTarget moves the target
 * into a tagged FrameLayout that takes the target's slot and layout params, then adds the badge on
 * top as a sibling. applyLayout places the badge by gravity and offsets, and it only works once
 * the badge sits in a FrameLayout. badgeNumber is kept so padding changes and later bindings can
 * redraw or reshow the same state.
 */
package com.soldador.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A red badge shown over a target view: a number (99+ above 99), a plain dot for -1, nothing for
 * 0. bindTarget puts the target and the badge into one FrameLayout in the target's place.
 * Setters return this so they can be chained.
 */
public class MyPointView extends AppCompatTextView {

    /**
     * 0 hides the badge, a negative value draws a dot, a positive one draws the number.
     */
    private int badgeNumber = 0;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float offsetX = 0;
    private float offsetY = 0;
    /**
     * Side padding in px for number badges; dots use a fixed 4 dp instead.
     */
    private int padding;
    private View target;

    public MyPointView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        padding = dp(4);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(dp(10));
        bg.setColor(Color.RED);
        setBackground(bg);
        // Starts hidden, matching the initial count of 0.
        setVisibility(View.GONE);
    }

    /**
     * Converts dp to whole pixels by truncating; at density 2.5, dp(4) is 10 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public MyPointView setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        applyLayout();
        return this;
    }

    /**
     * -1 shows a dot, 0 hides the badge, a positive number is shown (99+ above 99).
     */
    public MyPointView setBadgeNumber(int number) {
        badgeNumber = number;
        if (number == 0) {
            setVisibility(View.GONE);
        } else {
            // Any negative value, not just -1, gives empty text, so only the background shows as a
            // dot.
            setText(number < 0 ? "" : (number > 99 ? "99+" : String.valueOf(number)));
            int p = number < 0 ? dp(4) : padding;
            setPadding(p, 0, p, 0);
            // Empty text has no size, so a dot gets a minimum of 8 dp each way to stay visible;
            // number badges clear this minimum.
            setMinWidth(number < 0 ? dp(8) : 0);
            setMinHeight(number < 0 ? dp(8) : 0);
            setVisibility(View.VISIBLE);
        }
        return this;
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    public MyPointView setBadgeTextSize(float size, boolean isDpValue) {
        setTextSize(isDpValue ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public MyPointView setBadgePadding(float value, boolean isDpValue) {
        padding = isDpValue ? dp(value) : (int) value;
        // Reapplies the current number so the new padding takes effect; at 0 this just keeps the
        // badge hidden.
        setBadgeNumber(badgeNumber);
        return this;
    }

    public MyPointView setBadgeBackground(Drawable drawable) {
        if (drawable != null) setBackground(drawable);
        return this;
    }

    public MyPointView setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = isDpValue ? dp(x) : x;
        offsetY = isDpValue ? dp(y) : y;
        applyLayout();
        return this;
    }

    public MyPointView setShowShadow(boolean showShadow) {
        setElevation(showShadow ? dp(1) : 0);
        return this;
    }

    /**
     * Shows the badge over the target; the target keeps its place and size in its parent.
     */
    public MyPointView bindTarget(View view) {
        if (view == null) return this;
        // A badge already bound elsewhere is detached first, since a view can have only one
        // parent.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        target = view;
        ViewParent parent = view.getParent();
        // The tag marks a container made by an earlier bindTarget, so binding again to the same
        // target reuses it instead of nesting a new one.
        if (parent instanceof FrameLayout && ((View) parent).getTag() == MyPointView.class) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // The container takes the target's index and layout params, so siblings keep their
            // order and the target keeps its size; the target then fills the container.
            int index = group.indexOfChild(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            group.removeView(view);
            FrameLayout container = new FrameLayout(getContext());
            container.setTag(MyPointView.class);
            // Lets a badge pushed out by negative offsets draw past the container's edges.
            container.setClipChildren(false);
            container.setId(View.NO_ID);
            group.addView(container, index, lp);
            container.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
        applyLayout();
        // A nonzero badge is shown now that it is in place.
        if (badgeNumber != 0) setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Hides the badge (animate is not used).
     */
    public void hide(boolean animate) {
        setVisibility(View.GONE);
    }

    /**
     * Returns early until the badge is in a FrameLayout. offsetX goes into both side margins, so
     * it shifts the badge inward from whichever side the gravity picks.
     */
    private void applyLayout() {
        if (!(getParent() instanceof FrameLayout)) return;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, badgeGravity);
        lp.topMargin = (int) offsetY;
        lp.leftMargin = (int) offsetX;
        lp.rightMargin = (int) offsetX;
        setLayoutParams(lp);
    }
}
