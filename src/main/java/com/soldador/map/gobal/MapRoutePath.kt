/*
 * String constants naming the map module's navigation and school-list routes.
 */
package com.soldador.map.gobal

object MapRoutePath {

    /**
     * 跳转到地图页面
     */
    public const val navigation =  "/map/navigation"

    public const val schoolList = "/map/schoolList"
}
