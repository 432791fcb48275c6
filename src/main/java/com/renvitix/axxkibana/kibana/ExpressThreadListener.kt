/*
 * A callback that fires on the ExpressThread's own thread once its Handler exists.
 */
package com.renvitix.axxkibana.kibana

interface ExpressThreadListener {

    fun onLooperPrepared()
}
