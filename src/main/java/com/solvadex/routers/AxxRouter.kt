package com.solvadex.routers

import com.alibaba.android.arouter.facade.Postcard
import com.soldador.routerservice.AxxRouterManager

/** Static entry to the app's router: the same ARouter as AxxRouterManager. */
object AxxRouter {
    @JvmStatic
    fun build(path: String): Postcard = AxxRouterManager.instance.build(path)

    @JvmStatic
    fun navigation(path: String): Any? = AxxRouterManager.instance.navigation(path)

    /** The provider registered for this interface (null when none is). */
    @JvmStatic
    fun <T> getService(service: Class<out T>): T = AxxRouterManager.instance.getInstance().navigation(service)
}
