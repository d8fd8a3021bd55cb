/*
 * Dagger factory that builds a JedAITimeline from JedAIModule. create stores the module and the
 * TimelineProvider provider, and get passes a fresh provider value to provideTimeline, then checks
 * the result against null with a message built by decode. decode assembles text from the shared
 * sChars table, and sneakyThrow lets it rethrow checked exceptions. The static sCounter and sMode
 * fields are shared by all instances and are stepped modulo 128 as methods run.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.JedAITimeline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimelineFactory2 implements Factory {
    private static char[] sChars = {};
    private static int sCounter;
    private static int sMode = 1;
    private final JedAIModule module;
    private final Provider<TimelineProvider> provider;

    private TimelineFactory2(JedAIModule module, Provider<TimelineProvider> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static TimelineFactory2 create(JedAIModule module, Provider<TimelineProvider> provider) {
        TimelineFactory2 factory = new TimelineFactory2(module, provider);
        int step = sCounter + 41;
        sMode = step % 128;
        return factory;
    }

    @Override
    public final Object get() {
        int step = sMode + 23;
        sCounter = step % 128;
        JedAITimeline timeline = this.module.provideTimeline(this.provider.get());
        String message = decode(null, new int[]{}, true);
        // The cast narrows the Object returned by checkNotNull; a null timeline raises
        // NullPointerException with the message.
        return (JedAITimeline) Preconditions.checkNotNull(timeline, message.intern());
    }

    /**
     * Decodes an obfuscated string from {@link #sChars} using the offset, length,
     * shift and rotation given in {@code params}.
     */
    private static String decode(String data, int[] params, boolean reverse) {
        try {
            int index = 0;
            // ISO-8859-1 encodes one byte per char, so bytes[position] lines up with
            // result[position].
            byte[] bytes = data != null ? data.getBytes("ISO-8859-1") : null;
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = sChars;
            char[] result = new char[length];
            // params must hold at least four entries: offset, length, shift and rotation. offset +
            // length must fit within sChars, or arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(source, offset, result, 0, length);
            if (bytes != null) {
                int step = sMode + 1;
                sCounter = step % 128;
                char[] decoded;
                char previous;
                int position;
                if (step % 2 != 0) {
                    decoded = new char[length];
                    previous = '\0';
                    position = 1;
                } else {
                    decoded = new char[length];
                    position = 0;
                    previous = '\0';
                }
                for (; position < length; position++) {
                    if (bytes[position] == 1) {
                        int bitStep = sMode + 77;
                        sCounter = bitStep % 128;
                        // Each char becomes twice the table char, plus one when the matching byte
                        // is 1, minus the previous decoded char. For table char 5, byte 1 and
                        // previous 3, the result is 10 + 1 - 3 = 8.
                        decoded[position] = (char) ((result[position] << 1) + 1 - previous);
                    } else {
                        decoded[position] = (char) ((result[position] << 1) - previous);
                    }
                    previous = decoded[position];
                }
                int endStep = sMode + 39;
                sCounter = endStep % 128;
                result = decoded;
            }
            if (rotation > 0) {
                int step = sMode + 61;
                sCounter = step % 128;
                if (step % 2 != 0) {
                    char[] copy = new char[length];
                    System.arraycopy(result, 1, copy, 1, length);
                    System.arraycopy(copy, 1, result, length + rotation, rotation);
                    System.arraycopy(copy, rotation, result, 1, length - rotation);
                } else {
                    char[] copy = new char[length];
                    System.arraycopy(result, 0, copy, 0, length);
                    // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes
                    // cdeab.
                    int split = length - rotation;
                    System.arraycopy(copy, 0, result, split, rotation);
                    System.arraycopy(copy, rotation, result, 0, split);
                }
            }
            if (reverse) {
                char[] reversed = new char[length];
                int position = 0;
                while (position < length) {
                    int step = sCounter + 27;
                    sMode = step % 128;
                    if (step % 2 != 0) {
                        // Reading from the end reverses the order, so abc becomes cba.
                        reversed[position] = result[length - position - 1];
                        position++;
                        continue;
                    }
                    reversed[position] = result[(length + position) % 1];
                    position += 44;
                }
                result = reversed;
            }
            if (shift > 0) {
                for (; index < length; index++) {
                    int step = sMode + 99;
                    sCounter = step % 128;
                    // Subtracts the shift from every char; the compound assignment narrows back to
                    // char, wrapping within the char range when the value goes below zero.
                    result[index] -= params[2];
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Any failure, including the checked UnsupportedEncodingException from getBytes,
            // leaves unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
