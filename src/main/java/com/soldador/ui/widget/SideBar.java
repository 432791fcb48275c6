/*
 * Draws a column of letters spread evenly over its height and turns the finger's height into a
 * letter index. The letter array is static, so setB changes what every side bar draws and reports.
 * The chosen index drives both the highlight in onDraw and the listener, which fires only when the
 * index changes. Lifting or cancelling the touch clears the index and hides the preview views.
 */
package com.soldador.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical strip of index letters. Touching or sliding over it reports the letter under the
 * finger and shows it in the given text view (and its container) until the finger lifts. The
 * letters are shared by all side bars and set with {@link #setB(String[])}.
 */
public class SideBar extends View {

    /** Called with the letter under the finger each time it changes. */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Shared by all instances; setB with null leaves an empty array, which draws nothing and
     * reports nothing.
     */
    private static String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    private View mTextDialogLL;
    /**
     * Index of the highlighted letter, or -1 when no finger is down.
     */
    private int mChoose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static void setB(String[] letters) {
        b = letters == null ? new String[0] : letters;
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setTextViewLL(View textDialogLL) {
        mTextDialogLL = textDialogLL;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (b.length == 0) {
            return;
        }
        // Each letter gets an equal band with its baseline at the band's bottom: 27 letters in 540
        // px give 20 px bands, the first baseline at 20.
        float single = (float) getHeight() / b.length;
        for (int i = 0; i < b.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            canvas.drawText(b[i], getWidth() / 2f, single * i + single, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Height fraction times letter count: y of 100 in 540 px with 27 letters gives 5, the
        // sixth letter. A touch just above the top truncates toward zero to index 0, and one at or
        // below the bottom reaches the array length and is ignored.
        int c = b.length == 0 || getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * b.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            showDialog(null);
            invalidate();
            return true;
        }
        // Moves within the same band do not call the listener again.
        if (c != mChoose && c >= 0 && c < b.length) {
            mChoose = c;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(b[c]);
            }
            showDialog(b[c]);
            invalidate();
        }
        return true;
    }

    private void showDialog(String letter) {
        // INVISIBLE keeps the preview views' space in the layout; when hiding, the text is left as
        // it was.
        int visibility = letter == null ? View.INVISIBLE : View.VISIBLE;
        if (mTextDialog != null) {
            if (letter != null) {
                mTextDialog.setText(letter);
            }
            mTextDialog.setVisibility(visibility);
        }
        if (mTextDialogLL != null) {
            mTextDialogLL.setVisibility(visibility);
        }
    }
}
