package com.rennoria.sdk.work;

import android.os.Handler;
import android.os.Looper;

import com.rennoria.sdk.agent.business.entity.EventBean;

import java.util.ArrayList;
import java.util.List;

/** A handler on one of the agent's work loopers: it serves one service and queues the events it builds. */
public abstract class BaseWorkHandler<T> extends Handler {
    protected final T service;
    /** The events built so far; guarded by itself. */
    protected final List<EventBean> eventQueue = new ArrayList<>();

    protected BaseWorkHandler(Looper looper, T service) {
        super(looper);
        this.service = service;
    }

    public final void addEvent(EventBean event) {
        synchronized (eventQueue) {
            eventQueue.add(event);
        }
    }

    protected final void clearEvents() {
        synchronized (eventQueue) {
            eventQueue.clear();
        }
    }
}
