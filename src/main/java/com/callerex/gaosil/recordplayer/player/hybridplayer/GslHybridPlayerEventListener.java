package com.callerex.gaosil.recordplayer.player.hybridplayer;

import org.json.JSONArray;

/** What the record player tells its view: prepared, play state ("playing", "pause", "stop"...), errors, chat, the lesson's time. */
public interface GslHybridPlayerEventListener {
    void onError(int error, String msg);

    void onPlayStateChanged(String playState);

    void onPrepared();

    void onChatMessageLoaded(JSONArray datas);

    void onTimestampChanged(long timestamp);
}
