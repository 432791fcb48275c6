/*
 * Callback for a bus listener; the data it receives may be null.
 */
package soldador.com.jion.util

/**
 * CxwBus 事件监听
 */
interface EventListener<T> {
    fun onReceive(data: T?)
}
