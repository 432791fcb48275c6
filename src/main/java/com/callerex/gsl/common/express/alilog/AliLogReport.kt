package com.callerex.gsl.common.express.alilog

/** Where the SDK's log reports go; an empty URL turns reporting off. */
object AliLogReport {
    var aliyunLogUrl: String = ""
}
