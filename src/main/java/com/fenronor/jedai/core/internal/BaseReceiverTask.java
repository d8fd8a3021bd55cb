package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.UnsupportedEncodingException;

public abstract class BaseReceiverTask implements LocationMonitor {

    private static final JedAILogger logger = JedAILogger.getLogger(BaseReceiverTask.class.getName());

    @Override
    public boolean reportResult(Equivalent executionRequest) {
        counterA = (counterB + 39) % 128;
        if ((!isGpsEnabled() ? 35 : 20) != 35) {
            logger.info(decodeString("", new int[]{}, true).intern(), getProviderName(), executionRequest);
            return true;
        }
        int next = counterB + 99;
        counterA = next % 128;
        if (next % 2 == 0) {
            logger.info(decodeString("", new int[]{}, false).intern(), getProviderName(), decodeString("", new int[]{}, false).intern());
            return true;
        }
        logger.info(decodeString("", new int[]{}, false).intern(), getProviderName(), decodeString("", new int[]{}, true).intern());
        return false;
    }

    @Override
    public boolean stopListening() {
        if ((!isGpsEnabled() ? 1 : 0) != 1) {
            logger.info(decodeString("", new int[]{}, false).intern(), getProviderName());
            int next = counterB + 95;
            counterA = next % 128;
            if (next % 2 == 0) {
                // Even counter values fail here.
                throw new ArithmeticException("/ by zero");
            }
            return true;
        }
        counterB = (counterA + 69) % 128;
        logger.info(decodeString("", new int[]{}, false).intern(), getProviderName());
        return false;
    }

    private static char[] charTable;

    private static int counterA = 1;
    private static int counterB = 0;


    static {
        initChars();
        counterB = (counterA + 85) % 128;
    }

    private static String decodeString(String str, int[] params, boolean reverse) {
        byte[] bytes;
        try {
            bytes = str != null ? str.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw BaseReceiverTask.<RuntimeException>sneakyThrow(e);
        }
        int start = params[0];
        int count = params[1];
        int subtrahend = params[2];
        int rotation = params[3];
        char[] chars = new char[count];
        System.arraycopy(charTable, start, chars, 0, count);
        if ((bytes != null ? 91 : '!') == 91) {
            char[] decoded = new char[count];
            char previous = '\u0000';
            for (int j = 0; !(j >= count); j++) {
                if (bytes[j] == 1) {
                    counterB = (counterA + 17) % 128;
                    decoded[j] = (char) ((chars[j] << 1) + 1 - previous);
                } else {
                    decoded[j] = (char) ((chars[j] << 1) - previous);
                }
                previous = decoded[j];
            }
            chars = decoded;
        }
        if (rotation > 0) {
            counterB = (counterA + 61) % 128;
            char[] copy = new char[count];
            System.arraycopy(chars, 0, copy, 0, count);
            int split = count - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            counterB = (counterA + 51) % 128;
            char[] reversed = new char[count];
            for (int j = 0; j < count; j++) {
                reversed[j] = chars[(count - j) - 1];
            }
            chars = reversed;
        }
        if (subtrahend > 0) {
            int next = counterA + 15;
            counterB = next % 128;
            // Odd counter values leave the first character untouched.
            int j = next % 2 == 0 ? 0 : 1;
            while (!(j >= count)) {
                chars[j] = (char) (chars[j] - params[2]);
                j++;
            }
        }
        return new String(chars);
    }

    static void initChars() {
        charTable = new char[]{
        };
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
