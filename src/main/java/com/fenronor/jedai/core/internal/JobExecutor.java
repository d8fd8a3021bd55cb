package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.scheduler.Job;

// Runs a job and hands its result to the dispatcher.
final class JobExecutor implements Runnable {
    private JobScheduler2 scheduler;
    private Job job;
    private CursorRecord entry;

    JobExecutor(JobScheduler2 scheduler, Job job, CursorRecord entry) {
        this.scheduler = scheduler;
        this.job = job;
        this.entry = entry;
    }

    @Override
    public final void run() {
        Job.Result result = this.job.execute();
        this.scheduler.dispatcher.runOnMainThread(new JobResultCallback(this.scheduler, this.entry, result), false);
        int i = JobScheduler2.cursor + 51;
        JobScheduler2.slot = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }
}
