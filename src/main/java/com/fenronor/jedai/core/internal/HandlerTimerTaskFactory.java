package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A singleton TaskFactory that builds a new HandlerTimerTask on each call, passing the handler,
 * store and interval through unchanged.
 */
@Singleton
public final class HandlerTimerTaskFactory implements TaskFactory {
    @Inject
    public HandlerTimerTaskFactory() {
    }

    @Override
    public final TaskScheduler create(Handler handler, KeyValueStore configUpdater, long j) {
        return new HandlerTimerTask(handler, configUpdater, j);
    }
}
