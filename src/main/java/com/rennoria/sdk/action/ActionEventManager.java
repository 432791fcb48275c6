package com.rennoria.sdk.action;

import com.rennoria.sdk.agent.business.entity.AppStateData;
import com.rennoria.sdk.agent.business.entity.EventBean;
import com.rennoria.sdk.log.LoggerFactory;
import com.rennoria.sdk.network.NetworkEventData;

/**
 * Where the action handler's events go. An incoming event gets its time resolved by the handler
 * (the current event time when it has none) and is queued there; a flush drains the handler's
 * queue and uploads each event. Nothing is uploaded: an uploaded event is a line in the agent's log.
 */
final class ActionEventManager {
    static final class Holder {
        static final ActionEventManager INSTANCE = new ActionEventManager();
    }

    private int maxSpanEvents;
    private int sampleRate;
    private int maxSpanTraces;

    private ActionEventManager() {
    }

    void setMaxSpanEvents(int maxSpanEvents) {
        this.maxSpanEvents = maxSpanEvents;
    }

    void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    void setMaxSpanTraces(int maxSpanTraces) {
        this.maxSpanTraces = maxSpanTraces;
    }

    void onAppStateChanged(AppStateData appState) {
        LoggerFactory.getLogger().debug("ActionEventManager app state %s.", appState);
    }

    void handleEvent(EventBean event, ActionHandler handler) {
        event.setEventTime(handler.correctTime(event.getEventTime()));
        handler.addEvent(event);
    }

    void handleNetworkEvent(ActionHandler handler, NetworkEventData data) {
        handleData(data, handler);
    }

    /** Queues a record as the body of a new event, at the current event time. */
    void handleData(Object data, ActionHandler handler) {
        EventBean event = new EventBean();
        event.mEventInfo = data;
        handleEvent(event, handler);
    }

    void flush(ActionHandler handler) {
        for (EventBean event : handler.drainEvents(true)) {
            uploadEvent(event);
        }
    }

    void uploadEvent(EventBean event) {
        LoggerFactory.getLogger().debug("ActionEventManager upload %s.", event);
    }
}
