package com.soldador.map.mode

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.soldador.map.R

/**
 * A route on the map: its start and end markers ("起点", "终点"); zoomToSpan centres the map
 * between them. The map draws only markers, so the way itself is carried, not drawn.
 */
open class RouteOverlay(
    protected val context: Context,
    protected val aMap: AMap?,
    start: LatLonPoint?,
    end: LatLonPoint?
) {
    private val startPoint: LatLng? = start?.let { LatLng(it.latitude, it.longitude) }
    private val endPoint: LatLng? = end?.let { LatLng(it.latitude, it.longitude) }
    protected var nodeIconVisible = true

    /**
     * A marker not on the map until addToMap puts the start there.
     */
    var startMarker: Marker = Marker(MarkerOptions().title("起点"))
        protected set
    var endMarker: Marker? = null
        protected set

    fun setNodeIconVisibility(visible: Boolean) {
        nodeIconVisible = visible
    }

    open fun addToMap() {
        startPoint?.let {
            startMarker = aMap?.addMarker(MarkerOptions().position(it)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_start)).title("起点")) ?: startMarker
        }
        endPoint?.let {
            endMarker = aMap?.addMarker(MarkerOptions().position(it)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_no_gps)).title("终点"))
        }
    }

    /**
     * Forgets this overlay's markers; the page clears the map itself before drawing a new route.
     */
    open fun removeFromMap() {
        startMarker = Marker(MarkerOptions().title("起点"))
        endMarker = null
    }

    fun zoomToSpan() {
        val s = startPoint ?: endPoint ?: return
        val e = endPoint ?: s
        val centre = LatLng((s.latitude + e.latitude) / 2, (s.longitude + e.longitude) / 2)
        aMap?.animateCamera(CameraUpdateFactory.changeLatLng(centre), 500, null)
    }
}
