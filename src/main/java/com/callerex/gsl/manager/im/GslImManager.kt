/*
 * Routes chat signals from the signal manager to the room's listeners and sends outgoing chat
 * messages. initialize() needs the global room info, then registers five parsers keyed by signal
 * type code with IGslSignalManager, and each parser calls back into one of the private onReceive
 * methods here. The three mute flags live in the global info; each setter writes only on a real
 * change, logs a buried point and reports the combined state to the event handler. Text messages
 * pass a sub-group filter before reaching registered handlers, while notices and revokes reach
 * every handler. Sending and loading notices fail through notifyException until initialize has
 * run.
 */
package com.callerex.gsl.manager.im

import com.callerex.gsl.api.API
import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.config.GslGlobalInfo
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.manager.im.api.GslImAPI
import com.callerex.gsl.manager.im.bean.GslImNoticeBean
import com.callerex.gsl.manager.im.event.GslImRoomMuteEvent
import com.callerex.gsl.manager.im.event.GslImUserMuteEvent
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.callerex.gsl.manager.signal.NonNullRes
import com.callerex.gsl.manager.signal.NullableRes
import io.reactivex.Completable
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.Arrays

/**
 * 聊天管理器，仅提供内部实现
 */
@Deprecated(
  "内部实现",
  ReplaceWith("IGslImManager")
)
object GslImManager : AGslModule<IGslImEventHandler>("IM管理器", IGslImEventHandler::class), IGslImManager {
  private val behavior: GslBuriedPointExpress by NonNullRes { GslBuriedPointExpress }
  /**
   * Filled by registerMessageHandler; as a list it keeps duplicates, so a handler added twice gets
   * each message twice.
   */
  private val messageHandlers: MutableList<IGslImMessageHandler> by NonNullRes { mutableListOf() }

  /**
   * 信令解析接口集
   */
  private val signalMessageHandlers: MutableMap<Int, IGslSignalMessageHandler<*>> by NonNullRes(
      initializer = { mutableMapOf() }
  ) { it.clear() }
  /**
   * Set by initialize before any parser is registered, so the user-mute callback can rely on it
   * being present.
   */
  private var sessionInfo: GslGlobalInfo? by NullableRes()
  /**
   * 是否启用子群消息过滤
   */
  override var enableSubGroupMessageFilter: Boolean by NonNullRes {
    //如果有配子群id，则默认拦截
    !(GslGlobalConfigurator.getInstance().globalInfo?.subGroupId.isNullOrEmpty())
  }

  /**
   * True if any level is muted, e.g. parent false, room true, self false gives true; the
   * non-short-circuit or reads all three flags.
   */
  override val isMute: Boolean get() = isParentRoomMute or isRoomMute or isSelfMute

  /**
   * A new snapshot is built from the three flags on every read.
   */
  override val muteState: IGslImMuteState get() = GslImMuteState(isParentRoomMute, isRoomMute, isSelfMute)

  /**
   * 上级房间禁言
   */
  private var isParentRoomMute: Boolean
    get() = GslGlobalConfigurator.getInstance().globalInfo.parentRoomMute
    set(value) {
      // Only a real change writes and notifies, so repeated signals with the same value raise no
      // onMute.
      if (value != isParentRoomMute) {
        GslGlobalConfigurator.getInstance().globalInfo.parentRoomMute = value
        behavior.post(MOD, "onMute", "parentRoomMute" to value)
        // Runs after the write, so isMute and muteState already include the new value.
        eventer.onMute(isMute, muteState)
      }
    }

  /**
   * 当前房间禁言
   */
  private var isRoomMute: Boolean
    get() = GslGlobalConfigurator.getInstance().globalInfo.roomMute
    set(value) {
      // Same change-only rule as the parent-room flag.
      if (value != isRoomMute) {
        GslGlobalConfigurator.getInstance().globalInfo.roomMute = value
        behavior.post(MOD, "onMute", "roomMute" to value)
        eventer.onMute(isMute, muteState)
      }
    }

  /**
   * 当前用户禁言
   */
  private var isSelfMute: Boolean
    get() = GslGlobalConfigurator.getInstance().globalInfo.userMute
    set(value) {
      // Same change-only rule; this flag is driven only by user-mute signals carrying the current
      // user's id.
      if (value != isSelfMute) {
        GslGlobalConfigurator.getInstance().globalInfo.userMute = value
        behavior.post(MOD, "onMute", "selfMute" to value)
        eventer.onMute(isMute, muteState)
      }
    }

