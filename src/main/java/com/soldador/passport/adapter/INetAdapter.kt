/*
 * Declares the network layer Passport calls through. Each request takes a URL and string
 * parameters, sent as JSON or as a form, either asynchronously with a Passport.AdapterCallback or
 * synchronously, returning the response text.
 */
package com.soldador.passport.adapter

import com.soldador.passport.Passport
import org.json.JSONException
import java.io.IOException

interface INetAdapter {

    /**
     * 传输格式为 json 的异步接口
     */
    @Throws(IOException::class)
    fun requestJson(url: String, param: Map<String, String>, adapterCallback:Passport.AdapterCallback)

    /**
     * 传输格式为 json 的同步接口
     */
    @Throws(IOException::class, JSONException::class)
    fun requestJsonSynchronization(url: String, param: Map<String, String>): String?

    /**
     * 传输格式为 form 的异步接口
     */
    fun requestForm(url: String, param: Map<String, String>, adapterCallback:Passport.AdapterCallback)

    /**
     * 传输格式为 form 的同步接口
     */
    @Throws(IOException::class)
    fun requestFormSynchronization(url: String, param: Map<String, String>): String?

}
