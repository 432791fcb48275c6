package com.solvadex.utils;

import android.graphics.drawable.GradientDrawable;

/** Drawables made in code. */
public final class DrawableUtil {
    private DrawableUtil() {
    }

    /** A filled rectangle of this colour with this corner radius (px). */
    public static GradientDrawable createShape(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
