/*
 * Draws a column of entries around a marked middle row and turns vertical drags into changes of
 * the selected index. onTouchEvent adds the finger's travel to mOffset, and onDraw shifts every
 * row by that offset. On release the offset is rounded to whole rows and passed to
 * setCurrentIndex, which wraps or clamps the index, clears the offset and tells the listener.
 * Drawing and touch handling share mEntries, mCurrentIndex and mOffset, and setEntries has to come
 * first because setCurrentIndex ignores calls while there are no entries.
 */
package com.soldador.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.soldador.ui.inter.OnWheelChangedListener;

/**
 * A vertical wheel of text entries. Dragging scrolls through them and settles on the nearest
 * one; the entry in the middle row is the selection. The listener hears each change of the
 * selected index, whether made by a drag or by {@link #setCurrentIndex(int)}.
 */
public class WheelView extends View {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height in pixels, fixed at 40dp when the view is built; measuring, drawing and rounding
     * a drag into rows all use it.
     */
    private final int mItemHeight;

    /**
     * Never null: setEntries turns null into an empty array, so the length checks elsewhere need
     * no null test.
     */
    private String[] mEntries = new String[0];
    private int mCurrentIndex;
    private int mVisibleItems = 5;
    private boolean mCyclic;
    private OnWheelChangedListener mListener;

    /**
     * Y of the last touch event; each move adds only the distance since this point to mOffset.
     */
    private float mLastY;
    /** Drag offset in pixels from the current entry's row; positive when dragged down. */
    private float mOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mItemHeight = (int) (40 * density);
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        mLinePaint.setStrokeWidth(density);
    }

    public void setEntries(String... entries) {
        // A new list keeps the current index only if it is still in range, otherwise it falls back
        // to 0, and the listener is not called either way.
        mEntries = entries == null ? new String[0] : entries;
        if (mCurrentIndex >= mEntries.length) {
            mCurrentIndex = 0;
        }
        mOffset = 0;
        invalidate();
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setCurrentIndex(int index) {
        if (mEntries.length == 0) {
            return;
        }
        if (mCyclic) {
            // Wraps in both directions, e.g. with 10 entries an index of -2 gives ((-2 % 10) + 10)
            // % 10 = 8 and an index of 12 gives 2.
            index = ((index % mEntries.length) + mEntries.length) % mEntries.length;
        } else {
            // Without cycling the index is clamped, so -2 becomes 0 and 12 becomes 9 for 10
            // entries.
            index = Math.max(0, Math.min(mEntries.length - 1, index));
        }
        int old = mCurrentIndex;
        mCurrentIndex = index;
        mOffset = 0;
        invalidate();
        // The offset is cleared and the view redrawn even when the index stays the same; only a
        // real change reaches the listener.
        if (old != index && mListener != null) {
            mListener.onChanged(this, old, index);
        }
    }

    public void setVisibleItems(int count) {
        // Counts below 1 become 1, and a relayout is requested because the measured height depends
        // on this count.
        mVisibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is one row per visible item plus padding, e.g. 5 items at density 2
        // give 5 * 80 = 400 px before padding.
        int height = mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no entries the view does not take the gesture, so touches pass on to other views.
        if (mEntries.length == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag once this view
                    // has the down event.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // mOffset is not limited here, so a long drag can move several rows before
                // release.
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging down by n rows moves the selection n entries back.
                int steps = Math.round(mOffset / mItemHeight);
                // Rounding picks the nearest row, e.g. with 80 px rows an offset of 130 gives
                // round(1.625) = 2 steps back, while -30 gives 0 and leaves the index unchanged.
                mOffset = 0;
                setCurrentIndex(mCurrentIndex - steps);
                invalidate();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        if (mEntries.length == 0) {
            return;
        }
        // One extra row on each side, e.g. 5 visible items give half = 3 and rows -3..3, so rows
        // sliding in from the edges are drawn during a drag.
        int half = mVisibleItems / 2 + 1;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moves the baseline by half the text's ascent-plus-descent so that the glyphs sit centred
        // on the row's y.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentIndex + i;
            if (mCyclic) {
                index = ((index % mEntries.length) + mEntries.length) % mEntries.length;
            } else if (index < 0 || index >= mEntries.length) {
                continue;
            }
            float y = centerY + i * mItemHeight + mOffset;
            // The middle row is dark only while the drag is less than half a row, so the highlight
            // drops as soon as another row is closer to the centre.
            mTextPaint.setColor(i == 0 && Math.abs(mOffset) < mItemHeight / 2f
                    ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // A null entry is drawn as an empty string rather than skipped, so its row stays
            // blank.
            String text = mEntries[index] == null ? "" : mEntries[index];
            canvas.drawText(text, x, y + baselineShift, mTextPaint);
        }
    }
}
