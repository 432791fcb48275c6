package com.soldador.largeclasshomework.view.webkit

import com.alibaba.fastjson.JSON

/** Builds the script that calls a page function with one string argument. */
object GSWebViewProvider {
    @JvmStatic
    fun genJavaScript(method: String, data: String?): String = "$method(${JSON.toJSONString(data ?: "")})"
}
