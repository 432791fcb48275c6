package com.brararel

/**
 * The page ids the statistics log files web and RN pages under, looked up by the page's address.
 * The dictionary itself is not among this project's sources, so no address has an id here (null):
 * such pages are logged without a page id.
 */
object StatisticsDictionary {

    @JvmStatic
    fun getWebPageId(url: String?): String? = null
}