  /**
   * 模块初始化方法
   */
  override fun initialize(): Completable {
    // Posted before the null check, so a failed init is logged as well.
    behavior.post(MOD, "init")
    val sessionInfo = GslGlobalConfigurator.getInstance().globalInfo
    // With no global info, the result is an error and nothing is registered; initialized stays
    // false.
    return if (sessionInfo == null) {
      Completable.error(GslException("房间参数未初始化"))
    } else {
      this.sessionInfo = sessionInfo
      // The registration runs only when the returned Completable is subscribed; until then
      // initialized stays false.
      Completable.fromRunnable {
        // 注册各类信令的解析处理器
        signalMessageHandlers.apply {
          put(GslEvents.Type.roomMute.code, GslImRoomMuteSignalHandler(::onReceiveSignalRoomMute))
          put(GslEvents.Type.userMute.code, GslImUserMuteSignalHandler(::onReceiveSignalUserMute))
          put(
              GslEvents.Type.imNoticeMessage.code,
              GslImNoticeMessageSignalHandler(::onReceiveSignalNoticeMessage)
          )
          put(
              GslEvents.Type.imNoticeMessageRevoke.code,
              GslImNoticeMessageRevokeSignalHandler(::onReceiveSignalNoticeMessageRevoke)
          )
          put(GslEvents.Type.imTextMessage.code, GslImTextMessageSignalHandler(::onReceiveSignalTextMessage))
        }
        // The parsers only hear signals once the signal manager knows them; then the module is ready.
        signalMessageHandlers.forEach { (type, handler) -> IGslSignalManager.registerMessageHandler(type, handler) }
        // Set only after every parser is registered, so sendImMessage and loadNoticeMessage accept
        // calls only once incoming signals can be handled.
        initialized = true
        eventer.onInitialized()
      }
    }
  }

  /**
   * 发送消息
   */
  override fun sendImMessage(message: AGslImMessage<*>, callback: GslCallback?) {
    // Success reaches the caller with no payload; a failure goes through notifyException, which
    // also logs it.
    if (initialized) {
      IGslSignalManager.sendMessage(
          message,
          GslCallback.onEvent({ callback?.onSuccess() }, { notifyException(it, callback) })
      )
    } else {
      notifyException(GslException("${name}未初始化"), callback)
    }
  }

