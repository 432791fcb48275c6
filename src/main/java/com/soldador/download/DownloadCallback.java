package com.soldador.download;

import java.io.IOException;

/**
 * A task's states as they change, all on the main thread.
 */
public interface DownloadCallback {
    void onWait(PostCard postCard);

    void begin(PostCard postCard);

    void onProcess(PostCard postCard);

    void onPause(PostCard postCard);

    void onResume(PostCard postCard);

    void onFailure(PostCard postCard, IOException e);

    void onResponse(PostCard postCard, int code);
}
