/*
 * Runs one PostCard's download against a service. enqueue stores the callback, marks the card
 * "wait", reports that, and hands the task to the service's dispatcher. run skips a paused card,
 * makes the directory, fetches the size when it is unknown, continues from the file's current
 * length, and passes one Chain through the service interceptors and then the byte-stream
 * interceptor. The status string on the PostCard carries state between this task and the
 * interceptors, and it alone picks the final callback. All callbacks are posted to the service
 * handler, and the dispatcher is always told when run ends.
 */
package com.soldador.download;

import com.soldador.download.tools.AXLogUtils;
import com.soldador.download.tools.HttpUtils;

import java.io.File;
import java.io.IOException;

/**
 * A PostCard's download on a service: asks the size, goes on from the bytes already in the file,
 * runs the service's interceptors and byte-stream interceptor, and reports the outcome.
 */
public class RealTask implements ITask, Runnable {
    private final OkDownloadService service;
    private final PostCard postCard;
    /**
     * Null until enqueue; post drops every report while it is null, so a run without enqueue
     * reports nothing.
     */
    private DownloadCallback callback;

    public RealTask(OkDownloadService service, PostCard postCard) {
        this.service = service;
        this.postCard = postCard;
    }

    @Override
    public PostCard postCard() {
        return postCard;
    }

    @Override
    public void enqueue(DownloadCallback callback) {
        // Set before the first post; otherwise post would drop the onWait report.
        this.callback = callback;
        postCard.setDownloadStatus("wait");
        post(() -> callback.onWait(postCard));
        service.dispatcher().enqueue(this);
    }

    void paused() {
        postCard.setDownloadStatus("pause");
        post(() -> callback.onPause(postCard));
    }

    void resumed() {
        postCard.setDownloadStatus("wait");
        post(() -> callback.onResume(postCard));
    }

    @Override
    public void run() {
        try {
            // A card paused while it waited reports the pause again and stops; the finally still
            // calls finished.
            if ("pause".equals(postCard.getDownloadStatus())) {
                post(() -> callback.onPause(postCard));
                return;
            }
            postCard.setDownloadStatus("loading");
            post(() -> callback.begin(postCard));
            File dir = new File(postCard.getRootPath());
            if (!dir.exists() && !dir.mkdirs()) {
                fail(new IOException("cannot create " + dir));
                return;
            }
            File file = new File(dir, postCard.getFileName());
            // A total of zero or less counts as unknown, so a total kept from an earlier run skips
            // the size request.
            if (postCard.getTotal() <= 0) {
                postCard.setTotal(HttpUtils.getContentLength(service.okHttpClient(), postCard.getUrl()));
            }
            if (postCard.getTotal() <= 0) {
                fail(new IOException("no content at " + postCard.getUrl()));
                return;
            }
            // The file's bytes are the progress to go on from; a longer file starts again.
            long have = file.exists() ? file.length() : 0;
            // A file longer than the total cannot be a partial copy. With 1200 bytes on disk and a
            // total of 1000, the file is deleted and progress restarts at 0.
            if (have > postCard.getTotal()) {
                file.delete();
                have = 0;
            }
            postCard.setProgress(have);
            // Only the missing bytes need room. With a total of 1000 and 400 already on disk, 600
            // usable bytes are required.
            if (postCard.getTotal() - have > dir.getUsableSpace()) {
                fail(new IOException("memory unenough"));
                return;
            }
            Process.Chain chain = new Process.Chain(postCard, service, callback);
            // Every interceptor gets the same chain in list order, and their returned PostCards
            // are ignored, so they act only through the shared card.
            for (Process interceptor : service.interceptors()) {
                interceptor.intercept(chain);
            }
            // When have equals total, the file is already complete and no network stream is
            // opened.
            if (have < postCard.getTotal()) {
                service.netByteStreamInterceptor().intercept(chain);
            } else {
                postCard.setDownloadStatus("over");
            }
            // The outcome is read from the status the interceptors left. Any other value, such as
            // a still "loading" card, sends no callback.
            switch (postCard.getDownloadStatus()) {
                case "over":
                    post(() -> callback.onResponse(postCard, 200));
                    break;
                case "error":
                    Exception e = postCard.getErroeException();
                    // Any other exception is wrapped, with its String.valueOf text as the message,
                    // so onFailure always receives an IOException.
                    fail(e instanceof IOException ? (IOException) e : new IOException(String.valueOf(e)));
                    break;
                case "pause":
                case "autoPause":
                    post(() -> callback.onPause(postCard));
                    break;
                default:
                    break;
            }
        } finally {
            // Runs on every path, including the early failures and any thrown exception, so the
            // dispatcher always releases this task.
            service.dispatcher().finished(this);
        }
    }

    /**
     * Logs, marks the card "error" and stores the exception before posting, so the callback sees
     * both.
     */
    private void fail(IOException e) {
        AXLogUtils.e("download", postCard.getUrl() + ": " + e.getMessage());
        postCard.setDownloadStatus("error");
        postCard.setErroeException(e);
        post(() -> callback.onFailure(postCard, e));
    }

    private void post(Runnable r) {
        // Callbacks run on the service handler's thread, not on the thread running run.
        if (callback != null) service.handler().post(r);
    }
}
