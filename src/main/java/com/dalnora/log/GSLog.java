package com.dalnora.log;

import com.dalnora.builder.DataTrackList;

import java.util.HashMap;
import java.util.Map;

/** One log record: its store and its key/value content. */
public class GSLog {

    /** The log store it goes to: "user-log", "user-log-action" or "performance". */
    public String storeName;

    private final Map<String, Object> content = new HashMap<>();
    /** The page entry of dataTrack.json it belongs to (set by the debug page). */
    private DataTrackList dataTrack;
    /** How many logs of the debug list share its "pad" (set by the debug page). */
    private int logSize;

    /** A null value is kept as "". */
    public void PutContent(String key, String value) {
        content.put(key, value == null ? "" : value);
    }

    public void putContent(String key, String value) {
        PutContent(key, value);
    }

    public void putContent(Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            PutContent(entry.getKey(), entry.getValue());
        }
    }

    public Map<String, Object> getContent() {
        return content;
    }

    public DataTrackList getDataTrack() {
        return dataTrack;
    }

    public void setDataTrack(DataTrackList dataTrack) {
        this.dataTrack = dataTrack;
    }

    public int getLogSize() {
        return logSize;
    }

    public void setLogSize(int logSize) {
        this.logSize = logSize;
    }
}
