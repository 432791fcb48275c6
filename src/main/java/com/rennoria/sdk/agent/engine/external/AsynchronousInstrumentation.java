/*
 * Traces Handler message dispatch and Thread.start. The name chosen when handling begins is kept
 * in a thread-local, so the argument-less end hook closes the same span on the same thread.
 */
package com.rennoria.sdk.agent.engine.external;

import android.os.Handler;
import android.os.Message;

/** Handler messages (timed from handleMessage's begin to its end) and thread starts. */
public final class AsynchronousInstrumentation {

    private static final ThreadLocal<String> HANDLING = new ThreadLocal<>();

    private AsynchronousInstrumentation() {
    }

    public static void handlerMessageBegin(Handler handler, Message msg) {
        // A handler of class com.x.H with what 3 gives "com.x.H what=3"; a null message leaves the
        // part after "what=" empty.
        String name = handler.getClass().getName() + " what=" + (msg == null ? "" : msg.what);
        HANDLING.set(name);
        TraceRecorder.begin("handleMessage", name);
    }

    public static void handlerMessageEnd() {
        // With no stored name, end records nothing. When messages nest on one thread, the inner
        // end removes the name, so the outer end records nothing.
        String name = HANDLING.get();
        if (name != null) {
            HANDLING.remove();
            TraceRecorder.end("handleMessage", name);
        }
    }

    public static boolean sendEmptyMessage(Handler handler, int what) {
        return handler.sendEmptyMessage(what);
    }

    /**
     * The event is recorded before start, so it is logged even if start then throws.
     */
    public static void threadStart(Thread thread) {
        TraceRecorder.event("thread start " + thread.getName());
        thread.start();
    }
}
