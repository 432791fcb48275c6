/*
 * Draws a blurred rounded rectangle behind its children using a paint shadow layer of the chosen
 * colour, with padding equal to the blur radius so the children leave room for the shadow.
 */
package com.soldador.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws a soft shadow of a set colour around its content; a transparent colour
 * draws none.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;
    private int mShadowColor = Color.TRANSPARENT;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The blur radius and the padding are both 4 dp, which is 8 px at density 2.
        mRadius = 4 * density;
        int pad = (int) mRadius;
        setPadding(pad, pad, pad, pad);
        setWillNotDraw(false);
        // A software layer is used so the paint's shadow layer is drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mShadowPaint.setColor(Color.TRANSPARENT);
    }

    public void setmShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn before the children so the shadow sits beneath them; the rectangle is inset by the
        // radius so the blur stays inside the view.
        if (Color.alpha(mShadowColor) != 0) {
            mRect.set(mRadius, mRadius, getWidth() - mRadius, getHeight() - mRadius);
            mShadowPaint.setShadowLayer(mRadius, 0, 0, mShadowColor);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mShadowPaint);
        }
        super.dispatchDraw(canvas);
    }
}
