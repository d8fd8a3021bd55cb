/*
 * A scheduler Job that, when executed, calls onConnected on the given StateListener and then
 * reports SUCCESS.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.scheduler.Job;

public final class SessionFlushJob implements Job {

    private StateListener session;

    private StatsStorage task;

    public SessionFlushJob(StateListener session, StatsStorage task) {
        this.session = session;
        this.task = task;
    }

    @Override public Result execute() {

        session.onConnected();

        return Result.SUCCESS;
    }
}
