package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.StreamReport;

import java.io.IOException;
import java.util.Locale;

/**
 * Report factory implementation
 */
public class StreamReportFactory implements IReportFactory {

    private final ConfigManager sdkContext;
    private final ReportExporter settings;

    static {
        initKeys();
    }

    private static final JedAILogger log = JedAILogger.getLogger(StreamReportFactory.class);


    public StreamReportFactory(ConfigManager sdkContext, ReportExporter settings) {
        this.settings = settings;
        this.sdkContext = sdkContext;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public Report generate() throws IOException {
        String version = sdkContext.getConfig().getFenronorDefaultConfig().getOperational().feature.featureSet.quietHours.label;

        String reportId = String.format(Locale.ENGLISH, decodeLiteral(6, (byte) 65, "").intern(), version, Integer.valueOf(1));
        String remoteId = settings.createReport(decodeLiteral(25, (byte) 28, "").intern());
        if (remoteId != null) {
            return new StreamReport(reportId, remoteId, true);
        } else {
            log.fine(decodeLiteral(48, (byte) 93, "").intern());
            return null;
        }
    }

    private static char[] keyTable;
    private static char keyChar;


    // Decodes an obfuscated literal by substituting character pairs through the key grid.
    private static String decodeLiteral(int len, byte busyMark, String input) {
        char[] workBuf = input == null ? null : input.toCharArray();

        char[] result = new char[len];
        char[] grid = keyTable;
        char step = keyChar;
        int i = 0;

        if (len % 2 != 0) {
            len--;
            result[len] = (char) (workBuf[len] - busyMark);
        }

        while (i < len) {
            char left = workBuf[i];
            char right = workBuf[i + 1];

            if (left == right) {
                result[i] = (char) (left - busyMark);
                result[i + 1] = (char) (right - busyMark);
            } else {
                int row0 = IntMath.divide(left, step);
                int col0 = IntMath.remainder(left, step);
                int row1 = IntMath.divide(right, step);
                int col1 = IntMath.remainder(right, step);

                if (col0 == col1) {
                    row0 = IntMath.previousIndex(row0, step);
                    row1 = IntMath.previousIndex(row1, step);
                    result[i] = grid[IntMath.linearIndex(row0, col0, step)];
                    result[i + 1] = grid[IntMath.linearIndex(row1, col1, step)];
                } else if (row0 == row1) {
                    col0 = IntMath.previousIndex(col0, step);
                    col1 = IntMath.previousIndex(col1, step);
                    result[i] = grid[IntMath.linearIndex(row0, col0, step)];
                    result[i + 1] = grid[IntMath.linearIndex(row1, col1, step)];
                } else {
                    result[i] = grid[IntMath.linearIndex(row0, col1, step)];
                    result[i + 1] = grid[IntMath.linearIndex(row1, col0, step)];
                }
            }

            i = i + 2;
        }

        return new String(result);
    }

    static void initKeys() {
        keyTable = new char[]{};
        keyChar = '\u0005';
    }
}
