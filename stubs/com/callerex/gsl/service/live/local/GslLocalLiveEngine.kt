// Stand-in for the vendor RTC engines (TRTC/HRTC/TKRTC/Agora, not served here): only the members this project calls.
package com.callerex.gsl.service.live.local

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import com.callerex.gsl.service.live.GslLiveBaseEngine
import com.callerex.gsl.service.live.entity.GsLiveSnapshot
import com.callerex.gsl.service.live.entity.GslLiveJoinParam
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler

/**
 * Local engine: no media. It keeps what it was told (joined channel, role, published, preview,
 * local mutes and audio, remote views and remote audio mutes, the remote users and their camera streams) and
 * answers a join with onJoin on the main thread. Every handler registered hears the events (the room registers more than one).
 */
open class GslLocalLiveEngine(context: Context) : GslLiveBaseEngine(context) {

    var joined = false
        private set
    var joinParam: GslLiveJoinParam? = null
        private set
    var role = GslLiveRoleType.LIVE_ROLE_AUDIENCE
        private set
    var published = false
        private set
    var previewing = false
        private set
    var audioMuted = false
        private set
    var videoMuted = false
        private set
    var localAudioEnabled = true
        private set
    /** users whose audio this side doesn't pull */
    val remoteAudioMuted = LinkedHashSet<String>()
    /** userId -> view the user's stream is shown in */
    val remoteViews = LinkedHashMap<String, View?>()
    /** remote users in the channel, and those whose camera stream is up */
    val remoteUsers = LinkedHashSet<String>()
    val remoteVideo = LinkedHashSet<String>()

    private val handlers = ArrayList<IGslLiveEngineEventHandler>()

    override fun getEngineType(): String = "LOCAL"

    /** Tells every registered handler (over a copy, so a handler registered meanwhile does not disturb the loop). */
    private fun tell(event: (IGslLiveEngineEventHandler) -> Unit) = handlers.toList().forEach(event)

    override fun registerEventHandler(handler: IGslLiveEngineEventHandler) {
        handlers.add(handler)
    }

    override fun join(param: GslLiveJoinParam?) {
        joinParam = param
        joined = param != null
        val ok = joined
        Handler(Looper.getMainLooper()).post { tell { it.onJoin(ok, if (ok) 0 else -1) } }
    }

    override fun setRole(role: GslLiveRoleType) {
        this.role = role
    }

    override fun startPreview(frontCamera: Boolean, view: View?) {
        previewing = true
    }

    override fun stopPreview() {
        previewing = false
    }

    override fun enableLocalAudio(enable: Boolean) {
        localAudioEnabled = enable
    }

    override fun muteRemoteAudio(userId: String?, mute: Boolean) {
        if (userId == null) return
        if (mute) remoteAudioMuted.add(userId) else remoteAudioMuted.remove(userId)
    }

    override fun publish(view: View?) {
        // Only a broadcaster's streams go out.
        published = role == GslLiveRoleType.LIVE_ROLE_BROADCASTER
    }

    override fun unPublish() {
        published = false
    }

    override fun muteLocalAudioStream(mute: Boolean) {
        audioMuted = mute
    }

    override fun muteLocalVideoStream(mute: Boolean) {
        videoMuted = mute
    }

    override fun setupRemoteView(userId: String?, view: View?) {
        if (userId == null) return
        remoteViews[userId] = view
    }

    override fun stopRemoteView(userId: String?) {
        remoteViews.remove(userId)
    }

    /**
     * What the RTC server tells when a remote user's camera stream comes or goes (a test plays the server): a user
     * not in the channel yet joins first; a stream that comes gives its first frame.
     */
    fun userVideoAvailable(userId: String, available: Boolean) {
        Handler(Looper.getMainLooper()).post {
            if (available && remoteUsers.add(userId)) tell { it.onUserJoined(userId) }
            if (available) remoteVideo.add(userId) else remoteVideo.remove(userId)
            tell { it.onUserVideoAvailable(userId, available) }
            if (available) tell { it.onFirstVideoFrame(userId, 0, 640, 360) }
        }
    }

    /** A picture of a remote camera stream that is up (a plain frame: no media here), else null. */
    override fun snapshotVideo(snapshot: GsLiveSnapshot, callback: (Bitmap?) -> Unit) {
        callback(if (snapshot.userId in remoteVideo) Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888) else null)
    }

    /** What the RTC server tells when a remote user joins the channel (a test plays the server). */
    fun userJoined(userId: String) {
        remoteUsers.add(userId)
        Handler(Looper.getMainLooper()).post { tell { it.onUserJoined(userId) } }
    }

    override fun leave() {
        joined = false
        published = false
    }
}
