/*
 * Callable that builds LiveParams from a room bean and starts the live session, reading playback
 * values from the LiveManager and class ids from a map. On invoke, each public-room field is
 * copied with an empty string or zero as the default, and fixed video values are set. Playback
 * values are taken only when the manager's start time is nonzero, and institution and class ids
 * come from the extras keys through toString. It then trims one trailing slash from the base URL,
 * passes the URL to GsLiveManager's initConfig before start, and hides the loading indicator.
 */
package com.velnevio.room

import android.content.Context
import com.callerex.gsl.gslsaascore.GsLiveManager
import com.callerex.gsl.gslsaascore.router.LiveParams
import com.velnevio.entities.DataBean

internal class EnterRoomStartAction(manager: LiveManager, extras: HashMap<String, Any>, gslLiveRoomBean: DataBean.GslLiveRoomBeanBean?, context: Context) : () -> Unit {
    private val gslLiveRoomBean: DataBean.GslLiveRoomBeanBean?
    private val context: Context
    private val manager: LiveManager
    private val extras: HashMap<String, Any>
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
        // Playback settings are only passed on when a course start time is known
        if (manager.courseStartTime != 0L) {
            // The manager is read at invoke time, so values changed after construction are seen
            // here.
            params.playbackProgressType = manager.playbackProgressType
            params.courseStartTime = manager.courseStartTime
        }

        // A missing key or null value gives an empty string; any other value uses its toString, so
        // 42 becomes "42".
        params.institutionId = extras.get("institutionId")?.toString() ?: ""
        params.classId = extras.get("classId")?.toString() ?: ""

        var gslBaseUrl = gslLiveRoomBean?.gslBaseUrl
        // Same trim as the Bx action: "host/" becomes "host", while "/" alone is kept.
        if (!gslBaseUrl.isNullOrEmpty() && gslBaseUrl.length > 1) {
            if (gslBaseUrl.endsWith("/")) {
                gslBaseUrl = gslBaseUrl.substring(0, gslBaseUrl.length - 1)
            }
        }
        GsLiveManager.getInstance().initConfig(gslBaseUrl
                ?: "")

        GsLiveManager.getInstance().start(context, params)

        LiveManager.dismissLoading()
    }

    init {
        this.manager = manager
        this.extras = extras
        this.gslLiveRoomBean = gslLiveRoomBean
        this.context = context
    }
}
