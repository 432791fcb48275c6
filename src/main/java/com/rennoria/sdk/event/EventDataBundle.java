package com.rennoria.sdk.event;

/** A batch of bridge events as the bridge sends it: one JSON object of event lists by type. */
public class EventDataBundle {
    private String data;

    public String getData() {
        return data;
    }
}
