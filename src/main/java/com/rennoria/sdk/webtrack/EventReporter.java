package com.rennoria.sdk.webtrack;

/** Where the web tracking hands the events it builds, with their type ("h5" …). */
public interface EventReporter {
    void reportEvent(Object eventInfo, String eventType);
}
