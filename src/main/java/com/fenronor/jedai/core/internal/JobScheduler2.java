/*
 * Loads stored task records from the taskStore cache, works out which are due, and turns each job
 * result into an update or delete of its record. The constructor keeps its collaborators and then
 * calls scheduleAll, which gives every active, unscheduled record a backoff and writes each active
 * record back. getDueTasks sends scheduled records to isDue and unscheduled ones to
 * isDueByInterval. Both first check a time window and then fall back on checkConditions, whose
 * availability checks are created lazily inside the DetectionContext. AsyncJobRunner runs a Job
 * and posts a JobResultHandler to the dispatcher, which then keeps, retries or deletes the record.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.scheduler.Job;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Job scheduler with storage persistence handling
 */
public class JobScheduler2 {
    static final JedAILogger logger;

    JobFactory listener;
    SystemTime clock;
    final PageCache taskStore;
    /**
     * Holds the shared context whose primaryCheck and secondaryCheck fields checkConditions fills
     * on first use and reuses afterwards.
     */
    private DetectionContext jobFactory;
    Executor executor;
    /**
     * Receives every JobResultHandler, so results reach the taskStore through runOnMainThread
     * rather than on the thread that ran the job.
     */
    final MainThreadRunner dispatcher;

    /**
     * All fields are assigned before scheduleAll runs, because it reads taskStore straight away;
     * work on stored records therefore starts during construction.
     */
    @Inject
    public JobScheduler2(SystemTime clock, PageCache taskStore, DetectionContext jobFactory, Executor executor, MainThreadRunner dispatcher) {
        this.clock = clock;
        this.taskStore = taskStore;
        this.jobFactory = jobFactory;
        this.executor = executor;
        this.dispatcher = dispatcher;
        scheduleAll();
    }

