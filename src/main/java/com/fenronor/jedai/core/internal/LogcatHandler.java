/*
 * Bridges java.util.logging to Android logcat: publish drops records that the inherited isLoggable
 * check rejects, maps each record's Level to a logcat priority, and writes the formatted message
 * with Log.println, followed by the stack trace when a throwable is attached. The tag and the
 * error message come from decryptString, which rebuilds text from the static character table
 * through copy, rotate, reverse and subtract steps. close and flush hold no resources and only
 * update the static counters.
 */
package com.fenronor.jedai.core.internal;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

final class LogcatHandler extends Handler {

    // Counters that only drive opaque branch decisions.
    private static int flowState;
    private static int flowSeed = 1;
    // Encoded character table read by decryptString.
    private static char[] encodedChars = {};

    LogcatHandler() {
        // Every record published here is rendered by JedAILogFormatter unless a caller later
        // replaces the formatter with setFormatter.
        setFormatter(new JedAILogFormatter());
    }

    @Override
    public final void publish(LogRecord logRecord) {
        int i = flowSeed + 19;
        flowState = i % 128;
        int i1 = i % 2;
        // Records below the handler's level, rejected by its filter, or null are dropped before
        // any tag is built.
        if (!super.isLoggable(logRecord)) {
            return;
        }
        String tag = decryptString("", new int[]{}, false).intern();
        try {
            int level = logRecord.getLevel().intValue();
            int priority;
            // Level values follow java.util.logging: SEVERE (1000) maps to 6, Log.ERROR; WARNING
            // (900) to 5, WARN; INFO (800) to 4, INFO; anything below 800, such as CONFIG (700) or
            // FINE (500), to 3, DEBUG. A custom level of 950 lands on WARN.
            if (level >= 1000) {
                priority = 6;
            } else if (level >= 900) {
                priority = 5;
            } else if (level < 800) {
                priority = 3;
            } else {
                int i3 = flowState + 99;
                flowSeed = i3 % 128;
                int i4 = i3 % 2;
                priority = 4;
            }
            // The message and the stack trace go out as separate println calls with the same
            // priority and tag, so they show up as two logcat entries.
            Log.println(priority, tag, getFormatter().format(logRecord));
            if (logRecord.getThrown() != null) {
                int i3 = flowSeed + 111;
                flowState = i3 % 128;
                int i4 = i3 % 2;
                Log.println(priority, tag, Log.getStackTraceString(logRecord.getThrown()));
            }
        } catch (RuntimeException e) {
            // A RuntimeException from formatting or logcat is logged at error priority with the
            // exception attached and then swallowed, so it never reaches the code that logged.
            Log.e(decryptString("", new int[]{}, false).intern(), decryptString("", new int[]{}, true).intern(), e);
            return;
        }
        int i3 = flowSeed + 41;
        flowState = i3 % 128;
        if (i3 % 2 != 0) {
            try {
                int i4 = 83 / 0;
                return;
            } catch (Throwable e1) {
                throw e1;
            }
        }
    }

    @Override
    public final void close() {
        int i = flowState + 29;
        flowSeed = i % 128;
        int i1 = i % 2;
    }

    @Override
    public final void flush() {
        int i = flowState + 63;
        flowSeed = i % 128;
        int i1 = i % 2;
    }

    // Decodes a string from the encoded character table using the given offsets and flags.
    private static String decryptString(String key, int[] params, boolean reverse) {
        try {
            byte[] bytes = key != null ? key.getBytes("") : null;
            int index = 0;
            // params holds, in order, the start offset into the table, the output length, a
            // per-character subtraction, a rotation count and, in one branch, a modulus.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = encodedChars;
            char[] chars = new char[length];
            // A range past the end of the table throws here, and the catch below passes that
            // exception on.
            System.arraycopy(table, offset, chars, 0, length);
            // With key bytes present, each character is doubled and the previously decoded
            // character is subtracted, with some branches adding one depending on the key byte, so
            // each output depends on the one before.
            if (bytes != null) {
                char[] decoded = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    int i6 = flowSeed + 75;
                    int i7 = i6 % 128;
                    flowState = i7;
                    if (i6 % 2 != 0 ? bytes[i] == 0 : bytes[i] == 1) {
                        i7 += 113;
                        flowSeed = i7 % 128;
                        if (i7 % 2 == 0) {
                            decoded[i] = (char) ((chars[i] >>> 0) + 1 >>> previous);
                        } else {
                            decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                        }
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }
            // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes cdeab.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int rest = length - rotation;
                System.arraycopy(copy, 0, chars, rest, rotation);
                System.arraycopy(copy, rotation, chars, 0, rest);
            }
            if (reverse) {
                int i5 = flowState + 91;
                flowSeed = i5 % 128;
                char[] reversed;
                int i;
                if (i5 % 2 == 0) {
                    reversed = new char[length];
                    i = 1;
                } else {
                    reversed = new char[length];
                    i = 0;
                }
                while (i < length) {
                    int i7 = flowState + 109;
                    flowSeed = i7 % 128;
                    if (i7 % 2 == 0) {
                        reversed[i] = chars[length >>> i];
                        i += 14;
                        continue;
                    }
                    // Mirrors the array so that index 0 takes the last character; with length 3,
                    // abc becomes cba.
                    reversed[i] = chars[length - i - 1];
                    i++;
                }
                chars = reversed;
            }
            if (shift > 0) {
                while (index < length) {
                    int i5 = flowState + 39;
                    int i6 = i5 % 128;
                    flowSeed = i6;
                    if (i5 % 2 == 0) {
                        chars[index] %= params[4];
                        index += 32;
                    } else {
                        // Subtracts the shift from each character; a shift of 3 turns 'd' (100)
                        // into 'a' (97).
                        chars[index] -= params[2];
                        index++;
                    }
                    i6 += 49;
                    flowState = i6 % 128;
                    int i7 = i6 % 2;
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves through rethrowUnchecked, so the method needs
            // no throws clause.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
