package com.soldador.newgrouplive.utils

import android.graphics.PointF

/** Points of Bezier curves (the paths the evaluation result's diamonds fly along). */
object BezierUtil {
    /** The point at t (0…1) of the cubic curve p0 → p3 with control points p1, p2. */
    @JvmStatic
    fun CalculateBezierPointForCubic(t: Float, p0: PointF, p1: PointF, p2: PointF, p3: PointF): PointF {
        val u = 1 - t
        val x = u * u * u * p0.x + 3 * t * u * u * p1.x + 3 * t * t * u * p2.x + t * t * t * p3.x
        val y = u * u * u * p0.y + 3 * t * u * u * p1.y + 3 * t * t * u * p2.y + t * t * t * p3.y
        return PointF(x, y)
    }
}
