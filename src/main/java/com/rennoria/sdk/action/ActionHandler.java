/*
 * Runs on a worker Looper and routes each Message by its what code to the method, message and
 * state sub-handlers, to ActionEventManager's singleton, or to local processing. Action events
 * parsed from a bundle get their event time and method-node times negated to mark them as pending,
 * and pendingCount tracks how many queued events still hold such a negative time.
 * correctPendingEventTimes later passes those negative times to AgentConfig.toAbsoluteTime,
 * including every node of an event's method tree. drainEvents returns a corrected copy of the
 * queue and clears it. recentActionIds pairs mode 1 action ids with later mode 2 events, and a
 * mode 2 event with no recorded id is dropped.
 */
package com.rennoria.sdk.action;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.rennoria.sdk.event.EventDataBundle;
import com.rennoria.sdk.agent.SensitiveViewRule;
import com.rennoria.sdk.agent.business.entity.ActionEventInfoBean;
import com.rennoria.sdk.agent.business.entity.ActionMethodNode;
import com.rennoria.sdk.agent.business.entity.AppStateData;
import com.rennoria.sdk.agent.business.entity.EventBean;
import com.rennoria.sdk.work.BaseWorkHandler;
import com.rennoria.sdk.log.LoggerFactory;
import com.rennoria.sdk.message.MessageData;
import com.rennoria.sdk.webtrack.EventParser;
import com.rennoria.sdk.config.AgentConfig;
import com.rennoria.sdk.network.NetworkEventData;
import com.rennoria.sdk.method.MethodData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActionHandler extends BaseWorkHandler<ActionService> {
    /**
     * Message what codes read by handleWork; each code fixes the payload type its message must
     * carry, e.g. code 1 carries MethodData and code 4 NetworkEventData.
     */
    private static int MSG_ADD_EVENT = 1;
    private static int MSG_ADD_METHOD = 2;
    private static int MSG_ADD_STATE = 3;
    private static int MSG_ADD_NETWORK = 4;
    private static int MSG_UPLOAD_EVENT = 5;
    private static int MSG_UPLOAD_ACTION = 6;
    private static int MSG_FLUSH = 7;
    private static int MSG_NOOP = 8;
    private static int MSG_PROCESS_ACTIONS = 9;
    private static int MSG_CLEAR_RECENT = 10;
    private final MethodHandler methodHandler;
    private final MessageHandler messageHandler;
    private final StateHandler stateHandler;
    /**
     * Upper bound on recentActionIds, set to 10 in the constructor; processActionEvents evicts the
     * oldest id before adding once the list holds this many.
     */
    private final int maxRecentActions;
    /**
     * Action ids from mode 1 events, oldest first; a mode 2 event is kept only when its id is
     * found and removed here. Cleared on reset, on going to background, and by code 10.
     */
    private final List<String> recentActionIds;
    /**
     * Written to both the text and the title of a MethodData that a sensitive view rule matches.
     */
    private static String MASK = "***";
    /**
     * Number of queued events whose time is still negative; raised in processActionEvents and
     * correctTime, lowered once for each event that correctPendingEventTimes converts.
     */
    private final AtomicInteger pendingCount;

    public ActionHandler(Looper looper) {
        super(looper, ActionService.Holder.INSTANCE);
        this.methodHandler = new MethodHandler(this);
        this.messageHandler = new MessageHandler(this);
        this.stateHandler = new StateHandler(this);
        this.maxRecentActions = 10;
        this.pendingCount = new AtomicInteger(0);
        // Wrapped in Collections.synchronizedList so each single add, remove or clear is atomic,
        // since public methods such as reset and onAppStateChanged also clear it.
        this.recentActionIds = Collections.synchronizedList(new ArrayList(maxRecentActions));
    }

    final void handleWork(Message message) {
        try {
            Object payload = message.obj;
            // Only code 7 may come without a payload; any other message with a null obj is
            // ignored.
            if (payload == null && message.what != MSG_FLUSH) return;

            if (message.what == MSG_ADD_EVENT) {
                this.dispatchMethod((MethodData) payload);
            } else if (message.what == MSG_ADD_METHOD) {
                this.handleMessageData((MessageData) payload);
            } else if (message.what == MSG_ADD_STATE) {
                this.handleStateData((StateHandler.StateEvent) payload);
            } else if (message.what == MSG_ADD_NETWORK) {
                this.dispatchNetworkEvent((NetworkEventData) payload);
            } else if (message.what == MSG_UPLOAD_EVENT) {
                this.dispatchEvent((EventBean) payload);
            } else if (message.what == MSG_UPLOAD_ACTION) {
                uploadEvent((EventBean) payload);
            } else if (message.what == MSG_FLUSH) {
                this.flushPending();
            } else if (message.what == MSG_NOOP) {
                // 不处理
            } else if (message.what == MSG_PROCESS_ACTIONS) {
                this.processActionEvents((EventDataBundle) payload);
            } else if (message.what == MSG_CLEAR_RECENT) {
                this.clearRecent();
            }
        } catch (Exception exception) {
            // Any exception, including a ClassCastException from a payload that does not match its
            // code, is logged and the message dropped, so later messages are still handled.
            LoggerFactory.getLogger().error("ActionService handleWork is error %s.", exception);
        }
    }

    /**
     * 按敏感视图规则（View、整型 ID、字符串 ID）对方法数据脱敏，命中第一条规则即返回。
     */
    public static void filterSensitiveMethod(MethodData methodData) {
        if (methodData == null) {
            return;
        }
        try {
            ArrayList<SensitiveViewRule> list = AgentConfig.getInstance().getSensitiveViewRules();
            if (list == null || list.size() == 0) {
                return;
            }
            // Locks the rule list itself, so this loop cannot run while other code holding the
            // same lock changes the list.
            synchronized (list) {
                LoggerFactory.getLogger().debug("ActionService methodData begin = %s.", methodData);
                // Rules are tried in list order, and the first match masks and returns. Example:
                // rules [VIEW "Foo", ID 42] with viewId 42 and viewName "Bar" skip the first rule
                // and mask on the second.
                for (SensitiveViewRule item : list) {
                    if (item == null || item.sensitiveType == null) {
                        continue;
                    }
                    switch (item.sensitiveType) {
                        case ID:
                            if (item.id == methodData.getViewId()) {
                                maskMethodData(methodData);

                                LoggerFactory.getLogger().debug("ActionHandler sensitive int id end = %s.", methodData);
                                return;
                            }
                            break;
                        case STRING_ID:
                            // TextUtils.equals treats two nulls as equal, so a STRING_ID or VIEW
                            // rule with null content matches data whose name is null.
                            if (TextUtils.equals(item.content, methodData.getViewIdName())) {
                                maskMethodData(methodData);
                                LoggerFactory.getLogger().debug("ActionHandler sensitive string id end = %s.", methodData);
                                return;
                            }
                            break;
                        case VIEW:
                            if (TextUtils.equals(item.content, methodData.getViewName())) {
                                maskMethodData(methodData);
                                LoggerFactory.getLogger().debug("ActionHandler sensitive view end = %s.", methodData);
                                return;
                            }
                            break;
                    }
                }
            }
        } catch (Throwable t) {
            // Throwable is caught, so a malformed rule never reaches the caller.
            LoggerFactory.getLogger().error("ActionService sensitiveData is error %s.", t);
        }
    }

    private static void maskMethodData(MethodData methodData) {
        methodData.setText(MASK);
        methodData.setTitle(MASK);
    }

    public final void onAppStateChanged(AppStateData appState) {
        ActionEventManager.Holder.INSTANCE.onAppStateChanged(appState);
        // Going to background drops all recorded mode 1 ids, so a mode 2 event that arrives
        // afterwards is skipped.
        if (AppStateData.BACKGROUND == appState) {
            this.recentActionIds.clear();
        }
    }

    public final void reset() {
        this.methodHandler.reset();
        // Cleared under the queue's own lock, the same one drainEvents and
        // correctPendingEventTimes hold.
        synchronized (eventQueue) {
            eventQueue.clear();
        }
        this.recentActionIds.clear();
    }

    public static void applyConfig(int maxSpanEvents, int sampleRate, int maxSpanTraces) {
        ActionEventManager.Holder.INSTANCE.setMaxSpanEvents(maxSpanEvents);
        ActionEventManager.Holder.INSTANCE.setSampleRate(sampleRate);
        ActionEventManager.Holder.INSTANCE.setMaxSpanTraces(maxSpanTraces);
    }

    public final void flushPending() {
        // Reached for code 7 even when the message has no payload.
        ActionEventManager.Holder.INSTANCE.flush(this);
    }

    private void dispatchNetworkEvent(NetworkEventData eventData) {
        ActionEventManager.Holder.INSTANCE.handleNetworkEvent(this, eventData);
    }

    private void dispatchEvent(EventBean eventBean) {
        ActionEventManager.Holder.INSTANCE.handleEvent(eventBean, this);
    }

    public static void uploadEvent(EventBean eventBean) {
        ActionEventManager.Holder.INSTANCE.uploadEvent(eventBean);
    }

    private void dispatchMethod(MethodData eventData) {
        this.methodHandler.handleMethod(eventData);
    }

    private void handleMessageData(MessageData eventData) {
        this.messageHandler.handleMessageData(eventData);
    }

    private void processActionEvents(EventDataBundle bundle) {
        // Events whose info is not an ActionEventInfoBean skip id matching and node negation but
        // are still queued as pending.
        List<EventBean> events = EventParser.parseEvents(bundle.getData(), "action");
        for (EventBean event : events) {
            if (event.mEventInfo instanceof ActionEventInfoBean) {
                ActionEventInfoBean bean = (ActionEventInfoBean) event.mEventInfo;
                if (bean.mMethod != null) {
                    // Node times are negated like the event time so that correctPendingEventTimes
                    // can later convert them with adjustNodeTimes(..., true).
                    this.adjustNodeTimes(bean.mMethod, false);
                }
                // mMode is unboxed here, so it must be non-null whenever mActionId is non-empty.
                // Example: with 10 ids stored, a new mode 1 id evicts index 0 and is appended,
                // keeping the size at 10.
                if (!TextUtils.isEmpty(bean.mActionId) && bean.mMode.intValue() == 1 && !AgentConfig.getInstance().isActionIdTrackingDisabled()) {
                    if (this.recentActionIds.size() >= maxRecentActions) {
                        this.recentActionIds.remove(0);
                    }
                    this.recentActionIds.add(bean.mActionId);
                }

                // The id is consumed by remove, so a second mode 2 event with the same id is
                // skipped. Example: recorded ["a"]; event "a" is kept and the list becomes empty;
                // event "b" is skipped without touching pendingCount. This check still runs when
                // tracking is disabled, though no new ids are recorded then.
                if (!TextUtils.isEmpty(bean.mActionId) && bean.mMode.intValue() == 2) {
                    if (!this.recentActionIds.remove(bean.mActionId)) {
                        continue;
                    }
                }
            }

            // 取反，标记为待校正的时间
            event.setEventTime(-event.getEventTime());
            // Each negated event adds one here, matched by one decrement when
            // correctPendingEventTimes converts it.
            this.pendingCount.getAndIncrement();

            event.mStateIndex = event.getStateIndex();
            event.uploadStateKey();
            this.addEvent(event);
            LoggerFactory.getLogger().debug("eventBean :" + event.toString());
        }
    }

    private void clearRecent() {
        this.recentActionIds.clear();
    }

    /**
     * Walks the tree post-order, children before their parent. With correct false both times are
     * negated without condition (1200 becomes -1200). With correct true only negative times go
     * through toAbsoluteTime, so a second pass leaves corrected nodes unchanged.
     */
    private void adjustNodeTimes(ActionMethodNode node, boolean correct) {
        if (node == null) return;

        List<ActionMethodNode> children = node.getChildren();
        if (children != null) {
            for (ActionMethodNode child : children) this.adjustNodeTimes(child, correct);
        }

        if (correct) {
            if (node.getStartTime() < 0L) {
                node.setStartTime(AgentConfig.toAbsoluteTime(node.getStartTime()));
            }
            if (node.getEndTime() < 0L) {
                node.setEndTime(AgentConfig.toAbsoluteTime(node.getEndTime()));
            }
        } else {
            node.setStartTime(-node.getStartTime());
            node.setEndTime(-node.getEndTime());
        }
    }

    private void handleStateData(StateHandler.StateEvent data) {
        this.stateHandler.handleState(data);
    }

    /**
     * Everything runs under the queue lock, and the caller gets a fresh copy that later additions
     * to the queue cannot change.
     */
    public final List<EventBean> drainEvents(boolean force) {
        synchronized (this.eventQueue) {
            if (force) {
                // The time is read before correctTime, so methodHandler.flush receives the time
                // from the start of the drain.
                long currentTime = AgentConfig.getCurrentTime();
                this.correctTime(0L);
                this.methodHandler.flush(currentTime);
            }

            // Runs whether or not force is set, so pending events are converted before they are
            // handed out.
            this.correctPendingEventTimes();

            List<EventBean> scopedList = new ArrayList(this.eventQueue);
            this.clearEvents();
            return scopedList;
        }
    }

    /**
     * Zero means use AgentConfig.getEventTimestamp(). A negative result counts one more pending
     * time and is returned for the caller to store; a non-negative one triggers correction of
     * queued events. Example: getEventTimestamp gives -300, so pendingCount goes from 2 to 3 and
     * -300 is returned.
     */
    final long correctTime(long timestamp) {
        if (timestamp == 0L) {
            timestamp = AgentConfig.getEventTimestamp();
        }

        if (timestamp < 0L) {
            this.pendingCount.incrementAndGet();
        } else {
            this.correctPendingEventTimes();
        }

        return timestamp;
    }

    private void correctPendingEventTimes() {
        // Cheap exit taken outside the lock; the conversion loop itself holds the queue lock.
        if (this.eventQueue.isEmpty() || this.pendingCount.get() <= 0) return;

        synchronized (this.eventQueue) {
            for (int i = 0; i < this.eventQueue.size(); i++) {
                EventBean event = this.eventQueue.get(i);
                // Only negative times are pending; each one lowers pendingCount once and also has
                // its method tree corrected.
                if (event.getEventTime() < 0L) {
                    this.pendingCount.decrementAndGet();
                    event.correctEventTime(AgentConfig.toAbsoluteTime(event.getEventTime()));

                    if (event.mEventInfo instanceof ActionEventInfoBean) {
                        ActionEventInfoBean actionBean = (ActionEventInfoBean) event.mEventInfo;
                        if (actionBean.mMethod != null) {
                            this.adjustNodeTimes(actionBean.mMethod, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does the same steps as the force branch of drainEvents, but without taking the queue lock or
     * draining.
     */
    private void syncTime() {
        long currentTime = AgentConfig.getCurrentTime();
        this.correctTime(0L);
        this.methodHandler.flush(currentTime);
    }
}
