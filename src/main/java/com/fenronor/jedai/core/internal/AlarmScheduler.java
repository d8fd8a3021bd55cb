/*
 * Contract for scheduling callbacks against a deadline, removing them, and starting, stopping or
 * releasing the scheduler.
 */
package com.fenronor.jedai.core.internal;

public interface AlarmScheduler {
    void requestUpdates(TaskScheduler.Callback scheduledAction, long deadline);

    void removeListener(TaskScheduler.Callback scheduledAction);

    void stop();

    void release();

    void start();
}
