package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.scheduler.Job;

// Updates or removes the stored task depending on the job's result.
final class JobResultCallback implements Runnable {
    private JobScheduler2 scheduler;
    private CursorRecord entry;
    private Job.Result result;

    JobResultCallback(JobScheduler2 scheduler, CursorRecord entry, Job.Result result) {
        this.scheduler = scheduler;
        this.entry = entry;
        this.result = result;
    }

    @Override
    public final void run() {
        boolean scheduled;
        int slot2 = JobScheduler2.cursor + 125;
        JobScheduler2.slot = slot2 % 128;
        if (slot2 % 2 == 0) {
            JobScheduler2.logger.fine(JobScheduler2.decodeString("").intern(), new Object[]{this.entry.toString(), this.result, null, null, null});
            this.entry.attempted = false;
            scheduled = this.entry.isScheduled();
        } else {
            JobScheduler2.logger.fine(JobScheduler2.decodeString("").intern(), this.entry.toString(), this.result);
            this.entry.attempted = false;
            scheduled = this.entry.isScheduled();
        }
        if (scheduled) {
            this.scheduler.taskStore.setFlag(this.entry, false);
            int slot3 = JobScheduler2.cursor + 117;
            JobScheduler2.slot = slot3 % 128;
            if (slot3 % 2 == 0) {
                int i = 79 / 0;
            }
            return;
        }
        if (this.result != Job.Result.SUCCESS && this.result != Job.Result.FAILURE) {
            this.entry.scheduleBackoff();
            if (this.entry.attempts >= CursorRecord.RecordColumns.readRetryCount(this.entry.columns)) {
                int slot4 = JobScheduler2.cursor + 17;
                JobScheduler2.slot = slot4 % 128;
                int i2 = slot4 % 2;
                JobScheduler2.logger.fine(JobScheduler2.decodeString("").intern(), this.entry.toString(), Integer.valueOf(this.entry.attempts));
                this.scheduler.taskStore.delete(CursorRecord.RecordColumns.readPayload(this.entry.columns));
                return;
            }
            JobScheduler2.logger.fine(JobScheduler2.decodeString("").intern(), this.entry.toString(), Integer.valueOf(this.entry.attempts), Integer.valueOf(CursorRecord.RecordColumns.readRetryCount(this.entry.columns)), Long.valueOf(CursorRecord.RecordColumns.readScheduledAt(this.entry.columns)));
            this.scheduler.taskStore.update(this.entry, this.entry.toContentValues());
            return;
        }
        this.scheduler.taskStore.delete(CursorRecord.RecordColumns.readPayload(this.entry.columns));
    }
}
