package com.rennoria.sdk.agent.business.entity;

/**
 * One event the agent reports; mEventInfo holds the typed body of its "v" value. Its time is
 * absolute, or negative while it is still relative (see AgentConfig.toAbsoluteTime).
 */
public class EventBean {
    public Object mEventInfo;
    /** The index of the app state the event is reported under. */
    public int mStateIndex;
    private long eventTime;

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    /** Replaces a relative time with the absolute one. */
    public void correctEventTime(long absoluteTime) {
        this.eventTime = absoluteTime;
    }

    public int getStateIndex() {
        return mStateIndex;
    }

    /** The key the event's state is uploaded under. */
    public String uploadStateKey() {
        return "state" + mStateIndex;
    }
}
