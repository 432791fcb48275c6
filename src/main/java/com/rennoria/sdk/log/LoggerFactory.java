package com.rennoria.sdk.log;

import com.rennoria.sdk.logging.Logger2;

/** Hands out the agent's log (the one of com.rennoria.sdk.logging). */
public class LoggerFactory {
    public static Logger2 getLogger() {
        return com.rennoria.sdk.logging.LoggerFactory.getInstance();
    }
}
