package com.soldador.axxolcomm.web

object WebConstants {
    /**
     * Log tag of a web client: its class name and identity, so two pages' clients can be told apart.
     */
    fun getClientTag(client: Any): String {
        return "${client.javaClass.simpleName}@${Integer.toHexString(System.identityHashCode(client))}"
    }
}
