/*
 * Single-method callback interface; implementers supply tokenInvalid() with no arguments.
 */
package com.soldador.base.net.inter

interface TokenInvalidListener {
    fun tokenInvalid()
}
