package com.soldador.download;

/**
 * A download that can be queued with the callback that follows it.
 */
public interface ITask {
    void enqueue(DownloadCallback callback);

    /** The card this download fills (its status and progress). */
    PostCard postCard();

    interface Factory {
        ITask newTask(PostCard postCard);
    }
}
