/*
 * Single no-argument notification hook, onSuggest.
 */
package com.renvitix.alivideo.listener

interface IAliVideoOnSuggestListener {

    fun onSuggest()
}
