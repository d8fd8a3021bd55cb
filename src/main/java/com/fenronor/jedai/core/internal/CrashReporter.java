package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.util.Log;

import com.fenronor.jedai.core.crashreporting.CrashReportFactory;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Turns a Throwable and a severity into a crash report for a ReportSender. reportCrash logs the
 * error through LOGGER and writes the full stack trace to the Android log under LOG_TAG. It then
 * calls saveReport, which builds a CrashReportFactory from the injected context, ID creator and
 * device info and gives it to the sender, and finally restarts the sender. The static initializer
 * calls initKeys before anything else because decodeString, used for the tag and the log message,
 * reads the key tables that initKeys sets.
 */
@Singleton
public class CrashReporter {
    /**
     * Taken from the StringResolver singleton, which the static initializer creates on first use
     * when it is still null.
     */
    public static final TaggedLogger LOG_TAG;
    public static final JedAILogger LOGGER;
    private final Context context;
    private final ReportIDCreator reportIdCreator;
    private final ReportSender reporter;
    private final DeviceInfo settings;
    /**
     * The key fields are set only by initKeys and read only by decodeString.
     */
    private static int keyOffset;
    private static byte[] keyBytes;
    private static int keyShift;
    private static int stateA;
    private static int stateB = 1;
    private static int keyBase;
    private static short[] keyShorts;

    @Inject
    public CrashReporter(ReportSender reportScheduler, Context context2, ReportIDCreator reportIDCreator, DeviceInfo appInfo) {
        this.reporter = reportScheduler;
        this.context = context2;
        this.reportIdCreator = reportIDCreator;
        this.settings = appInfo;
        // The sender is started once when the reporter is built, and started again after each
        // reportCrash.
        this.reporter.start();
    }

    /**
     * z sets the report's immediate flag, and reportCrash always passes true; if setReportFactory
     * throws IOException, the stack trace is printed and the method returns without retrying.
     */
    public final void saveReport(Throwable th, CrashReportFactory.Severity severity, boolean z) {
        CrashReportFactory crashReportFactory = new CrashReportFactory(this.context, this.reportIdCreator, this.settings);
        crashReportFactory.throwable = th;
        crashReportFactory.severity = severity;
        crashReportFactory.immediate = z;
        try {
            this.reporter.setReportFactory(crashReportFactory);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        int i = stateB + 11;
        stateA = i % 128;
        int i2 = i % 2;
    }

    public final void reportCrash(Throwable th, CrashReportFactory.Severity severity) {
        int i = stateB + 45;
        stateA = i % 128;
        int i1 = i % 2;
        // The decoded message is logged at error level with the severity as its argument.
        LOGGER.error(th, decodeString((byte) -52, 575331599, (short) 0, -66, -1543834570).intern(), severity);
        TaggedLogger taggedLogger = LOG_TAG;
        int i2 = Log.ERROR;
        // Writes the full stack trace at Log.ERROR under the tag held in LOG_TAG, apart from what
        // LOGGER records.
        String stackTraceString = Log.getStackTraceString(th);
        Log.println(i2, taggedLogger.tag, stackTraceString);
        saveReport(th, severity, true);
        this.reporter.start();
        int i3 = stateA + 49;
        stateB = i3 % 128;
        if ((i3 % 2 == 0 ? '+' : '0') != '+') {
            return;
        }
        throw null;
    }

    // Decodes an obfuscated string constant from the key tables.
    public static String decodeString(byte b, int i, short s, int i2, int i3) {
        StringBuilder sb = new StringBuilder();
        // The result length is i2 plus keyShift; only when that sum is -1 is the length read from
        // the table at keyBase + i. keyBytes is used when it is non-null, otherwise keyShorts.
        int i4 = keyShift;
        int i5 = i2 + i4;
        int i6 = 0;
        int i7 = 1;
        int i8;
        if (i5 == -1) {
            i8 = 1;
        } else {
            i8 = 0;
        }
        if (i8 != 0) {
            int i9 = stateA + 117;
            int i10 = i9 % 128;
            stateB = i10;
            if (i9 % 2 == 0) {
                throw null;
            }
            if (keyBytes != null) {
                i5 = (byte) (keyBytes[keyBase + i] + i4);
            } else {
                i5 = (short) (keyShorts[keyBase + i] + i4);
                i10 += 33;
                stateA = i10 % 128;
                int i11 = i10 % 2;
            }
        }
        // A length of zero or less skips the loop and returns an empty string.
        if (i5 > 0) {
            int i9 = ((i + i5) - 2) + keyBase + (i8 != 0 ? 1 : i6);
            // The first character is i3 plus keyOffset; each later one adds (table entry + s) XOR
            // b to the one before, reading the table backwards from i9.
            char c = (char) (i3 + keyOffset);
            sb.append(c);
            for (; i7 < i5; i7++) {
                int i10 = stateA + 55;
                stateB = i10 % 128;
                int i11 = i10 % 2;
                int i12;
                short s2;
                if (keyBytes != null) {
                    i12 = i9 - 1;
                    s2 = (byte) (keyBytes[i9] + s);
                } else {
                    i12 = i9 - 1;
                    s2 = (short) (keyShorts[i9] + s);
                }
                c += s2 ^ b;
                i9 = i12;
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Sets keyBytes to a non-null array, so decodeString takes its keyBytes branches rather than
     * keyShorts.
     */
    static void initKeys() {
        keyOffset = 1543834642;
        keyBytes = new byte[]{};
        keyBase = -575331599;
        keyShift = 109;
    }

    static {
        initKeys();
        LOGGER = JedAILogger.getLogger((Class<?>) CrashReporter.class);
        String intern = decodeString((byte) -27, 575331660, (short) 0, -104, -1543834568).intern();
        if (StringResolver.instance == null) {
            StringResolver.instance = new StringResolver();
            int i = stateB + 1;
            stateA = i % 128;
            int i1 = i % 2;
        }
        LOG_TAG = StringResolver.instance.getLogger(intern);
        int i = stateA + 9;
        stateB = i % 128;
        int i1 = i % 2;
    }
}
