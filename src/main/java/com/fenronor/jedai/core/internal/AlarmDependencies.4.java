package com.fenronor.jedai.core.internal;
import android.content.Context;

import com.fenronor.jedai.common.DevTools;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmDependencies implements ApiComponent {
    private Provider<Context> contextProvider;
    private Provider<ApiService> apiServiceProvider;

    // In every provider below, flowA and flowB are flow counters; the parity checks on them
    // always take the same branch, so the throwing branches are never reached.
    static final class DevToolsProvider implements Provider {
        private static int flowA = 1;
        private static long xorKey = -3203165652191581948L;
        private static int flowB;
        private static char[] cipherData = {};
        private final JedAIComponent module;

        DevToolsProvider(JedAIComponent component) {
            this.module = component;
        }

        @Override
        public final Object get() {
            int i = flowA + 119;
            flowB = i % 128;
            DevTools tools = Preconditions.checkNotNull(module.getDevTools(), decode(0, '\0', 56).intern());
            int j = flowA + 81;
            flowB = j % 128;
            if (j % 2 == 0) {
                return tools;
            }
            ((DevToolsProvider) null).baseHashCode();
            throw null;
        }

        // XORs each char of cipherData with its position times the key and with the mask
        private static String decode(int offset, char mask, int length) {
            int i = flowB + 15;
            flowA = i % 128;
            char[] output = new char[length];
            for (int k = 0; k < length; k++) {
                output[k] = (char) (cipherData[offset + k] ^ k * xorKey ^ mask);
            }
            String result = new String(output);
            int j = flowB + 19;
            flowA = j % 128;
            return result;
        }

        private int baseHashCode() {
            return super.hashCode();
        }
    }

    static final class ConfigProvider implements Provider {
        private static int flowA = 1;
        private static char cipherKeyA = '\u4d57';
        private static char cipherKeyB = '\uef49';
        private static char cipherKeyC = '\u92a2';
        private static char cipherKeyD = '\u9b93';
        private static int flowB;
        private final JedAIComponent module;

        ConfigProvider(JedAIComponent component) {
            this.module = component;
        }

        @Override
        public final Object get() {
            int i = flowB + 59;
            flowA = i % 128;
            if (i % 2 != 0) {
                return (EventListeners) Preconditions.checkNotNull(
                        module.getEventListeners(), decodeString("").intern());
            }
            Preconditions.checkNotNull(module.getEventListeners(), decodeString("").intern());
            throw null;
        }

        // Decrypts the string two chars at a time; the first decoded char holds the length
        private static String decodeString(String cipherString) {
            int i = flowB + 71;
            flowA = i % 128;
            if (i % 2 != 0) {
                char[] expectedBuf = cipherString != null ? cipherString.toCharArray() : null;
                char[] resBuf = new char[expectedBuf.length];
                char[] buf = new char[2];
                int k = 0;
                while (k < expectedBuf.length) {
                    int j = flowB + 77;
                    flowA = j % 128;
                    buf[0] = expectedBuf[k];
                    int next = k + 1;
                    buf[1] = expectedBuf[next];
                    CharPairCipher.decode(buf, cipherKeyC, cipherKeyA, cipherKeyD, cipherKeyB);
                    resBuf[k] = buf[0];
                    resBuf[next] = buf[1];
                    k += 2;
                    int m = flowA + 23;
                    flowB = m % 128;
                }
                char size = resBuf[0];
                return new String(resBuf, 1, size);
            }
            ((ConfigProvider) null).baseHashCode();
            throw null;
        }

        private int baseHashCode() {
            return super.hashCode();
        }
    }

    static final class SessionProvider implements Provider {
        private static char cipherKeyA = '\u47b1';
        private static char cipherKeyB = '\uc936';
        private static char cipherKeyC = '\u1b35';
        private static char cipherKeyD = '\ud228';
        private static int flowA = 1;
        private static int flowB;
        private final JedAIComponent module;

        SessionProvider(JedAIComponent component) {
            this.module = component;
        }

        @Override
        public final Object get() {
            int i = flowB + 61;
            flowA = i % 128;
            PoiDao dao = Preconditions.checkNotNull(module.getPoiDao(), decodeString("").intern());
            int j = flowA + 57;
            flowB = j % 128;
            if (j % 2 == 0) {
                return dao;
            }
            int overflow = 16 / 0;
            return dao;
        }

        // Decrypts the string two chars at a time; the first decoded char holds the length
        private static String decodeString(String cipherString) {
            char[] expectedBuf = cipherString != null ? cipherString.toCharArray() : null;
            char[] resBuf = new char[expectedBuf.length];
            char[] buf = new char[2];
            int i = flowA + 27;
            flowB = i % 128;
            for (int k = 0; k < expectedBuf.length; k += 2) {
                buf[0] = expectedBuf[k];
                int next = k + 1;
                buf[1] = expectedBuf[next];
                CharPairCipher.decode(buf, cipherKeyC, cipherKeyB, cipherKeyD, cipherKeyA);
                resBuf[k] = buf[0];
                resBuf[next] = buf[1];
            }
            char size = resBuf[0];
            String result = new String(resBuf, 1, size);
            int j = flowA + 71;
            flowB = j % 128;
            if (j % 2 == 0) {
                return result;
            }
            ((SessionProvider) null).baseHashCode();
            throw null;
        }

        private int baseHashCode() {
            return super.hashCode();
        }
    }

    static final class StorageProvider implements Provider {
        private static int flowA = 1;
        private static long xorKey = -4882845884821166040L;
        private static int flowB;
        private final JedAIComponent module;

        StorageProvider(JedAIComponent component) {
            this.module = component;
        }

        @Override
        public final Object get() {
            int i = flowB + 69;
            flowA = i % 128;
            VisitTracker tracker;
            if (i % 2 == 0) {
                tracker = Preconditions.checkNotNull(module.getVisitTracker(), decodeString("").intern());
                int overflow = 86 / 0;
            } else {
                tracker = Preconditions.checkNotNull(module.getVisitTracker(), decodeString("").intern());
            }
            int j = flowA + 41;
            flowB = j % 128;
            return tracker;
        }

        // Permutes the chars with the key, then unmixes them; the first four chars are padding
        private static String decodeString(String map) {
            int i = flowB + 111;
            flowA = i % 128;
            char[] chars = null;
            if (i % 2 == 0) {
                int overflow = 87 / 0;
                if (map != null) {
                    chars = map.toCharArray();
                }
            } else if (map != null) {
                chars = map.toCharArray();
            }
            char[] resBytes = CharPermutation.permute(xorKey, chars);
            int k = 4;
            while (k < resBytes.length) {
                int j = flowA + 17;
                flowB = j % 128;
                if (j % 2 != 0) {
                    resBytes[k] = (char) (resBytes[k] ^ resBytes[k + 5] ^ (k << 4 ^ xorKey));
                    k += 70;
                    continue;
                }
                resBytes[k] = (char) (resBytes[k] ^ resBytes[k % 4] ^ (k - 4) * xorKey);
                k++;
            }
            return new String(resBytes, 4, resBytes.length - 4);
        }
    }

    static final class SettingsProvider implements Provider {
        private static int flowA = 1;
        private static int flowB;
        private static char[] cipherMap = {};
        private static char gridWidth = '\u0005';
        private final JedAIComponent module;

        SettingsProvider(JedAIComponent component) {
            this.module = component;
        }

        @Override
        public final Object get() {
            int i = flowA + 97;
            flowB = i % 128;
            PoiRepository repository;
            int length;
            int delta;
            if (i % 2 != 0) {
                repository = module.getPoiRepository();
                length = 101;
                delta = 29;
            } else {
                repository = module.getPoiRepository();
                length = 56;
                delta = 64;
            }
            return (PoiRepository) Preconditions.checkNotNull(repository,
                    decodeBytes("", length, (byte) delta).intern());
        }

        // Playfair-style decoding of char pairs over the cipherMap grid
        private static String decodeBytes(String map, int length, byte delta) {
            char[] input = null;
            if (map != null) {
                int i = flowA + 115;
                flowB = i % 128;
                input = map.toCharArray();
            }
            char[] grid = cipherMap;
            char width = gridWidth;
            char[] arrChars = new char[length];
            if (length % 2 != 0) {
                int i = flowB + 51;
                flowA = i % 128;
                if (i % 2 == 0) {
                    length += 124;
                    arrChars[length] = (char) (input[length] << delta);
                } else {
                    length--;
                    arrChars[length] = (char) (input[length] - delta);
                }
            }
            if (length > 1) {
                for (int k = 0; k < length; k += 2) {
                    char first = input[k];
                    int next = k + 1;
                    char second = input[next];
                    int step;
                    if (first != second) {
                        int row1 = PlayfairGrid.rowOf(first, width);
                        int column1 = PlayfairGrid.columnOf(first, width);
                        int row2 = PlayfairGrid.rowOf(second, width);
                        int column2 = PlayfairGrid.columnOf(second, width);
                        if (column1 == column2) {
                            int shiftedRow1 = PlayfairGrid.next(row1, width);
                            int shiftedRow2 = PlayfairGrid.next(row2, width);
                            int index1 = PlayfairGrid.cellIndex(shiftedRow1, column1, width);
                            int index2 = PlayfairGrid.cellIndex(shiftedRow2, column2, width);
                            arrChars[k] = grid[index1];
                            arrChars[next] = grid[index2];
                            continue;
                        }
                        if (row1 == row2) {
                            int j = flowB + 119;
                            flowA = j % 128;
                            int shiftedColumn1 = PlayfairGrid.next(column1, width);
                            int shiftedColumn2 = PlayfairGrid.next(column2, width);
                            int index1 = PlayfairGrid.cellIndex(row1, shiftedColumn1, width);
                            int index2 = PlayfairGrid.cellIndex(row2, shiftedColumn2, width);
                            arrChars[k] = grid[index1];
                            arrChars[next] = grid[index2];
                            continue;
                        }
                        int index1 = PlayfairGrid.cellIndex(row1, column2, width);
                        int index2 = PlayfairGrid.cellIndex(row2, column1, width);
                        arrChars[k] = grid[index1];
                        arrChars[next] = grid[index2];
                        step = flowB + 93;
                        flowA = step % 128;
                    } else {
                        arrChars[k] = (char) (first - delta);
                        arrChars[next] = (char) (second - delta);
                        step = flowA + 81;
                        flowB = step % 128;
                    }
                }
            }
            String result = new String(arrChars);
            int j = flowB + 31;
            flowA = j % 128;
            if (j % 2 != 0) {
                return result;
            }
            ((SettingsProvider) null).baseHashCode();
            throw null;
        }

        private int baseHashCode() {
            return super.hashCode();
        }
    }

    static final class ReporterProvider implements Provider {
        private static int flowB;
        private static int flowA = 1;
        private static int[] cipherKeyTable = {};
        private final JedAIComponent module;

        ReporterProvider(JedAIComponent component) {
            this.module = component;
        }

        @Override
        public final Object get() {
            int i = flowA + 41;
            flowB = i % 128;
            ExceptionHandlerFactory factory = Preconditions.checkNotNull(
                    module.getExceptionHandlerFactory(), decodeInts(new int[]{}, 56).intern());
            int j = flowA + 79;
            flowB = j % 128;
            return factory;
        }

        // Decrypts pairs of ints as 64-bit XTEA blocks of four chars
        private static String decodeInts(int[] cipherData, int cipherLength) {
            int i = flowB + 75;
            flowA = i % 128;
            char[] charBuf;
            char[] charArray;
            int[] key;
            if (i % 2 != 0) {
                charBuf = new char[4];
                charArray = new char[cipherData.length << 1];
                key = cipherKeyTable.clone();
            } else {
                charBuf = new char[3];
                charArray = new char[cipherData.length];
                key = cipherKeyTable.clone();
            }
            for (int k = 0; k < cipherData.length; k += 2) {
                int j = flowA + 123;
                flowB = j % 128;
                int high = cipherData[k];
                charBuf[0] = (char) (high >> 16);
                charBuf[1] = (char) high;
                int low = cipherData[k + 1];
                charBuf[2] = (char) (low >> 16);
                charBuf[3] = (char) low;
                XteaCipher.processBlock(charBuf, key, false);
                int pos = k << 1;
                charArray[pos] = charBuf[0];
                charArray[pos + 1] = charBuf[1];
                charArray[pos + 2] = charBuf[2];
                charArray[pos + 3] = charBuf[3];
            }
            String result = new String(charArray, 0, cipherLength);
            int j = flowB + 3;
            flowA = j % 128;
            return result;
        }
    }
}
