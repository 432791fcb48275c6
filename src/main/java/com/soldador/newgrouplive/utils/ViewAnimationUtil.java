/*
 * Builds and starts view tween animations (alpha, scale about the centre, vertical slides) through
 * one shared stateless instance got from with(). The get... methods only build animations, which
 * playTogetherAnimator can combine into one set on a view. The other methods start at once and do
 * nothing for a null view.
 */
package com.soldador.newgrouplive.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/** View animations of the live room: fades, scales, slides in/out from below, and sets played together. */
public class ViewAnimationUtil {
    private static final ViewAnimationUtil INSTANCE = new ViewAnimationUtil();

    public static ViewAnimationUtil with() {
        return INSTANCE;
    }

    public void alphaView(View view, long duration, float from, float to, Animation.AnimationListener listener) {
        if (view == null) return;
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        // Fill-after keeps the final alpha once it ends; without it the view snaps back to its
        // normal look.
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    public void scaleView(View view, long duration, long startOffset, float fromX, float toX, float fromY, float toY,
                          Animation.AnimationListener listener) {
        if (view == null) return;
        Animation animation = getScaleAnimation(duration, startOffset, fromX, toX, fromY, toY);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /** Slides the view up from below its place into it. */
    public void bottomMoveToViewLocation(View view, long duration) {
        if (view == null) return;
        // Y runs from one full own height below (1f relative to itself) to 0, the laid-out place;
        // the view's real position never moves.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    public Animation getScaleAnimation(long duration, long startOffset, float fromX, float toX, float fromY, float toY) {
        // The pivot is at half the width and height, so the view grows or shrinks about its
        // centre, e.g. from 0 to 1 it expands out of the middle.
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        // The start offset delays the start after startAnimation, or within a set.
        animation.setStartOffset(startOffset);
        animation.setFillAfter(true);
        return animation;
    }

    /** Moves in from below (shows). */
    public Animation getTranslateAnimation(long duration, long startOffset) {
        // It starts half its own height lower and ends in place.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        return animation;
    }

    /** Moves out upwards (hides). */
    public Animation getTranslateAnimation2(long duration, long startOffset) {
        // It ends half its own height higher; used alone it has no fill-after, so the view jumps
        // back when it ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        return animation;
    }

    public void playTogetherAnimator(View view, long startOffset, Animation.AnimationListener listener, Animation... animations) {
        if (view == null) return;
        // False lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);
        for (Animation animation : animations) set.addAnimation(animation);
        set.setStartOffset(startOffset);
        // Keeps the combined end state on the view once the set finishes.
        set.setFillAfter(true);
        set.setAnimationListener(listener);
        view.startAnimation(set);
    }
}
