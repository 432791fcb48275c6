package com.renvitix.keys

import com.alibaba.fastjson.JSONObject

/**
 * Receives the SDK key set once it is read (from preferences, the asset or the key server).
 */
interface GetSdkKeyCallback {
    fun onSuccess(sdkKey: JSONObject?)
}
