/*
 * Base class for native modules that JavaScript can call. Every lifecycle hook is empty or returns
 * false, so subclasses override only the events they need.
 */
package com.soldador.base.hybrid.base

import android.content.Intent

abstract class AXXJSModule {
    var mInstance: HybridInstance? = null
    abstract fun getModuleName(): String
    open fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {

    }

    open fun onActivityStart() {}

    open fun onActivityPause() {}

    open fun onActivityResume() {}

    open fun onActivityStop() {}

    open fun onActivityCreate() {}

    open fun onActivityDestroy() {}

    /**
     * False by default; GSModuleManager.onActivityBack returns this value when this module is the
     * one it asks.
     */
    open fun onActivityBack(): Boolean {
        return false
    }

    open fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ) {
    }
}
