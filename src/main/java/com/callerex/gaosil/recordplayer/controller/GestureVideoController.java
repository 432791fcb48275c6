/*
 * The detector is built in initView after the base class's own setup. onTouchEvent feeds every
 * touch to it and falls back to the base view's handling when the detector does not consume the
 * event. Of the gesture listener's methods, only onDoubleTap is called in this class.
 */
package com.callerex.gaosil.recordplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A controller that also takes gestures on the video: a tap toggles the bars, a double tap goes
 * to the gesture listener.
 */
public abstract class GestureVideoController extends BaseHybridPlayController<GslHybridPlayerControl> {

    public interface GestureListener {
        void onPositionChange(int slidePosition, int currentPosition, int duration);

        void onStartSlide();

        void onStopSlide();

        boolean onDoubleTap(MotionEvent e);

        void onBrightnessChange(int percent);

        void onVolumeChange(int volumePercent);
    }

    private GestureListener gestureListener;
    private GestureDetector gestureDetector;

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Fires only once the double-tap timeout has passed, so a double tap does not also
            // toggle the bars.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mShowing) hide();
                else show();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // With no listener, or one returning false, the double tap is not consumed.
                return gestureListener != null && gestureListener.onDoubleTap(e);
            }
        });
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
