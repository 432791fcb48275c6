/*
 * Callback receiving the position of a clicked list item.
 */
package com.soldador.base.inter

interface OnItemClickListener {

    fun onItemClick(position: Int)

}
