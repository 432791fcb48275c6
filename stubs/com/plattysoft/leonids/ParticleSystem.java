// Stand-in for the Leonids particle library (not served here): only the members this project calls.
package com.plattysoft.leonids;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A one-shot burst of particles (copies of one drawable) from the centre of an emitter view, drawn over the
 * parent view for timeToLive ms: random speed and angle, constant acceleration, random scale, fading at the end.
 * Speeds are in dp per ms, acceleration in dp per ms².
 */
public class ParticleSystem {
    private final ViewGroup parent;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final float dp;
    private final Random random = new Random();
    private float minScale = 1f, maxScale = 1f;
    private float accelerationX, accelerationY;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();
    private float minSpeed, maxSpeed;
    private int minAngle, maxAngle;

    private static final class Particle {
        float x, y, vx, vy, scale;
    }

    public ParticleSystem(ViewGroup parentView, int maxParticles, Drawable drawable, long timeToLive) {
        this.parent = parentView;
        this.maxParticles = maxParticles;
        this.drawable = drawable;
        this.timeToLive = timeToLive;
        this.dp = parentView.getResources().getDisplayMetrics().density;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        double rad = Math.toRadians(angle);
        accelerationX = (float) (acceleration * Math.cos(rad)) * dp;
        accelerationY = (float) (acceleration * Math.sin(rad)) * dp;
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        fadeOutMillis = millisecondsBeforeEnd;
        fadeOutInterpolator = interpolator;
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.minSpeed = speedMin;
        this.maxSpeed = speedMax;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        int[] parentLocation = new int[2];
        int[] emitterLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        emitter.getLocationInWindow(emitterLocation);
        float cx = emitterLocation[0] - parentLocation[0] + emitter.getWidth() / 2f;
        float cy = emitterLocation[1] - parentLocation[1] + emitter.getHeight() / 2f;
        final List<Particle> particles = new ArrayList<>();
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            Particle p = new Particle();
            p.x = cx;
            p.y = cy;
            float speed = (minSpeed + random.nextFloat() * (maxSpeed - minSpeed)) * dp;
            double angle = Math.toRadians(minAngle + random.nextInt(Math.max(1, maxAngle - minAngle + 1)));
            p.vx = (float) (speed * Math.cos(angle));
            p.vy = (float) (speed * Math.sin(angle));
            p.scale = minScale + random.nextFloat() * (maxScale - minScale);
            particles.add(p);
        }
        final Context context = parent.getContext();
        final ParticleView view = new ParticleView(context, particles);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            view.time = (float) a.getAnimatedValue();
            view.invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                parent.removeView(view);
            }
        });
        animator.start();
    }

    private final class ParticleView extends View {
        private final List<Particle> particles;
        float time;

        ParticleView(Context context, List<Particle> particles) {
            super(context);
            this.particles = particles;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (drawable == null) return;
            int alpha = 255;
            long fadeStart = timeToLive - fadeOutMillis;
            if (fadeOutMillis > 0 && time > fadeStart) {
                alpha = (int) (255 * (1 - fadeOutInterpolator.getInterpolation((time - fadeStart) / fadeOutMillis)));
            }
            for (Particle p : particles) {
                float x = p.x + p.vx * time + accelerationX * time * time / 2;
                float y = p.y + p.vy * time + accelerationY * time * time / 2;
                int w = (int) (drawable.getIntrinsicWidth() * p.scale / 2);
                int h = (int) (drawable.getIntrinsicHeight() * p.scale / 2);
                drawable.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
                drawable.setAlpha(Math.max(0, alpha));
                drawable.draw(canvas);
            }
        }
    }
}
