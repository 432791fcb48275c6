package com.soldador.specialcourse.activity

import com.alibaba.fastjson.JSONObject
import com.easefun.polyvsdk.PolyvSDKClient
import com.renvitix.keys.GetSdkKeyCallback

/**
 * The ITV page asks for the SDK keys when it opens: the Polyv licence config ("polyvConfig") is set
 * on the Polyv client before anything plays, as SpecialCourseSDKConfig does at start.
 */
class OnCreateSdkKeyCallback : GetSdkKeyCallback {
    override fun onSuccess(sdkKey: JSONObject?) {
        PolyvSDKClient.getInstance()?.setConfig(sdkKey?.getString("polyvConfig"))
    }
}

/**
 * What the ITV page's close asks of the SDK keys: nothing is changed (the config set on open stays
 * for the next page).
 */
class OnDestroySdkKeyCallback : GetSdkKeyCallback {
    override fun onSuccess(sdkKey: JSONObject?) {
    }
}
