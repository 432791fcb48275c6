package com.rennoria.sdk.logging;

/** Hands out the agent's log. */
public class LoggerFactory {
    private static final Logger2 INSTANCE = new Logger2();

    public static Logger2 getInstance() {
        return INSTANCE;
    }
}
