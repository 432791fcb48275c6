package com.velnevio.a91edu;

import java.util.List;

/** What the room pages keep between them: the playbacks of the TalkCloud lesson. */
public class CacheData {
    private static final CacheData INSTANCE = new CacheData();

    /** A playback of the lesson; playbackSolution "video" is an mp4 recording. */
    public static class TalkPlayBack {
        private String playbackSolution;

        public String getPlaybackSolution() {
            return playbackSolution;
        }
    }

    private List<TalkPlayBack> talkPlayBacks;

    public static CacheData getInstance() {
        return INSTANCE;
    }

    public List<TalkPlayBack> getTalkPlayBacks() {
        return talkPlayBacks;
    }
}
