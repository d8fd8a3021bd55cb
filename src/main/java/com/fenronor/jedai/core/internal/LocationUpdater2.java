package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationUpdater2 extends LocationProbe {

    static int counter = 1;
    private static long key;
    static final JedAILogger logger4;
    static int slot;

    private TaskScheduler.Callback locationListener = new LastLocationListener(this);

    private final AlarmScheduler scheduler;
    final ServiceManager locationSource;

    static {
        initKey();
        logger4 = JedAILogger.getLogger(LocationUpdater2.class);
        counter = counter;
        slot = (counter + 57) % 128;
    }

    @Inject
    public LocationUpdater2(Context context, DeviceInfo deviceInfo, ServiceManager serviceManager, AlarmScheduler alarmScheduler) {
        super(context, deviceInfo);
        this.scheduler = alarmScheduler;
        this.locationSource = serviceManager;
    }

    /**
     * Schedules the periodic last-location lookup, falling back to one minute when no positive interval is given.
     */
    @Override
    public boolean reportResult(Equivalent executionResult) {

        if ((super.reportResult(executionResult) ? 'V' : 'f') != 'V') {
            counter = (slot + 87) % 128;
            return false;
        } else if (!(executionResult instanceof Sample)) {
            throw new IllegalStateException(decodeString("").intern());
        }

        long delay = ((Sample) executionResult).timestamp;

        if ((delay <= 0L ? 'F' : 'P') != 'P') {
            delay = 60000;
        } else {
            counter = (slot + 29) % 128;
        }

        scheduler.requestUpdates(locationListener, delay);
        return true;
    }

    @Override
    public boolean stopListening() {
        slot = (counter + 53) % 128;
        if ((super.stopListening() ? 'T' : ',') != 'T') {
            return false;
        }
        scheduler.removeListener(locationListener);
        counter = (slot + 117) % 128;
        if (counter % 2 != 0) {
            return true;
        }
        try {
            ((LocationUpdater2) null).superHashCode();
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public String getProviderName() {
        slot = (counter + 65) % 128;
        if ((slot % 2 == 0 ? 'W' : 'o') == 'W') {
            return decodeString("").intern();
        }
        decodeString("").intern();

        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Decodes an obfuscated string: the first character seeds an XOR with the position and the key.
    private static String decodeString(String encoded) {
        Object source = encoded;
        if (encoded != null) {
            counter = (slot + 27) % 128;
            source = encoded.toCharArray();
        }
        char[] key1 = (char[]) source;
        char key0 = key1[0];
        char[] other = new char[key1.length - 1];
        int i = 1;
        while ((i >= key1.length ? '(' : 'K') != '(') {
            other[i - 1] = (char) (int) (key1[i] ^ i * key0 ^ key);
            i++;
            counter = (slot + 93) % 128;
        }
        return new String(other);
    }

    static void initKey() {
        key = -1547394129856155975L;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
