/*
 * Builds a report whose data is one JSON object written through Android's JsonWriter: a field
 * holding the long 1, then whatever the ReportWriter contributes, then a user id obtained from
 * ReportIDCreator. The finished text is wrapped in a JsonReport named after the telemetry apiKey
 * value, which is read from ConfigManager each time a report is built. Field names and the id
 * argument come from decode, which reads the static charTable, shift and mode flags that
 * initTables fills in the static initializer. Every method shares the static ints index and
 * counter and rewrites them modulo 128 on each call.
 */
package com.fenronor.jedai.core.internal;

import android.util.JsonWriter;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.JsonReport;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public class JsonReportFactory implements IReportFactory {
    /**
     * decode checks this before useChars, so when both are set the byte input is used and the char
     * input is ignored.
     */
    private static boolean useBytes;
    private static int index = 1;
    /**
     * Lookup table for decode: each input element, offset by base, selects an entry, and shift is
     * then subtracted from that entry.
     */
    private static char[] charTable;
    private static boolean useChars;
    private static int shift;
    private static final JedAILogger logger;
    private static int counter;

    /**
     * Receives the writer while the top-level object is open, after the first field and before the
     * user id field, so it must leave the nesting balanced for the closing endObject.
     */
    private final ReportWriter jsonContributor;
    private final ConfigManager configProvider;
    private final ReportIDCreator reportIdCreator;

    static {
        // Runs before anything else in the class, so decode sees its table and parameters already
        // set.
        initTables();
        logger = JedAILogger.getLogger(JsonReportFactory.class);
        int inc = index + 67;
        counter = inc % 128;
        if ((inc % 2 != 0 ? 1 : 0) != 0) {
            try {
                ((JsonReportFactory) null).objectHashCode();
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    public Report generate() throws IOException {
        int in = counter;
        int inc = (in + 33);
        index = inc % 128;
        if ((inc % 2 == 0 ? 0 : 1) == 1) {
            return this.buildJsonReport();
        }
        this.buildJsonReport();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public JsonReportFactory(ReportWriter jsonContributor, ConfigManager configProvider, ReportIDCreator reportIDCreator) {
        this.jsonContributor = jsonContributor;
        this.configProvider = configProvider;
        this.reportIdCreator = reportIDCreator;
    }

    @Override
    public String getId() {
        int in = index;
        int inc = (in + 27);
        counter = inc % 128;
        int x = inc % 2;
        String var1 = decode(null, 127, null, "").intern();
        int in2 = counter;
        int inc2 = (in2 + 85);
        index = inc2 % 128;
        int x2 = inc2 % 2;
        return var1;
    }

    private JsonReport buildJsonReport() {
        Writer stringWriter = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(stringWriter);

        // Writes beginObject, the fixed field, the contributed fields, the user id field and
        // endObject in that order; the text is a complete object only if writeReport balances what
        // it opens.
        try {
            jsonWriter.beginObject();
            jsonWriter.name(decode(null, 127, null, "").intern()).value(1L);
            jsonContributor.writeReport(jsonWriter);
            jsonWriter.name(decode(null, 127, null, "").intern()).value(reportIdCreator.getReportUserId(decode(null, 127, null, "").intern()));
            jsonWriter.endObject();
            // Closing the JsonWriter flushes its buffered output into the StringWriter; closing a
            // StringWriter has no effect, so toString below still returns everything written.
            jsonWriter.close();
            stringWriter.close();
            int in = counter;
            int inc = (in + 123);
            index = inc % 128;
            int x = inc % 2;
        } catch (IOException e) {
            logger.error(new StringBuilder().append(decode(null, 127, null, "").intern()).append(e.getMessage()).toString());
        }

        // Read on every build, so a config change between calls changes the name of the next
        // report.
        String reportName = configProvider.getConfig().getFenronorDefaultConfig().telemetry.apiKey.value;
        JsonReport jsonReport = new JsonReport(reportName);
        jsonReport.setData(stringWriter.toString());
        int in3 = counter;
        int in4 = (in3 + 81);
        index = in4 % 128;
        int x3 = in4 % 2;
        return jsonReport;
    }

    /**
     * Decodes an obfuscated string from its byte, char or code form.
     */
    private static String decode(String charInput, int base, int[] codes, String byteInput) {
        // Output is built back to front: position i takes input element length-1-i, applies base,
        // looks the result up in the table and subtracts shift; for a three-element input, out[0]
        // comes from element 2.
        try {
            byte[] bytes = null;
            char[] chars = null;
            if (byteInput != null) {
                int inc = counter + 117;
                index = inc % 128;
                if (inc % 2 == 0) {
                    byteInput.getBytes("");
                    try {
                        ((JsonReportFactory) null).objectHashCode();
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                bytes = byteInput.getBytes("");
            }
            if (charInput != null) {
                chars = charInput.toCharArray();
                int inc = counter + 39;
                index = inc % 128;
                int x = inc % 2;
            }
            char[] table = charTable;
            int offset = shift;
            int i = 0;
            // The byte path adds base to each element before the lookup, while the char path below
            // subtracts it.
            if (useBytes) {
                int length = bytes.length;
                char[] out = new char[length];
                for (; i < length; i++) {
                    int inc = counter + 89;
                    index = inc % 128;
                    int x = inc % 2;
                    out[i] = (char) (table[bytes[length - 1 - i] + base] - offset);
                }
                return new String(out);
            }
            if (useChars) {
                int length = chars.length;
                char[] out = new char[length];
                for (; i < length; i++) {
                    out[i] = (char) (table[chars[length - 1 - i] - base] - offset);
                }
                return new String(out);
            }
            int length = codes.length;
            char[] out = new char[length];
            int j = 0;
            while (j < length) {
                int inc = index + 95;
                counter = inc % 128;
                if (inc % 2 != 0) {
                    out[j] = (char) (table[codes[(length >> 0) % j] % base] * offset);
                    j += 96;
                    continue;
                }
                out[j] = (char) (table[codes[length - 1 - j] - base] - offset);
                j++;
            }
            return new String(out);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Package-private and static: calling it again resets the decode parameters shared by every
     * instance.
     */
    static void initTables() {
        shift = 136;
        useChars = true;
        charTable = new char[]{

        };
        useBytes = true;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unwrapped; the
        // RuntimeException return type only lets callers write throw rethrow(t) so the compiler
        // sees that path end.
        throw (T) thrown;
    }

    private int objectHashCode() {
        // Returns Object's hash code for this instance.
        return super.hashCode();
    }
}
