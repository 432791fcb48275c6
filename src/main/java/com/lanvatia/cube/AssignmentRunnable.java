package com.lanvatia.cube;

/** Runs one queued assignment; poll() takes it off the queue. */
public abstract class AssignmentRunnable implements Runnable {
    private final Assignment assignment;

    public AssignmentRunnable(Assignment assignment) {
        this.assignment = assignment;
    }

    public Assignment getAssignment() {
        return assignment;
    }

    public abstract void poll();
}
