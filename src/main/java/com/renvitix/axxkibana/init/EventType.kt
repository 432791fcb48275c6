package com.renvitix.axxkibana.init

/**
 * The event string is appended after LogInit.getFromType() and a dash; if that returned "pad",
 * PAGE would be reported as "pad-page".
 */
enum class EventType(var event: String) {
    PAGE("page"),  //页面事件
    METHOD("method"), //方法事件
    NETWORK("network"), //网络事件
    EXCEPTION("exception"), //异常事件
    LOAD("load"), //加载事件
    INFO("info"), //设备信息事件
    TIMELINE("timeline") //统计时间轴事件

}
