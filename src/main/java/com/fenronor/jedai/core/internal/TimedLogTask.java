package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import javax.inject.Named;

/**
 * A repeating timer that also writes each of its ticks (the time and its interval) to the SDK's
 * log file, when that log is enabled.
 */
public final class TimedLogTask extends RepeatingTimer {
    private final LogFileWriter logWriter;
    private final SystemTime time;

    public TimedLogTask(@Named("main") Handler handler, KeyValueStore configUpdater, long interval,
                        LogFileWriter logWriter, SystemTime time) {
        super(handler, configUpdater, interval);
        this.logWriter = logWriter;
        this.time = time;
    }

    @Override
    public void pause() {
        super.pause();
        logWriter.scheduleWrite(time.currentTimeMillis() + "," + interval);
    }
}
