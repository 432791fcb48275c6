/*
 * Lets a list adapter redraw one row, and optionally only its progress.
 */
package com.soldador.studycenter.component.process

interface OnRefreshIndexAdapter {
    fun refreshAdapterIndex(position:Int)

    fun refreshProgress(position:Int) {}
}
