/*
 * Joins a live room and relays media, role and mute commands to a real-time engine client and a
 * signalling center. enterRoom validates the ids, fetches room resources over HTTP, and picks the
 * Tencent or Huawei client from the returned platform. It then enters the RTC room and records the
 * room number for later event posts. The other methods forward to rtcClient and mGslSignalCenter
 * through null-safe calls and post a "native-web" event for most actions, so they do nothing
 * before a client exists or after destroy. The companion holds a shared instance, the anchor id
 * and an id-mapping table used by the signalling side.
 */
package com.callerex.gaosil.live

import android.content.Context
import android.text.TextUtils

import com.callerex.gaosil.common.GsLiveLog
import com.callerex.gaosil.live.common.NetConfig
import com.callerex.gaosil.live.entity.User
import com.callerex.gaosil.live.interfaces.GslLive
import com.callerex.gaosil.live.interfaces.IRtcClient
import com.callerex.gaosil.live.interfaces.IRtcVideoView
import com.callerex.gaosil.live.interfaces.InterfaceRoomListener
import com.callerex.gaosil.live.signal.GslLiveSignalCallback
import com.callerex.gaosil.live.tencent.HrtcClient
import com.callerex.gaosil.live.tencent.TencentClient
import com.callerex.gaosil.network.HttpClient
import com.callerex.gaosil.signal.GslSignalCenter
import com.callerex.gaosil.signal.IGslSignalCenter
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration

import org.json.JSONException
import org.json.JSONObject

@Suppress("DEPRECATION", "ConstantConditionIf", "SENSELESS_COMPARISON",
        "NON_EXHAUSTIVE_WHEN", "SpellCheckingInspection", "PropertyName", "LocalVariableName")
class GslLiveImp : GslLive {
    /**
     * Compared against live.platform in the enterRoom response to choose which engine client to
     * create.
     */
    private val RTC_TENCENT = "rtc_tencent"

    private val RTC_HUAWEI = "rtc_huawei"

    /**
     * Kept so enterRoom's callback can build the engine client; cleared by destroy.
     */
    private var context: Context? = null
    /**
     * Set by the two-argument constructor or replaced in enterRoom by the platform-specific
     * client; null means every forwarding call is skipped.
     */
    private var rtcClient: IRtcClient? = null

    private var mGslSignalCenter: IGslSignalCenter? = null


    /**
     * Not assigned in this class; getCurrentUser returns whatever other code stores here.
     */
    var cUser: User? = null

    /**
     * Created lazily by addUser and returned as-is by getUsers, so callers share the same list.
     */
    var allUsers: ArrayList<User>? = null

    /**
     * Updated by both muteLocalVideo overloads before the engine call, so the getter reflects the
     * last request even without a client.
     */
    var isLocalVideomute = false

    var isLocalAudiomute = false

    /**
     * Set from enterRoom's userId before validation, so it holds the id even when enterRoom stops
     * early; the initial empty value never satisfies isSelf.
     */
    private var self: String? = ""

    /**
     * Receives onError codes: -1001 for a blank parameter, -3001 for a failed or malformed room
     * response, -1 for a network failure.
     */
    internal var listener: InterfaceRoomListener? = null

    /**
     * Leaves rtcClient null and skips initClient; the client is only created later by enterRoom.
     */
    private constructor(context: Context) : super() {
        this.context = context
    }

    /**
     * A null client is ignored, but initClient still runs, which then only sets the engine type to
     * an empty string.
     */
    private constructor(context: Context, iRtcClient: IRtcClient?) : super() {
        this.context = context
        if (iRtcClient != null) {
            this.rtcClient = iRtcClient
        }
        initClient()
    }

    /**
     * Must run after each assignment of rtcClient so the new client gets the state listener and
     * audio route 0. The buried-point engine type is also updated to match.
     */
    private fun initClient() {
        rtcClient?.setListener(InternalLivePlayerStateChangeListener(this))
        rtcClient?.setAudioRoute(0)
        GslBuriedPointExpress.setEngineType(rtcClient?.enginePlatform?:"")
    }


