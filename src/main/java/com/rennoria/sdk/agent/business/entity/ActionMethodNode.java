package com.rennoria.sdk.agent.business.entity;

import java.util.List;

/** One method in an action's call tree: its start and end times and the methods it called. */
public class ActionMethodNode {
    private long startTime;
    private long endTime;
    private List<ActionMethodNode> children;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<ActionMethodNode> getChildren() {
        return children;
    }
}
