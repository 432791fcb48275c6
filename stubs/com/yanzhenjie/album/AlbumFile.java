// Stand-in for the yanzhenjie Album picker (served build needs the support library): only the members this project calls.
package com.yanzhenjie.album;

import java.io.Serializable;

/** A picked image: its file path. */
public class AlbumFile implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
