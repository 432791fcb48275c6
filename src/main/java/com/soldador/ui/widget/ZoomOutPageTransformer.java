/*
 * Shrinks ViewPager pages by their distance from the center: position 0 is full size, ±1 is scaled
 * to 0.8, and pages further out stay at 0.8.
 */
package com.soldador.ui.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;
    private static final float MAX_SCALE = 1.0f;
    @Override
    public void transformPage(View page, float position) {
        if (position >= -1 && position <= 1) {
            final float scaleFactor;
            // Position 0.5 gives 0.8 + 0.2 × 0.5 = 0.9.
            scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            if(position > 0) {
                // Moves side pages toward the center by twice the scale in pixels, for example 1.8
                // at scale 0.9. At position 0 the translation is left unchanged.
                page.setTranslationX(-scaleFactor*2);
            }
            else if(position < 0){
                page.setTranslationX(scaleFactor*2);
            }
            page.setScaleY(scaleFactor);
        }else {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