    /**
     * Flow: register the signalling callback, validate, then GET the resource URL. On success,
     * choose the engine from data.live.platform and take the first entry of
     * data.liveSolution.resources for the credentials and room number.
     */
    override fun enterRoom(gslSignalCenter: GslSignalCenter, appId: String, userId: String,
                           userToken: String, liveId: String) {
        mGslSignalCenter = gslSignalCenter
        mGslSignalCenter?.setLiveSignalListener(GslLiveSignalCallback(this))
        this.self = userId

        // The signal center and self are already stored at this point, so a failed check still
        // leaves them set.
        if (!verifyParams(appId, userId, userToken, liveId)) {
            return
        }

        // requestId uses the current time in milliseconds, so each attempt produces a distinct
        // query string.
        val enterRoomParams = "?appId=$appId&liveId=$liveId&requestId=" +
                "${System.currentTimeMillis()}&token=$userToken"

        val url: String = NetConfig.getInstance().baseHost + NetConfig.getInstance()
                .URL_LIVE_RESOURCE + enterRoomParams

        GsLiveLog.d("start enter room $url")

        // The first callback receives the response body text; the second receives an error
        // carrying a code and message.
        HttpClient.get(url, { success ->
            GsLiveLog.d("onSuccess=$success")

            try {
                val body = JSONObject(success)
                val codeSuccess = body.optBoolean("success")
                // A missing or false "success" field counts as failure and reports the server's
                // "message" with code -3001.
                if (!codeSuccess) {
                    val errorMsg = body.optString("message")
                    listener?.onError(-3001, errorMsg)
                    return@get
                }

                val data = body.optJSONObject("data")
                // If "data" is absent, this call throws. The catch below turns that into a -3001
                // error, as it does for a missing live, liveSolution or resources entry.
                val live = data.getJSONObject("live")
                val liveSolutionObject = data.optJSONObject("liveSolution")

                val array = liveSolutionObject.optJSONArray("resources")
                val resources: JSONObject = array.optJSONObject(0)

                val rtcAppId: String = resources.optString("sdkAppId")
                val userSig: String = resources.optString("userSig")
                val rtcUserId: String = resources.optString("userId")
                // optInt yields 0 when roomId is missing, and that 0 is still passed to enterRoom
                // and used as the channel id.
                val roomId: Int = resources.optInt("roomId")
                val expire: Long = resources.optLong("expire")
                val sdkServerAdd: String = resources.optString("sdkServerAdd")

                // For any other platform value, rtcClient keeps its previous value, which may be
                // null.
                if (RTC_TENCENT == live.optString("platform")) {
                    rtcClient = TencentClient.getInstance(context!!)
                } else if (RTC_HUAWEI == live.optString("platform")) {
                    rtcClient = HrtcClient.getInstance(context!!, rtcAppId, sdkServerAdd)
                }
                initClient()

                rtcClient?.enterRoom(rtcAppId, rtcUserId, userSig, roomId, expire, sdkServerAdd)

                // From here on, every event post tags its data with this room number as text, for
                // example roomId 1234 becomes "1234".
                channelId = roomId.toString()
                gslBuriedPointCourie.post("native-web","join", *arrayOf(
                        "channelId" to channelId,
                        "role" to "audience",
                        "type" to "TRTC"
                ))
            } catch (e: Exception) {
                // The message falls back to "返回参数异常" when the exception has no message.
                listener?.onError(-3001, e.message?:"返回参数异常")
                GsLiveLog.e("数据异常")
            }
        }, { error ->
            GsLiveLog.e(error.code.toString() + error.message)
            // Prefixes the error code to the fixed text, for example "404 进入直播失败，网络异常".
            listener?.onError(-1, "${error.code} 进入直播失败，网络异常")
        })
    }

    /**
     * Leaves both the engine room and the signalling channel. exitOnlyRoom below leaves only the
     * engine room and keeps signalling connected.
     */
    override fun exitRoom() {
        rtcClient?.exitRoom()
        mGslSignalCenter?.exit()
        gslBuriedPointCourie.post("native-web","leave")
    }

