/*
 * Periodically reads the platform's last known location for one provider and hands it to a
 * location listener taken from a registry. reportResult first lets the superclass accept the
 * request, then asks the alarm scheduler to run the callback at an interval taken from the Sample.
 * On each run the callback queries LocationManager and forwards any non-null fix. stopListening
 * unregisters that same callback, so the two calls must be paired on the same instance.
 * isGpsEnabled decides availability from the provider name, a device setting and a feature check.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.fenronor.jedai.core.logger.JedAILogger;

public abstract class LastKnownLocationTrigger extends BaseReceiverTask {

    private static int keyMaskInt;
    private static long keyMaskLong;
    private static char keyMaskChar;

    static {
        initKeyMasks();
    }

    private static final JedAILogger LOGGER = JedAILogger.getLogger(LastKnownLocationTrigger.class);
    private final AlarmScheduler timerScheduler;
    private final Context context;
    private final LocationManager locationManager;
    private final ListenerRegistry2<LocationListener> listeners;
    private final String providerName;
    private final DeviceInfo permissionChecker;
    /**
     * A single callback instance is reused, which lets stopListening remove exactly the callback
     * that reportResult registered.
     */
    private TaskScheduler.Callback locationListenerHolder = new TaskScheduler.Callback() {
        // Subtracted from every shifted character while decoding
        private static final int DECODE_OFFSET = 100;

        @Override
        public final void onDone() {
            Location location = null;
            try {
                // Any Throwable, including a platform refusal, is logged and leaves location null,
                // so the run ends without notifying anyone.
                location = locationManager.getLastKnownLocation(providerName);
            } catch (Throwable throwable) {
                LOGGER.error(throwable,
                        decodeShifted(33, "", 37, 194, true).intern());
            }
            if (location == null) {
                return;
            }
            LocationListener listener = listeners.obtain();
            listener.onLocationChanged(location);
        }

        // Shifts each character, then optionally rotates the result left and reverses it
        private String decodeShifted(int rotation, String data, int length, int shift, boolean reverse) {
            char[] source = data != null ? data.toCharArray() : null;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) ((char) (source[i] + shift) - DECODE_OFFSET);
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                int rest = length - rotation;
                System.arraycopy(copy, 0, result, rest, rotation);
                System.arraycopy(copy, rotation, result, 0, rest);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = result[length - i - 1];
                }
                result = reversed;
            }
            return new String(result);
        }
    };

    public LastKnownLocationTrigger(Context context, LocationManager locationManager, ListenerRegistry2<LocationListener> listeners, String providerName, AlarmScheduler timerScheduler, DeviceInfo permissionChecker) {
        this.timerScheduler = timerScheduler;
        this.context = context;
        this.locationManager = locationManager;
        this.listeners = listeners;
        this.providerName = providerName;
        this.permissionChecker = permissionChecker;
    }

    @Override
    public final boolean isGpsEnabled() {
        // Only two provider names qualify, each paired with its own setting. Even when the name
        // and setting match, the final answer comes from hasFeature for that provider.
        if ((providerName.equals(decode(1348201133, "", '\u96bb', "", "").intern())
                && permissionChecker.isSettingEnabled(context, decode(-342789017, "", '\u4109', "", "").intern()))
                || (providerName.equals(decode(-518654636, "", '\0', "", "").intern())
                && permissionChecker.isSettingEnabled(context, decode(50366760, "", '\u0a6a', "", "").intern()))) {
            return permissionChecker.hasFeature(context, providerName);
        }
        return false;
    }

    @Override
    public final boolean reportResult(Equivalent equivalent) {
        // If the superclass rejects the request, nothing is scheduled.
        if (!super.reportResult(equivalent)) {
            return false;
        }
        if (!(equivalent instanceof Sample)) {
            // Any accepted request that is not a Sample is treated as a programming error rather
            // than ignored.
            throw new IllegalStateException(decode(0, "", '\u57de', "", "").intern());
        }
        long sampleTimestampLong = ((Sample) equivalent).timestamp;
        // Zero or negative values fall back to 60000; for example, 0 yields 60000 and 30000 is
        // used as is.
        long sampleTimestamp = sampleTimestampLong > 0 ? sampleTimestampLong : 60000L;
        timerScheduler.requestUpdates(locationListenerHolder, sampleTimestamp);
        return true;
    }

    @Override
    public final boolean stopListening() {
        // The callback is removed only after the superclass agrees to stop, and the method reports
        // whether it did.
        if (!super.stopListening()) {
            return false;
        }
        timerScheduler.removeListener(locationListenerHolder);
        return true;
    }

    // Decodes a scrambled string by XOR-ing it with a key stream derived from key and state
    private static String decode(int seed, String data, char keyXor, String key, String state) {
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] keyCopy = keyChars.clone();
        char[] stateCopy = stateChars.clone();
        keyCopy[0] = (char) (keyXor ^ keyCopy[0]);
        stateCopy[2] += (char) seed;
        int length = dataChars.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            KeyStream.next(keyCopy, stateCopy, i);
            result[i] = (char) (int) (dataChars[i] ^ keyCopy[(i + 3) % 4] ^ keyMaskLong ^ keyMaskInt ^ keyMaskChar);
        }
        return new String(result);
    }

    /**
     * keyMaskInt and keyMaskChar are 0, so in decode only keyMaskLong changes the result.
     */
    static void initKeyMasks() {
        keyMaskInt = 0;
        keyMaskLong = 5675244675041935179L;
        keyMaskChar = '\0';
    }
}
