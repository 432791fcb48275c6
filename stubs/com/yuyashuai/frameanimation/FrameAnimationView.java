// Stand-in for the yuyashuai FrameAnimation library (not served here): only the members this project calls.
package com.yuyashuai.frameanimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Plays the images of an assets folder (in name order) as frames, about 24 a second, once; tells the listener
 * when it starts, at each frame, and when it ends.
 */
public class FrameAnimationView extends View {
    private static final long FRAME_INTERVAL_MS = 42;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameAnimation.ScaleType scaleType = FrameAnimation.ScaleType.FIT_XY;
    private FrameAnimation.FrameAnimationListener listener;
    private String folder;
    private String[] frames;
    private int index;
    private boolean playing;
    private Bitmap current;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!playing || frames == null) return;
            if (index >= frames.length) {
                playing = false;
                if (listener != null) listener.onAnimationEnd();
                return;
            }
            try (InputStream in = getContext().getAssets().open(folder + "/" + frames[index])) {
                current = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.w("FrameAnimationView", "cannot read frame " + frames[index], e);
            }
            invalidate();
            if (listener != null) listener.onProgress((index + 1f) / frames.length, index, frames.length);
            index++;
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    public FrameAnimationView(Context context) {
        super(context);
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Bitmap reuse is a memory detail; the frames play the same without it. */
    public void setSupportInBitmap(boolean support) {
    }

    public FrameAnimation.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(FrameAnimation.ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    public void setAnimationListener(FrameAnimation.FrameAnimationListener listener) {
        this.listener = listener;
    }

    public void playAnimationFromAssets(String assetsPath) {
        handler.removeCallbacks(nextFrame);
        folder = assetsPath;
        try {
            frames = getContext().getAssets().list(assetsPath);
        } catch (IOException e) {
            frames = new String[0];
        }
        Arrays.sort(frames);
        index = 0;
        playing = true;
        if (listener != null) listener.onAnimationStart();
        handler.post(nextFrame);
    }

    public void onResume() {
        if (playing) {
            handler.removeCallbacks(nextFrame);
            handler.post(nextFrame);
        }
    }

    public void onPause() {
        handler.removeCallbacks(nextFrame);
    }

    public void release() {
        handler.removeCallbacks(nextFrame);
        playing = false;
        frames = null;
        current = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = current;
        if (bitmap == null) return;
        Rect dst = new Rect(0, 0, getWidth(), getHeight());
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (scaleType == FrameAnimation.ScaleType.CENTER_CROP && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.max((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            int w = Math.round(getWidth() / scale), h = Math.round(getHeight() / scale);
            int x = (bitmap.getWidth() - w) / 2, y = (bitmap.getHeight() - h) / 2;
            src.set(x, y, x + w, y + h);
        }
        canvas.drawBitmap(bitmap, src, dst, null);
    }
}
