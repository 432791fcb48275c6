/*
 * Holds the signal state for one session as a singleton. initialize copies the global session
 * info, reads heartbeat and offline settings from its extend data, and builds the transceiver
 * parameters and per-role publish and subscribe topics from the signal config. It then creates the
 * transceiver, subscribes it and registers the type 2010403 handler. sendMessage stamps sender and
 * target fields from sessionInfo and publishes "type|data" to the topics mapped to the type. The
 * receiving classes in this package read and write the handler registries, duplicate histories,
 * offline buffer and temporaryMessage flag kept here, so initialize must complete before sending,
 * and recycle drops listeners and stops the heartbeat loop.
 */
package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.config.GslGlobalInfo
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.service.signal.GslSignalTransceiverParam
import com.callerex.gsl.service.signal.IGslSignalTransceiver
import com.callerex.gsl.service.signal.IGslSignalTransceiverMessageHandler
import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.LinkedList
import java.util.Queue
import java.util.Random
import kotlin.concurrent.thread

/**
 * 信令管理器
 *
 */
@Deprecated(
    message = "内部实现",
    replaceWith = ReplaceWith("IGslSignalManager")
)
object GslSignalManager : AGslModule<IGslSignalEventHandler>("信令管理器", IGslSignalEventHandler::class),
    IGslSignalManager {

    /**
     * Module key given to GslBuriedPointExpress.post for the events this object reports.
     */
    private const val MOD = "signalMgr"
    private const val CAT_LOG_PUBLISH = "send"
    private const val CAT_LOG_SUBSCRIBE = "subscribe"

    /**
     * Window size for each history queue: offering a 101st entry polls the oldest, so duplicates
     * are caught only among the last 100 recorded messages of that kind.
     */
    private const val messageHistorySaveMax = 100               //已消费消息保存记录条目最大值
    /**
     * Type 2020201 and all other types are checked against separate queues, so a code recorded in
     * one queue never blocks the same code in the other.
     */
    private val messageHistory: Queue<GslSignalMessage<*>> by NonNullRes { LinkedList<GslSignalMessage<*>>() }            //新消息队列记录
    private val imMessageHistory: Queue<GslSignalMessage<*>> by NonNullRes { LinkedList<GslSignalMessage<*>>() }            //im消息队列记录

    /**
     * Stays null until createSignalTransceiver runs; sendMessage publishes through a safe call, so
     * while it is null nothing is published and the callback is not invoked.
     */
    override var transceiver: IGslSignalTransceiver? by NullableRes<IGslSignalTransceiver> { GslSDKLog.d("信令传输工具释放") }        // 信令传输工具
    /**
     * When true, both dispatch loops in SignalTransceiverMessageHandler skip messages whose
     * targetSubGroupId list does not contain the local subGroupId.
     */
    override var enableSubGroupMessageFilter: Boolean by NonNullRes { false }
    private var signalTransceiverParam: GslSignalTransceiverParam? by NullableRes<GslSignalTransceiverParam>()
    /**
     * Keys are message types; sendMessage falls back to key 0 for any type without its own entry,
     * and initSignalParam maps key 200 to the teacher send topic for every role.
     */
    internal var publishTopics: Map<Int, List<String>>? by NullableRes<Map<Int, List<String>>>()

    //用户订阅信令列表
    private var subscribeTopics: List<String>? by NullableRes<List<String>>()
    /**
     * Assigned only in initialize; the !! reads in this file assume initialize has already run.
     */
    internal var sessionInfo: GslGlobalInfo? by NullableRes<GslGlobalInfo>()
        private set
    /**
     * Maps a type to its handlers; registering the same handler twice adds it twice, so it then
     * receives each message twice.
     */
    internal val messageHandlers: MutableMap<Int, MutableList<IGslSignalMessageHandler<*>>> by NonNullRes { mutableMapOf<Int, MutableList<IGslSignalMessageHandler<*>>>() }   // 消息处理器列表信息

    internal val offlineMessageWrap by lazy { OfflineMessageWrap() }        //离线接收的消息
    /**
     * Set from receiveTime of each message that passes distinct, on both the live and offline
     * paths.
     */
    internal var lastMessageReciverTime: Long = 0                           //记录最后一次消息的接收时间

    private val signalTransceiverMessageHandler: IGslSignalTransceiverMessageHandler by NonNullRes { SignalTransceiverMessageHandler() }

    internal var offlineMessageHandle: ((List<GslSignalMessage<*>>) -> Unit)? = null  //离线消息通知回调
    /**
     * Each listener gets every live message that passes dedupe and the subgroup filter, in
     * registration order.
     */
    internal val newMessageHandlers = ArrayList<(GslSignalMessage<*>) -> Unit>()                 //新消息通知回调

    var xintiaoEnable = false                              //心跳开关
    /**
     * The actual wait per beat is interval plus a random shift of at least minus offset and below
     * plus offset. With 90 and 30, nextInt(60) gives 0..59, minus 30 gives -30..29, and the wait
     * is 60..119 seconds.
     */
    internal var heartBeatInterval: Int = 90                       // 间隔（秒）
    internal var heartBeatOffset: Int = 30                         // 间隔偏移（秒）
    /**
     * Only the value 1 turns on temporaryMessage in initSignalParam; the default 2 leaves it off.
     */
    internal var offlineSignal: Int = 2                             // 离线消息通知模式
    /**
     * While true, live messages other than types 2020201, 2010402 and 2010403 are buffered in
     * offlineMessageWrap instead of being dispatched. OfflineMessageObserver resets it on both
     * success and failure.
     */
    internal var temporaryMessage: Boolean = false                  //临时消息直到消费完离线消息

    // 供信令消息处理器上报错误
    internal val signalEventer: IGslSignalEventHandler
        get() = eventer

    //根据消息code去重
    internal fun distinct(message: GslSignalMessage<*>): Boolean {
        //根据消息类型进行划分，聊天消息类型特殊处理
        if (message.type == 2020201) {
            // Linear scan of at most 100 entries; a message with a null code never matches, so it
            // is always treated as new and recorded.
            val result = imMessageHistory.firstOrNull { message.code != null && message.code == it.code }

            return if (result == null) {
                // The new entry is recorded before trimming, so the queue briefly holds 101
                // entries and poll removes the oldest, keeping first-in-first-out order.
                imMessageHistory.offer(message)
                if (imMessageHistory.size > messageHistorySaveMax) {
                    imMessageHistory.poll()
                }
                GslSDKLog.d { "im消息去重：新消息" }
                true
            } else {
                GslSDKLog.d { "im消息去重：重复消息" }
                false
            }
        } else {
            val result = messageHistory.firstOrNull { message.code != null && message.code == it.code }

            return if (result == null) {
                messageHistory.offer(message)
                if (messageHistory.size > messageHistorySaveMax) {
                    messageHistory.poll()
                }
                GslSDKLog.d { "消息去重：新消息" }
                true
            } else {
                GslSDKLog.d { "消息去重：重复消息" }
                false
            }
        }
    }

    /**
     * Fails at once when globalInfo is null. Otherwise createSignalTransceiver runs only after
     * initSignalParam completes, so the transceiver parameters and topics exist by then.
     */
    override fun initialize(): Completable {
        GslBuriedPointExpress.post(MOD, "init")
        // The return inside let leaves initialize itself, so the error branch below runs only when
        // globalInfo is null.
        GslGlobalConfigurator.getInstance().globalInfo?.let {
            this.sessionInfo = it
            return Completable.complete()
                .andThen(initSignalParam())
                .doOnComplete(::createSignalTransceiver)
        }
        return Completable.error(GslException("房间参数未初始化"))
    }

    private fun initSignalParam(): CompletableSource {
        // Built with Completable.create, so the signal config is read when the chain is
        // subscribed, not when initialize is called.
        return Completable.create { emitter ->
            val agsCfg = GslGlobalConfigurator.getInstance().getAgsCfg()
            if (agsCfg == null) {
                emitter.onError(GslException("信令配置未初始化"))
                return@create
            }

            // sessionInfo is assigned by initialize before this chain runs, which is what the !!
            // relies on.
            val sessionExtendInfo = sessionInfo!!.extend
            heartBeatInterval = sessionExtendInfo.optInt("heartInterval", 90)
            heartBeatOffset = sessionExtendInfo.optInt("heartOffset", 30)
            offlineSignal = sessionExtendInfo.optInt("offlineSignal", 2)
            xintiaoEnable = sessionExtendInfo.optBoolean("heartBeat", false)
            temporaryMessage = offlineSignal == 1
            GslSDKLog.d("读取扩展字段：heartInterval=${heartBeatInterval} heartOffset=${heartBeatOffset} heartBeat=${xintiaoEnable} temporaryMessage=${temporaryMessage}")

            signalTransceiverParam = GslSignalTransceiverParam().apply {
                this.agsCfg = agsCfg
                this.signalingEnable = this@GslSignalManager.xintiaoEnable
            }

            // A student's key 0 maps to signal_student_send and any other role's to
            // signal_teacher_send. A null userRole leaves publishTopics null, and sendMessage then
            // reports a missing topic for every type.
            this@GslSignalManager.publishTopics = (sessionInfo?.userRole?.let {
                mutableMapOf(
                    0 to arrayListOf(agsCfg.getString(if (it == GslRole.STUDENT.role) "signal_student_send" else "signal_teacher_send")),
                    200 to arrayListOf(agsCfg.getString("signal_teacher_send"))
                )
            })

            // Students subscribe to two topics and other roles only to signal_all_subscribe;
            // createSignalTransceiver subscribes the same message handler to each of them and to
            // "p2p".
            subscribeTopics = if (sessionInfo!!.userRole == GslRole.STUDENT.role)
                listOf(
                    agsCfg.getString("signal_student_subscribe"),
                    agsCfg.getString("signal_all_subscribe")
                ) // 学生订阅白板消息
            else
                listOf(agsCfg.getString("signal_all_subscribe"))

            emitter.onComplete()
        }
    }

    private fun createSignalTransceiver() {
        GslBuriedPointExpress.post(MOD, "create")
        // All subscriptions share one SignalTransceiverMessageHandler instance.
        transceiver = IGslSignalTransceiver.Factory.getSignalTransceiver(signalTransceiverParam!!).apply {
            //P2P消息订阅
            subscribe("p2p", signalTransceiverMessageHandler)
            subscribeTopics!!.forEach {
                subscribe(it, signalTransceiverMessageHandler)
            }
        }

        registerSignalHandler()

        transceiver?.registerEventHandler(SignalTransceiverEventHandler())
    }

    //注册信令处理器
    private fun registerSignalHandler() {
        // Type 2010403 is excluded from offline buffering on the live path, so this handler still
        // receives it while temporaryMessage is true; offline copies of it are dropped.
        registerMessageHandler(2010403, SignalCommonHandler())
    }

    override fun sendMessage(message: GslSignalMessage<*>, callback: GslCallback?) {
        if (initialized) {
            // Mutates the caller's message, overwriting its sender fields and code before
            // publishing.
            fillMessageInfo(message)

            (publishTopics?.get(message.type) ?: publishTopics?.get(0))?.let { topics ->
                for (topic in topics) {
                    this@GslSignalManager.transceiver
                        ?.publishMessage(topic, "${message.type}|${message.data()}", callback)
                }
            } ?: notifyException(GslException("找不到消息类型${message.type}的Topic"), callback)

        } else {
            notifyException(GslException("${name}未初始化"), callback)
        }
    }

    //心跳任务
    fun xintiaoStart() {
        // Each call starts its own thread. A thread that is asleep when xintiaoEnable turns false
        // still sends once after waking, then exits at the next loop check.
        xintiaoEnable = true
        val random =Random()
        // One message object is reused for every beat; sendMessage restamps its fields each time.
        val signalMessage = GslSignalMessage<XinTiaoBody>(2010405).apply{
                body =  XinTiaoBody()
        }

        thread {
            while (xintiaoEnable) {
                // Random.nextInt needs a positive bound, so heartBeatOffset must be above zero for
                // the loop to run.
                var queueTime= random.nextInt(2 * heartBeatOffset) - heartBeatOffset
                queueTime+=heartBeatInterval
                GslSDKLog.d("xintiao发送时间，现在距离${queueTime}秒")
                // The wait is in seconds, converted to milliseconds for sleep.
                Thread.sleep(1000 * (queueTime.toLong()))

                signalMessage.code  =System.currentTimeMillis().toString()
                GslSDKLog.d("心跳任务开始，code=${signalMessage.code}-${sessionInfo!!.userName} ")
                sendMessage(signalMessage, object : GslCallback {
                    override fun notifySuccess() {
                        GslSDKLog.d("发送心跳信令，ok")
                    }

                    override fun notifyException(e: GslException) {
                        GslSDKLog.e("发送心跳信令，fail，msg=${e.message.toString()}")
                    }
                })
            }
            GslSDKLog.d("心跳任务结束，heartBeat=${xintiaoEnable}")
        }
    }

    /**
     * Needs sessionInfo set. The code becomes "<userId>_<current millis>", and scope falls back to
     * ROOM only when it is UNKNOWN; any other scope is kept.
     */
    private fun fillMessageInfo(message: GslSignalMessage<*>) {
        message.apply {
            sendUserId = sessionInfo!!.userId.toString()
            sendUserName = sessionInfo!!.userName.toString()
            sendUserRole = GslRole.parse(sessionInfo!!.userRole)
            targetRoomId = sessionInfo!!.roomId
            targetParentRoomId = sessionInfo!!.parentRoomId
            targetGroupId = sessionInfo!!.groupId
            targetSubGroupId = sessionInfo!!.subGroupId
            if (scope == GslSignalMessageScope.UNKNOWN) {
                scope = GslSignalMessageScope.ROOM
            }
            code = "${sendUserId}_${System.currentTimeMillis()}"
            sendTime = System.currentTimeMillis()
        }
    }

    override fun registerMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>) {
        // Creates the list on the first registration for a type.
        messageHandlers.getOrPut(type) { mutableListOf() }.add(handler)
    }

    override fun unregisterMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>) {
        // Removes only the first matching entry; an emptied list stays in the map.
        messageHandlers[type]?.remove(handler)
    }

    override fun registerOfflineMessageHandler(offlineMessageHandle: (List<GslSignalMessage<*>>) -> Unit) {

        // Holds a single handler; each registration replaces the previous one.
        this.offlineMessageHandle = offlineMessageHandle
        GslBuriedPointExpress.post(
            MOD,
            "registerOfflineMessageHandler",
            "offlineMessageHandle" to offlineMessageHandle
        )
    }

    override fun registerNewMessageHandle(newMessageHandle: (GslSignalMessage<*>) -> Unit) {
        // Listeners accumulate until recycle clears them.
        newMessageHandlers.add(newMessageHandle)
    }

    override fun notifyException(e: GslException, callback: GslCallback?) {
        // The base class reports the error first; then an error event is posted with its code, its
        // message (empty when null) and its stack trace.
        super.notifyException(e, callback)
        GslBuriedPointExpress.post(
            MOD,
            "error",
            "errCode" to e.code,
            "errMsg" to (e.message ?: ""),
            "errStack" to e.stackTrace.contentToString()
        )
    }

    override fun recycle(): Completable {
        // Reset so the next session buffers live messages only if initSignalParam turns the flag
        // on again.
        this.temporaryMessage = false
        GslSDKLog.d { "信令管理器回收" }
        // 清空对象引用
        this.newMessageHandlers.clear()
        this.messageHandlers.clear()
        this.offlineMessageHandle = null
        xintiaoEnable = false        //心跳关闭
        // Listeners and handlers are cleared before disconnecting, and the base recycle runs last.
        transceiver?.disconnect()
        return super.recycle()
    }
}
