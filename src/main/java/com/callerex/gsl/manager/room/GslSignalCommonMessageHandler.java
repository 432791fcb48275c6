/*
 * Turns a raw signaling string into a GslSignalMessage using the shared Gson instance. onMessage
 * does nothing, so a subclass must override it to act on messages.
 */
package com.callerex.gsl.manager.room;

import com.callerex.gsl.common.utils.GsonKt;
import com.callerex.gsl.manager.signal.GslSignalMessage;
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler;
import com.google.gson.Gson;
import com.rennoria.sdk.agent.engine.external.GsonInstrumentation;

/**
 * 信令消息公共处理器，解析来自信令通道的消息
 */
public class GslSignalCommonMessageHandler implements IGslSignalMessageHandler {

    public GslSignalCommonMessageHandler() {
    }

    @Override
    public void onMessage(GslSignalMessage message) {

    }

    @Override
    public GslSignalMessage<?> parseMessage(String rawMessage) {
        Gson gson = GsonKt.getGson();
        // Targets the raw GslSignalMessage class, so Gson is given no type argument for the
        // message.
        return (GslSignalMessage) GsonInstrumentation.fromJson(gson, rawMessage, GslSignalMessage.class);
    }
}
