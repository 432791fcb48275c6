package com.lanvatia.core;

import com.xs.SingEngine;

/**
 * A created speech core. Recording and scoring run on the scoring engine it holds.
 */
public class Engine {
    final SingEngine singEngine;
    final long pointer;
    boolean isRunning;
    boolean destroyed;
    CoreService.EngineListener listener;

    Engine(SingEngine singEngine, long pointer) {
        this.singEngine = singEngine;
        this.pointer = pointer;
    }

    public long getPointer() {
        return pointer;
    }

    /** Whether a recording is going on. */
    public boolean isRunning() {
        return isRunning;
    }

    public void destory() {
        destroyed = true;
        isRunning = false;
        singEngine.delete();
    }
}
