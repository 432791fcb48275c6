/*
 * Runnable that performs a prepared reflective method call whenever it is run.
 */
package com.soldador.base.hybrid.base

import java.lang.reflect.Method

class RunOnMainInvoker(
    private val method: Method,
    private val target: Any?,
    private val params: Array<Any?>
    ) : Runnable {

    override fun run() {
        method.invoke(target, * params)
    }
}
