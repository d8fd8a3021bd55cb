package com.fenronor.jedai.core.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Work that runs once in the background and hands its result to the main thread, unless it was
 * cancelled first.
 */
public abstract class JedAIAsyncTask {

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    public static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public volatile Status status = Status.PENDING;

    private volatile boolean cancelled;

    /**
     * Runs a task in the background.
     */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public final JedAIAsyncTask executeOnExecutor(Executor executor, Void... params) {
        if (status != Status.PENDING) {
            throw new IllegalStateException("The task has already been executed");
        }
        status = Status.RUNNING;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = cancelled ? null : doInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            onPostExecute(result);
                        }
                        status = Status.FINISHED;
                    }
                });
            }
        });
        return this;
    }

    /**
     * Keeps the result from being delivered; work already running goes on.
     */
    public final void cancel() {
        cancelled = true;
    }

    protected abstract Object doInBackground();

    protected void onPostExecute(Object result) {
    }
}
