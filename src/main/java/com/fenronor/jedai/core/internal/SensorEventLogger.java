/*
 * Receives accelerometer, speed, Bluetooth, location, activity and step-count callbacks. Each
 * handler first forwards the callback to the SensorDispatcher2 superclass, then formats it as one
 * text line for LogFileWriter. All handlers go through `logEvent`, which does nothing unless the
 * writer reports itself enabled. Otherwise it writes the SensorType name, a separator and the
 * current time from the superclass's `systemTime`, then each argument after its own separator, and
 * hands the line to `scheduleWrite`. `onFix` and `onLocation` share `logLocation`, which expands a
 * Location into its fields. The static initializer runs `initDecoder` before anything else,
 * because `decode` reads the table and flags that it sets.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.location.Location;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.sensors.SensorType;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SensorEventLogger extends SensorDispatcher2 {
    private static boolean decodeFromBytes;
    // Control-flow counters shared by all members.
    private static int flowCounter = 1;
    /**
     * Lookup table, offset and source flags used by `decode`; all of them are assigned only in
     * `initDecoder`.
     */
    private static char[] charTable;
    private static int charOffset;
    private static boolean decodeFromChars;
    public static final JedAILogger LOGGER;
    private static int flowState;
    /**
     * Destination of every formatted line; its `isEnabled` result gates all logging.
     */
    public final LogFileWriter logFileWriter;

    static {
        // Must come first so that `decode` has its table and flags before any caller reaches it.
        initDecoder();
        LOGGER = JedAILogger.getLogger(SensorEventLogger.class.getName());
        int next = flowCounter + 97;
        flowState = next % 128;
        if ((next % 2 != 0 ? 40 : 78) == 40) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Inject
    public SensorEventLogger(LogFileWriter logFileWriter, SystemTime systemTime) {
        // The superclass receives the clock that `logEvent` later reads through `systemTime`.
        super(systemTime);
        this.logFileWriter = logFileWriter;
    }

    /**
     * Reports the writer's enabled state; the counter updates around the call do not affect the
     * result.
     */
    public final boolean isEnabled() {
        int next = flowState + 7;
        flowCounter = next % 128;
        int parity = next % 2;
        boolean enabled = logFileWriter.isEnabled();
        int after = flowCounter + 55;
        flowState = after % 128;
        int afterParity = after % 2;
        return enabled;
    }

    @Override
    public final void onSensor(float x, float y, float z, long timestamp) {
        int next = flowCounter + 35;
        flowState = next % 128;
        int parity = next % 2;
        int zero = 0;
        // An even `parity` takes this branch, which passes x, y, z and the event timestamp to
        // `logEvent` in that order.
        if ((parity != 0 ? 1 : 0) != 1) {
            super.onSensor(x, y, z, timestamp);
            logEvent(SensorType.ACCELEROMETER, Float.valueOf(x), Float.valueOf(y), Float.valueOf(z), Long.valueOf(timestamp));
        } else {
            super.onSensor(x, y, z, timestamp);
            SensorType type = SensorType.ACCELEROMETER;
            Object[] args = new Object[4];
            args[1] = x;
            args[0] = y;
            args[4] = z;
            args[3] = timestamp;
            logEvent(type, args);
        }
        int after = flowState + 1;
        flowCounter = after % 128;
        if ((after % 2 == 0 ? 1 : zero) != 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final void onSpeed(float speed, float accuracy) {
        int next = flowCounter + 89;
        flowState = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            super.onSpeed(speed, accuracy);
            // Logs speed, then accuracy, under SensorType.SPEED once the superclass has seen the
            // values.
            logEvent(SensorType.SPEED, Float.valueOf(speed), Float.valueOf(accuracy));
        } else {
            super.onSpeed(speed, accuracy);
            SensorType type = SensorType.SPEED;
            Object[] args = new Object[5];
            args[0] = speed;
            args[1] = accuracy;
            logEvent(type, args);
        }
        int after = flowState + 103;
        flowCounter = after % 128;
        int afterParity = after % 2;
    }

    @Override
    public final void onBluetoothDevice(BluetoothDevice device, int status, int rssi) {
        int next = flowState + 115;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 47 : 2) != 2) {
            super.onBluetoothDevice(device, status, rssi);
            SensorType type = SensorType.BLUETOOTH;
            Object[] args = new Object[5];
            args[1] = device;
            args[0] = status;
            args[2] = rssi;
            logEvent(type, args);
        } else {
            super.onBluetoothDevice(device, status, rssi);
            // The device object is turned into text by `logEvent` through its `toString`, followed
            // by status and rssi.
            logEvent(SensorType.BLUETOOTH, device, Integer.valueOf(status), Integer.valueOf(rssi));
        }
    }

    @Override
    public final void onFix(Location location) {
        int counter = flowCounter;
        int alternative = 29;
        int next = counter + 29;
        flowState = next % 128;
        int parity = next % 2;
        // The superclass is told of every fix, including a null one. Only the logging below is
        // skipped for null.
        super.onFix(location);
        if ((location != null ? 0 : 1) == 0) {
            int inner = flowCounter + 37;
            flowState = inner % 128;
            if (inner % 2 != 0) {
                logLocation(location, SensorType.GPS_LOCATION);
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // Non-null fixes are recorded as GPS_LOCATION through the shared formatter.
            logLocation(location, SensorType.GPS_LOCATION);
        }
        int after = flowState + 19;
        flowCounter = after % 128;
        if ((after % 2 != 0 ? 68 : alternative) == 68) {
            return;
        }
        try {
            ((SensorEventLogger) null).superHashCode();
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final void onLocation(Location location) {
        int next = flowCounter + 101;
        flowState = next % 128;
        int parity = next % 2;
        int zero = 0;
        if (parity != 0) {
            super.onLocation(location);
            int marker;
            try {
                int unused = 9 / 0;
                marker = location != null ? 58 : 72;
            } catch (Throwable e) {
                throw e;
            }
            if (marker == 72) {
                return;
            }
        } else {
            // As in `onFix`, the superclass sees the location before the null check; a null
            // location returns without logging.
            super.onLocation(location);
            if ((location != null ? 86 : 2) != 86) {
                return;
            }
        }
        int after = flowCounter + 23;
        flowState = after % 128;
        if ((after % 2 == 0 ? 1 : zero) == 0) {
            logLocation(location, SensorType.NETWORK_LOCATION);
            try {
                ((SensorEventLogger) null).superHashCode();
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        // Network-derived locations are tagged NETWORK_LOCATION so they can be told apart from GPS
        // fixes in the log.
        logLocation(location, SensorType.NETWORK_LOCATION);
    }

    /**
     * Expects a non-null Location; both callers check for null first. Fields are written as
     * provider, latitude, longitude, altitude, accuracy, speed, bearing, wall-clock time and
     * elapsed-realtime nanoseconds.
     */
    private void logLocation(Location location, SensorType type) {
        int next = flowState + 101;
        flowCounter = next % 128;
        int parity = next % 2;
        logEvent(type, location.getProvider(), Double.valueOf(location.getLatitude()),
                Double.valueOf(location.getLongitude()), Double.valueOf(location.getAltitude()),
                Float.valueOf(location.getAccuracy()), Float.valueOf(location.getSpeed()),
                Float.valueOf(location.getBearing()), Long.valueOf(location.getTime()),
                Long.valueOf(location.getElapsedRealtimeNanos()));
        int after = flowState + 69;
        flowCounter = after % 128;
        if ((after % 2 == 0 ? 76 : 11) == 11) {
            return;
        }
        try {
            ((SensorEventLogger) null).superHashCode();
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final void onEvent(int activityType, boolean entered, long timestamp) {
        int next = flowCounter + 23;
        flowState = next % 128;
        if ((next % 2 != 0 ? 68 : 73) != 73) {
            super.onEvent(activityType, entered, timestamp);
            SensorType type = SensorType.ACTIVITY;
            Object[] args = new Object[4];
            args[1] = activityType;
            args[1] = entered;
            args[2] = timestamp;
            logEvent(type, args);
        } else {
            super.onEvent(activityType, entered, timestamp);
            // Logs the activity type, whether it was entered, and its timestamp under
            // SensorType.ACTIVITY.
            logEvent(SensorType.ACTIVITY, Integer.valueOf(activityType), Boolean.valueOf(entered), Long.valueOf(timestamp));
        }
    }

    @Override
    public final void onMode(int steps) {
        int next = flowState + 43;
        flowCounter = next % 128;
        int parity = next % 2;
        super.onMode(steps);
        // Unlike the other handlers there is a single path: the step count is logged under
        // STEP_COUNT right after the superclass call.
        logEvent(SensorType.STEP_COUNT, Integer.valueOf(steps));
        int after = flowState + 105;
        flowCounter = after % 128;
        int afterParity = after % 2;
    }

    private void logEvent(SensorType type, Object... args) {
        // Checked before any string is built, so a disabled writer costs no formatting work.
        if (!logFileWriter.isEnabled()) {
            return;
        }
        StringBuilder builder = new StringBuilder(type.name());
        // The time here is read from `systemTime` when the line is logged. An event's own
        // timestamp, where there is one, goes among the arguments. For example, `onMode(120)`
        // yields the type name, a separator, the current millis, a separator and "120".
        builder.append(decode(null, 127, null, "").intern()).append(systemTime.currentTimeMillis());
        int length = args.length;
        for (int index = 0; (index < length ? 65 : 76) != 76; index++) {
            int next = flowState + 29;
            flowCounter = next % 128;
            StringBuilder target;
            String text;
            resolve: {
                Object arg;
                // The parity of `next` chooses which decoded separator precedes this argument,
                // with shift 33 or shift 127.
                if (next % 2 == 0) {
                    arg = args[index];
                    target = builder.append(decode(null, 33, null, "").intern());
                    if ((arg != null ? 1 : 0) != 0) {
                        text = arg.toString();
                        break resolve;
                    }
                } else {
                    arg = args[index];
                    target = builder.append(decode(null, 127, null, "").intern());
                    if ((arg != null ? 27 : 56) == 27) {
                        text = arg.toString();
                        break resolve;
                    }
                }
                // Reached only when the argument is null, so a null is written as this decoded
                // placeholder and no exception is raised.
                text = decode(null, 127, null, "").intern();
                int inner = flowCounter + 79;
                flowState = inner % 128;
                int innerParity = inner % 2;
            }
            target.append(text);
        }
        // The finished line is handed to the writer as a single string.
        logFileWriter.scheduleWrite(builder.toString());
        int after = flowCounter + 83;
        flowState = after % 128;
        int afterParity = after % 2;
    }

    // Decodes an obfuscated string constant through the character table.
    public static String decode(String chars, int shift, int[] codes, String bytesText) {
        try {
            Object source = chars;
            // ISO-8859-1 maps each char in 0..255 to one byte, and the checked
            // UnsupportedEncodingException this call declares is caught below.
            byte[] bytes = (byte[]) (bytesText != null ? bytesText.getBytes("ISO-8859-1") : bytesText);
            int index = 0;
            if (chars != null) {
                int next = flowState + 123;
                flowCounter = next % 128;
                if (next % 2 == 0) {
                    source = chars.toCharArray();
                    try {
                        int unused = 22 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    source = chars.toCharArray();
                }
            }
            char[] charCodes = (char[]) source;
            char[] table = charTable;
            int offset = charOffset;
            if ((decodeFromBytes ? 97 : 43) != 43) {
                int length = bytes.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    // Input is read from the end, so the output is reversed. Java bytes are
                    // signed, so values above 127 are negative before `shift` is added to form the
                    // table index.
                    result[index] = (char) (table[bytes[length - 1 - index] + shift] - offset);
                }
                String decoded = new String(result);
                int after = flowState + 121;
                flowCounter = after % 128;
                int afterParity = after % 2;
                return decoded;
            }
            if ((decodeFromChars ? 0 : 1) != 1) {
                int length = charCodes.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    int step = flowCounter + 37;
                    flowState = step % 128;
                    int stepParity = step % 2;
                    result[index] = (char) (table[charCodes[length - 1 - index] - shift] - offset);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (; (index < length ? 12 : 98) != 98; index++) {
                result[index] = (char) (table[codes[length - 1 - index] - shift] - offset);
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Passes any failure on unchanged, including checked exceptions, without a `throws`
            // clause on `decode`.
            throw rethrow(thrown);
        }
    }

    /**
     * Called once from the static initializer, and it alone sets the offset, table and both source
     * flags.
     */
    static void initDecoder() {
        charOffset = 266;
        decodeFromChars = true;
        charTable = new char[]{};
        decodeFromBytes = true;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
