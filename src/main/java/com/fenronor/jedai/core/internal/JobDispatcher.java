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
        timer.requestUpdates(this, 60000L);
    }

    @Override
    public final void onDone() {
        if ((time.currentTimeMillis() - lastRunMillis) < 60000L)
            return;
        lastRunMillis = time.currentTimeMillis();

        JobScheduler2 scheduler = jobManager;
        Collection<CursorRecord> ready;
        if (scheduler.jobFactory != null) {
            List<CursorRecord> due = scheduler.getDueTasks(scheduler.time.currentTimeMillis());
            JobScheduler2.logger.fine(JobScheduler2.decodeString("").intern(),
                    TextUtils.join(JobScheduler2.decodeString("").intern(), due));
            for (CursorRecord task : due) {
                long now = scheduler.time.currentTimeMillis();
                JobScheduler2.logger.finer(JobScheduler2.decodeString("").intern(), task.toString());
                Job job = scheduler.jobFactory.createJob(task.getJobKey());
                if (job == null) {
                    // no job can be created for this key, so the task is dropped
                    JobScheduler2.logger.error(JobScheduler2.decodeString("").intern(), task.getJobKey());
                    scheduler.taskStore.removeTask(task.getJobKey());
                    continue;
                }
                task.lastRunMillis = now;
                task.running = true;
                scheduler.taskStore.updateTask(task, true);
                if (task.isAsync()) {
                    scheduler.executor.execute(new JobScheduler2.AsyncJobRunner(scheduler, job, task));
                    continue;
                }
                Job.Result result = job.execute();
                scheduler.callbackHandler.post(new JobScheduler2.JobResultHandler(scheduler, task, result), false);
            }
            ready = due;
        } else {
            JobScheduler2.logger.error(JobScheduler2.decodeString("").intern());
            ready = new ArrayList<>();
        }
        logger.fine(decodeString("").intern(), ready.size(), TextUtils.join(decodeString("").intern(), ready));
    }

    @Override
    public final void upsertJob(CursorRecord task) {
        PageCache store = jobStore;
        String key = task.getJobKey();
        CursorRecord oldTask = store.tasks.get(key);
        if (oldTask == null) {
            if (task.isEnabled()) {
                if (task.startsImmediately()) {
                    if (!task.hasStartDelay()) {
                        task.setStartDelay(0L);
                    } else {
                        task.lastRunMillis = 0L;
                    }
                } else {
                    task.lastRunMillis = time.currentTimeMillis();
                }
                jobStore.addTask(task);
                logger.info(decodeString("").intern(), task.getJobKey(), task.getLastModified(), task.getNextAttempt(), task.getLastAttempt());
                return;
            }
        } else if (CursorRecord.isReplaceEnabled()) {
            // replace the stored task but keep its last run time
            String oldKey = task.getJobKey();
            jobStore.removeTask(oldKey);
            task.lastRunMillis = oldTask.lastRunMillis;
            jobStore.addTask(task);
            logger.info(decodeString("").intern(), task.getJobKey(), task.getLastModified(), task.getNextAttempt(), task.getLastAttempt());
        }
    }

    @Override
    public final void removeJob(String key) {
        jobStore.removeTask(key);
    }

    @Override
    public final void setCallback(JobFactory jobFactory) {
        jobManager.jobFactory = jobFactory;
    }

    private static String decodeString(String s) {
        char[] chars = s != null ? s.toCharArray() : null;
        char[] decoded = StringCipher.decode(cipherKey, chars);
        // the first four chars are the seed for the rest
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * cipherKey);
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    static void initCipherKey() {
        cipherKey = -7762745199999549904L;
    }
}
