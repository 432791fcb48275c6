package com.soldador.axxolcomm.web.tools

import com.lzy.okgo.OkGo
import com.solvadex.net.callback.GSStringCallback

/**
 * A page's gsFetch with method "1": the parameters go as a JSON body in a POST.
 */
object GSReqJsonReqExtension {
    fun startRequest(url: String, json: String, tag: String, callback: GSStringCallback) {
        OkGo.post<String>(url).tag(tag).upJson(json).execute(callback)
    }
}
