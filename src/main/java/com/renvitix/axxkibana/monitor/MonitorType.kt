package com.renvitix.axxkibana.monitor

/** The kinds of monitor log; [type] is the value written under "type". */
enum class MonitorType(val type: String) {
    EXCEPTION("exception")
}
