/*
 * Builds a statistics report as a JSON file and wraps it in a StreamReport. generate reads the
 * configured tag names and window label from ConfigManager, then writeReportFile fetches the
 * matching Stats from ScheduledTasks. It writes one JSON object holding ReportWriter's fields, a
 * constant, the IDs from ReportIDCreator and an array of stat groups built by groupByNameAndIndex
 * and writeStats. Every JSON key and format string comes from decode, which reads slices of the
 * static encodedChars table. The static opaqueCounter and opaqueState fields are shared by all
 * methods, and each call advances them.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonWriter;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.reporter.StreamReport;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class JsonStatsReportFactory implements IReportFactory {

    /**
     * Multiplied by each character position in decode; the product is a long, but only its low 16
     * bits survive the char cast.
     */
    private static final long DECODE_KEY = -1361068280207894136L;
    // Counters driving the obfuscator's opaque branches.
    private static int opaqueCounter = 1;
    /**
     * Filled by initDecoder in the static initializer; decode reads slices of it by offset and
     * length.
     */
    private static char[] encodedChars;
    private static int opaqueState;
    private static final JedAILogger LOGGER;
    /**
     * Collaborators are injected once and never reassigned; generate and writeReportFile only read
     * them.
     */
    private final ScheduledTasks scheduledTasks;
    private final ConfigManager configManager;
    private final ReportWriter reportWriter;
    private final ReportIDCreator reportIDCreator;
    private final Context context;

    public JsonStatsReportFactory(Context context, ReportWriter reportWriter, ReportIDCreator reportIDCreator, ScheduledTasks scheduledTasks, ConfigManager configManager) {
        this.context = context;
        this.reportWriter = reportWriter;
        this.reportIDCreator = reportIDCreator;
        this.scheduledTasks = scheduledTasks;
        this.configManager = configManager;
    }

    @Override // com.fenronor.jedai.core.reporter.IReportFactory
    public String getId() {
        int i = opaqueState + 63;
        opaqueCounter = i % 128;
        return (i % 2 == 0 ? decode('\0', 1, 79) : decode('\0', 0, 19)).intern();
    }

    /**
     * Creates the file first, then fetches stats for the given names, then streams JSON through a
     * buffered writer chain. If an IOException is raised inside the try, it is logged and the path
     * is still returned, so the caller can get a path to a partly written file.
     */
    private String writeReportFile(Set<String> statNames) throws IOException {
        File fileCreateReportFile = StreamReport.createReportFile(this.context, decode('\0', 0, 19).intern());
        Map<String, Stats> stats = this.scheduledTasks.getStats(statNames);
        try (OutputStream fileOutputStream = new FileOutputStream(fileCreateReportFile);
             Writer writerOutputStreamWriter = new OutputStreamWriter(fileOutputStream);
             Writer bufferedWriter = new BufferedWriter(writerOutputStreamWriter)) {
            // Closing the JsonWriter here flushes and closes the writer chain under it; the outer
            // resources are closed afterwards, and closing an already closed stream has no effect.
            try (JsonWriter jsonWriter = new JsonWriter(bufferedWriter)) {
                jsonWriter.beginObject();
                // The ReportWriter adds its own fields first, inside the same top-level object
                // that the lines below extend.
                this.reportWriter.writeReport(jsonWriter);
                String userAID = this.reportIDCreator.getUserAID();
                jsonWriter.name(decode('\0', 25, 11).intern()).value(1L);
                jsonWriter.name(decode('\u9440', 36, 7).intern()).value(userAID);
                jsonWriter.name(decode('\u2d08', 43, 4).intern()).value(this.reportIDCreator.getUniqueUserId());
                jsonWriter.name(decode('\0', 47, 12).intern()).value(this.reportIDCreator.getReportUserId(decode('\ue4de', 59, 1).intern()));
                jsonWriter.name(decode('\u2c5a', 60, 13).intern());
                jsonWriter.beginArray();
                // Stats are grouped before writing so that each name becomes one array element,
                // not one element per Stats.
                writeStats(jsonWriter, groupByNameAndIndex(stats));
                jsonWriter.endArray();
                jsonWriter.endObject();
            }
            int i = opaqueCounter + 113;
            opaqueState = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
        } catch (IOException e) {
            LOGGER.error(decode('\0', 73, 61).intern(), e.getMessage());
            return fileCreateReportFile.getAbsolutePath();
        }
        int i2 = opaqueCounter + 17;
        opaqueState = i2 % 128;
        return fileCreateReportFile.getAbsolutePath();
    }

    /**
     * Nests the stats by name and then by index. For example, cpu/"0" → A, cpu/null → B and
     * mem/"x" → C give {cpu: {"0": A, "": B}, mem: {"x": C}}. If two stats share both name and
     * index, the one iterated later replaces the earlier, and HashMap iteration order decides
     * which one that is.
     */
    private static Map<String, Map<String, Stats>> groupByNameAndIndex(Map<String, Stats> map) {
        Map<String, Map<String, Stats>> map2 = new HashMap<>();
        for (Map.Entry<String, Stats> entry : map.entrySet()) {
            int i = opaqueState + 91;
            opaqueCounter = i % 128;
            Stats value = entry.getValue();
            String name = value.getName();
            String index1 = value.getIndex1();
            if (i % 2 == 0) {
                // Opaque branch: fails deliberately.
                int trap = 32 / 0;
            }
            // A null index is stored under the empty-string key, so all stats of a name that have
            // no index share one slot.
            String str = index1 == null ? "" : value.getIndex1();
            Map<String, Stats> map3 = map2.get(name);
            if (map3 == null) {
                map3 = new HashMap<>();
                map2.put(name, map3);
            }
            map3.put(str, value);
        }
        int i = opaqueCounter + 91;
        opaqueState = i % 128;
        return map2;
    }

    /**
     * Each name group becomes {nameKey: name, valuesKey: {index: value, ...}}. HashMap iteration
     * order means neither the groups nor the entries come out in a fixed order.
     */
    private static void writeStats(JsonWriter jsonWriter, Map<String, Map<String, Stats>> map) throws IOException {
        for (Map.Entry<String, Map<String, Stats>> entry : map.entrySet()) {
            int i = opaqueCounter + 69;
            opaqueState = i % 128;
            jsonWriter.beginObject();
            jsonWriter.name(decode('\ubeca', 134, 4).intern()).value(entry.getKey());
            jsonWriter.name(decode('\0', 138, 6).intern());
            jsonWriter.beginObject();
            int i2 = opaqueState + 87;
            opaqueCounter = i2 % 128;
            for (Map.Entry<String, Stats> statEntry : entry.getValue().entrySet()) {
                Stats stats = statEntry.getValue();
                String str;
                // TextUtils.isEmpty is true for both null and "", so stats without an index are
                // written under a decoded default key and not under an empty name.
                if (TextUtils.isEmpty(stats.getIndex1())) {
                    int i4 = opaqueCounter + 101;
                    opaqueState = i4 % 128;
                    if (i4 % 2 != 0) {
                        str = decode('\u3608', 14916, 2).intern();
                    } else {
                        str = decode('\u3608', 144, 5).intern();
                    }
                } else {
                    // The key is read again from the Stats itself, not from the map key that
                    // groupByNameAndIndex built.
                    str = stats.getIndex1();
                }
                // Only INTEGER, STRING and DECIMAL metrics are written. For any other type,
                // neither a name nor a value is written, so the JSON object stays well formed.
                switch (stats.getMetricType()) {
                    case INTEGER:
                        jsonWriter.name(str).value(stats.getIntegerValue());
                        break;
                    case STRING:
                        jsonWriter.name(str).value(stats.getStringValue());
                        break;
                    case DECIMAL:
                        jsonWriter.name(str).value(stats.getDecimalValue());
                        break;
                    default:
                        break;
                }
            }
            jsonWriter.endObject();
            jsonWriter.endObject();
        }
    }

    @Override // com.fenronor.jedai.core.reporter.IReportFactory
    public Report generate() throws IOException {
        // The configured tag names select which stats ScheduledTasks returns; the file is fully
        // written before the report object exists.
        String reportPath = writeReportFile(this.configManager.getConfig().getFenronorDefaultConfig().getOperational().tags.names);
        String reportName = this.configManager.getConfig().getFenronorDefaultConfig().getOperational().tags.window.label;
        // Locale.ENGLISH keeps the formatted number in ASCII digits whatever the device locale is;
        // the arguments are the window label and the integer 1.
        StreamReport streamReport = new StreamReport(String.format(Locale.ENGLISH, decode('\uc474', 19, 6).intern(), reportName, Integer.valueOf(1)), reportPath, true);
        int i = opaqueState + 103;
        opaqueCounter = i % 128;
        if (i % 2 != 0) {
            return streamReport;
        }
        throw null;
    }

    /**
     * Each output char at position i is encodedChars[offset + i] XOR (i * DECODE_KEY) XOR key,
     * cast down to 16 bits. Callers must pass an offset and length that stay inside encodedChars,
     * and results are interned by the callers.
     */
    private static String decode(char key, int offset, int length) {
        int i4 = opaqueCounter + 83;
        int i5 = i4 % 128;
        opaqueState = i5;
        char[] cArr = new char[length];
        int index = i4 % 2 == 0 ? 0 : 1;
        i5 += 25;
        opaqueCounter = i5 % 128;
        for (; index < length; index++) {
            cArr[index] = (char) (int) (encodedChars[offset + index] ^ index * DECODE_KEY ^ key);
        }
        String str = new String(cArr);
        int i6 = opaqueCounter + 13;
        opaqueState = i6 % 128;
        if (i6 % 2 != 0) {
            // Opaque branch: fails deliberately.
            int trap = 79 / 0;
        }
        return str;
    }

    static {
        // Must run before LOGGER is set or any decode call happens, because every string this
        // class uses is decoded from encodedChars.
        initDecoder();
        LOGGER = JedAILogger.getLogger(JsonStatsReportFactory.class);
        int i = opaqueCounter + 3;
        opaqueState = i % 128;
    }

    static void initDecoder() {
        encodedChars = new char[]{};
    }
}
