package com.soldador.newgrouplive.ui.room.videocontrol;

/** The playback seek bar's marks: where on the bar (progress) a recorded interaction happened. */
public final class PlaybackSeekBar {

    private PlaybackSeekBar() {
    }

    /** A mark: the playback time it stands for, its place on the bar (thousandths), and its signal code. */
    public static class TickData {
        public long keyTime;
        public float progress;
        public int x;
        public int tag;

        public TickData(long keyTime, float progress, int x, int tag) {
            this.keyTime = keyTime;
            this.progress = progress;
            this.x = x;
            this.tag = tag;
        }

        /** A mark with no signal code (tag -1). */
        public TickData(long keyTime, int progress, int x) {
            this(keyTime, progress, x, -1);
        }
    }
}
