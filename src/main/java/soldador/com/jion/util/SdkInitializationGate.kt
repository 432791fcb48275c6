/*
 * Lets a single caller proceed with SDK setup once consent and main-process checks pass, until
 * release resets it.
 */
package soldador.com.jion.util

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 约束 SDK 只在明确场景下初始化。
 * 1) 明确主进程
 * 2) 隐私与青少年模式已通过
 * 3) 通过原子标志避免重复初始化
 */
class SdkInitializationGate {
    private val initialized = AtomicBoolean(false)

    fun tryAcquire(privacyAndTeenagerAgreed: Boolean, mainProcess: Boolean): Boolean {
        if (!privacyAndTeenagerAgreed || !mainProcess) {
            return false
        }
        // Only the first successful caller gets true.
        return initialized.compareAndSet(false, true)
    }

    fun release() {
        initialized.set(false)
    }
}
