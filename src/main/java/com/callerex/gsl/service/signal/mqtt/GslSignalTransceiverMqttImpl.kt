/*
 * Every connect and reconnect is made on the main thread, and calls from other threads are posted
 * there as runnables. startConnect and attemptReconnect both call connect on the one lazily built
 * client and hand the outcome to a listener object. attemptReconnect also counts the try and
 * records that listener for stopAutoReconnect. The state setter is shared by every path: reaching
 * CONNECTED resubscribes all stored topics, and each change is posted to the handlers. disconnect
 * recycles, which closes the client and ends in DISCONNECTED.
 */
package com.callerex.gsl.service.signal.mqtt

import android.os.Handler
import android.os.Looper
import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.asGslException
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.service.signal.GslSignalTransceiverParam
import com.callerex.gsl.service.signal.GslSignalTransceiverState
import com.callerex.gsl.service.signal.IGslSignalTransceiver
import com.callerex.gsl.service.signal.IGslSignalTransceiverEventHandler
import com.callerex.gsl.service.signal.IGslSignalTransceiverMessageHandler
import io.reactivex.Completable
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

/**
 * The room's signal channel over MQTT. The room's signalling configuration names the broker
 * (signal_host) and the user's credentials (signal_user, signal_password: the room token). Topics
 * subscribed before the connection are subscribed once it is made, and again after every
 * reconnect; messages reach their handlers on the main thread. A lost connection is reconnected on
 * its own, [autoReconnectTryMax] retries [autoReconnectTryDelay] ms apart; after that the channel
 * is disconnected and its handlers hear -1000203.
 */
