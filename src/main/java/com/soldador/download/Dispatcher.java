package com.soldador.download;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs at most maxRequests tasks at once on its own threads; the rest wait in order. Tasks are
 * paused and resumed by their url.
 */
public class Dispatcher {
    private int maxRequests = 3;
    private OkDownloadService service;
    private final Deque<RealTask> readyTasks = new ArrayDeque<>();
    private final Deque<RealTask> runningTasks = new ArrayDeque<>();
    private final List<RealTask> pausedTasks = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public Dispatcher() {
    }

    public Dispatcher(OkDownloadService service) {
        this.service = service;
    }

    public void setService(OkDownloadService service) {
        this.service = service;
    }

    public int getMaxRequests() {
        return maxRequests;
    }

    public synchronized void setMaxRequests(int maxRequests) {
        this.maxRequests = Math.max(1, maxRequests);
        promote();
    }

    synchronized void enqueue(RealTask task) {
        pausedTasks.remove(task);
        readyTasks.add(task);
        promote();
    }

    /** A running or waiting task of this url stops (its bytes so far are kept). */
    public synchronized void onPause(String url) {
        for (RealTask task : new ArrayList<>(readyTasks)) {
            if (url != null && url.equals(task.postCard().getUrl())) {
                readyTasks.remove(task);
                pausedTasks.add(task);
                task.paused();
            }
        }
        for (RealTask task : runningTasks) {
            if (url != null && url.equals(task.postCard().getUrl())) {
                pausedTasks.add(task);
                task.postCard().setDownloadStatus("pause");
            }
        }
    }

    /** A paused task of this url is queued again and goes on from where it stopped. */
    public synchronized void onResume(String url) {
        for (RealTask task : new ArrayList<>(pausedTasks)) {
            if (url != null && url.equals(task.postCard().getUrl()) && !runningTasks.contains(task)) {
                task.resumed();
                enqueue(task);
            }
        }
    }

    synchronized void finished(RealTask task) {
        runningTasks.remove(task);
        promote();
        if (runningTasks.isEmpty() && readyTasks.isEmpty() && service != null && service.downloadCallbck() != null) {
            service.handler().post(() -> service.downloadCallbck().onAllDownloaded());
        }
    }

    private void promote() {
        while (runningTasks.size() < maxRequests && !readyTasks.isEmpty()) {
            RealTask task = readyTasks.poll();
            runningTasks.add(task);
            executor.execute(task);
        }
    }
}
