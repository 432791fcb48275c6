/*
 * A route overlay carrying the drive path and its via points as given, plus a colourful-line flag
 * that starts false and changes only through setIsColorfulline.
 */
package com.soldador.map.mode

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DrivePath

class DrivingRouteOverlay(
    context: Context,
    aMap: AMap?,
    val drivePath: DrivePath?,
    start: LatLonPoint?,
    end: LatLonPoint?,
    val throughPoints: List<LatLonPoint>?
) : RouteOverlay(context, aMap, start, end) {
    var isColorfulline = false
        private set

    fun setIsColorfulline(colorful: Boolean) {
        isColorfulline = colorful
    }
}
