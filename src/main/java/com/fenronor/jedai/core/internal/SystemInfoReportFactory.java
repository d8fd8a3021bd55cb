/*
 * Builds a JSON report of system and application state: a version number, record statistics
 * written by the shared statistics writer, user and report ids, timing values computed against a
 * stored last-sent time, install and update ages, stored counters, permission and feature checks,
 * and one entry per account. Every JSON key, setting key and log message comes from decodeString,
 * which derives text from a static character table that the static initializer fills through
 * initKeys. The static counters flowState and flowIndex are shared by every instance and method
 * and change on each call, and some of their values make getId, decodeString or class
 * initialization throw NullPointerException.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.JsonWriter;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.JsonReport;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;

/**
 * create report with core information on the system and the
 * application
 */
public final class SystemInfoReportFactory implements IReportFactory {
    /**
     * shared JedAILogger
     */
    private static final JedAILogger logger;
    /**
     * shared configProvider provider
     */
    private final ConfigManager configProvider;
    /**
     * shared application context
     */
    private final Context context;
    /**
     * shared settings provider
     */
    private final KeyValueStore settings;
    /**
     * shared clock
     */
    private final SystemTime clock;
    /**
     * shared identity provider
     */
    private final IdStore identityProvider;
    /**
     * shared application provider
     */
    private final DeviceInfo appDataProvider;
    /**
     * shared report id creator
     */
    private final ReportIDCreator reportIdCreator;
    /**
     * shared statistics writer
     */
    private final ReportWriter statsWriter;

    /**
     * @param configProvider  shared configProvider provider
     * @param context         shared application context
     * @param settings        shared settings provider
     * @param clock           shared clock
     * @param reportIdCreator shared report id creator
     * @param appDataProvider shared application provider
     * @param statsWriter     shared statistics writer
     * @param identityProvider shared identity provider
     */
    public SystemInfoReportFactory(final Context context,
                                   final KeyValueStore settings, final SystemTime clock,
                                   final ReportIDCreator reportIdCreator,
                                   final DeviceInfo appDataProvider,
                                   final ReportWriter statsWriter,
                                   final ConfigManager configProvider, final IdStore identityProvider) {
        // Stores the collaborators as given, with no null checks; any of them that is null fails
        // only when generate first uses it.
        this.context = context;
        this.settings = settings;
        this.clock = clock;
        this.reportIdCreator = reportIdCreator;
        this.appDataProvider = appDataProvider;
        this.statsWriter = statsWriter;
        this.configProvider = configProvider;
        this.identityProvider = identityProvider;
    }

    /**
     * The interned id returned here is also passed to createReportId in generate, so the report id
     * depends on which of the two ids the counter parity selected.
     */
    @Override
    public final String getId() {
        // the flow counter's parity picks one of two encoded ids
        final int step = flowState + 121;
        flowIndex = step % 128;
        final String id = (step % 2 != 0 ?
                decodeString(0, '\0', 22) :
                decodeString(1, '\0', 50)).intern();
        flowIndex = (flowState + 93) % 128;
        return id;
    }

