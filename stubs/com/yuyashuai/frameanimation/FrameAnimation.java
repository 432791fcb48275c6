// Stand-in for the yuyashuai FrameAnimation library (not served here): only the members this project calls.
package com.yuyashuai.frameanimation;

/** The types FrameAnimationView uses. */
public final class FrameAnimation {
    private FrameAnimation() {
    }

    public enum ScaleType { FIT_XY, CENTER_CROP }

    public interface FrameAnimationListener {
        void onAnimationStart();

        void onProgress(float progress, int frameIndex, int totalFrames);

        void onAnimationEnd();
    }
}
