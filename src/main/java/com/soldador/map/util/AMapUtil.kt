package com.soldador.map.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusPath

/**
 * Route-guide helpers: which map apps are installed, the hand-off to them, and the texts of a route.
 * The way numbers are the page's: 1 walk, 2 bus, 3 car.
 */
object AMapUtil {
    private const val GAODE = "com.autonavi.minimap"
    private const val BAIDU = "com.baidu.BaiduMap"
    private const val TENCENT = "com.tencent.map"

    fun haveGaoDe(context: Context): Boolean = isInstalled(context, GAODE)

    fun haveBaiDu(context: Context): Boolean = isInstalled(context, BAIDU)

    fun haveTenCent(context: Context): Boolean = isInstalled(context, TENCENT)

    private fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun convertToLatLng(point: LatLonPoint?): LatLng? {
        return point?.let { LatLng(it.latitude, it.longitude) }
    }

    /**
     * A duration in seconds as the page shows it: "45秒", "12分钟", "1小时5分钟".
     */
    fun getFriendlyTime(second: Int): String {
        if (second < 60) return "${second}秒"
        val minutes = second / 60
        if (minutes < 60) return "${minutes}分钟"
        val rest = minutes % 60
        return if (rest == 0) "${minutes / 60}小时" else "${minutes / 60}小时${rest}分钟"
    }

    /**
     * The lines of a bus route joined by " > ", e.g. "地铁1号线 > 23路".
     */
    fun getBusPathTitle(busPath: BusPath?): String {
        val steps = busPath?.steps ?: return ""
        val names = ArrayList<String>()
        for (step in steps) {
            step.busLines?.firstOrNull()?.busLineName?.let { names.add(it.replace(Regex("\\(.*\\)"), "")) }
            step.railway?.name?.let { names.add(it) }
        }
        return names.joinToString(" > ")
    }

    /**
     * Time, distance and walking distance of a bus route, e.g. "35分钟 | 8.2公里 | 步行600米".
     */
    fun getBusPathDes(busPath: BusPath?): String {
        if (busPath == null) return ""
        return "${getFriendlyTime(busPath.duration.toInt())} | ${getFriendlyLength(busPath.distance.toInt())} | 步行${getFriendlyLength(busPath.walkDistance.toInt())}"
    }

    private fun getFriendlyLength(meters: Int): String {
        return if (meters < 1000) "${meters}米" else String.format("%.1f公里", meters / 1000.0)
    }

    fun openGaoDeNavi(context: Context, sLat: Double, sLon: Double, sName: String, dLat: Double, dLon: Double, dName: String, way: Int) {
        // t: 0 car, 1 bus, 2 walk
        val t = when (way) { 3 -> 0; 2 -> 1; else -> 2 }
        open(context, GAODE, "amapuri://route/plan/?sourceApplication=app&slat=$sLat&slon=$sLon&sname=${Uri.encode(sName)}" +
                "&dlat=$dLat&dlon=$dLon&dname=${Uri.encode(dName)}&dev=0&t=$t")
    }

    fun openBaiDuNavi(context: Context, sLat: Double, sLon: Double, sName: String, dLat: Double, dLon: Double, dName: String, way: Int) {
        val mode = when (way) { 3 -> "driving"; 2 -> "transit"; else -> "walking" }
        open(context, BAIDU, "baidumap://map/direction?origin=name:${Uri.encode(sName)}|latlng:$sLat,$sLon" +
                "&destination=name:${Uri.encode(dName)}|latlng:$dLat,$dLon&coord_type=gcj02&mode=$mode")
    }

    fun openTencentMap(context: Context, sLat: Double, sLon: Double, sName: String, dLat: Double, dLon: Double, dName: String, way: Int) {
        val type = when (way) { 3 -> "drive"; 2 -> "bus"; else -> "walk" }
        open(context, TENCENT, "qqmap://map/routeplan?type=$type&from=${Uri.encode(sName)}&fromcoord=$sLat,$sLon" +
                "&to=${Uri.encode(dName)}&tocoord=$dLat,$dLon&referer=app")
    }

    private fun open(context: Context, packageName: String, uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Asks for the current position once. This build has no AMap location service, so the answer
     * is always "no position" (null).
     */
    fun getLocation(callback: (com.amap.api.location.AMapLocation?) -> Unit) {
        callback(null)
    }
}
