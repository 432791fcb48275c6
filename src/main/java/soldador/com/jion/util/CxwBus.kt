/*
 * Keeps one process-wide map from an event key to its listener lists.
 */
package soldador.com.jion.util

/**
 * 页面间的简单事件总线：事件类名 → 监听列表
 */
object CxwBus {

    /**
     * 事件标记接口
     */
    interface IEvent

    @JvmStatic
    val eventListenerMap: MutableMap<String, MutableList<EventListener<IEvent>>> = HashMap()
}
