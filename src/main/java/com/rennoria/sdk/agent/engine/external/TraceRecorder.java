package com.rennoria.sdk.agent.engine.external;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * What the agent keeps of its measurements: the open begin marks in memory and one log line per
 * finished span ("phase name took N ms"). Nothing is uploaded.
 */
final class TraceRecorder {

    static final String TAG = "RennoriaAgent";

    private static final Map<String, Long> OPEN = new HashMap<>();

    private TraceRecorder() {
    }

    static synchronized void begin(String phase, String name) {
        OPEN.put(phase + ':' + name, SystemClock.uptimeMillis());
    }

    /** Closes the span opened by {@link #begin}; returns its length in ms, or -1 if none was open. */
    static synchronized long end(String phase, String name) {
        Long start = OPEN.remove(phase + ':' + name);
        if (start == null) {
            return -1;
        }
        long took = SystemClock.uptimeMillis() - start;
        Log.d(TAG, phase + ' ' + name + " took " + took + " ms");
        return took;
    }

    static void event(String what) {
        Log.d(TAG, what);
    }
}
