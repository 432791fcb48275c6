package com.easefun.polyvsdk.player.proseminar;

/**
 * The special-course player's seek-bar ticks: {@link TickData} marks a question point on it.
 */
public class TickSeekBar {

    /**
     * One question point: its time in ms, its colour and its text; {@code isRead} once the
     * player has stopped at it, {@code index} its place in the list it was found in.
     */
    public static class TickData {
        public long keyTime;
        public int color;
        public String text;
        public boolean isRead;
        public int index;

        public TickData(long keyTime, int color, String text) {
            this.keyTime = keyTime;
            this.color = color;
            this.text = text;
        }
    }
}
