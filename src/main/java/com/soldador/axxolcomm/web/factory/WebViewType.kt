/*
 * Chooses the web engine: the X5 engine or the system WebView.
 */
package com.soldador.axxolcomm.web.factory

enum class WebViewType {
    TYPE_X5,
    TYPE_SYS
}