  /**
   * 加载公告消息
   */
  override fun loadNoticeMessage(
    success: ((message: GslImNoticeBean) -> Unit)?,
    error: ((e: GslException) -> Unit)?
  ) {
    if (initialized) {
      // The room id is read from the current global info at call time, not from the sessionInfo
      // captured in initialize.
      API.create(GslImAPI::class.java)
          .getNotice(GslGlobalConfigurator.getInstance().globalInfo.roomId)
          .subscribe(object : SingleObserver<GslImNoticeBean> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(t: GslImNoticeBean) {
              success?.invoke(t)
            }

            override fun onError(e: Throwable) {
              // Errors that are not GslException are wrapped with their message, and a null
              // message becomes an empty string.
              error?.invoke(e as? GslException ?: GslException(e.message.orEmpty()))
            }
          })
    } else {
      // With no callback here, the failure goes through notifyException and then the error lambda.
      val notInitialized = GslException("${name}未初始化")
      notifyException(notInitialized, null)
      error?.invoke(notInitialized)
    }
  }

  /**
   * 注册一个消息处理器
   */
  override fun registerMessageHandler(handler: IGslImMessageHandler) {
    // No duplicate check is made here.
    this.messageHandlers.add(handler)
  }

  /**
   * 注销一个消息处理器
   */
  override fun unregisterMessageHandler(handler: IGslImMessageHandler) {
    // MutableList.remove drops only the first matching entry.
    this.messageHandlers.remove(handler)
  }

  /**
   * 收到房间禁言信令消息
   */
  private fun onReceiveSignalRoomMute(
    message: GslSignalMessage<out GslImRoomMuteEvent.Body>,
    body: GslImRoomMuteEvent.Body?
  ) {
    // A signal without a body is ignored.
    if (body != null) {
      // The parent room is checked first, so if both ids are equal only the parent flag changes; a
      // roomId matching neither is ignored.
      when {
        body.roomId == GslGlobalConfigurator.getInstance().globalInfo.parentRoomId -> {
          // Only 1 means muted; 0 or any other value unmutes.
          isParentRoomMute = body.mute == 1
        }
        body.roomId == GslGlobalConfigurator.getInstance().globalInfo.roomId -> {
          isRoomMute = body.mute == 1
        }
      }

    }
  }

  /**
   * 收到用户禁言信令消息
   */
  private fun onReceiveSignalUserMute(
    message: GslSignalMessage<out GslImUserMuteEvent.Body>,
    body: GslImUserMuteEvent.Body?
  ) {
    if (body != null) {
      // The current user's signal updates the own flag and fires onMute; any other user goes to
      // onUserMute and must carry a userId, or the !! throws.
      if (body.userId == sessionInfo!!.userId) {
        isSelfMute = body.mute == 1
      } else {
        behavior.post(MOD, "muteUser", "mute" to (body.mute == 1), "targetUserId" to body.userId!!)
        // 通知某用户禁言状态变化
        eventer.onUserMute(body.userId!!, body.mute == 1)
      }
    }
  }

  /**
   * 收到通知信令消息
   */
  private fun onReceiveSignalNoticeMessage(
    message: GslImNoticeMessage
  ) {
    // Notices are not subject to the sub-group filter that text messages pass through.
    messageHandlers.forEach {
      it.onImNoticeMessage(message)
    }
  }

  /**
   * 收到通知撤回信令消息
   */
  private fun onReceiveSignalNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {
    messageHandlers.forEach {
      it.onImNoticeMessageRevoke(message)
    }
  }

  /**
   * 收到IM聊天信令消息
   */
  private fun onReceiveSignalTextMessage(message: GslImTextMessage) {
    // Logged before filtering, so dropped messages are still recorded.
    behavior.post(
        MOD, "onReceiveSignalTextMessage", "message" to message.toString(),
        "targetSubGroupId" to message.targetSubGroupId,
        "enableSubGroupMessageFilter" to enableSubGroupMessageFilter,
        "selfSubGroupId" to GslGlobalConfigurator.getInstance().globalInfo.subGroupId
    )
    when {
      // Drops the message when it names target groups, the filter is on, and the own subGroupId is
      // not in the comma-separated list: target "3,5" with own "4" is dropped, with own "5"
      // delivered. The split does not trim, so "3, 5" yields " 5", and a null own id is compared
      // as "null".
      message.targetSubGroupId != null && !message.targetSubGroupId.equals("") && enableSubGroupMessageFilter
          && !message.targetSubGroupId!!.split(",").contains(
          GslGlobalConfigurator.getInstance().globalInfo.subGroupId.toString()
      )
      -> {
        behavior.post(
            MOD, "filterGroup", "message" to message.toString(),
            "targetSubGroupId" to message.targetSubGroupId,
            "enableSubGroupMessageFilter" to enableSubGroupMessageFilter,
            "selfSubGroupId" to GslGlobalConfigurator.getInstance().globalInfo.subGroupId
        )
      }//已配置子群ID过滤，消息不属于本子群
      // With no handlers the message is logged instead of vanishing silently.
      messageHandlers.isEmpty() -> {
        behavior.post(
            MOD, "messageHandlersIsEmpty", "message" to message.toString(),
            "targetSubGroupId" to message.targetSubGroupId,
            "enableSubGroupMessageFilter" to enableSubGroupMessageFilter,
            "selfSubGroupId" to GslGlobalConfigurator.getInstance().globalInfo.subGroupId
        )
      }//未注册消息处理器
      else -> messageHandlers.forEach {
        // Each handler's class name is logged before it receives the message.
        behavior.post(MOD, "messageHandlersForEach", "IGslImMessageHandler" to it.javaClass.name)
        it.onImTextMessage(message)
      }
    }

  }

  /**
   * The base handling runs first, then code, message and stack trace are logged under this
   * module's tag.
   */
  override fun notifyException(e: GslException, callback: GslCallback?) {
    super.notifyException(e, callback)
    behavior.post(MOD, "error", "errCode" to e.code, "errMsg" to e.message.orEmpty(), "errStack" to Arrays.toString(e.stackTrace))
  }

  /**
   * Module tag put on every buried point this manager posts.
   */
  private const val MOD = "imMgr"
}
