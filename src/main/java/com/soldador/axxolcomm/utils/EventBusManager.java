/*
 * Routes the screens' bus calls through one shared instance over EventBus's default bus, with
 * register and unregister guarded so that repeating them has no effect.
 */
package com.soldador.axxolcomm.utils;

import org.greenrobot.eventbus.EventBus;

/** The app's event bus for the online-class screens (camera results, previews): register, unregister, post. */
public class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // EventBus throws when a subscriber is registered twice, so the check turns a repeat call
        // into a no-op; unregister likewise skips unknown subscribers.
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