    override fun exitOnlyRoom() {
        rtcClient?.exitRoom()
        gslBuriedPointCourie.post("native-web","leaveOnlyRoom")
    }

    /*****
     * 需要释放真正的引用就调用这个方法
     * destroy
     */
    override fun destroy() {
        // After this, rtcClient, the listener, the signal center and the context are all null, so
        // later calls on this object do nothing.
        if (rtcClient != null) {
            rtcClient!!.destory()
            rtcClient = null
        }
        GsLiveLog.e("onUserEnter_的listener被销毁了")
        this.setListener(null)
        mGslSignalCenter = null
        context = null
    }

    override fun setListener(interfaceRoomListener: InterfaceRoomListener?) {
        this.listener = interfaceRoomListener
    }


    /**
     * Posts two events: one for the preview and one marking local video enabled in the channel.
     */
    override fun startLocalPreview(frontCamera: Boolean, video: IRtcVideoView) {
        rtcClient?.startLocalPreview(frontCamera, video)
        gslBuriedPointCourie.post("native-web","startPreview")
        gslBuriedPointCourie.post("native-web","enableLocalVideo"
        ,"channelId" to channelId
        ,"enable" to true)
    }

    override fun startLocalAudio() {
        rtcClient?.startLocalAudio()
        gslBuriedPointCourie.post("native-web","enableLocalAudio"
                ,"channelId" to channelId
                ,"enable" to true)

    }

    override fun startRemoteView(userId: String, video: IRtcVideoView) {
        rtcClient?.startRemoteView(userId, video)
        gslBuriedPointCourie.post("native-web","setupRemoteVideoView"
                ,"channelId" to channelId
                ,"remoteUserId" to userId)
    }

    override fun startRemoteSubStreamView(userId: String, video: IRtcVideoView) {
        rtcClient?.startRemoteSubStreamView(userId, video)
        gslBuriedPointCourie.post("native-web","setupRemoteSubStreamView"
                ,"channelId" to channelId
                ,"remoteUserId" to userId)
    }

    override fun setLocalViewFillMode(mode: Int) {
        rtcClient?.setLocalViewFillMode(mode)
    }

    override fun setLocalViewMirror(mode: Int) {
        rtcClient?.setLocalViewMirror(mode)
    }

    override fun setVideoEncoderMirror(isMirror: Boolean) {
        rtcClient?.setVideoEncoderMirror(isMirror)
    }

    override fun setVideoEncoderRotation(mode: Int) {
        rtcClient?.setVideoEncoderRotation(mode)
    }

    override fun setRemoteViewFillMode(userId: String, mode: Int) {
        rtcClient?.setRemoteViewFillMode(userId, mode)
    }

    override fun setRemoteSubStreamViewFillMode(userId: String, mode: Int) {
        rtcClient?.setRemoteSubStreamViewFillMode(userId, mode)
    }

    override fun setLocalViewRotation(rotation: Int) {
        rtcClient?.setLocalViewRotation(rotation)
    }

    override fun stopLocalAudio() {
        rtcClient?.stopLocalAudio()
        gslBuriedPointCourie.post("native-web","enableLocalAudio"
                ,"channelId" to channelId
                ,"enable" to false)
    }

    override fun stopLocalPreview() {
        rtcClient?.stopLocalPreview()
        gslBuriedPointCourie.post("native-web","stopPreview")
        gslBuriedPointCourie.post("native-web","enableLocalVideo"
                ,"channelId" to channelId
                ,"enable" to false)
    }

    override fun stopRemoteView(userId: String) {
        rtcClient?.stopRemoteView(userId)
        gslBuriedPointCourie.post("native-web","stopRemoteView"
                ,"channelId" to channelId
                ,"remoteUserId" to userId)
    }

    override fun stopRemoteSubStreamView(userId: String) {
        rtcClient?.stopRemoteSubStreamView(userId)
        gslBuriedPointCourie.post("native-web","stopRemoteSubStreamView"
                ,"channelId" to channelId
                ,"remoteUserId" to userId)
    }

