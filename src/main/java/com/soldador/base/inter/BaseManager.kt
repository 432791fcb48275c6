/*
 * Exposes a BIManager to callers through a single accessor.
 */
package com.soldador.base.inter

interface BaseManager {

    fun getBIManager(): BIManager
}
