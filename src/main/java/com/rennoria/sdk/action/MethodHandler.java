package com.rennoria.sdk.action;

import com.rennoria.sdk.agent.business.entity.EventBean;
import com.rennoria.sdk.method.MethodData;

import java.util.ArrayList;
import java.util.List;

/**
 * The action handler's method records: each is masked by the sensitive-view rules when it comes in
 * and held until a flush queues it on the handler as an event at the flush's time.
 */
final class MethodHandler {
    private final ActionHandler handler;
    private final List<MethodData> pending = new ArrayList<>();

    MethodHandler(ActionHandler handler) {
        this.handler = handler;
    }

    synchronized void handleMethod(MethodData data) {
        ActionHandler.filterSensitiveMethod(data);
        pending.add(data);
    }

    synchronized void flush(long time) {
        for (MethodData data : pending) {
            EventBean event = new EventBean();
            event.mEventInfo = data;
            event.setEventTime(time);
            handler.addEvent(event);
        }
        pending.clear();
    }

    synchronized void reset() {
        pending.clear();
    }
}
