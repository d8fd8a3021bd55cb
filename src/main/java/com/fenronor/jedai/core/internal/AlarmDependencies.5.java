package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmDependencies implements ApiComponent {
    private final JedAIComponent component;

    private Provider<AlarmManager> alarmManagerProvider;

    private Provider<WatchdogAlarms> sessionManagerProvider;

    static final class ValueProvider
            implements Provider<ScheduledTasks> {
        private static int seed = 1;
        private static int state;
        private static int intKey;
        private static char charKey = '\uf53c';
        private static long longKey;
        private final JedAIComponent component;

        ValueProvider(JedAIComponent component) {
            this.component = component;
        }

        @Override
        public final ScheduledTasks get() {
            int i = seed + 5;
            state = i % 128;
            int i2 = i % 2;
            ScheduledTasks tasks = Preconditions.checkNotNull(
                    component.getStatsStore(), decode(0, "", "", '\u9dde', "\0\0\0\0").intern());
            int i3 = seed + 45;
            state = i3 % 128;
            int i4 = i3 % 2;
            return tasks;
        }

        // Decodes an obfuscated string.
        private static String decode(int i, String str, String str2, char c, String str3) {
            Object keySource = str3;
            Object dataSource = str2;
            Object seedSource = str;
            int index = 0;
            if (str3 != null) {
                int i3 = seed + 31;
                state = i3 % 128;
                if (i3 % 2 != 0) {
                    keySource = str3.toCharArray();
                    try {
                        int i5 = 33 / 0;
                    } catch (Throwable th) {
                        throw th;
                    }
                } else {
                    keySource = str3.toCharArray();
                }
            }
            char[] cArr = (char[]) keySource;
            if ((str2 != null ? 76 : 48) != 48) {
                int i6 = seed + 79;
                state = i6 % 128;
                int i7 = i6 % 2;
                dataSource = str2.toCharArray();
            }
            char[] cArr2 = (char[]) dataSource;
            if ((str != null ? 1 : 0) == 1) {
                seedSource = str.toCharArray();
                int i8 = state + 13;
                seed = i8 % 128;
                int i9 = i8 % 2;
            }
            char[] cArr3 = (char[]) ((char[]) seedSource).clone();
            char[] cArr4 = (char[]) cArr.clone();
            cArr3[0] = (char) (c ^ cArr3[0]);
            cArr4[2] += (char) i;
            int length = cArr2.length;
            char[] cArr5 = new char[length];
            while (index < length) {
                int i12 = seed + 65;
                state = i12 % 128;
                if (i12 % 2 != 0) {
                    CharMixer.mixBlock(cArr3, cArr4, index);
                    cArr5[index] = (char) (int) ((cArr2[index] & cArr3[(index - 2) % 2] & longKey) * intKey ^ charKey);
                    index += 17;
                } else {
                    CharMixer.mixBlock(cArr3, cArr4, index);
                    cArr5[index] = (char) (int) (cArr2[index] ^ cArr3[(index + 3) % 4] ^ longKey ^ intKey ^ charKey);
                    index++;
                }
                int i14 = seed + 101;
                state = i14 % 128;
                int i15 = i14 % 2;
            }
            return new String(cArr5);
        }
    }

    static final class ObjectProvider
            implements Provider<TimeSource> {
        private static int seed;
        private static boolean useDirectPath = true;
        private static int shift = 121;
        private static int state = 1;
        private static char[] charTable = {};
        private static boolean flag = true;
        private final JedAIComponent component;

        ObjectProvider(JedAIComponent component) {
            this.component = component;
        }

        @Override
        public final TimeSource get() {
            int i = seed + 29;
            state = i % 128;
            int i2 = i % 2;
            TimeSource timeSource = Preconditions.checkNotNull(
                    component.getSystemTime(), decode(null, null, 127, "").intern());
            int i3 = seed + 19;
            state = i3 % 128;
            int i4 = i3 % 2;
            return timeSource;
        }

        // Decodes an obfuscated string.
        private static String decode(int[] iArr, String str, int i, String str2) {
            try {
                Object bytesSource = str2;
                Object charsSource = str;
                int i1 = state;
                int i2 = i1 + 31;
                seed = i2 % 128;
                int i3 = i2 % 2;
                int index = 0;
                if ((str2 != null ? 47 : 23) != 23) {
                    i1 += 53;
                    seed = i1 % 128;
                    if ((i1 % 2 != 0 ? 0 : 1) != 1) {
                        str2.getBytes("ISO-8859-1");
                        try {
                            throw null;
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    bytesSource = str2.getBytes("ISO-8859-1");
                }
                byte[] bArr = (byte[]) bytesSource;
                char[] cArr = (char[]) (str != null ? str.toCharArray() : charsSource);
                char[] cArr2 = charTable;
                int i6 = shift;
                if ((flag ? 64 : 38) != 38) {
                    int i7 = state + 75;
                    seed = i7 % 128;
                    int length;
                    char[] cArr3;
                    if ((i7 % 2 != 0 ? 1 : 0) != 0) {
                        length = bArr.length;
                        cArr3 = new char[length];
                        index = 1;
                    } else {
                        length = bArr.length;
                        cArr3 = new char[length];
                    }
                    for (; (index < length ? 96 : 11) != 11; index++) {
                        cArr3[index] = (char) (cArr2[bArr[length - 1 - index] + i] - i6);
                    }
                    return new String(cArr3);
                }
                if (useDirectPath) {
                    int length = cArr.length;
                    char[] cArr3 = new char[length];
                    for (; index < length; index++) {
                        cArr3[index] = (char) (cArr2[cArr[length - 1 - index] - i] - i6);
                    }
                    return new String(cArr3);
                }
                int length2 = iArr.length;
                char[] cArr4 = new char[length2];
                int i8 = state + 87;
                seed = i8 % 128;
                int i10 = i8 % 2;
                int i9 = 0;
                while ((i9 < length2 ? 0 : 1) == 0) {
                    cArr4[i9] = (char) (cArr2[iArr[length2 - 1 - i9] - i] - i6);
                    i9++;
                    int i11 = state + 99;
                    seed = i11 % 128;
                    int i12 = i11 % 2;
                }
                return new String(cArr4);
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
            throw (T) th;
        }
    }

    static final class DependencyProvider
            implements Provider<ReportExporter> {
        private static int seed;
        private static int state = 1;
        private static char[] charTable = {};
        private final JedAIComponent component;

        DependencyProvider(JedAIComponent component) {
            this.component = component;
        }

        @Override
        public final ReportExporter get() {
            int i = seed + 91;
            state = i % 128;
            int i2 = i % 2;
            ReportExporter exporter = Preconditions.checkNotNull(
                    component.getReportExporter(), decode("", new int[]{}, true).intern());
            int i3 = state + 77;
            seed = i3 % 128;
            if ((i3 % 2 != 0 ? 67 : 51) != 67) {
                return exporter;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }

        // Decodes an obfuscated string.
        private static String decode(String str, int[] iArr, boolean z) {
            try {
                Object bytesSource = str;
                int index = 0;
                if (str != null) {
                    int i5 = seed + 87;
                    state = i5 % 128;
                    if ((i5 % 2 == 0 ? 0 : 50) != 50) {
                        str.getBytes("ISO-8859-1");
                        try {
                            throw null;
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    bytesSource = str.getBytes("ISO-8859-1");
                }
                byte[] bytes = (byte[]) bytesSource;
                int i = iArr[0];
                int i2 = iArr[1];
                int i3 = iArr[2];
                int i4 = iArr[3];
                char[] cArr = charTable;
                char[] cArr2 = new char[i2];
                System.arraycopy(cArr, i, cArr2, 0, i2);
                if ((bytes != null ? 0 : 1) != 1) {
                    char[] cArr3 = new char[i2];
                    char c = '\0';
                    for (int i8 = 0; i8 < i2; i8++) {
                        if (bytes[i8] == 1) {
                            int i9 = seed + 63;
                            state = i9 % 128;
                            int i10 = i9 % 2;
                            cArr3[i8] = (char) ((cArr2[i8] << 1) + 1 - c);
                        } else {
                            cArr3[i8] = (char) ((cArr2[i8] << 1) - c);
                        }
                        c = cArr3[i8];
                    }
                    cArr2 = cArr3;
                }
                if ((i4 > 0 ? 0 : 1) != 1) {
                    char[] cArr4 = new char[i2];
                    System.arraycopy(cArr2, 0, cArr4, 0, i2);
                    int i11 = i2 - i4;
                    System.arraycopy(cArr4, 0, cArr2, i11, i4);
                    System.arraycopy(cArr4, i4, cArr2, 0, i11);
                }
                if (z) {
                    char[] cArr5 = new char[i2];
                    for (int i12 = 0; i12 < i2; i12++) {
                        cArr5[i12] = cArr2[i2 - i12 - 1];
                    }
                    cArr2 = cArr5;
                }
                if (i3 > 0) {
                    int i13 = state + 95;
                    seed = i13 % 128;
                    int i14 = i13 % 2;
                    while (index < i2) {
                        int i16 = state + 123;
                        seed = i16 % 128;
                        if ((i16 % 2 != 0 ? 84 : 67) != 84) {
                            cArr2[index] -= iArr[2];
                            index++;
                            continue;
                        }
                        cArr2[index] += iArr[4];
                        index += 65;
                    }
                }
                return new String(cArr2);
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
            throw (T) th;
        }
    }

    static final class ReportJsonWriterProvider
            implements Provider<ReportJsonWriter> {
        private static int seed = 143;
        private static int state = 1;
        private static int counter;
        private final JedAIComponent component;

        ReportJsonWriterProvider(JedAIComponent component) {
            this.component = component;
        }

        @Override
        public final ReportJsonWriter get() {
            int i = counter + 91;
            state = i % 128;
            int i2 = i % 2;
            ReportJsonWriter writer = Preconditions.checkNotNull(
                    component.getReportWriter(), decode(54, 238, "", 56, false).intern());
            int i3 = state + 57;
            counter = i3 % 128;
            if ((i3 % 2 != 0 ? 38 : 83) == 83) {
                return writer;
            }
            try {
                ((ReportJsonWriterProvider) null).superHashCode();
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }

        // Decodes an obfuscated string.
        private static String decode(int i, int i2, String str, int i3, boolean z) {
            Object charsSource = str;
            int i4 = state + 33;
            counter = i4 % 128;
            if ((i4 % 2 != 0 ? 0 : 1) != 0) {
                char[] cArr2 = (char[]) (str != null ? str.toCharArray() : charsSource);
                char[] cArr3 = new char[i3];
                for (int i5 = 0; (i5 < i3 ? 9 : 18) == 9; i5++) {
                    cArr3[i5] = (char) ((cArr3[i5] = (char) (cArr2[i5] + i2)) - seed);
                }
                if (i > 0) {
                    int i6 = counter + 3;
                    state = i6 % 128;
                    int i12 = i6 % 2;
                    char[] cArr4 = new char[i3];
                    System.arraycopy(cArr3, 0, cArr4, 0, i3);
                    int i7 = i3 - i;
                    System.arraycopy(cArr4, 0, cArr3, i7, i);
                    System.arraycopy(cArr4, i, cArr3, 0, i7);
                }
                if (z) {
                    int i8 = counter + 101;
                    state = i8 % 128;
                    int i9 = i8 % 2;
                    char[] cArr5 = new char[i3];
                    int i10 = 0;
                    while (i10 < i3) {
                        int i11 = state + 45;
                        counter = i11 % 128;
                        if (i11 % 2 != 0) {
                            cArr5[i10] = cArr3[i3 / i10];
                            i10 += 30;
                            continue;
                        }
                        cArr5[i10] = cArr3[(i3 - i10) - 1];
                        i10++;
                    }
                    cArr3 = cArr5;
                }
                return new String(cArr3);
            }
            try {
                ((ReportJsonWriterProvider) null).superHashCode();
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    static final class RepositoryProvider
            implements Provider<DeviceInfo> {
        private static int seed = 210;
        private static boolean flag = true;
        private static int state;
        private static int counter = 1;
        private static char[] charTable = {};
        private static boolean flagEnabled = true;
        private final JedAIComponent component;

        RepositoryProvider(JedAIComponent component) {
            this.component = component;
        }

        @Override
        public final DeviceInfo get() {
            int i = counter + 17;
            state = i % 128;
            int i2 = i % 2;
            DeviceInfo deviceInfo = Preconditions.checkNotNull(
                    component.getDeviceInfo(), decode(null, null, 127, "").intern());
            int i3 = counter + 39;
            state = i3 % 128;
            int i4 = i3 % 2;
            return deviceInfo;
        }

        // Decodes an obfuscated string.
        private static String decode(int[] iArr, String str, int i, String str2) {
            try {
                byte[] bArr = (byte[]) (str2 != null ? str2.getBytes("ISO-8859-1") : str2);
                int i1 = 0;
                char[] cArr2 = (char[]) ((str != null ? 1 : 0) == 1 ? str.toCharArray() : str);
                char[] cArr3 = charTable;
                int i3 = seed;
                if (flagEnabled) {
                    int i5 = state + 121;
                    counter = i5 % 128;
                    int i6 = i5 % 2;
                    int length = bArr.length;
                    char[] cArr4 = new char[length];
                    for (; i1 < length; i1++) {
                        cArr4[i1] = (char) (cArr3[bArr[(length - 1) - i1] + i] - i3);
                    }
                    return new String(cArr4);
                }
                if ((flag ? 0 : 1) != 1) {
                    int length3 = cArr2.length;
                    char[] cArr6 = new char[length3];
                    for (; i1 < length3; i1++) {
                        cArr6[i1] = (char) (cArr3[cArr2[(length3 - 1) - i1] - i] - i3);
                    }
                    String str4 = new String(cArr6);
                    int i11 = state + 9;
                    counter = i11 % 128;
                    int i12 = i11 % 2;
                    return str4;
                }
                int length2 = iArr.length;
                char[] cArr5 = new char[length2];
                while (i1 < length2) {
                    cArr5[i1] = (char) (cArr3[iArr[(length2 - 1) - i1] - i] - i3);
                    i1++;
                    int i8 = state + 9;
                    counter = i8 % 128;
                    int i9 = i8 % 2;
                }
                return new String(cArr5);
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
            throw (T) th;
        }
    }

}
