/*
 * Keeps a set of TaskScheduler objects, each built by the factory with the main handler, the
 * key-value store and a deadline, and attaches each requesting callback to the task for its
 * deadline. A new task is created only when no task in the set already has the requested deadline.
 * Every public method posts its work through MainThreadRunner.runOnMainThread. TaskFinisher,
 * posted the same way, detaches a callback and drops its task once getCount() reaches zero. The
 * started flag decides whether start, stop and release cancel, reset or pause the tasks, and how a
 * callback that joins a task is treated.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class BaseScheduler implements AlarmScheduler {
    /**
     * Package-visible so TaskFinisher writes through the same logger.
     */
    static final JedAILogger logger = JedAILogger.getLogger(BaseScheduler.class);

    private final Handler handler;
    private final KeyValueStore timer;
    private final TaskFactory factory;
    /**
     * Shared with TaskFinisher, which removes emptied tasks; in this code it is read and changed
     * only inside runnables posted to the executor.
     */
    protected final Set<TaskScheduler> tasks = new HashSet<>();
    /**
     * Set by start and cleared by stop; requestUpdates and finishTask read it to decide whether a
     * new task is cancelled at once or the callback gets onDone immediately.
     */
    protected boolean started = false;

    MainThreadRunner executor;

    @Inject
    public BaseScheduler(final TaskFactory factory, @Named("main") final Handler handler,
                         final KeyValueStore timer, MainThreadRunner executor) {
        this.factory = factory;
        this.handler = handler;
        this.timer = timer;
        this.executor = executor;
    }

    @Override
    public final void start() {
        this.executor.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                // The check runs inside the posted runnable, so a second start posted before stop
                // finds started already true and changes nothing.
                if (!started) {
                    for (TaskScheduler task : tasks) {
                        task.cancel();
                    }
                    started = true;
                }
            }
        }, false);
    }

    @Override
    public final void stop() {
        this.executor.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                // Only a started scheduler resets its tasks, so stop without a prior start leaves
                // every task untouched.
                if (started) {
                    for (TaskScheduler task : tasks) {
                        task.reset();
                    }
                    started = false;
                }
            }
        }, false);
    }

    @Override
    public final void requestUpdates(final TaskScheduler.Callback callback, final long deadline) {
        this.executor.runOnMainThread(new Runnable() {
            // XOR key of the obfuscated log messages below
            private static final long LOG_TEXT_KEY = -8808580662309224254L;

            @Override
            public final void run() {
                logger.info(decodeLogText("").intern(), deadline);

                // Example: a callback in the 3000 task asks for 5000; isActive is false, findTask
                // returns the 3000 task and a TaskFinisher is posted, then finishTask looks for a
                // 5000 task and, if none exists, a new one is built below.
                if (isActive(callback, deadline)) {
                    logger.info(decodeLogText("").intern(), deadline);
                    return;
                }

                TaskScheduler task = findTask(callback);
                if (task != null) {
                    logger.info(decodeLogText("").intern(), task.getDeadline());
                    // The old task is left through a posted TaskFinisher, not directly, so submit,
                    // the count check and the possible removal happen when that runnable runs.
                    executor.runOnMainThread(new TaskFinisher(BaseScheduler.this, callback), false);
                }

                // A task with this deadline is reused; the callback joins it and, if the scheduler
                // is started, receives onDone at once.
                if (finishTask(callback, deadline)) {
                    logger.info(decodeLogText("").intern(), deadline);
                    return;
                }

                logger.info(decodeLogText("").intern(), deadline);

                // A task built while started is cancelled immediately, the same treatment start
                // gives to tasks that already exist.
                TaskScheduler task1 = factory.create(handler, timer, deadline);
                task1.unregister(callback);
                tasks.add(task1);
                if (started) {
                    task1.cancel();
                }
            }

            // The first character is the seed; each following character is XOR-ed with its index times the seed and the key
            private String decodeLogText(String text) {
                char[] chars = text.toCharArray();
                char first = chars[0];
                char[] decoded = new char[chars.length - 1];
                for (int i = 1; i < chars.length; i++) {
                    decoded[i - 1] = (char) (chars[i] ^ i * first ^ LOG_TEXT_KEY);
                }
                return new String(decoded);
            }
        }, false);
    }

    @Override
    public final void removeListener(TaskScheduler.Callback callback) {
        // Takes the same path as leaving an old task in requestUpdates, so a callback found in no
        // task changes nothing.
        this.executor.runOnMainThread(new TaskFinisher(this, callback), false);
    }

    @Override
    public final void release() {
        this.executor.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                // Tasks are paused only while started, and started is not changed, so a later stop
                // still resets them.
                if (started) {
                    for (TaskScheduler task : tasks) {
                        task.pause();
                    }
                }
            }
        }, false);
    }

    /**
     * Matches by deadline alone and returns true on a match whether or not the scheduler is
     * started; only the onDone call depends on started.
     */
    private boolean finishTask(TaskScheduler.Callback cb, final long deadline) {
        for (final TaskScheduler task : tasks) {
            if (task.getDeadline() == deadline) {
                task.unregister(cb);
                if (started) {
                    logger.info(decodeString((byte) 0, -959963335, (short) -117, 50, -1007971792).intern(), deadline);
                    cb.onDone();
                }
                return true;
            }
        }

        return false;
    }

    /**
     * True only when the callback's current task has exactly the requested deadline; a different
     * deadline or no task gives false.
     */
    private boolean isActive(TaskScheduler.Callback cb, final long deadline) {
        TaskScheduler task = findTask(cb);
        if (task == null || task.getDeadline() != deadline) {
            return false;
        }

        return true;
    }

    /**
     * Returns the first task, in HashSet iteration order (which is unspecified), for which
     * register(cb) returns true, or null when none does.
     */
    final TaskScheduler findTask(TaskScheduler.Callback cb) {
        for (TaskScheduler task : tasks) {
            if (task.register(cb)) {
                return task;
            }
        }

        return null;
    }

    private static int charBase;
    private static int lengthBase;
    private static int indexBase;
    private static byte[] byteDecodeCache;
    private static short[] shortDecodeCache;

    static {
        decodeInit();
    }

    // Rebuilds a string by walking the encoded table backwards and accumulating character deltas
    private static String decodeString(byte index, int index2, short index3, int key, int length) {
        StringBuilder stringBuilder = new StringBuilder();
        int count = key + lengthBase;
        boolean lengthStored = count == -1;
        if (lengthStored) {
            byte[] bytes = byteDecodeCache;
            if (bytes != null) {
                count = (byte) (bytes[indexBase + index2] + lengthBase);
            } else {
                count = (short) (shortDecodeCache[indexBase + index2] + lengthBase);
            }
        }
        if (count > 0) {
            int position = index2 + count - 2 + indexBase + (lengthStored ? 1 : 0);
            char c = (char) (length + charBase);
            stringBuilder.append(c);
            for (int i = 1; i < count; i++) {
                byte[] bytes = byteDecodeCache;
                short step;
                if (bytes != null) {
                    step = (byte) (bytes[position] + index3);
                } else {
                    step = (short) (shortDecodeCache[position] + index3);
                }
                position--;
                c += step ^ index;
                stringBuilder.append(c);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Sets only the static fields read by decodeString; shortDecodeCache is left unset, and
     * decodeString reads it only when byteDecodeCache is null.
     */
    static void decodeInit() {
        charBase = 1007971868;
        byteDecodeCache = new byte[]{};
        indexBase = 959963335;
        lengthBase = 23;
    }
}
