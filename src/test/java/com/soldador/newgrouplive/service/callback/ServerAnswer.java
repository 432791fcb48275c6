package com.soldador.newgrouplive.service.callback;

import static org.junit.Assert.assertTrue;

import host.AppHost;

/** What a room server call answered: its value, or the message it failed with. */
public class ServerAnswer implements OnServerCallback {

    public volatile Object value;
    public volatile String error;

    @Override
    public void onOK(Object data) {
        value = data;
    }

    @Override
    public void onSuccess(String body) {
        onOK(body);
    }

    @Override
    public void onFail(int code, String msg) {
        onError(code, msg);
    }

    @Override
    public void onError(int code, String msg) {
        error = String.valueOf(msg);
    }

    /** Waits for the answer; returns its value (null when the call failed: see {@link #error}). */
    public Object await() {
        assertTrue(AppHost.await(() -> value != null || error != null));
        return value;
    }
}
