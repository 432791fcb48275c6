package com.rennoria.sdk.action;

/** Queues the action handler's state records as events. */
final class StateHandler {
    /** A state record (nothing of it is read). */
    static final class StateEvent {
    }

    private final ActionHandler handler;

    StateHandler(ActionHandler handler) {
        this.handler = handler;
    }

    void handleState(StateEvent data) {
        ActionEventManager.Holder.INSTANCE.handleData(data, handler);
    }
}
