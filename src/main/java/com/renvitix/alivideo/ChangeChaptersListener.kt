/*
 * Reports the chapter position that the user picked.
 */
package com.renvitix.alivideo

interface ChangeChaptersListener {

    fun onChange(position: Int)

}
