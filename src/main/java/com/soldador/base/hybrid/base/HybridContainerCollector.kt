package com.soldador.base.hybrid.base

import com.renvitix.axxkibana.log.LogUtil
import java.util.Stack

/**
 * Containers are kept in one stack shared by the whole process. The last one added is the current
 * container.
 */
class HybridContainerCollector {

    companion object {
        private const val TAG: String = "HybridContainerCollector"


        private val mHybridContainerStack = Stack<IBaseHybridContainer>()

        val instance: HybridContainerCollector by lazy { Holder.INSTANCE }

        /** The same as [instance], for Kotlin callers that call the getter by name. */
        @JvmName("instanceOf")
        fun getInstance(): HybridContainerCollector = instance
    }

    private object Holder {
        val INSTANCE = HybridContainerCollector()
    }

    /**
     * This locks both the collector and the stack, so it stays consistent with
     * getContainerByPageName.
     */
    @Synchronized
    fun addContainer(container: IBaseHybridContainer?) {
        container ?: return
        synchronized(mHybridContainerStack) {
            mHybridContainerStack.add(container)
            LogUtil.i("$TAG ---> addContainer ---> ${mHybridContainerStack.size}")
        }
    }

    @Synchronized
    fun removeContainer() {
        // Removes the most recently added container. Does nothing when the stack is empty.
        removeContainer(getCurrentContainer())
    }

    @Synchronized
    fun removeContainer(container: IBaseHybridContainer?) {
        container ?: return
        synchronized(mHybridContainerStack) {
            mHybridContainerStack.remove(container)
            LogUtil.i("$TAG ---> removeContainer ---> ${mHybridContainerStack.size}")
        }
    }

    fun getCurrentContainer(): IBaseHybridContainer? {
        return if (mHybridContainerStack.size > 0) {
            mHybridContainerStack.lastElement()
        } else {
            null
        }
    }

    /**
     * Returns the live stack, not a copy. Changes made by callers affect the collector.
     */
    fun getAllContainer(): Stack<IBaseHybridContainer>? {
        return mHybridContainerStack
    }

    /**
     * 根据 pagename 获取容器
     */
    @Synchronized
    fun getContainerByPageName(pageName: String): IBaseHybridContainer? {
        synchronized(mHybridContainerStack) {
            // The search goes from the oldest container to the newest, and the first match wins. A
            // container with no page name is skipped.
            getAllContainer()?.forEach {
                if (it.getPageName() == null) return@forEach
                val tempName = it.getPageName() ?: ""
                val index = tempName.indexOf('?')
                val pageName2 = tempName.substring(0, if (index > 0) index else tempName.length)

                // Both names are compared without their query. A stored "a/b?x=1" becomes "a/b"
                // and matches a pageName of "a/b" or "a/b?y=2", not "a/b/c".
                if (pageName.substringBefore('?') == pageName2) return it
            }
            return null
        }
    }

}
