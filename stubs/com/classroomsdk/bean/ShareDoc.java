// Stand-in for the TalkCloud classroom SDK (native, not served here): only the members this project calls.
package com.classroomsdk.bean;

/** A file shared in the room; the project only reads these. */
public class ShareDoc {
    private long fileid;
    private String filename;
    private String filetype;
    private String swfpath;
    private boolean media;

    public long getFileid() {
        return fileid;
    }

    public String getFilename() {
        return filename;
    }

    public String getFiletype() {
        return filetype;
    }

    public String getSwfpath() {
        return swfpath;
    }

    public boolean isMedia() {
        return media;
    }
}
