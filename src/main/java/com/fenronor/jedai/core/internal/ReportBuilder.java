/*
 * Builds a JsonReport for one Activity. The activity is converted into an ActivityRecord2 using
 * the exporter's activity config, then serialized to JSON with a ServiceConfig made from the user
 * info, app info read from the context, and the unique user id. That JSON becomes the report data.
 * The report's constructor string is formatted from a decoded pattern, the capture rule name and
 * the number 1.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.core.reporter.JsonReport;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ReportBuilder {
    private static int counter = 1;
    /**
     * Static tables and keys read by decode. counter and decodeIndex are also updated there and in
     * buildReport, so they are shared across calls.
     */
    private static byte[] decodeBytes = {};
    private static short[] decodeTable;
    private static int keyA = -1227973880;
    private static int decodeIndex;
    private static int keyB = -1997971681;
    private static int keyC = 57;
    private final ReportExporter reportSettings;
    private final ConfigManager sessionStore;

    @Inject
    public ReportBuilder(ReportExporter reportSettings, ConfigManager sessionStore) {
        this.reportSettings = reportSettings;
        this.sessionStore = sessionStore;
    }

    public final JsonReport buildReport(Activity activity) {
        ActivityRecord2 activityRecord2 = new ActivityRecord2();
        activityRecord2.fromActivity(activity, this.reportSettings.activityConfig);
        ServiceConfig serviceConfig = new ServiceConfig(
                this.reportSettings.userInfo,
                this.reportSettings.appInfo.readValue(this.reportSettings.context),
                this.reportSettings.reportIdCreator.getUniqueUserId()
        );
        String string2 = activityRecord2.toJson(serviceConfig);
        String string3 = this.sessionStore.getConfig().getFenronorDefaultConfig().getOperational().behavior.capture.rules.name;
        // Locale.ENGLISH keeps the formatted text the same on any device locale. The pattern
        // receives the rule name and the integer 1 as its arguments.
        String string4 = String.format(Locale.ENGLISH, decode(1227973917, -51, 1997971681, (short) 0, (byte) -90).intern(), string3, Integer.valueOf(1));
        JsonReport jsonReport = new JsonReport(string4);
        jsonReport.setData(string2);
        decodeIndex = ((counter + 7) % 128);
        return jsonReport;
    }

    // Rebuilds a string by accumulating masked deltas from the lookup tables.
    private static String decode(int firstChar, int lengthSeed, int offset, short delta, byte mask) {
        StringBuilder stringBuilder = new StringBuilder();
        int base = keyC;
        // The length is lengthSeed plus keyC. For example, a seed of 10 gives 67. Only a result of
        // -1 makes decode read the length from a table instead.
        int length = lengthSeed + base;
        boolean fromTable;
        if (length == -1) {
            decodeIndex = ((counter + 111) % 128);
            counter = ((decodeIndex + 45) % 128);
            fromTable = true;
        } else {
            fromTable = false;
        }
        if (fromTable) {
            // Table lengths come from decodeBytes when it is non-null and from decodeTable
            // otherwise, at index keyB + offset.
            byte[] bytes = decodeBytes;
            if (bytes != null) {
                length = (byte) (bytes[keyB + offset] + base);
            } else {
                length = (short) (decodeTable[keyB + offset] + base);
                counter = ((decodeIndex + 43) % 128);
            }
        }
        if (length > 0) {
            // The read position starts at the far end of the range and moves down by one for each
            // char.
            int position = offset + length - 2 + keyB + (fromTable ? 1 : 0);
            // The int sum is truncated to a char, so overflow wraps silently.
            char current = (char) (firstChar + keyA);
            stringBuilder.append(current);
            for (int i = 1; i < length; ++i) {
                counter = ((decodeIndex + 47) % 128);
                byte[] bytes = decodeBytes;
                int next;
                short step;
                if (bytes == null) {
                    next = position - 1;
                    step = (short) (decodeTable[position] + delta);
                } else {
                    next = position - 1;
                    step = (byte) (bytes[position] + delta);
                }
                // Each char is the previous char plus the table entry with delta added and then
                // XORed with mask. The byte and short casts wrap before the XOR.
                current += step ^ mask;
                position = next;
                stringBuilder.append(current);
            }
        }
        return stringBuilder.toString();
    }
}
