/*
 * Wraps one signal client. init connects the client using the live manager's signal URL and the
 * room's ids, and routes every callback through a wrapper. Received signals reach the live
 * listener before the caller's callback, while the other callbacks go only to the caller. Control
 * requests are sent as parentType-3 signals marked internal, and sendCommonSignal sends its signal
 * as not internal. setLiveSignalListener may be called before or after init, because the wrapper
 * reads the field on each signal.
 */
package com.callerex.gaosil.signal

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import com.callerex.gaosil.common.GslLiveManager
import com.callerex.gaosil.live.signal.GslLiveSignalCallback
import com.callerex.gaosil.signaling.GslSignalClient
import com.callerex.gaosil.signaling.IGslSignalCallBack
import com.callerex.gaosil.signaling.entity.GslWebConfig
import com.callerex.gaosil.signaling.entity.Signal
import org.json.JSONObject

/**
 * The signal center of a legacy room: one signal page connection, whose signals go to the live
 * engine's listener first (link, class status, mutes) and then to the room page.
 */
class GslSignalCenter : IGslSignalCenter {

    /**
     * One client per center; every method here except setLiveSignalListener forwards to it.
     */
    private val client = GslSignalClient.newInstance()
    private var liveListener: GslLiveSignalCallback? = null

    fun init(
        activity: Activity, appId: String?, token: String?, userId: String?, roomId: String?, classId: String?,
        paramsMap: Map<String, String>?, callBack: IGslSignalCallBack?, config: GslWebConfig?
    ) {
        // Captured as a local val, so the wrapper keeps the callback given to this init call.
        val callback = callBack
        val both = object : IGslSignalCallBack {
            override fun onSignalConnected(isSuccess: Boolean) {
                callback?.onSignalConnected(isSuccess)
            }

            override fun onSignalError(code: Int, message: String?) {
                callback?.onSignalError(code, message)
            }

            override fun onSignalReceived(signal: Signal) {
                // Each signal, such as a link or mute answer, goes to the live listener first and
                // then to the caller. A null listener just skips that step.
                liveListener?.onSignal(signal)
                callback?.onSignalReceived(signal)
            }

            override fun onSignalUserJoin(userFlag: String?, groupFlag: String?, role: String?, message: String?) {
                callback?.onSignalUserJoin(userFlag, groupFlag, role, message)
            }

            override fun onSignalUserLeave(userFlag: String?, groupFlag: String?, role: String?, message: String?) {
                callback?.onSignalUserLeave(userFlag, groupFlag, role, message)
            }
        }
        // Null ids become empty strings because the client takes non-null Strings. The URL comes
        // from GslLiveManager, not from the arguments, and classId is passed as the client's
        // liveId.
        client.init(
            activity, GslLiveManager.getInstance().signalUrl, appId ?: "", token ?: "", userId ?: "",
            roomId ?: "", classId ?: "", paramsMap, both, config
        )
    }

    val webview: WebView?
        get() = client.getWebview()

    /** Shows the signal page (the stage) in the container. */
    fun attachContainer(container: ViewGroup) = client.attachContainer(container)

    /**
     * Sent with isInternal false, unlike the control signals below.
     */
    fun sendCommonSignal(signal: Signal) = client.send(signal, false)

    /** Asks whether the user's chat is muted; the answer comes back as a MUTE_CHAT_STATUS signal. */
    fun getMuteChatStatus(userFlag: String?, role: String?) =
        control("GET_MUTE_CHAT_STATUS", userFlag, JSONObject().put("userFlag", userFlag).put("role", role))

    override fun setLiveSignalListener(listener: GslLiveSignalCallback?) {
        liveListener = listener
    }

    override fun exit() = client.exit()

    /**
     * Sent with an empty target, so it is addressed to no single user.
     */
    override fun getUserList() = control("GET_USER_LIST", "", JSONObject())

    override fun muteLocalAudio(userFlag: String?, mute: Int) =
        control("MUTE_AUDIO", "", JSONObject().put("userFlag", userFlag).put("mute", mute))

    override fun muteLocalVideo(userFlag: String?, mute: Int) =
        control("MUTE_VIDEO", "", JSONObject().put("userFlag", userFlag).put("mute", mute))

    override fun disLink(userFlag: String?) = control("DIS_LINK", "", JSONObject().put("userFlag", userFlag))

    override fun ApplyLink(anchorFlag: String?, userFlag: String?) = link("APPLY_LINK", anchorFlag, userFlag)

    override fun cancelApplyLink(anchorFlag: String?, userFlag: String?) = link("CANCEL_APPLY_LINK", anchorFlag, userFlag)

    override fun refuseInviteLink(anchorFlag: String?, userFlag: String?) = link("REFUSE_INVITE_LINK", anchorFlag, userFlag)

    override fun agreeInviteLink(anchorFlag: String?, userFlag: String?) = link("AGREE_INVITE_LINK", anchorFlag, userFlag)

    /**
     * Link requests target the anchor and carry the user in the content. For example, APPLY_LINK
     * goes to anchorFlag with {userFlag}.
     */
    private fun link(subType: String, anchorFlag: String?, userFlag: String?) =
        control(subType, anchorFlag, JSONObject().put("userFlag", userFlag))

    /** A room-control signal (parentType 3), to one user when a target is given. */
    private fun control(subType: String, target: String?, content: JSONObject) {
        // The target group is always empty, and a null target becomes an empty string. Every
        // control signal is sent as internal.
        client.send(Signal(3, subType, "", target ?: "", content), true)
    }
}
