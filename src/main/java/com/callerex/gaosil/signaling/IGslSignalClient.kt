package com.callerex.gaosil.signaling

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import com.callerex.gaosil.signaling.entity.GslWebConfig
import com.callerex.gaosil.signaling.entity.Signal

/** A connection to the room's signal page (a WebView page bridged to the app). */
interface IGslSignalClient {
    fun init(
        activity: Activity, signalUrl: String, appId: String, token: String, userFlag: String,
        roomId: String, liveId: String, extra: Map<String, String>?, callback: IGslSignalCallBack?,
        webConfig: GslWebConfig?
    )

    fun isInit(): Boolean
    fun exit()
    fun send(entity: Signal, isInternal: Boolean)
    fun attachContainer(container: ViewGroup)
    fun getWebview(): WebView?
}
