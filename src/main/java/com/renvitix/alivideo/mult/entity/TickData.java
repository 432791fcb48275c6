package com.renvitix.alivideo.mult.entity;

/**
 * A tick on the player's seek bar: its place in seek-bar steps and the keyframe it stands for.
 */
public class TickData {
    public float progress;
    public int keyTime;
    public String imagePath;
    public int count;
    public boolean done;

    public TickData(float progress) {
        this.progress = progress;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }
}
