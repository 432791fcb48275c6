package com.rennoria.sdk.action;

/** The agent's action service, which the action handler works for. */
public final class ActionService {
    static final class Holder {
        static final ActionService INSTANCE = new ActionService();
    }

    private ActionService() {
    }
}
