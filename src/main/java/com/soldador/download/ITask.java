package com.soldador.download;

/**
 * A download that can be queued with the callback that follows it.
 */
public interface ITask {
    void enqueue(DownloadCallback callback);

    interface Factory {
        ITask newTask(PostCard postCard);
    }
}
