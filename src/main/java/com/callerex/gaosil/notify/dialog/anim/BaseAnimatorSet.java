/*
 * playOn resets the view's transform and swaps in a fresh AnimatorSet. It lets the subclass fill
 * that set through setAnimation, then applies duration to the whole set and starts it. The
 * listener is bridged onto each new set.
 */
package com.callerex.gaosil.notify.dialog.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * An animation of a dialog's content: a subclass fills {@link #animatorSet} for the view in
 * {@link #setAnimation(View)}; {@link #playOn(View)} resets the view and plays it, telling the listener.
 */
public abstract class BaseAnimatorSet {

    public interface AnimatorListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }

    /**
     * Replaced on every playOn, so subclasses should add animators to it only inside setAnimation.
     */
    protected AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Applied with AnimatorSet.setDuration, which overrides the durations a subclass sets on its
     * child animators.
     */
    protected long duration = 500;
    private AnimatorListener listener;

    public abstract void setAnimation(View view);

    /**
     * Returns this so it can be chained before playOn. It takes effect from the next playOn.
     */
    public BaseAnimatorSet listener(AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View view) {
        reset(view);
        // A new set keeps earlier children and listeners from piling up across plays.
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (listener != null) {
            // Captured at play time, so a later listener() call does not reach a set that is
            // already running.
            final AnimatorListener l = listener;
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    l.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    l.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    l.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    l.onAnimationRepeat(animation);
                }
            });
        }
        animatorSet.start();
    }

    /** Puts the view back as it is without animation. */
    public static void reset(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationX(0);
        view.setRotationY(0);
    }
}
