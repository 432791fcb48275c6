/*
 * Single click-collection contract: a tag with optional key and value.
 */
package com.soldador.base.inter

interface BIManager {

    fun collectClick(tag: String, key: String?, value: String?)


}
