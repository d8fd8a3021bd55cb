package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmDependencies implements ApiComponent {

    private Provider<Context> contextProvider;
    private Provider<AlarmManager> alarmManagerProvider;
    private Provider<SharedPrefs> handleProvider;

    /** Supplies the component's interval listener, failing with a decoded message when it is missing. */
    static final class IntervalListenerProvider implements Provider {
        private static int counter;
        private static int stateIndex = 1;
        private static char[] string = {};
        private static char keyChar = '\u0005';
        private final JedAIComponent bindings;

        IntervalListenerProvider(JedAIComponent bindings) {
            this.bindings = bindings;
        }

        @Override
        public final Object get() {
            int step = counter + 27;
            stateIndex = step % 128;
            IntervalListener listener;
            int length;
            int shift;
            if ((step % 2 == 0 ? 0 : 1) != 1) {
                listener = bindings.getIntervalListener();
                length = 75;
                shift = 52;
            } else {
                listener = bindings.getIntervalListener();
                length = 56;
                shift = 8;
            }
            IntervalListener checked = Preconditions.checkNotNull(listener,
                    decode("",
                    length, (byte) shift).intern());
            int nextStep = counter + 77;
            stateIndex = nextStep % 128;
            int parity = nextStep % 2;
            return checked;
        }

        // Decodes character pairs by looking them up in a square table of side keyChar.
        private static String decode(String text, int length, byte shift) {
            int step = stateIndex + 59;
            counter = step % 128;
            int parity = step % 2;
            char[] source = (char[]) ((text != null ? 92 : 91) == 92 ? text.toCharArray() : text);
            char[] table = string;
            char size = keyChar;
            char[] result = new char[length];
            if (length % 2 != 0) {
                int oddStep = stateIndex + 83;
                counter = oddStep % 128;
                if ((oddStep % 2 == 0 ? 82 : 83) != 82) {
                    length += 9;
                    result[length] = (char) (source[length] >>> shift);
                } else {
                    length--;
                    result[length] = (char) (source[length] - shift);
                }
            }
            if ((length > 1 ? 23 : 27) != 27) {
                for (int pos = 0; (pos < length ? 80 : 60) != 60; pos += 2) {
                    int loopStep = counter + 123;
                    stateIndex = loopStep % 128;
                    int loopParity = loopStep % 2;
                    char first = source[pos];
                    int nextPos = pos + 1;
                    char second = source[nextPos];
                    if (first == second) {
                        result[pos] = (char) (first - shift);
                        result[nextPos] = (char) (second - shift);
                    } else {
                        int firstRow = CharGrid.rowOf(first, size);
                        int firstColumn = CharGrid.columnOf(first, size);
                        int secondRow = CharGrid.rowOf(second, size);
                        int secondColumn = CharGrid.columnOf(second, size);
                        if (firstColumn == secondColumn) {
                            int shiftedFirst = CharGrid.shift(firstRow, size);
                            int shiftedSecond = CharGrid.shift(secondRow, size);
                            int firstIndex = CharGrid.cellIndex(shiftedFirst, firstColumn, size);
                            int secondIndex = CharGrid.cellIndex(shiftedSecond, secondColumn, size);
                            result[pos] = table[firstIndex];
                            result[nextPos] = table[secondIndex];
                        } else if (firstRow == secondRow) {
                            int shiftedFirst = CharGrid.shift(firstColumn, size);
                            int shiftedSecond = CharGrid.shift(secondColumn, size);
                            int firstIndex = CharGrid.cellIndex(firstRow, shiftedFirst, size);
                            int secondIndex = CharGrid.cellIndex(secondRow, shiftedSecond, size);
                            result[pos] = table[firstIndex];
                            result[nextPos] = table[secondIndex];
                        } else {
                            int firstIndex = CharGrid.cellIndex(firstRow, secondColumn, size);
                            int secondIndex = CharGrid.cellIndex(secondRow, firstColumn, size);
                            result[pos] = table[firstIndex];
                            result[nextPos] = table[secondIndex];
                        }
                    }
                }
            }
            return new String(result);
        }
    }

    /** Supplies the component's activity event handler, failing with a decoded message when it is missing. */
    static final class ActivityEventHandlerProvider implements Provider {
        private static int counter;
        private static int stateIndex = 1;
        private static int iKey = 1692096851;
        private static short[] sString;
        private static byte[] bString = {};
        private static int iOffset = -699419501;
        private static int cLimit = 81;
        private final JedAIComponent bindings;

        ActivityEventHandlerProvider(JedAIComponent bindings) {
            this.bindings = bindings;
        }

        @Override
        public final Object get() {
            int step = counter + 117;
            stateIndex = step % 128;
            int parity = step % 2;
            ActivityEventHandler handler = Preconditions.checkNotNull(bindings.getActivityEventHandler(),
                    decode((byte) 13, -25, 699419501, (short) 0, -1692096784).intern());
            int nextStep = counter + 105;
            stateIndex = nextStep % 128;
            if ((nextStep % 2 == 0 ? 21 : 31) != 21) {
                return handler;
            }
            try {
                ((ActivityEventHandlerProvider) null).superHashCode();
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        // Builds a string from a seed character and running deltas read from the byte or short table.
        private static String decode(byte mask, int length, int offset, short delta, int seed) {
            StringBuilder builder = new StringBuilder();
            int bias = cLimit;
            int count = length + bias;
            int fromTable;
            if (count == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if (fromTable != 0) {
                byte[] bytes = bString;
                if (bytes != null) {
                    count = (byte) (bytes[iOffset + offset] + bias);
                } else {
                    count = (short) (sString[iOffset + offset] + bias);
                }
            }
            if (count > 0) {
                int index = offset + count - 2 + iOffset + (fromTable != 0 ? 1 : 0);
                char c = (char) (seed + iKey);
                builder.append(c);
                for (int pos = 1; pos < count; pos++) {
                    byte[] bytes = bString;
                    int nextIndex;
                    if (bytes != null) {
                        int step = stateIndex + 7;
                        int state = step % 128;
                        counter = state;
                        int value;
                        if ((step % 2 != 0 ? 1 : 0) != 1) {
                            nextIndex = index - 1;
                            value = c + ((byte) (bytes[index] + delta) ^ mask);
                        } else {
                            nextIndex = index + 72;
                            value = c / ((byte) (bytes[index] % delta) & mask);
                        }
                        c = (char) value;
                        state += 91;
                        stateIndex = state % 128;
                        int parity = state % 2;
                    } else {
                        short[] shorts = sString;
                        nextIndex = index - 1;
                        c += (short) (shorts[index] + delta) ^ mask;
                    }
                    index = nextIndex;
                    builder.append(c);
                }
            }
            return builder.toString();
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /** Supplies the component's activity recorder, failing with a decoded message when it is missing. */
    static final class ActivityRecorderProvider implements Provider {
        private static int counter;
        private static long lKey = -2207600979144194977L;
        private static int stateIndex = 1;
        private final JedAIComponent bindings;

        ActivityRecorderProvider(JedAIComponent bindings) {
            this.bindings = bindings;
        }

        @Override
        public final Object get() {
            int step = counter + 119;
            stateIndex = step % 128;
            int parity = step % 2;
            int fallback = 88;
            if ((parity == 0 ? 3 : 88) != 3) {
                ActivityRecorder recorder = Preconditions.checkNotNull(bindings.getActivityRecorder(),
                        decode("")
                        .intern());
                int nextStep = stateIndex + 79;
                counter = nextStep % 128;
                if ((nextStep % 2 != 0 ? 99 : fallback) != 99) {
                    return recorder;
                }
                try {
                    int quotient = 34 / 0;
                    return recorder;
                } catch (Throwable e) {
                    throw e;
                }
            }
            ActivityRecorder recorder = Preconditions.checkNotNull(bindings.getActivityRecorder(),
                    decode("")
                    .intern());
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        // Permutes the characters with the key, then XORs each one after the first four with the key stream.
        private static String decode(String text) {
            Object source = text;
            if ((text != null ? 76 : 68) == 76) {
                int step = counter + 73;
                stateIndex = step % 128;
                if ((step % 2 == 0 ? 30 : 27) == 30) {
                    text.toCharArray();
                    try {
                        ((ActivityRecorderProvider) null).superHashCode();
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                source = text.toCharArray();
            }
            char[] chars = (char[]) source;
            char[] permuted = CharPermuter.permute(lKey, chars);
            int i = 4;
            while ((i < permuted.length ? 41 : 47) == 41) {
                int loopStep = stateIndex + 9;
                int state = counter = loopStep % 128;
                int parity = loopStep % 2;
                permuted[i] = (char) (int) (permuted[i] ^ permuted[i % 4] ^ (i - 4) * lKey);
                i++;
                int nextStep = state + 37;
                stateIndex = nextStep % 128;
                int nextParity = nextStep % 2;
            }
            return new String(permuted, 4, permuted.length - 4);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /** Supplies the component's activity tracker, failing with a decoded message when it is missing. */
    static final class ActivityTrackerProvider implements Provider {
        private static int stateIndex = 1;
        private static boolean useIndexPath = true;
        private static int key = 269;
        private static int counter;
        private static char[] string = {};
        private static boolean useFirstPath = true;
        private final JedAIComponent bindings;

        ActivityTrackerProvider(JedAIComponent bindings) {
            this.bindings = bindings;
        }

        @Override
        public final Object get() {
            int step = counter + 121;
            stateIndex = step % 128;
            ActivityTracker tracker;
            int offset;
            if ((step % 2 == 0 ? 33 : 83) != 83) {
                tracker = bindings.getActivityTracker();
                offset = 78;
            } else {
                tracker = bindings.getActivityTracker();
                offset = 127;
            }
            return (ActivityTracker) Preconditions.checkNotNull(tracker,
                    decode(null, offset, null,
                    "")
                    .intern());
        }

        // Maps each code, read back to front, through the table and subtracts the key.
        private static String decode(String text, int offset, int[] codes, String encoded) {
            try {
                Object byteSource = encoded;
                Object charSource = text;
                int pos = 0;
                if ((encoded != null ? 1 : 0) == 1) {
                    int step = stateIndex + 9;
                    counter = step % 128;
                    if (step % 2 != 0) {
                        encoded.getBytes("");
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    byteSource = encoded.getBytes("");
                }
                byte[] bytes = (byte[]) byteSource;
                if (text != null) {
                    int step = counter + 13;
                    stateIndex = step % 128;
                    int parity = step % 2;
                    charSource = text.toCharArray();
                }
                char[] chars = (char[]) charSource;
                char[] table = string;
                int subtrahend = key;
                if (useFirstPath) {
                    int step = counter + 69;
                    stateIndex = step % 128;
                    int parity = step % 2;
                    int length = bytes.length;
                    char[] result = new char[length];
                    while (pos < length) {
                        int loopStep = stateIndex + 85;
                        counter = loopStep % 128;
                        if (loopStep % 2 != 0) {
                            result[pos] = (char) (table[bytes[length - 1 << pos] >>> offset] * subtrahend);
                            pos += 121;
                            continue;
                        }
                        result[pos] = (char) (table[bytes[length - 1 - pos] + offset] - subtrahend);
                        pos++;
                    }
                    return new String(result);
                }
                if (useIndexPath) {
                    int length = chars.length;
                    char[] result = new char[length];
                    for (int index = 0; (index < length ? 1 : 0) == 1; index++) {
                        result[index] = (char) (table[chars[length - 1 - index] - offset] - subtrahend);
                    }
                    return new String(result);
                }
                int length = codes.length;
                char[] result = new char[length];
                for (; pos < length; pos++) {
                    result[pos] = (char) (table[codes[length - 1 - pos] - offset] - subtrahend);
                }
                return new String(result);
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /** Supplies the component's location store, failing with a decoded message when it is missing. */
    static final class LocationStoreProvider implements Provider {
        private static int shift = 8;
        private static int counter;
        private static int stateIndex = 1;
        private final JedAIComponent bindings;

        LocationStoreProvider(JedAIComponent bindings) {
            this.bindings = bindings;
        }

        @Override
        public final Object get() {
            int step = counter + 59;
            stateIndex = step % 128;
            LocationStore locationStore;
            String message;
            if ((step % 2 == 0 ? 0 : 1) != 1) {
                locationStore = bindings.getLocationStore();
                message = decode(2, 33,
                        "",
                        60, true);
            } else {
                locationStore = bindings.getLocationStore();
                message = decode(4, 103,
                        "",
                        56, true);
            }
            return (LocationStore) Preconditions.checkNotNull(locationStore, message.intern());
        }

        // Offsets each character, rotates the result left and optionally reverses it.
        private static String decode(int rotation, int offset, String text, int length, boolean reverse) {
            Object source = text;
            if (text != null) {
                int step = counter + 119;
                stateIndex = step % 128;
                int parity = step % 2;
                source = text.toCharArray();
                int nextStep = stateIndex + 111;
                counter = nextStep % 128;
                int nextParity = nextStep % 2;
            }
            char[] chars = (char[]) source;
            char[] result = new char[length];
            int pos = 0;
            for (int index = 0; index < length; index++) {
                result[index] = (char) ((result[index] = (char) (chars[index] + offset)) - shift);
            }
            if ((rotation > 0 ? 65 : 78) != 78) {
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                int tail = length - rotation;
                System.arraycopy(copy, 0, result, tail, rotation);
                System.arraycopy(copy, rotation, result, 0, tail);
            }
            if (reverse) {
                int state = stateIndex;
                int step = state + 99;
                counter = step % 128;
                int parity = step % 2;
                char[] reversed = new char[length];
                int loopStep = state + 107;
                while (true) {
                    counter = loopStep % 128;
                    int loopParity = loopStep % 2;
                    if (pos >= length) {
                        break;
                    }
                    reversed[pos] = result[length - pos - 1];
                    pos++;
                    loopStep = stateIndex + 125;
                }
                result = reversed;
            }
            return new String(result);
        }
    }
}
