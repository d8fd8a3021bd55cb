package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class HandlerTaskFactory2 implements TaskFactory {

    private final LogFileWriter logger;
    private final SystemTime time;

    @Inject
    public HandlerTaskFactory2(LogFileWriter logger,
                        SystemTime time) {
        this.logger = logger;
        this.time = time;
    }

    @Override
    public TaskScheduler create(Handler handler, KeyValueStore prefs, long minWakeUpInterval) {
        return new TimedLogTask(handler, prefs, minWakeUpInterval, logger, time);
    }
}