    /**
     * Walks every cached record, but only records whose isActive is true are touched.
     */
    private void scheduleAll() {
        Iterator<CursorRecord> iterator = taskStore.cache.values().iterator();
        int i = slot + 23;
        cursor = i % 128;
        int i1 = i % 2;
        while (iterator.hasNext()) {
            CursorRecord entry = iterator.next();
            if (entry.isActive()) {
                int i2 = cursor + 105;
                slot = i2 % 128;
                if (i2 % 2 != 0) {
                    entry.attempted = false;
                    if (!entry.isScheduled()) {
                        entry.scheduleBackoff();
                    }
                } else {
                    entry.attempted = true;
                    if (!entry.isScheduled()) {
                        entry.scheduleBackoff();
                    }
                }
                // Each active record is persisted even if it was already scheduled, so the stored
                // row matches the attempted flag just written.
                taskStore.update(entry, entry.toContentValues());
            }
        }
        int i3 = slot + 103;
        cursor = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Builds a new list on every call, which is empty when nothing is due; records stay in the
     * cache.
     */
    final List<CursorRecord> getDueTasks(long now) {
        List<CursorRecord> list = new ArrayList<>();
        Iterator<CursorRecord> iterator = taskStore.cache.values().iterator();
        int i = cursor + 57;
        slot = i % 128;
        int i1 = i % 2;
        while (iterator.hasNext()) {
            int i2 = cursor + 55;
            slot = i2 % 128;
            if (i2 % 2 == 0) {
                iterator.next().isScheduled();
                throw null;
            }
            CursorRecord entry = iterator.next();
            // A record goes to isDue when scheduled and to isDueByInterval when not, so it is
            // added at most once as long as isScheduled gives the same answer both times.
            if (entry.isScheduled() && isDue(now, entry)) {
                list.add(entry);
            }
            if (!entry.isScheduled() && isDueByInterval(now, entry)) {
                list.add(entry);
            }
        }
        return list;
    }

    private boolean isDue(long now, CursorRecord entry) {
        int i = cursor + 101;
        slot = i % 128;
        long elapsed;
        if (i % 2 == 0) {
            elapsed = now & entry.lastAttempt;
            if (elapsed <= CursorRecord.RecordColumns.readNextAttempt(entry.columns)) {
                return false;
            }
        } else {
            // Time since the last attempt, measured in the same units as now and lastAttempt.
            elapsed = now - entry.lastAttempt;
            if (elapsed <= CursorRecord.RecordColumns.readNextAttempt(entry.columns)) {
                return false;
            }
        }
        // Past the readNextAttempt window plus the readLastModified allowance, the record is due
        // whatever the conditions say. With lastAttempt 1000, a window of 500, an allowance of 300
        // and now at 1900, elapsed is 900, which is more than 800, so the result is true.
        if (elapsed > CursorRecord.RecordColumns.readNextAttempt(entry.columns) + CursorRecord.RecordColumns.readLastModified(entry.columns)) {
            int i1 = slot;
            int i2 = i1 + 125;
            cursor = i2 % 128;
            int i3 = i2 % 2;
            int i4 = i1 + 43;
            cursor = i4 % 128;
            if (i4 % 2 != 0) {
                int i5 = 52 / 0;
            }
            return true;
        }
        // Inside the allowance the record is due only if its condition mask passes. With now at
        // 1600 in the example above, elapsed is 600, which falls between 500 and 800.
        return checkConditions(CursorRecord.RecordColumns.readLastAttempt(entry.columns));
    }

    /**
     * Same three-way test as isDue, but against the absolute readScheduledAt time instead of
     * elapsed time.
     */
    private boolean isDueByInterval(long now, CursorRecord entry) {
        long nextAttempt = CursorRecord.RecordColumns.readScheduledAt(entry.columns);
        if (now <= nextAttempt) {
            int i = cursor + 13;
            slot = i % 128;
            int i1 = i % 2;
            return false;
        }
        // With scheduledAt 5000 and an allowance of 200, now at 5300 gives true directly, while
        // now at 5100 falls through to checkConditions.
        if (now > nextAttempt + CursorRecord.RecordColumns.readLastModified(entry.columns)) {
            int i2 = cursor + 111;
            slot = i2 % 128;
            int i3 = i2 % 2;
            return true;
        }
        return checkConditions(CursorRecord.RecordColumns.readLastAttempt(entry.columns));
    }

    // Returns true when every availability check required by the condition flags passes.
    private boolean checkConditions(long conds) {
        // An empty mask has no requirements, so the record counts as ready.
        if (conds == 0L) {
            int i = cursor + 79;
            slot = i % 128;
            int i1 = i % 2;
            return true;
        }
        DetectionContext jobFactory2 = this.jobFactory;
        List hash = new ArrayList();
        long k = 0L;
        // Bit 1 adds the primary check and bit 2 the secondary one. Any other bit that FLAGS
        // contains is recorded in k but adds no check.
        for (long flag : AvailabilityCheck.FLAGS) {
            int i2 = slot + 1;
            cursor = i2 % 128;
            int i3 = i2 % 2;
            if ((conds & flag) != 0L) {
                k |= flag;
                if (flag == 1L) {
                    if (jobFactory2.primaryCheck == null) {
                        jobFactory2.primaryCheck = new PrimaryAvailabilityCheck(jobFactory2.context, jobFactory2.deviceState);
                    }
                    hash.add(jobFactory2.primaryCheck);
                }
                if (flag == 2L) {
                    int i4 = cursor + 1;
                    slot = i4 % 128;
                    if (i4 % 2 == 0) {
                        throw null;
                    }
                    if (jobFactory2.secondaryCheck == null) {
                        jobFactory2.secondaryCheck = new AvailabilityCheck2(jobFactory2.context, jobFactory2.deviceState);
                    }
                    hash.add(jobFactory2.secondaryCheck);
                }
            }
        }
        // Any bit of conds that is absent from FLAGS leaves k different from conds, and that
        // raises an IllegalStateException.
        if (k != conds) {
            throw new IllegalStateException(DetectionContext.decode("").intern());
        }
        Iterator it = hash.iterator();
        // Stops at the first check that reports unavailable, so the checks after it are not
        // called.
        while (it.hasNext()) {
            if (!((AvailabilityCheck) it.next()).isAvailable()) {
                return false;
            }
            int i5 = slot + 91;
            cursor = i5 % 128;
            int i6 = i5 % 2;
        }
        return true;
    }

    // Decodes an obfuscated string.
    static String decodeString(String str) {
        Object chars = str;
        int i = cursor + 27;
        slot = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        if (str != null) {
            chars = str.toCharArray();
            int i2 = slot + 113;
            cursor = i2 % 128;
            int i3 = i2 % 2;
        }
        // Permutes the input with xorKey. The chars from index 4 onward are then XORed with one of
        // the first four chars (cycling by i % 4) and with (i - 4) * xorKey.
        char[] permute = CharPermuter.permute(xorKey, (char[]) chars);
        for (int i4 = 4; (i4 < permute.length ? '-' : 23) == '-'; i4++) {
            permute[i4] = (char) (permute[i4] ^ permute[i4 % 4] ^ ((long) (i4 - 4)) * xorKey);
        }
        // Drops the first four chars, which only served as a repeating key.
        String str2 = new String(permute, 4, permute.length - 4);
        int i5 = cursor + 33;
        slot = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return str2;
    }

    static void initKey() {
        xorKey = 6133552687371233315L;
    }

    /**
     * Set by initKey in the static initializer before decodeString can be used.
     */
    private static long xorKey;
    /**
     * Static counters that are reduced % 128 at every update. The parity of these counters selects
     * between branches in several methods.
     */
    static int slot;
    static int cursor;

    static {
        // initKey runs before the logger is created, so xorKey is set before any decodeString
        // call.
        slot = 1;
        initKey();
        logger = JedAILogger.getLogger(JobScheduler2.class);
        int i = cursor + 63;
        slot = i % 128;
        int i2 = i % 2;
    }

    // Runs a job and hands its result to the dispatcher.
    static final class AsyncJobRunner implements Runnable {
        private JobScheduler2 scheduler;
        private Job job;
        private CursorRecord entry;

        AsyncJobRunner(JobScheduler2 scheduler, Job job, CursorRecord entry) {
            this.scheduler = scheduler;
            this.job = job;
            this.entry = entry;
        }

        @Override
        public final void run() {
            // The job runs to completion on whatever thread calls run. Only the handling of its
            // result is moved to the dispatcher.
            Job.Result result = this.job.execute();
            this.scheduler.dispatcher.runOnMainThread(new JobResultHandler(this.scheduler, this.entry, result), false);
            int i = JobScheduler2.cursor + 51;
            JobScheduler2.slot = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
        }
    }

    // Updates or removes the stored task depending on the job's result.
    static final class JobResultHandler implements Runnable {
        private JobScheduler2 scheduler;
        private CursorRecord entry;
        private Job.Result result;

        JobResultHandler(JobScheduler2 scheduler, CursorRecord entry, Job.Result result) {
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
            // A record that is still scheduled is kept: only its flag is cleared in the taskStore.
            if (scheduled) {
                this.scheduler.taskStore.setFlag(this.entry, false);
                int slot3 = JobScheduler2.cursor + 117;
                JobScheduler2.slot = slot3 % 128;
                if (slot3 % 2 == 0) {
                    int i = 79 / 0;
                }
                return;
            }
            // Any result other than SUCCESS or FAILURE counts as a retry, and the record gets a
            // fresh backoff.
            if (this.result != Job.Result.SUCCESS && this.result != Job.Result.FAILURE) {
                this.entry.scheduleBackoff();
                // The attempts value is read after scheduleBackoff. With a retry count of 3, a
                // record that has reached 3 attempts is deleted instead of being updated again.
                if (this.entry.attempts >= CursorRecord.RecordColumns.readRetryCount(this.entry.columns)) {
                    int slot4 = JobScheduler2.cursor + 17;
                    JobScheduler2.slot = slot4 % 128;
                    int i2 = slot4 % 2;
                    JobScheduler2.logger.fine(JobScheduler2.decodeString("").intern(), this.entry.toString(), Integer.valueOf(this.entry.attempts));
                    this.scheduler.taskStore.delete(CursorRecord.RecordColumns.readPayload(this.entry.columns));
                    return;
                }
                JobScheduler2.logger.fine(JobScheduler2.decodeString("").intern(), this.entry.toString(), Integer.valueOf(this.entry.attempts), Integer.valueOf(CursorRecord.RecordColumns.readRetryCount(this.entry.columns)), Long.valueOf(CursorRecord.RecordColumns.readScheduledAt(this.entry.columns)));
                // Below the retry limit, the new backoff values are persisted so that a later
                // getDueTasks call sees them.
                this.scheduler.taskStore.update(this.entry, this.entry.toContentValues());
                return;
            }
            // SUCCESS and FAILURE both end the task, and the record is deleted by its payload key.
            this.scheduler.taskStore.delete(CursorRecord.RecordColumns.readPayload(this.entry.columns));
        }
    }
}
