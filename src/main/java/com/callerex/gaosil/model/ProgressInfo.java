package com.callerex.gaosil.model;

/** A progress tick of a player controller: position and duration in ms, progress from 0 to 1. */
public class ProgressInfo {
    public long position;
    public long duration;
    public float progress;
}
