// Stand-in for the speech engine's native library (JNI, not served here): only the members this project calls.
package com.lanvatia;

public class AIEngine {
    /** No native engine here: nothing is fed, the answer is -1. */
    public static int aiengine_feed(long engine, byte[] data, int size) {
        return -1;
    }
}
