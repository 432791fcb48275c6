package com.callerex.gsl.gslsaascore.signal.bean

/** The room state synced on entry (parentType 600): the class's trophy counts by userId ({"cls":{"us":{id: n}}}). */
class SyncSignalBean {
    var cls: Cls? = null

    class Cls {
        var us: Map<String, Int>? = null
    }
}
