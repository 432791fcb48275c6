package com.rennoria.sdk.action;

import com.rennoria.sdk.message.MessageData;

/** Queues the action handler's message records as events. */
final class MessageHandler {
    private final ActionHandler handler;

    MessageHandler(ActionHandler handler) {
        this.handler = handler;
    }

    void handleMessageData(MessageData data) {
        ActionEventManager.Holder.INSTANCE.handleData(data, handler);
    }
}
