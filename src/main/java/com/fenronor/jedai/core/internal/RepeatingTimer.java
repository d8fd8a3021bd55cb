/*
 * Periodic timer driven by a Handler: each tick reposts itself one interval ahead and then runs
 * pause. pause clears two entries in a KeyValueStore and calls onDone on every stored callback.
 * cancel starts the cycle and also runs pause at once, while reset removes pending ticks.
 * Callbacks are added by unregister, removed by submit and checked by register.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Named;

public class RepeatingTimer implements TaskScheduler {
    // State of the string decoder
    private static boolean decodeFromBytes;
    private static char[] decodeTable;
    private static boolean decodeFromChars;
    private static int decodeOffset;

    static {
        decodeOffset = 59;
        decodeFromChars = true;
        decodeTable = new char[]{};
        decodeFromBytes = true;
    }

    private final KeyValueStore configUpdater;
    private final Handler handler;
    /**
     * LinkedHashSet ignores duplicates and keeps insertion order, so pause notifies callbacks in
     * the order they were added.
     */
    private final Set<Callback> callbacks;
    /**
     * Handler.postDelayed treats this as milliseconds between ticks; getDeadline also returns it.
     */
    public final long interval;
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public final void run() {
            RepeatingTimer timer = RepeatingTimer.this;
            // The next tick is posted before pause runs, so the period counts from the start of
            // each tick, not from the end of the callbacks.
            timer.handler.postDelayed(timer.tickRunnable, timer.interval);

            timer.pause();
        }
    };
    private static final JedAILogger LOGGER = JedAILogger.getLogger(RepeatingTimer.class);

    public RepeatingTimer(@Named("main") Handler handler, KeyValueStore configUpdater, long interval) {
        this.callbacks = new LinkedHashSet<>(5);
        this.handler = handler;
        this.configUpdater = configUpdater;
        this.interval = interval;
    }

    @Override
    public void cancel() {
        LOGGER.info(decode(null, 127, null, "").intern(), Long.valueOf(this.interval));

        // Each call posts one more chain of ticks; reset's removeCallbacks clears every pending
        // post of tickRunnable at once.
        this.handler.postDelayed(this.tickRunnable, this.interval);

        pause();
    }

    @Override
    public void reset() {
        LOGGER.info(decode(null, 127, null, "").intern(), Long.valueOf(this.interval));
        this.handler.removeCallbacks(this.tickRunnable);
    }

    // Decodes an obfuscated string through the lookup table, reading it from bytes, chars or ints
    private static String decode(String chars, int shift, int[] codes, String bytesSource) {
        try {
            byte[] bytes = bytesSource != null ? bytesSource.getBytes("") : null;
            char[] charArray = chars != null ? chars.toCharArray() : null;
            char[] table = decodeTable;
            int offset = decodeOffset;
            if (decodeFromBytes) {
                int length = bytes.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[bytes[length - 1 - i] + shift] - offset);
                }
                return new String(result);
            }
            if (decodeFromChars) {
                int length = charArray.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[charArray[length - 1 - i] - shift] - offset);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[codes[length - 1 - i] - shift] - offset);
            }
            return new String(result);
        } catch (Throwable e) {
            // Any Throwable, including checked ones from getBytes, is rethrown unchanged rather
            // than wrapped.
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    @Override
    public final void unregister(Callback callback) {
        // Despite the name, this adds the callback, so it is notified on the next pause.
        this.callbacks.add(callback);
        LOGGER.info(decode(null, 127, null, "").intern(), Long.valueOf(this.interval));
    }

    @Override
    public final void submit(Callback callback) {
        // Removes the callback; a callback that was never added leaves the set unchanged.
        this.callbacks.remove(callback);
        LOGGER.info(decode(null, 127, null, "").intern(), Long.valueOf(this.interval));
    }

    @Override
    public void pause() {
        LOGGER.info(decode(null, 127, null, "").intern(), Long.valueOf(this.interval));

        // Both keys are cleared before any callback runs, so onDone sees the store without them.
        this.configUpdater.removeKey(decode(null, 127, null, "").intern());

        this.configUpdater.remove(decode(null, 127, null, "").intern());
        for (Callback callback : this.callbacks) {
            callback.onDone();
        }
        LOGGER.info(decode(null, 127, null, "").intern());
    }

    @Override
    public final long getDeadline() {
        // The interval itself is reported as the deadline.
        return this.interval;
    }

    @Override
    public final int getCount() {
        return this.callbacks.size();
    }

    @Override
    public final boolean register(Callback callback) {
        // Only tests membership; nothing is added.
        return this.callbacks.contains(callback);
    }

}
