/*
 * Runs due background jobs about once a minute and keeps the job store in step with task updates.
 * The constructor registers with AlarmScheduler, and each onDone tick pulls due tasks from
 * JobScheduler2. It builds a job for each due task through the listener that setCallback installs,
 * then runs the job on the executor or inline. upsertJob and removeJob change the PageCache store
 * that holds the tasks. setCallback must be called before ticks are useful; without it, onDone
 * only logs an error.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.scheduler.Job;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class JobDispatcher implements TaskScheduler.Callback, ConfigDependency {

    private static long cipherKey;
    private static final JedAILogger logger;
    private final SystemTime time;
    private final PageCache jobStore;
    private final JobScheduler2 jobManager;
    private final AlarmScheduler timer;

    private long lastRunMillis;

    static {
        initCipherKey();
        logger = JedAILogger.getLogger(JobDispatcher.class);
    }

    @Inject
    public JobDispatcher(SystemTime time, PageCache jobStore, JobScheduler2 jobManager, AlarmScheduler timer) {
        this.time = time;
        this.jobStore = jobStore;
        this.jobManager = jobManager;
        this.timer = timer;
        // The 60000 ms update period matches the throttle in onDone.
        timer.requestUpdates(this, 60000L);
    }

    @Override
    public final void onDone() {
        // Throttle: with the last run at 50000 and now at 100000, the gap of 50000 is under 60000,
        // so nothing runs. lastRunMillis starts at 0, so the first run happens once the clock
        // reads at least 60000.
        if ((time.currentTimeMillis() - lastRunMillis) < 60000L)
            return;
        lastRunMillis = time.currentTimeMillis();

        JobScheduler2 scheduler = jobManager;
        Collection<CursorRecord> ready;
        // Without a listener no jobs can be built, so an error is logged and an empty list is
        // reported as ready.
        if (scheduler.listener != null) {
            List<CursorRecord> due = scheduler.getDueTasks(scheduler.clock.currentTimeMillis());
            JobScheduler2.logger.fine(JobScheduler2.decodeString("").intern(),
                    TextUtils.join(JobScheduler2.decodeString("").intern(), due));
            for (CursorRecord task : due) {
                // The clock is read per task, so lastAttempt records when that task started rather
                // than when the batch started.
                long now = scheduler.clock.currentTimeMillis();
                JobScheduler2.logger.finer(JobScheduler2.decodeString("").intern(), task.toString());
                Job job = scheduler.listener.createJob(CursorRecord.RecordColumns.readPayload(task.columns));
                if (job == null) {
                    // no job can be created for this key, so the task is dropped
                    JobScheduler2.logger.error(JobScheduler2.decodeString("").intern(), CursorRecord.RecordColumns.readPayload(task.columns));
                    scheduler.taskStore.delete(CursorRecord.RecordColumns.readPayload(task.columns));
                    continue;
                }
                // The attempt is marked and persisted through taskStore.setFlag before the job
                // runs.
                task.lastAttempt = now;
                task.attempted = true;
                scheduler.taskStore.setFlag(task, true);
                // Tasks for which isDeleted holds run asynchronously through AsyncJobRunner. The
                // others execute on this thread, and their result goes to JobResultHandler on the
                // main thread.
                if (task.isDeleted()) {
                    scheduler.executor.execute(new JobScheduler2.AsyncJobRunner(scheduler, job, task));
                    continue;
                }
                Job.Result result = job.execute();
                scheduler.dispatcher.runOnMainThread(new JobScheduler2.JobResultHandler(scheduler, task, result), false);
            }
            ready = due;
        } else {
            JobScheduler2.logger.error(JobScheduler2.decodeString("").intern());
            ready = new ArrayList<>();
        }
        // Logs how many tasks were due and their joined text.
        logger.fine(decodeString("").intern(), ready.size(), TextUtils.join(decodeString("").intern(), ready));
    }

    @Override
    public final void upsertJob(CursorRecord task) {
        PageCache store = jobStore;
        String key = CursorRecord.RecordColumns.readPayload(task.columns);
        CursorRecord oldTask = store.cache.get(key);
        // A task whose key is not yet stored is inserted only when it is dirty; a clean new task
        // is ignored.
        if (oldTask == null) {
            if (task.isDirty()) {
                // A synced task that is not scheduled has scheduledAt reset to 0, and a synced
                // scheduled task gets lastAttempt 0. An unsynced task gets lastAttempt set to now.
                if (task.isSynced()) {
                    if (!task.isScheduled()) {
                        CursorRecord.RecordColumns.writeScheduledAt(task.columns, 0L);
                    } else {
                        task.lastAttempt = 0L;
                    }
                } else {
                    task.lastAttempt = time.currentTimeMillis();
                }
                jobStore.insert(task);
                logger.info(decodeString("").intern(), CursorRecord.RecordColumns.readPayload(task.columns), CursorRecord.RecordColumns.readLastModified(task.columns), CursorRecord.RecordColumns.readScheduledAt(task.columns), CursorRecord.RecordColumns.readLastAttempt(task.columns));
                return;
            }
        } else if (CursorRecord.isUnset()) {
            // replace the stored task but keep its last run time
            String oldKey = CursorRecord.RecordColumns.readPayload(task.columns);
            // The key is read again from the new task; it equals the key used for the cache
            // lookup. If the key exists and isUnset is false, nothing changes.
            jobStore.delete(oldKey);
            task.lastAttempt = oldTask.lastAttempt;
            jobStore.insert(task);
            logger.info(decodeString("").intern(), CursorRecord.RecordColumns.readPayload(task.columns), CursorRecord.RecordColumns.readLastModified(task.columns), CursorRecord.RecordColumns.readScheduledAt(task.columns), CursorRecord.RecordColumns.readLastAttempt(task.columns));
        }
    }

    @Override
    public final void removeJob(String key) {
        jobStore.delete(key);
    }

    @Override
    public final void setCallback(JobFactory jobFactory) {
        // onDone reads this listener to turn each due task's payload into a Job.
        jobManager.listener = jobFactory;
    }

    /**
     * The input is decoded by StringCipher with cipherKey. Each char from index 4 on is then XORed
     * with one of the first four chars (index i % 4) and with (i - 4) times cipherKey, and only
     * the chars after those four are returned.
     */
    private static String decodeString(String s) {
        char[] chars = s != null ? s.toCharArray() : null;
        char[] decoded = StringCipher.decode(cipherKey, chars);
        // the first four chars are the seed for the rest
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * cipherKey);
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    /**
     * Called from the static initializer before the logger is set, so decodeString always sees
     * this key.
     */
    static void initCipherKey() {
        cipherKey = -7762745199999549904L;
    }
}
