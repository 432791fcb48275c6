/*
 * Mutable shared coordinates, initially 0.0, exposed to Java as static fields.
 */
package com.soldador.map.gobal

/**
 * 定位经纬度
 */
object MapVariables {
    @JvmField
    var Longitude: Double = 0.0
    @JvmField
    var Latitude: Double = 0.0
}