    @Override
    public final Report generate() {
        // The JsonWriter writes into this StringWriter, whose text becomes the report data at the
        // end of generate, even if writing stopped early.
        final StringWriter stringWriter = new StringWriter();
        final JsonWriter writer = new JsonWriter(stringWriter);
        // CHECKSTYLE:OFF
        try {
            // write version info
            writer.beginObject();
            // The version value 4 written here is the same 4 passed to the report name format at
            // the end of generate.
            writer.name(decodeString(22, '\u9b37', 11).intern())
                    .value(4L);
            //write record statistics
            statsWriter.writeReport(writer);
            writer.name(decodeString(33, '\u6ce8', 4).intern())
                    .value(reportIdCreator.getUniqueUserId());
            // The stamped identity value is optional, so its key is written only when the store
            // returns a non-null value.
            final String stampedId = identityProvider.readValue(context);
            if (stampedId != null) {
                flowIndex = (flowState + 11) % 128;
                writer.name(decodeString(37, '\0', 7).intern())
                        .value(stampedId);
            }
            writer.name(decodeString(44, '\0', 12).intern())
                    .value(reportIdCreator.createReportId(getId()));
            final long currentTimestamp = clock.currentTimeMillis();
            final long lastSentReportTime =
                    settings.getLong(decodeString(56, '\0', 19).intern(),
                            currentTimestamp);
            // Because the stored last-sent time defaults to the current time, a missing setting
            // gives a diff of 0; with the current time 10000 and a stored 4000, diff is 6000
            // milliseconds.
            final long diff = currentTimestamp - lastSentReportTime;
            // Local time is the clock's UTC milliseconds plus its current timezone offset, for
            // example 10000 plus an offset of 3600000 gives 3610000.
            writer.name(decodeString(75, '\0', 15).intern())
                    .value(currentTimestamp +
                            clock.getCurrentTimezoneOffset());
            writer.name(decodeString(56, '\0', 19).intern())
                    .value(diff);
            final PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // Install age is in whole seconds: with the current time 1000000 ms and
            // firstInstallTime 400000 ms, (1000000 - 400000) / 1000 is 600, and integer division
            // drops any remainder.
            writer.name(decodeString(90, '\0', 16).intern())
                    .value((currentTimestamp - packageInfo.firstInstallTime) /
                            1000);
            writer.name(decodeString(106, '\0', 15).intern())
                    .value((currentTimestamp - packageInfo.lastUpdateTime) /
                            1000);
            // The same decoded text is both the JSON key and the settings key, so each stored
            // counter is reported under its own name, or as 0 when it is unset.
            writer.name(decodeString(121, '\u2ccc', 12).intern())
                    .value(settings.getLong(
                            decodeString(121, '\u2ccc', 12).intern(), 0L));
            writer.name(decodeString(133, '\ub3ff', 16).intern())
                    .value(settings.getLong(
                            decodeString(133, '\ub3ff', 16).intern(), 0L));
            writer.name(decodeString(149, '\u76b1', 9).intern())
                    .value(settings.getLong(
                            decodeString(149, '\u76b1', 9).intern(), 0L));
            // The decoded names at offsets 176 and 201 are each checked twice, once as a
            // permission and once as a feature.
            writer.name(decodeString(158, '\0', 18).intern())
                    .value(appDataProvider.isPermissionGranted(context,
                            decodeString(176, '\u0609', 3).intern()));
            writer.name(decodeString(179, '\0', 22).intern())
                    .value(appDataProvider.isPermissionGranted(context,
                            decodeString(201, '\0', 7).intern()));
            writer.name(decodeString(208, '\0', 18).intern())
                    .value(appDataProvider.hasFeature(context,
                            decodeString(176, '\u0609', 3).intern()));
            writer.name(decodeString(226, '\ucdfc', 22).intern())
                    .value(appDataProvider.hasFeature(context,
                            decodeString(201, '\0', 7).intern()));
            // Each account becomes one object in a JSON array; an empty account array still writes
            // the key with an empty array.
            final String[] accounts = appDataProvider.getAccounts(context);
            writer.name(decodeString(248, '\u80ff', 11).intern());
            writer.beginArray();
            for (final String account : accounts) {
                flowState = (flowIndex + 13) % 128;
                writer.beginObject();
                writer.name(decodeString(259, '\0', 16).intern())
                        .value(account);
                writer.name(decodeString(275, '\u0f57', 21).intern())
                        .value(appDataProvider.isSettingEnabled(context,
                                account));
                writer.endObject();
            }
            writer.endArray();
            writer.name(decodeString(296, '\u9815', 14).intern())
                    .value(settings.getLong(
                            decodeString(296, '\u9815', 14).intern(), 0L));
            writer.name(decodeString(310, '\u99b8', 11).intern())
                    .value(settings.getLong(
                            decodeString(310, '\u99b8', 11).intern(), 0L));
            writer.name(decodeString(321, '\0', 23).intern())
                    .value(settings.getLong(
                            decodeString(321, '\0', 23).intern(), 0L));
            writer.name(decodeString(344, '\u6f12', 25).intern())
                    .value(settings.getLong(
                            decodeString(344, '\u6f12', 25).intern(), 0L));
            writer.endObject();
        } catch (final PackageManager.NameNotFoundException e) {
            logger.warning(decodeString(369, '\0', 30).intern(), e);
            return null;
        } catch (final IOException e) {
            logger.warning(decodeString(399, '\u0455', 38).intern(), e);
        }
        // CHECKSTYLE:ON
        final String appNameAndVersionStr =
                configProvider.getConfig().getFenronorDefaultConfig().getOperational().logging.retention.name;
        // The report name is built by formatting the configured name and the version 4 with a
        // decoded pattern, using English locale rules.
        final JsonReport report = new JsonReport(
                String.format(Locale.ENGLISH,
                        decodeString(437, '\uc6fd', 6).intern(), appNameAndVersionStr,
                        4));
        report.setData(stringWriter.toString());
        return report;
    }

    /**
     * These static fields are shared by all instances: keyMultiplier and keyChars feed
     * decodeString, and the two counters change on nearly every method call.
     */
    private static long keyMultiplier;
    private static char[] keyChars;
    private static int flowState;
    private static int flowIndex;

    private static String decodeString(int start, char fakeShift, int length) {
        flowIndex = (flowState + 85) % 128;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            flowState = (flowIndex + 113) % 128;
            // Each output char is the table char XORed with i times keyMultiplier and with
            // fakeShift, then cut to 16 bits; at i = 0 the product is 0, and a fakeShift of '\0'
            // leaves the table char unchanged.
            result[i] = (char) (keyChars[start + i] ^ i * keyMultiplier ^ fakeShift);
        }
        String str = new String(result);
        // The loop's last update of flowState decides this step, so an odd result returns the
        // string and an even one throws.
        final int step = flowState + 79;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            return str;
        }
        // an even flow counter fails on purpose
        throw new NullPointerException();
    }

    /**
     * Sets the multiplier and character table that decodeString reads, so it must run before any
     * decodeString call.
     */
    static void initKeys() {
        keyMultiplier = -8507423018157105516L;
        keyChars = new char[]{};
    }

    static {
        // Class initialization seeds flowIndex, loads the key table before the logger is fetched,
        // and then throws NullPointerException if the counter step is even, which would make the
        // class unusable.
        flowIndex = 1;
        initKeys();
        logger = JedAILogger.getLogger(ReportScheduler.class);
        final int step = flowState + 83;
        flowIndex = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
    }
}
