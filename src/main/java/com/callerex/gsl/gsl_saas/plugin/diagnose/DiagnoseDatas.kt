package com.callerex.gsl.gsl_saas.plugin.diagnose

/** The diagnosis server's answer: code ("401" = token expired), msg ("success") and the lesson's diagnoses. */
class DiagnoseDatas {
    var code: String? = null
    var msg: String? = null
    var data: List<DiagnoseBean> = ArrayList()
}
