/*
 * Plays frames as a chain of delayed posts on the view's queue. The constructor posts the first
 * step, and each step shows one frame and schedules the next.
 */
package com.soldador.englishhomework.util;

import android.widget.ImageView;

/**
 * Plays drawable frames on an ImageView, each for the given time; starts at once (on the view's
 * queue, so a listener set right after construction hears the start).
 */
public class FrameAnimationUtil {
    private final ImageView imageView;
    private final int[] frames;
    private final int duration;
    private final boolean repeat;
    private AnimationListener listener;
    /**
     * Next frame to show; it passes the last index before the end-or-repeat check resets it.
     */
    private int index;

    public FrameAnimationUtil(ImageView imageView, int[] frames, int duration, boolean repeat) {
        this.imageView = imageView;
        this.frames = frames;
        this.duration = duration;
        this.repeat = repeat;
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAnimationStart();
                next();
            }
        });
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    private void next() {
        // With three frames of 100 ms and no repeat, onAnimationEnd comes about 300 ms after
        // start. An empty array ends straight away even when repeat is on.
        if (index >= frames.length) {
            if (repeat && frames.length > 0) {
                index = 0;
                if (listener != null) listener.onAnimationRepeat();
            } else {
                if (listener != null) listener.onAnimationEnd();
                return;
            }
        }
        // A frame of -1 leaves the current image but still takes its full duration.
        if (frames[index] != -1) imageView.setImageResource(frames[index]);
        index++;
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                next();
            }
        }, duration);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }
}
