package com.rennoria.sdk.bridge;

/** A page-performance message from the H5 bridge: its JSON body and when it started. */
public class PerformanceMessage {
    public String body;
    public long startTime;
}
