package com.soldador.newgrouplive.ui.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-room event bus: each screen, dialog or presenter holds an Event, maps the actions it reacts to,
 * and {@link #dispatchCustomEvent} hands an action with its object to every Event that mapped it,
 * on the main thread. {@link #onDestroy()} takes the Event off the bus.
 */
public abstract class Event {

    public static final String ACTION_IM_LOGIN_HANDLE = "action_im_login_handle";

    public interface EventCallback {
        boolean onEvent(String event, Object obj);
    }

    private static final List<Event> EVENTS = new ArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, EventCallback> callbacks = new HashMap<>();

    public Event() {
        synchronized (EVENTS) {
            EVENTS.add(this);
        }
    }

    public void mapEvent(String action, EventCallback callback) {
        callbacks.put(action, callback);
    }

    public void unmapEvent(String action) {
        callbacks.remove(action);
    }

    public void onDestroy() {
        callbacks.clear();
        synchronized (EVENTS) {
            EVENTS.remove(this);
        }
    }

    public void handleErrorEvent(ServerErrorEvent event) {
    }

    public static void dispatchCustomEvent(String action) {
        dispatchCustomEvent(action, null);
    }

    public static void dispatchCustomEvent(final String action, final Object obj) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> dispatchCustomEvent(action, obj));
            return;
        }
        List<Event> events;
        synchronized (EVENTS) {
            events = new ArrayList<>(EVENTS);
        }
        for (Event event : events) {
            EventCallback callback = event.callbacks.get(action);
            if (callback != null) {
                callback.onEvent(action, obj);
            }
        }
    }
}
