package com.fenronor.jedai.core.internal;

import java.util.concurrent.Callable;

/**
 * A {@link Callable} that runs {@link HttpFetcher#fetch} with the given callback
 * and returns its result.
 */
public final class HttpTask implements Callable {
    private HttpFetcher httpFetcher;

    private ResultCallback task;

    public HttpTask(HttpFetcher httpFetcher, ResultCallback task) {
        this.httpFetcher = httpFetcher;
        this.task = task;
    }

    @Override
    public final Object call() throws Exception {
        return httpFetcher.fetch(task);
    }
}
