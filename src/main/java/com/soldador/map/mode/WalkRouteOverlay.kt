/*
 * A route overlay that adds only the walk path, kept as given; markers and map centring come from
 * RouteOverlay.
 */
package com.soldador.map.mode

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.WalkPath

class WalkRouteOverlay(
    context: Context,
    aMap: AMap?,
    val walkPath: WalkPath?,
    start: LatLonPoint?,
    end: LatLonPoint?
) : RouteOverlay(context, aMap, start, end)
