// Stand-in for the Polyv VOD SDK (not served here): only the members this project calls.
package com.easefun.polyvsdk.vo;

public class PolyvPathProgressVO {
    private final String path;
    private final int progress;
    private final long date;

    public PolyvPathProgressVO(String path, int progress, long date) {
        this.path = path;
        this.progress = progress;
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }
}
