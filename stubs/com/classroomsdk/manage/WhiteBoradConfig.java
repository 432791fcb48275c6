// Stand-in for the TalkCloud classroom SDK (native, not served here): only the members this project calls.
package com.classroomsdk.manage;

import com.classroomsdk.bean.ShareDoc;

public class WhiteBoradConfig {
    private static final WhiteBoradConfig INSTANCE = new WhiteBoradConfig();

    private ShareDoc currentMediaDoc;
    private boolean playbackPlaying = true;

    public static WhiteBoradConfig getsInstance() {
        return INSTANCE;
    }

    public void setCurrentMediaDoc(ShareDoc doc) {
        currentMediaDoc = doc;
    }

    public void playbackPlayAndPauseController(boolean play) {
        playbackPlaying = play;
    }

    /** No file server is known to the stand-in room. */
    public String getFileServierUrl() {
        return "";
    }

    public int getFileServierPort() {
        return 0;
    }

    public void delRoomFile(String serial, long fileid, boolean isMedia, boolean isClassBegin) {
        if (currentMediaDoc != null && currentMediaDoc.getFileid() == fileid) currentMediaDoc = null;
    }
}
