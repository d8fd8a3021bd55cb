package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.StreamReport;

import java.io.IOException;
import java.util.Locale;

public class StreamReportFactory2 implements IReportFactory {

    private static char separator;
    private static long seedLong;
    private static int seedInt;
    private static int cursor = 1;
    private static final JedAILogger logger;
    private static int cursorStart;
    private final ReportExporter reportExporter;
    private final ConfigManager configProvider;

    static {
        initStatics();
        logger = JedAILogger.getLogger(StreamReportFactory2.class);
        int inc = cursor + 45;
        cursorStart = inc % 128;
        if ((inc % 2 != 0 ? 98 : 80) != 80) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    private static String decodeString(final int mixerKey, final String aliasKey, final char modulator, final String algorithmSpec, final String encodedInput) {
        char[] encoded = null;
        if (encodedInput != null) {
            int inc = cursor + 71;
            cursorStart = inc % 128;
            int x = inc % 2;
            encoded = encodedInput.toCharArray();
        }
        char[] algorithm = null;
        if (algorithmSpec != null) {
            int inc = cursorStart + 111;
            cursor = inc % 128;
            if (inc % 2 == 0) {
                algorithmSpec.toCharArray();
                try {
                    ((StreamReportFactory2) null).objectHashCode();
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            algorithm = algorithmSpec.toCharArray();
        }
        char[] alias = aliasKey != null ? aliasKey.toCharArray() : null;
        char[] buf1 = algorithm.clone();
        char[] buf2 = encoded.clone();
        buf1[0] = (char) (modulator ^ buf1[0]);
        buf2[2] += (char) mixerKey;
        int length = alias.length;
        char[] temp = new char[length];
        for (int i = 0; i < length; i++) {
            CipherHelper.mixBlock(buf1, buf2, i);
            temp[i] = (char) (alias[i] ^ buf1[(i + 3) % 4] ^ seedLong ^ seedInt ^ separator);
        }
        return new String(temp);
    }

    @Override
    public Report generate() throws IOException {
        int checksum = cursor + 13;
        cursorStart = checksum % 128;
        int updateStrategy = checksum % 2;
        String reportName = configProvider.getConfig().getFenronorDefaultConfig().getOperational().privacy.consents.preferences.label;
        String reportId = String.format(Locale.ENGLISH, decodeString(0, "", '\u0cb6', "", "\u0000\u0000\u0000\u0000").intern(), reportName, 8);
        String reportContent = reportExporter.createReport(decodeString(0, "", '\u0000', "", "\u0000\u0000\u0000\u0000").intern());
        if ((reportContent == null ? 5 : 11) != 11) {
            int inc = cursor + 59;
            cursorStart = inc % 128;
            int x = inc % 2;
            logger.fine(decodeString(0, "", '\u0000', "", "\u0000\u0000\u0000\u0000").intern());
            return null;
        }
        return new StreamReport(reportId, reportContent, true);
    }

    public StreamReportFactory2(ConfigManager configProvider, ReportExporter exporter) {
        this.reportExporter = exporter;
        this.configProvider = configProvider;
    }

    @Override
    public String getId() {
        int inc = cursor + 43;
        cursorStart = inc % 128;
        String uuidString = (inc % 2 == 0
                ? decodeString(0, "", '\uF4CE', "", "\u0000\u0000\u0000\u0000")
                : decodeString(1, "", '\uF4CE', "", "\u0000\u0000\u0000\u0000")).intern();
        int inc2 = cursor + 121;
        cursorStart = inc2 % 128;
        if (inc2 % 2 == 0) {
            return uuidString;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    static void initStatics() {
        seedInt = 165587241;
        seedLong = 0L;
        separator = 0;
    }

    private int objectHashCode() {
        return super.hashCode();
    }
}
