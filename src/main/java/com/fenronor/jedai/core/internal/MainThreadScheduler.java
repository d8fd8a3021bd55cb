/*
 * Binds BaseScheduler to the Handler named "main", passing the task factory, key-value store and
 * runner through unchanged; all scheduling behaviour comes from BaseScheduler.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class MainThreadScheduler extends BaseScheduler {
    @Inject
    public MainThreadScheduler(TaskFactory taskExecutor, @Named("main") Handler handler, KeyValueStore configUpdater, MainThreadRunner logger2) {
        super(taskExecutor, handler, configUpdater, logger2);
    }
}
