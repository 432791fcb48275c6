package com.soldador.studycenter.mvp.dao

/** Whether the device sends its traffic through an HTTP proxy (the system proxy properties). */
object RequestProxy {
    @JvmStatic
    fun isProxy(): Boolean = !System.getProperty("http.proxyHost").isNullOrEmpty()
}
