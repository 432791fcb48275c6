package com.soldador.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout that wraps one scrollable child (the refreshable view) between a header and a
 * footer label. Pulling the child down past its top (or up past its bottom) shows the label;
 * releasing beyond the threshold enters the refreshing state and calls the listener. The caller
 * ends it with {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which directions may start a refresh. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called when a pull from the start (down) or from the end (up) is released past the threshold. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mTouchSlop;
    private final int mThreshold;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    /** The direction of the current pull or refresh: PULL_FROM_START or PULL_FROM_END. */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private float mInitialY;
    private float mLastY;

    private CharSequence mStartPullLabel = "下拉刷新";
    private CharSequence mStartReleaseLabel = "松开刷新";
    private CharSequence mEndPullLabel = "上拉加载更多";
    private CharSequence mEndReleaseLabel = "松开加载更多";
    private CharSequence mRefreshingLabel = "正在加载...";

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);

        mHeaderView = newLabel(context);
        mFooterView = newLabel(context);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mHeaderView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView newLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(View.GONE);
        return label;
    }

    /** Makes the scrollable child this layout wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the child is scrolled to its very top, so a further pull down starts a refresh. */
    protected abstract boolean isReadyForPullStart();

    /** True when the child is scrolled to its very end, so a further pull up starts a refresh. */
    protected abstract boolean isReadyForPullEnd();

    /** Children given in XML or added later go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup && child != mHeaderView && child != mFooterView
                && child != mRefreshableView) {
            ((ViewGroup) mRefreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != null) {
            mMode = mode;
        }
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows the header in the refreshing state and calls the pull-down listener, as a pull would. */
    public final void setRefreshing() {
        if (!mRefreshing) {
            startRefreshing(Mode.PULL_FROM_START);
        }
    }

    /** Ends the refreshing state and hides the labels. */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mBeingDragged = false;
        setLabelHeight(mHeaderView, 0);
        setLabelHeight(mFooterView, 0);
    }

    public void setPullLabel(CharSequence label, Mode mode) {
        if (mode.permitsPullFromStart()) {
            mStartPullLabel = label;
        }
        if (mode.permitsPullFromEnd()) {
            mEndPullLabel = label;
        }
    }

    public void setReleaseLabel(CharSequence label, Mode mode) {
        if (mode.permitsPullFromStart()) {
            mStartReleaseLabel = label;
        }
        if (mode.permitsPullFromEnd()) {
            mEndReleaseLabel = label;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mCurrentMode = Mode.PULL_FROM_START;
                        mBeingDragged = true;
                    } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mCurrentMode = Mode.PULL_FROM_END;
                        mBeingDragged = true;
                    }
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                return mMode != Mode.DISABLED;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    return false;
                }
                mLastY = event.getY();
                showPull(pullDistance());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mBeingDragged) {
                    return false;
                }
                mBeingDragged = false;
                mLastY = event.getY();
                if (event.getActionMasked() == MotionEvent.ACTION_UP && pullDistance() >= mThreshold) {
                    startRefreshing(mCurrentMode);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return false;
        }
    }

    /** How far the finger has pulled in the current direction, after friction, never negative. */
    private int pullDistance() {
        float dy = mLastY - mInitialY;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            dy = -dy;
        }
        return Math.max(0, Math.round(dy / FRICTION));
    }

    private void showPull(int distance) {
        boolean fromStart = mCurrentMode == Mode.PULL_FROM_START;
        TextView label = fromStart ? mHeaderView : mFooterView;
        if (distance >= mThreshold) {
            label.setText(fromStart ? mStartReleaseLabel : mEndReleaseLabel);
        } else {
            label.setText(fromStart ? mStartPullLabel : mEndPullLabel);
        }
        setLabelHeight(label, distance);
    }

    private void startRefreshing(Mode direction) {
        mRefreshing = true;
        mCurrentMode = direction;
        TextView label = direction == Mode.PULL_FROM_END ? mFooterView : mHeaderView;
        label.setText(mRefreshingLabel);
        setLabelHeight(label, mThreshold);
        if (mOnRefreshListener2 != null) {
            if (direction == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private static void setLabelHeight(TextView label, int height) {
        ViewGroup.LayoutParams lp = label.getLayoutParams();
        lp.height = height;
        label.setLayoutParams(lp);
        label.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
    }
}
