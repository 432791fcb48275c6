package com.renvitix.axxkibana.init

import com.renvitix.axxkibana.kibana.AXXLogUtil
import com.renvitix.axxkibana.logging.PerformanceWriter
import org.json.JSONObject

object ReportLog {

    /**
     * 页面事件
     * 根据tag 获取到对应的主从对，上报到 kibana 服务器
     * @param tag 事件所处页面的主从对
     * @param extraValue 页面名称
     */
    fun page(tag: String?, extraValue: String?) {
        // Calls with only tag and extraValue resolve to this overload, not the vararg one. Here a
        // null tag is handed on unchanged instead of becoming "".
        AXXLogUtil.collectUserLog(tag, "", LogInit.getFromType() + "-" + EventType.PAGE.event, extraValue)
    }

    /**
     * 页面事件
     * 根据tag 获取到对应的主从对。
     * @param tag 表示事件所处页面的主从对，为空时上报空字符串
     * @param extraValue 页面名称
     * @param attrs 自定义属性
     */
    fun page(tag: String?, extraValue: String?, vararg attrs: Pair<String, Any?>) {
        return post(tag ?: "", EventType.PAGE, extraValue, *attrs)
    }

    /**
     * 方法事件
     * 根据tag 获取到对应的主从对
     * @param tag 表示事件所处页面的主从对
     * @param methodName 方法名称，不可为空
     * @param extraValue 根据具体情况填写
     */
    fun method(tag: String?, methodName: String, extraValue: String?) {
        AXXLogUtil.collectUserLog(tag, methodName, LogInit.getFromType() + "-" + EventType.METHOD.event, extraValue)
    }

    /**
     * 方法事件
     * 根据tag 获取到对应的主从对
     * @param tag 表示事件所处页面的主从对，为空时上报空字符串
     * @param methodName 方法名称，不可为空
     * @param extraValue 根据具体情况填写,不为空
     */
    fun method(tag: String?, methodName: String, extraValue: String, vararg attrs: Pair<String, Any?>) {
        // methodName is added ahead of the caller's attrs, so an attr with the same key replaces
        // it.
        return post(tag ?: "", EventType.METHOD, extraValue, *arrayOf("methodName" to methodName, *attrs))
    }

    /**
     * 网络事件
     * @param tag 表示事件所处页面的主从对
     * @param extraValue 网络状态
     */
    fun network(tag: String?, extraValue: String?) {
        AXXLogUtil.collectUserLog(tag, "", LogInit.getFromType() + "-" + EventType.NETWORK.event, extraValue)
    }

    /**
     * 网络事件
     * @param tag 表示事件所处页面的主从对，为空时上报空字符串
     * @param extraValue 网络状态
     * @param attrs 自定义属性
     */
    fun network(tag: String?, extraValue: String?, vararg attrs: Pair<String, Any?>) {
        return post(tag ?: "", EventType.NETWORK, extraValue, *attrs)
    }

    /**
     * 异常事件
     * @param tag 表示事件所处页面的主从对
     * @param extraValue 异常信息
     */
    fun exception(tag: String?, extraValue: String?) {
        AXXLogUtil.collectUserLog(tag, "", LogInit.getFromType() + "-" + EventType.EXCEPTION.event, extraValue)
    }

    /**
     * 加载耗时事件
     * @param tag 表示事件所处页面的主从对
     * @param extraValue 加载耗时数据
     */
    fun load(tag: String?, extraValue: String?) {
        AXXLogUtil.collectUserLog(tag, "", LogInit.getFromType() + "-" + EventType.LOAD.event, extraValue)
    }

    /**
     * 加载耗时事件
     * @param tag 表示事件所处页面的主从对，为空时上报空字符串
     * @param extraValue 加载耗时数据，不可为空
     * @param attrs 自定义属性
     */
    fun load(tag: String?, extraValue: String, vararg attrs: Pair<String, Any?>) {
        return post(tag ?: "", EventType.LOAD, extraValue, *attrs)
    }

    /**
     * 性能检测事件
     * @param tag 表示事件所处页面的主从对
     * @param extraValue 加载耗时数据
     */
    fun performance(tag: String?, extraValue: String?) {
        // This goes to PerformanceWriter and never to collectUserLog, so it carries no EventType
        // or fromType prefix.
        PerformanceWriter.writeLog(tag, extraValue)
    }

    /**
     * timeline 事件
     * @param tag 表示事件所处页面的主从对，为空时上报空字符串
     * @param desc 具体说明
     * @param extraValue 可选的显示状态，默认为空字符串
     * @param attrs 自定义属性
     */
    fun timeLine(tag: String?, desc: String?, extraValue: String = "", vararg attrs: Pair<String, Any?>) {
        // A null desc is written as "" by post. To pass attrs without extraValue, callers must
        // name them (attrs = ...), because a positional Pair cannot fill the String slot.
        return post(tag ?: "", EventType.TIMELINE, extraValue, *arrayOf("desc" to desc, *attrs))
    }

    /**
     * Null extraValue and null attr values become "". Attrs are put after the fixed keys, so an
     * attr named "page", "eventType" or "extraValue" overwrites it, and a repeated key keeps its
     * last value.
     */
    fun post(tag: String, event: EventType, extraValue: String?, vararg attrs: Pair<String, Any?>) {
        val obj = JSONObject()
        obj.put("page", tag)
        obj.put("eventType", LogInit.getFromType() + "-" + event.event)
        obj.put("extraValue", extraValue ?: "")
        attrs.forEach { pair ->
            obj.put(pair.first, pair.second ?: "")
        }

        // Only TIMELINE goes to collectTimeLineLog; every other type goes to collectUserLog.
        when (event) {
            EventType.TIMELINE -> {
               AXXLogUtil.collectTimeLineLog(obj)
            }
            else -> {
                AXXLogUtil.collectUserLog(obj)
            }
        }
    }
}
