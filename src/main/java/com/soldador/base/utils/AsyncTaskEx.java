/*
 * Runs one background computation per execute call on a shared thread pool and delivers its result
 * through a Handler on the main looper.
 */
package com.soldador.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small AsyncTask: doInBackground on a worker thread, onPostExecute on the main thread.
 */
public abstract class AsyncTaskEx<Params, Progress, Result> {

    /**
     * A cached pool starts a thread for each concurrent task and reuses idle ones, so tasks do not
     * queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTaskEx<Params, Progress, Result> execute(final Params... params) {
        // Runs on the caller's thread before the work is queued, so execute must be called on the
        // main thread if onPreExecute touches views.
        onPreExecute();
        EXECUTOR.execute(() -> {
            // If doInBackground throws, the worker's task ends and onPostExecute is never called.
            final Result result = doInBackground(params);
            MAIN.post(() -> onPostExecute(result));
        });
        return this;
    }
}