    override fun setVideoEncoderParam(params: VideoEncoderParam) {
        rtcClient?.setVideoEncoderParam(params)
        // The encoder settings are serialised with json() so the full configuration goes into the
        // event.
        gslBuriedPointCourie.post("native-web","setVideoEncoderConfiguration"
                ,"channelId" to channelId
                ,"params" to params.json())
    }

    override fun setAudioEncoderConfiguration(params: GslAudioEncoderConfiguration) {
        rtcClient?.setAudioEncoderConfiguration(params)
        gslBuriedPointCourie.post("native-web","setAudioEncoderConfiguration"
                ,"channelId" to channelId
                ,"params" to params.json())
    }


    override fun setNetworkQosParam(preference: Int) {
        if (rtcClient != null) {
            rtcClient!!.setNetworkQosParam(preference)
        }
    }

    override fun switchCamera() {
        if (rtcClient != null) {
            rtcClient!!.switchCamera()
        }
    }

    override fun setRemoteViewRotation(userId: String, rotation: Int) {
        if (rtcClient != null) {
            rtcClient!!.setRemoteViewRotation(userId, rotation)
        }
    }

    override fun setAudioRoute(route: Int) {
        if (rtcClient != null) {
            rtcClient!!.setAudioRoute(route)
        }
    }

    /**
     * The signal center receives 1 for muted and 0 for unmuted under this user's id, so other
     * participants learn the new state.
     */
    override fun muteLocalAudio(mute: Boolean) {
        isLocalAudiomute = mute
        rtcClient?.muteLocalAudio(mute)
        mGslSignalCenter?.muteLocalAudio(self, if(mute) 1 else 0)
        gslBuriedPointCourie.post("native-web","muteLocalAudioStream"
                ,"channelId" to channelId
                ,"mute" to mute)
    }

    /**
     * isSignalSend false keeps the change local to the engine and the flag; the event is posted
     * either way.
     */
    override fun muteLocalVideo(mute: Boolean, isSignalSend: Boolean) {
        isLocalVideomute = mute
        rtcClient?.muteLocalVideo(mute)
        if (isSignalSend)
            mGslSignalCenter?.muteLocalVideo(self,if(mute) 1 else 0)

        gslBuriedPointCourie.post("native-web","muteLocalVideoStream"
                ,"channelId" to channelId
                ,"mute" to mute)
    }

    /**
     * Always signals the change but posts no event, unlike the two-argument overload.
     */
    override fun muteLocalVideo(mute: Boolean) {
        isLocalVideomute = mute
        rtcClient?.muteLocalVideo(mute)
        mGslSignalCenter?.muteLocalVideo(self,if(mute) 1 else 0)

    }

    override fun muteRemoteAudio(userId: String, mute: Boolean) {
        rtcClient?.muteRemoteAudio(userId, mute)
        gslBuriedPointCourie.post("native-web","muteRemoteAudio"
                ,"channelId" to channelId
                ,"remoteUserId" to userId
                ,"mute" to mute)
    }

    override fun muteRemoteVideoStream(userId: String, mute: Boolean) {
        rtcClient?.muteRemoteVideo(userId, mute)
        gslBuriedPointCourie.post("native-web","muteRemoteVideo"
                ,"channelId" to channelId
                ,"remoteUserId" to userId
                ,"mute" to mute)
    }

    override fun getSelf(): String? {
        return self
    }

    /**
     * 获取当前用户的对象
     *
     * @return User
     */
    override fun getCurrentUser(): User? {
        return cUser
    }