class GslSignalTransceiverMqttImpl(private val param: GslSignalTransceiverParam) :
    AGslModule<IGslSignalTransceiverEventHandler>("信令传输服务", IGslSignalTransceiverEventHandler::class),
    IGslSignalTransceiver {

    /** Every change reaches the event handlers on the main thread; once connected, the topics are subscribed. */
    @Volatile
    override var state: GslSignalTransceiverState = GslSignalTransceiverState.DISCONNECTED
        set(value) {
            // Repeated values are dropped, so handlers hear each change once and a second
            // CONNECTED does not resubscribe.
            if (field == value) return
            field = value
            // Runs on the setting thread, before the handlers are told; with a clean session the
            // broker keeps no subscriptions, so every connect needs this.
            if (value == GslSignalTransceiverState.CONNECTED) subscribeAll()
            mainHandler.post { eventer.onConnectStateChanged(value) }
        }

    internal var startConnectTime: Long? = null
    /**
     * Raised by each attemptReconnect, even one that throws, and zeroed by stopAutoReconnect.
     */
    internal var autoReconnectTry = 0
    internal val autoReconnectTryMax = 3
    internal val autoReconnectTryDelay = 2000L
    /**
     * Listener of the latest attempt; if it is also a Runnable, stopAutoReconnect removes it from
     * autoReconnectHandler.
     */
    internal var autoReconnectAction: IMqttActionListener? = null
    internal val autoReconnectHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var client: MqttAsyncClient? = null
    /**
     * Topic to handlers; a handler added twice hears each message twice, and the copy-on-write
     * list lets delivery iterate while subscribe adds.
     */
    private val topics = ConcurrentHashMap<String, MutableList<IGslSignalTransceiverMessageHandler>>()

    /**
     * Read on each use, so client() and options() both throw -1000200 while agsCfg is null.
     */
    private val cfg get() = param.agsCfg ?: throw GslException(-1000200, "信令配置未初始化")

    /**
     * The client is built when subscribed; a missing config key or bad host URI becomes the
     * Completable's error.
     */
    override fun initialize(): Completable = Completable.fromAction { client() }

    override fun initialize(callback: GslCallback?) {
        // No scheduler is given, so this runs and calls back on the caller's thread.
        initialize().subscribe({ callback?.onSuccess() },
            { notifyException(it.asGslException(-1000200, "${name}初始化失败"), callback) })
    }

    /**
     * Built once and kept until closeClient clears it; the id is signal_user plus System.nanoTime,
     * so each new client has a fresh one.
     */
    private fun client(): MqttAsyncClient = client ?: MqttAsyncClient(
        cfg.getString("signal_host"), "${cfg.getString("signal_user")}_${System.nanoTime()}", MemoryPersistence()
    ).also {
        it.setCallback(Events(it))
        client = it
    }

    private fun options() = MqttConnectOptions().apply {
        // Clean session plus no Paho auto-reconnect: this class resubscribes and reconnects
        // itself; the timeout is in seconds.
        isCleanSession = true
        isAutomaticReconnect = false
        connectionTimeout = 10
        userName = cfg.getString("signal_user")
        password = cfg.getString("signal_password").toCharArray()
    }

    override fun connect(callback: GslCallback?) {
        // Already connected: succeed at once without touching the client.
        if (state == GslSignalTransceiverState.CONNECTED) {
            callback?.onSuccess()
            return
        }
        if (Looper.getMainLooper() !== Looper.myLooper()) {
            mainHandler.post(ConnectRunOnMainOne(this, callback))
            return
        }
        startConnect(ConnectMainListener(this, callback))
    }

    /** Connects, [listener] hearing the outcome. */
    internal fun startConnect(listener: IMqttActionListener) {
        state = GslSignalTransceiverState.CONNECTING
        startConnectTime = System.currentTimeMillis()
        try {
            client().connect(options(), null, listener)
        } catch (e: Exception) {
            // A connect already in progress keeps CONNECTING, since that attempt still runs; any
            // other error drops to DISCONNECTED. The listener hears the failure either way.
            if ((e as? MqttException)?.reasonCode != MqttException.REASON_CODE_CONNECT_IN_PROGRESS.toInt()) {
                state = GslSignalTransceiverState.DISCONNECTED
            }
            listener.onFailure(null, e.asGslException(-1000201, "连接信令服务失败(00)"))
        }
    }

    override fun reconnect(callback: GslCallback?) {
        if (Looper.getMainLooper() !== Looper.myLooper()) {
            mainHandler.post(ReconnectRunOnMainOne(this, callback))
            return
        }
        reconnect(this, callback)
    }

    /** One reconnect attempt; [listener] (the active reconnect action) retries a failed one. */
    internal fun attemptReconnect(listener: IMqttActionListener) {
        // Recorded before connecting, so stopAutoReconnect can find it while the connect is
        // pending.
        autoReconnectAction = listener
        autoReconnectTry++
        try {
            client().connect(options(), null, listener)
        } catch (e: MqttException) {
            // A synchronous MqttException takes the same path as an asynchronous failure; other
            // exceptions, such as a missing config, reach the caller.
            listener.onFailure(null, e)
        }
    }

    internal fun stopAutoReconnect() {
        (autoReconnectAction as? Runnable)?.let { autoReconnectHandler.removeCallbacks(it) }
        autoReconnectAction = null
        autoReconnectTry = 0
    }

    override fun disconnect() {
        recycle().subscribe()
    }

    /**
     * The base module's recycle starts only after RecycleOnSubscribe completes.
     */
    override fun recycle(): Completable = Completable.create(RecycleOnSubscribe(this)).andThen(super.recycle())

    /** Closes the connection (on a worker thread: it waits for the broker up to a second). */
    internal fun closeClient() {
        val c = client ?: return
        // Cleared first, so this client's Events fail the owner check and a later call returns at
        // once.
        client = null
        try {
            // No quiesce time for pending work, up to 1000 ms for the broker's answer.
            if (c.isConnected) c.disconnectForcibly(0, 1000)
            c.close()
        } catch (e: MqttException) {
            GslSDKLog.e("信令断开失败：${e.message}")
        }
        // Reached even when closing threw, so the state always ends DISCONNECTED.
        state = GslSignalTransceiverState.DISCONNECTED
    }

    override fun subscribe(topic: String, handler: IGslSignalTransceiverMessageHandler) {
        // Stored in any state so subscribeAll picks it up on the next CONNECTED; subscribed now,
        // at QoS 1, only when already connected.
        topics.getOrPut(topic) { CopyOnWriteArrayList() }.add(handler)
        if (state == GslSignalTransceiverState.CONNECTED) client?.subscribe(topic, 1)
    }

    private fun subscribeAll() {
        val names = topics.keys.toTypedArray()
        // One request for every stored topic, each at QoS 1; nothing is sent when no topic is
        // stored.
        if (names.isNotEmpty()) client?.subscribe(names, IntArray(names.size) { 1 })
    }

    override fun publishMessage(topic: String, message: String, callback: GslCallback?) {
        val c = client
        // Nothing is queued: a publish while not connected fails at once with -1000301.
        if (c == null || state != GslSignalTransceiverState.CONNECTED) {
            notifyException(GslException(-1000301, "${name}未连接"), callback)
            return
        }
        try {
        c.publish(topic, message.toByteArray(Charsets.UTF_8), 1, false, null, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                callback?.onSuccess()
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable) {
                notifyException(exception.asGslException(-1000302, "信令发送失败"), callback)
            }
        })
        } catch (e: Exception) {
            notifyException(e.asGslException(-1000302, "信令发送失败"), callback)
        }
    }

    override fun registerEventHandler(handler: IGslSignalTransceiverEventHandler) = super<AGslModule>.registerEventHandler(handler)

    fun notifyException(e: GslException) = notifyException(e, null)

    /** The broker's events for [owner]: a lost connection starts the automatic reconnect, messages go to the main thread. */
    private inner class Events(private val owner: MqttAsyncClient) : MqttCallback {
        override fun connectionLost(cause: Throwable?) {
            // Only the current client may trigger a reconnect; a lost connection of a closed or
            // replaced one is ignored.
            if (client !== owner) return
            GslSDKLog.e("信令连接断开：${cause?.message}")
            state = GslSignalTransceiverState.CONNECT_LOST
            // The automatic reconnect is posted to the main thread with no caller callback.
            mainHandler.post(ReconnectRunOnMainTwo(this@GslSignalTransceiverMqttImpl, null))
        }

        override fun messageArrived(topic: String, message: MqttMessage) {
            val text = String(message.payload, Charsets.UTF_8)
            // Decoded on Paho's thread, delivered on the main thread; messages of a topic with no
            // handlers are dropped.
            mainHandler.post { topics[topic]?.forEach { it.onMessage(topic, text) } }
        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) {}
    }
}

/** A reconnect of [impl] started on the main thread; [callback] hears when it is made or given up. */
internal fun reconnect(impl: GslSignalTransceiverMqttImpl, callback: GslCallback?) {
    val start = Ref.LongRef().apply { element = System.currentTimeMillis() }
    impl.attemptReconnect(ReconnectMainListener(start, impl, callback))
}
