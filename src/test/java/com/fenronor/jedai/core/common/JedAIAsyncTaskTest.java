/*
 * Checks three things: a task's result reaches onPostExecute only once the main looper runs, a
 * finished task cannot run again, and a cancelled task delivers nothing yet still ends FINISHED.
 */
package com.fenronor.jedai.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class JedAIAsyncTaskTest {

    /**
     * Runs the background step on the calling thread, so only the post to the main looper is left
     * pending.
     */
    private static final Executor DIRECT = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private static final class Lookup extends JedAIAsyncTask {
        Object delivered;

        @Override
        protected Object doInBackground() {
            return "result";
        }

        @Override
        protected void onPostExecute(Object result) {
            delivered = result;
        }
    }

    @Test
    public void resultReachesTheMainThreadUnlessCancelledAndATaskRunsOnce() {
        Lookup task = new Lookup();
        task.executeOnExecutor(DIRECT);
        assertNull(task.delivered);
        ShadowLooper.idleMainLooper();
        assertEquals("result", task.delivered);
        assertEquals(JedAIAsyncTask.Status.FINISHED, task.status);
        try {
            task.executeOnExecutor(DIRECT);
            fail();
        } catch (IllegalStateException expected) {
        }

        Lookup cancelled = new Lookup();
        cancelled.executeOnExecutor(DIRECT);
        // The cancel comes after doInBackground has run but before the result is delivered, so the
        // delivery is what it stops.
        cancelled.cancel();
        ShadowLooper.idleMainLooper();
        assertNull(cancelled.delivered);
        assertEquals(JedAIAsyncTask.Status.FINISHED, cancelled.status);
    }
}
