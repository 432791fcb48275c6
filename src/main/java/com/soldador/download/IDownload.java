package com.soldador.download;

/**
 * Told when a dispatcher has no task left, running or waiting.
 */
public interface IDownload {
    void onAllDownloaded();
}
