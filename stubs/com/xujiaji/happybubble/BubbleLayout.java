// Stand-in for the xujiaji HappyBubble library (not served here): only the members this project calls.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/** A white rounded bubble with a pointer ("look") on one side, drawn behind its content. */
public class BubbleLayout extends FrameLayout {
    /** Which side the pointer is on. */
    enum Look { LEFT, TOP, RIGHT, BOTTOM }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Look look = Look.BOTTOM;
    private int bubbleRadius, lookWidth, lookLength, shadowColor = Color.GRAY, shadowRadius, shadowX, shadowY;

    public BubbleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
    }

    public void setBubbleRadius(int bubbleRadius) { this.bubbleRadius = bubbleRadius; invalidate(); }

    public void setLookWidth(int lookWidth) { this.lookWidth = lookWidth; invalidate(); }

    public void setLookLength(int lookLength) { this.lookLength = lookLength; applyPadding(); }

    public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; invalidate(); }

    public void setShadowRadius(int shadowRadius) { this.shadowRadius = shadowRadius; applyPadding(); }

    public void setShadowX(int shadowX) { this.shadowX = shadowX; invalidate(); }

    public void setShadowY(int shadowY) { this.shadowY = shadowY; invalidate(); }

    /**
     * Package-private here, unlike HappyBubble, where the Look enum and setLook are public, so
     * code outside this package cannot change the pointer side and gets the default BOTTOM.
     */
    void setLook(Look look) {
        this.look = look;
        applyPadding();
    }

    private void applyPadding() {
        int p = shadowRadius;
        setPadding(p + (look == Look.LEFT ? lookLength : 0), p + (look == Look.TOP ? lookLength : 0),
                p + (look == Look.RIGHT ? lookLength : 0), p + (look == Look.BOTTOM ? lookLength : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = shadowRadius;
        RectF body = new RectF(s + (look == Look.LEFT ? lookLength : 0), s + (look == Look.TOP ? lookLength : 0),
                getWidth() - s - (look == Look.RIGHT ? lookLength : 0), getHeight() - s - (look == Look.BOTTOM ? lookLength : 0));
        path.reset();
        path.addRoundRect(body, bubbleRadius, bubbleRadius, Path.Direction.CW);
        float half = lookWidth / 2f;
        switch (look) {
            case TOP:
                path.moveTo(body.left + bubbleRadius + lookWidth, body.top);
                path.lineTo(body.left + bubbleRadius + half, body.top - lookLength);
                path.lineTo(body.left + bubbleRadius, body.top);
                break;
            case BOTTOM:
                path.moveTo(body.left + bubbleRadius, body.bottom);
                path.lineTo(body.left + bubbleRadius + half, body.bottom + lookLength);
                path.lineTo(body.left + bubbleRadius + lookWidth, body.bottom);
                break;
            case LEFT:
                path.moveTo(body.left, body.top + bubbleRadius);
                path.lineTo(body.left - lookLength, body.top + bubbleRadius + half);
                path.lineTo(body.left, body.top + bubbleRadius + lookWidth);
                break;
            case RIGHT:
                path.moveTo(body.right, body.top + bubbleRadius);
                path.lineTo(body.right + lookLength, body.top + bubbleRadius + half);
                path.lineTo(body.right, body.top + bubbleRadius + lookWidth);
                break;
        }
        path.close();
        paint.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
        canvas.drawPath(path, paint);
    }
}
