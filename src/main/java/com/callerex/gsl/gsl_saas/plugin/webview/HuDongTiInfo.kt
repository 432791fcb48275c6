package com.callerex.gsl.gsl_saas.plugin.webview

/** An interactive question the teacher pushes: the page that shows it and the ids it is answered under. */
class HuDongTiInfo {
    var url: String? = null
    var questionId: String? = null
    var pushLogId: String? = null
    var interactType: Int = 0
    var questionSource: Int = 0
}
