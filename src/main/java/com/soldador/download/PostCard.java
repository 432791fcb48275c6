package com.soldador.download;

/**
 * One download: where from (url), where to (rootPath/fileName), how far (progress of total bytes)
 * and its status: "none", "wait", "loading", "pause", "autoPause", "cancel", "over" or "error".
 * Saved as JSON by its callers, so the failure is transient.
 */
public class PostCard {
    private String url;
    private String rootPath;
    private String fileName;
    private String downloadStatus = "none";
    private long progress;
    private long total;
    private int cacheType;
    private transient Exception erroeException;

    public PostCard(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadStatus() {
        return downloadStatus == null ? "none" : downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public Exception getErroeException() {
        return erroeException;
    }

    public void setErroeException(Exception erroeException) {
        this.erroeException = erroeException;
    }
}
