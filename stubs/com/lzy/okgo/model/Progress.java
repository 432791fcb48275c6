// Stand-in for OkGo 3.x (not served here), running on OkHttp 4: only the members this project calls.
package com.lzy.okgo.model;

/** Download progress of a FileCallback. */
public class Progress {
    public long currentSize;
    public long totalSize;
    /** currentSize / totalSize, 0..1 (0 while the size is unknown). */
    public float fraction;
    public String filePath;
}
