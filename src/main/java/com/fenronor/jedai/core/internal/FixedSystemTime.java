package com.fenronor.jedai.core.internal;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class FixedSystemTime extends DeviceSystemTime {
    @Inject
    public FixedSystemTime() {
    }

    @Override
    public final long currentTimeMillis() {
        return 0L;
    }

    @Override
    public final long elapsedRealtime() {
        throw new RuntimeException(unpackText(new int[]{}, 50).intern());
    }

    @Override
    public final Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(0L);
        return calendar;
    }

    // Decodes an obfuscated string stored as packed 32-bit words.
    private static String unpackText(int[] words, int charCount) {
        final char[] chars = new char[4];
        char[] result = new char[words.length << 1];

        final int[] keys = decodeKeys.clone();
        int i = 0;

        for (; i < words.length; i += 2) {
            // Extract 4 chars from 2 ints
            int word = words[i];
            chars[0] = (char) (word >> 16);
            chars[1] = (char) word;
            word = words[i + 1];
            chars[2] = (char) (word >> 16);
            chars[3] = (char) word;

            XteaCipher.processBlock(chars, keys, false);

            final int offset = i << 1;
            result[offset] = chars[0];
            result[offset + 1] = chars[1];
            result[offset + 2] = chars[2];
            result[offset + 3] = chars[3];
        }

        return new String(result, 0, charCount);
    }

    private static int[] decodeKeys = {};
}
