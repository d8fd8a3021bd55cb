package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Named;

/**
 * A RepeatingTimer driven by an Android Handler. Its cancel and reset only log the timer's
 * interval through LOGGER and do not call the RepeatingTimer versions. The log messages come from
 * decodeString, which depends on keyLong; the static initializer sets keyLong through initKey
 * before any message is decoded.
 */
public class HandlerTimerTask extends RepeatingTimer {
    private static int stateA = 1;
    private static long keyLong;
    private static final JedAILogger LOGGER = JedAILogger.getLogger(HandlerTimerTask.class);
    private static int stateB;

    /**
     * The handler bound under the name "main", the store and the timeout are passed unchanged to
     * RepeatingTimer.
     */
    public HandlerTimerTask(@Named("main") Handler handler, KeyValueStore configUpdater, long timeout) {
        super(handler, configUpdater, timeout);
    }

    @Override
    public final void cancel() {
        boolean z;
        int i = stateA + 31;
        stateB = i % 128;
        if (i % 2 != 0) {
            z = false;
        } else {
            z = true;
        }
        if (!z) {
            String s = decodeString("").intern();
            Object[] objArr = new Object[1];
            objArr[1] = this.interval;
            LOGGER.info(s, objArr);
            return;
        }
        // Logs the interval, boxed as a Long, as the message argument.
        LOGGER.info(decodeString("").intern(), Long.valueOf(this.interval));
    }

    @Override
    public final void reset() {
        int i = stateA + 51;
        stateB = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            LOGGER.info(decodeString("").intern(), Long.valueOf(this.interval));
        } else {
            String s = decodeString("").intern();
            Object[] objArr = new Object[1];
            objArr[1] = this.interval;
            LOGGER.info(s, objArr);
        }
    }

    // Decodes an obfuscated string constant; the first four characters hold the key.
    private static String decodeString(String str) {
        char[] cArr;
        if ((str != null ? ')' : 'a') != 'a') {
            int i = stateA + 109;
            stateB = i % 128;
            if (i % 2 != 0) {
                str.toCharArray();
                throw null;
            }
            cArr = str.toCharArray();
        } else {
            cArr = null;
        }
        // The characters are first reordered by CharPermuter.permute with keyLong, and the result
        // is then changed in place.
        char[] permute = CharPermuter.permute(keyLong, cArr);
        // Each character from index 4 on is XORed with one of the first four, chosen by i3 % 4,
        // and with (i3 - 4) * keyLong, then cut to a char; index 9 uses index 1 and 5 * keyLong.
        for (int i3 = 4; i3 < permute.length; i3++) {
            int i4 = stateA + 63;
            stateB = i4 % 128;
            int i5 = i4 % 2;
            permute[i3] = (char) ((int) (((long) (permute[i3] ^ permute[i3 % 4])) ^ (((long) (i3 - 4)) * keyLong)));
        }
        // The first four characters only serve as key material and are left out of the result.
        String str2 = new String(permute, 4, permute.length - 4);
        int i6 = stateB + 67;
        stateA = i6 % 128;
        int i7 = i6 % 2;
        return str2;
    }

    static void initKey() {
        keyLong = -8979673051138247164L;
    }

    static {
        initKey();
        int i = stateA + 37;
        stateB = i % 128;
        int i2 = i % 2;
    }
}
