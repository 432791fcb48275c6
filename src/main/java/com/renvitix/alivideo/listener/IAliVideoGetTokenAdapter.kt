/*
 * Asynchronously fetches a play token for a vid, with success and failure callbacks and a cancel
 * call.
 */
package com.renvitix.alivideo.listener

/**
 * 请求播放凭证
 */
interface IAliVideoGetTokenAdapter {
    fun getTokenByVid(vid: String, onSuccess: (token: String) -> Unit, onFail: (msg: String) -> Unit)


    fun cancelGetTokenByVid()
}
