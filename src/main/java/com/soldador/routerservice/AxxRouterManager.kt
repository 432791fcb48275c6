/*
 * Wraps ARouter in a lazily created singleton. After initRouterManager passes in the Application,
 * callers build Postcards, navigate by path or Uri, or look up providers by class. Each call
 * delegates to ARouter.getInstance().
 */
package com.soldador.routerservice

import android.app.Application
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

class AxxRouterManager private constructor() {

    companion object {
        /**
         * The JVM getter is renamed so it does not clash with the companion's getInstance().
         */
        @get:JvmName("instanceHolder")
        val instance: AxxRouterManager by lazy {
            AxxRouterManager()
        }

        /** The same single instance, for callers that write AxxRouterManager.getInstance(). */
        fun getInstance(): AxxRouterManager = instance
    }


    fun initRouterManager(application: Application) {
        ARouter.init(application)
    }

    /**
     * Unlike the companion's getInstance(), this member returns the ARouter singleton, not the
     * wrapper.
     */
    fun getInstance(): ARouter {
        return ARouter.getInstance()
    }


    fun build(path: String): Postcard {
        return getInstance().build(path)
    }

    fun build(url: Uri): Postcard {
        return getInstance().build(url)
    }

    fun navigation(path: String): Any? {
        return build(path).navigation()
    }

    fun navigation(url: Uri): Any? {
        return build(url).navigation()
    }


    fun <T> getService(service: Class<out T>): T? {
        return getInstance().navigation(service)
    }


}
