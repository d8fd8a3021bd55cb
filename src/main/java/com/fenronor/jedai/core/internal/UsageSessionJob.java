package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.scheduler.Job;

public final class UsageSessionJob implements Job {

    private ReportSender session;

    public UsageSessionJob(final ReportSender session) {
        this.session = session;
    }

    @Override
    public Result execute() {
        session.stop();
        session.start();
        return Result.SUCCESS;
    }
}