    /**
     * 是否是自己
     *
     * @param userId String
     * @return true if self
     */
    override fun isSelf(userId: String?): Boolean {
        // Null or empty ids never match, even though self starts as an empty string.
        return when {
            TextUtils.isEmpty(userId) -> {
                false
            }
            userId == self -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Reads the shared companion anchorId, which other code sets; it is empty until then.
     */
    override fun getAnchor(): String? {
        return anchorId
    }

    /**
     * 获取所有人数表
     *
     * @return List<User>
     */
    override fun getUsers(): ArrayList<User>? {
        return allUsers
    }

    /**
     * 本地视频是否被静音
     *
     * @return boolean
     */
    override fun isLocalVideoMute(): Boolean {
        return isLocalVideomute
    }

    override fun isLocalAudioMute(): Boolean {
        return isLocalAudiomute
    }

    /**
     * 主播断开连麦:
     * 1.移除本地视频，推流取消
     */
    override fun disLink() {
        // The order matters: both mutes run first so the signal center hears muted audio and video
        // before the preview and audio stop. Then role 21 is applied locally and on the engine,
        // and the anchor is told the link ended.
        muteLocalVideo(true)
        muteLocalAudio(true)
        stopLocalPreview()
        stopLocalAudio()
        setRoleModel(21)
        rtcClient?.switchRole(21)
        mGslSignalCenter?.disLink(self)
        gslBuriedPointCourie.post("native-web","unpublish"
                ,"channelId" to channelId)
    }

    /**
     * 接受连麦:
     * 1.设置角色
     * 2.流开启
     * 3.本地预览
     * 4.刷新人数
     */
    override fun connectAnchor(video: IRtcVideoView) {
        // The reverse of disLink: role 20 is set before unmuting and starting capture. The user
        // list is then refreshed so the new participant appears.
        setRoleModel(20)
        rtcClient?.switchRole(20)
        muteLocalAudio(false)
        muteLocalVideo(false)
        startLocalAudio()
        startLocalPreview(true, video)
        requestUsers()
        gslBuriedPointCourie.post("native-web","publish"
                ,"channelId" to channelId)

    }

    /**
     * Both link requests address the shared anchorId together with this user's id.
     */
    override fun applyLink() {
        mGslSignalCenter?.ApplyLink(anchorId, self)
    }

    override fun cancelApplyLink() {
        mGslSignalCenter?.cancelApplyLink(anchorId, self)
    }


    /**
     * 连麦请求是否处理和连麦的
     *
     * @param isRefuse Boolean
     * @param video    IRtcVideoView?
     */
    @Throws(JSONException::class)
    override fun refuseInviteLink(isRefuse: Boolean, video: IRtcVideoView?) {
        // Refusing only sends a signal. Accepting unmutes and starts audio, and starts a preview
        // only when a view is given. It refreshes users and then signals agreement, but does not
        // change the role.
        if (isRefuse) {
            mGslSignalCenter?.refuseInviteLink(anchorId, self)
        } else {
            muteLocalAudio(false)
            muteLocalVideo(false)
            video?.run {
                startLocalPreview(true, video)
            }
            startLocalAudio()
            requestUsers()
            mGslSignalCenter?.agreeInviteLink(anchorId, self)
        }
    }


    /**
     * Only asks the signal center for the list; results arrive through its callbacks, not as a
     * return value.
     */
    fun requestUsers() {
        mGslSignalCenter?.getUserList()
    }


    /**
     * 验证参数
     */
    private fun verifyParams(appId: String, userId: String,
                             userToken: String, liveId: String): Boolean {
        // Checks run in parameter order and stop at the first blank value, so only one -1001 error
        // is reported per call.
        if (appId.isEmpty()) {
            listener?.onError(-1001, "appId 不能为空")
            return false
        }
        if (userId.isEmpty()) {
            listener?.onError(-1001, "userId 不能为空")
            return false
        }
        if (userToken.isEmpty()) {
            listener?.onError(-1001, "userToken 不能为空")
            return false
        }
        if (liveId.isEmpty()) {
            listener?.onError(-1001, "liveId 不能为空")
            return false
        }
        return true
    }


    /**
     * 添加用户
     * 1.添加至数组
     *
     * @param user User
     */
    private fun addUser(user: User) {
        // Duplicates are detected with the User type's equals, so re-adding an equal user leaves
        // the list unchanged.
        if (allUsers == null) {
            allUsers = ArrayList()
        }
        if (allUsers != null && !allUsers!!.contains(user)) {
            allUsers?.add(user)
        }
    }

    /**
     * 获取指定的人员
     *
     * @param userId String
     * @return User?
     */
    fun getUser(userId: String): User? {
        // Linear scan returning the first user whose userFlag equals the id; returns null if the
        // list is null, empty or has no match.
        allUsers?.let {
            if (it.size > 0) {
                it.forEach { user ->
                    if (user != null && user.userFlag == userId) {
                        return user
                    }
                }
            }
        }
        return null
    }

    /**
     * 移除用户
     *
     * @param userId String
     */
    private fun removeUser(userId: String) {
        allUsers?.let {
            if (it.size > 0) {
                it.forEach { user ->
                    if (user.userFlag == userId) {
                        it.remove(user)
                    }
                }
            }
        }

    }

    companion object {
        /**
         * One shared instance, set only by the single-argument newInstance or by setInstance.
         */
        private var instance: GslLiveImp? = null

        fun getInstance(): GslLiveImp? {
            return this.instance
        }

        fun setInstance(instance: GslLiveImp?) {
            this.instance = instance
        }

        @JvmStatic
        fun newInstance(context: Context): GslLive {
            // Replaces any earlier shared instance. That instance is built without a client, so
            // enterRoom must run before media calls have any effect.
            setInstance(GslLiveImp(context))
            return this.getInstance() as GslLiveImp
        }

        @JvmStatic
        fun newInstance(context: Context, iRtcClient: IRtcClient?): GslLive {
            // Not stored as the shared instance, so getInstance() does not return this object.
            return GslLiveImp(context, iRtcClient)
        }

        @JvmStatic
        fun getInstance(context: Context): GslLiveImp? {
            // The context argument is ignored; this returns the same shared instance as
            // getInstance().
            return getInstance()
        }


        /**
         * Matches the module string passed to every event post in this class.
         */
        const val MOD = "native-web"

        /**
         * 判断当前用户是否主播
         *
         * @return boolean
         */
        @JvmStatic
        fun isAnchor(userId: String?): Boolean {
            // Only the "11" prefix marks an anchor; for example "11_abc_1" is an anchor and
            // "21_abc_1" is not.
            return userId != null && userId.startsWith("11")
        }

        /**
         * Maps each shortened id to the first full id registered for it; shared across all
         * instances.
         */
        private var idMaps = HashMap<String, String>()

        @JvmStatic
        fun putId(userId: String): String {
            // Stores the shortened id against the full one and returns the shortened form, for
            // example "11_abc_1" returns "abc" and records abc → 11_abc_1.
            var id = transformId(userId)
            if (id == null) {
                id = userId
            }
            // The first mapping wins; a later full id that shortens to the same value is not
            // recorded.
            if (!idMaps.containsKey(id)) {
                idMaps[id] = userId
            }
            return id
        }

        @JvmStatic
        fun getId(userId: String): String {
            // Reverse of putId; an id never registered is returned unchanged.
            if (idMaps.containsKey(userId)) {
                return idMaps[userId]!!
            }
            return userId
        }

        @JvmStatic
        fun transformId(userId: String?): String? {
            // Extracts the text between the first and last underscore. For "21_xyz_9", first is 2
            // and last is 6, giving "xyz".
            val first = userId?.indexOf("_") ?: 0
            val last = userId?.lastIndexOf("_") ?: 0
            // Needs at least two underscores; with none, both indexes are -1, and with one they
            // are equal, so the id is returned unchanged.
            if (last > first) {
                // Only ids starting with "11" or "21" are shortened; others with underscores, such
                // as "31_a_b", are returned unchanged.
                if (userId != null && (userId.startsWith("11") || userId.startsWith("21"))) {
                    return userId.substring(first + 1, last)
                }
            }
            return userId
        }


        @JvmField
        var anchorId = ""

        fun transformToRTCId(userId: String?): String? {
            // Same extraction as transformId but with no prefix check, so "31_a_b" gives "a"; a
            // null id returns null.
            val first = userId?.indexOf("_") ?: 0
            val last = userId?.lastIndexOf("_") ?: 0
            if (last > first) {
                if (userId != null) {
                    return userId.substring(first + 1, last)
                }
            }
            return userId
        }

    }



}
