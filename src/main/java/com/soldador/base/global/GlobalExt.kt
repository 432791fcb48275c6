package com.soldador.base.global

/**
 * The app's server base URL (Variables.ServerUrl) followed by the given API path.
 * Called as `appendServerUrl("api/...")` inside any class, or as `appendServerUrl(this, "api/...")`.
 */
fun Any.appendServerUrl(path: String): String = Variables.ServerUrl + path

fun appendServerUrl(owner: Any?, path: String): String = Variables.ServerUrl + path

/**
 * Hides the middle four digits of an 11-digit phone number ("138****1234"); other text is
 * returned unchanged.
 */
fun maskPhoneNumber(phone: String): String {
    if (phone.length != 11) return phone
    return phone.substring(0, 3) + "****" + phone.substring(7)
}
