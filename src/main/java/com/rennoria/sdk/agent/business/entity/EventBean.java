package com.rennoria.sdk.agent.business.entity;

/** One event the agent reports; mEventInfo holds the typed body of its "v" value. */
public class EventBean {
    public Object mEventInfo;
}
