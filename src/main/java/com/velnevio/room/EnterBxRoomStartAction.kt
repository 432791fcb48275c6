/*
 * Callable that builds LiveParams from a room bean, using playback and class values fixed at
 * construction, then starts the live session. Invoking it copies each public-room field into the
 * params, with an empty string or zero when a field is missing. It then sets fixed video values
 * and trims one trailing slash off the base URL. Finally it configures GsLiveManager with that
 * URL, starts it with the stored context and hides the loading indicator through LiveManager.
 */
package com.velnevio.room

import android.content.Context
import com.callerex.gsl.gslsaascore.GsLiveManager
import com.callerex.gsl.gslsaascore.router.LiveParams
import com.velnevio.entities.DataBean

internal class EnterBxRoomStartAction(type: Int, time: Long, institutionId: String?, classId: String?,
                                      gslLiveRoomBean: DataBean.GslLiveRoomBeanBean?, context: Context) : () -> Unit {
    private val gslLiveRoomBean: DataBean.GslLiveRoomBeanBean?
    private val context: Context
    val playbackProgressType: Int
    val courseStartTime: Long
    val institutionId: String?
    val classId: String?
    override fun invoke() {
        val params = LiveParams()
        params.appId = gslLiveRoomBean?.gslPublicLiveRoomBean?.appId ?: ""
        params.expire = gslLiveRoomBean?.gslPublicLiveRoomBean?.expire ?: 0L
        params.roomId = gslLiveRoomBean?.gslPublicLiveRoomBean?.roomId ?: ""
        params.requestId = gslLiveRoomBean?.gslPublicLiveRoomBean?.requestId ?: ""
        params.role = gslLiveRoomBean?.gslPublicLiveRoomBean?.role ?: ""
        params.userGroup = gslLiveRoomBean?.gslPublicLiveRoomBean?.userGroup ?: ""
        params.userId = gslLiveRoomBean?.gslPublicLiveRoomBean?.userFlag ?: ""
        params.tokenExpire = gslLiveRoomBean?.gslPublicLiveRoomBean?.tokenExpire ?: ""
        params.liveId = gslLiveRoomBean?.gslPublicLiveRoomBean?.liveId ?: ""
        params.userName = gslLiveRoomBean?.gslPublicLiveRoomBean?.userName ?: ""
        params.random = gslLiveRoomBean?.gslPublicLiveRoomBean?.random ?: ""
        params.sign = gslLiveRoomBean?.gslPublicLiveRoomBean?.sign ?: ""

        //直播用150/15/50
        params.videoBitrate = 150
        params.videoFps = 15
        params.videoResolution = 50

        // Unlike EnterRoomStartAction, these are always passed on, even when the start time is 0.
        params.playbackProgressType = this.playbackProgressType
        params.courseStartTime = this.courseStartTime

        params.institutionId = this.institutionId ?: ""
        params.classId = this.classId ?: ""

        var gslBaseUrl = gslLiveRoomBean?.gslBaseUrl
        // Example: "host/api/" becomes "host/api"; only one slash is removed, and a one-character
        // URL such as "/" is left as is.
        if (!gslBaseUrl.isNullOrEmpty() && gslBaseUrl.length > 1) {
            if (gslBaseUrl.endsWith("/")) {
                gslBaseUrl = gslBaseUrl.substring(0, gslBaseUrl.length - 1)
            }
        }
        // A null base URL reaches initConfig as an empty string.
        GsLiveManager.getInstance().initConfig(gslBaseUrl
                ?: "")

        GsLiveManager.getInstance().start(context, params)

        LiveManager.dismissLoading()
    }

    init {
        playbackProgressType = type
        courseStartTime = time
        this.institutionId = institutionId
        this.classId = classId
        this.gslLiveRoomBean = gslLiveRoomBean
        this.context = context
    }
}
