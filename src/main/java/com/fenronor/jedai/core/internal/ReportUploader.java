/*
 * Sends visits and activities as JSON reports over HTTP, as a singleton. sendReport serialises a
 * visit with user info, an app value, a user id and a per-visit report id, formats the URL from a
 * configured host and the number 8, then calls uploadReport. reportActivity lets ReportBuilder
 * build the report. uploadReport logs an error and stops if the report, its data or its URL is
 * missing; otherwise it submits an asynchronous request whose callback logs the outcome. The
 * static initializer sets the key chars and loggers, which the decode helpers need first.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.JsonReport;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReportUploader {
    private final RecordMapper uploadFactory;
    private final StringCodec reportService;
    private final ReportBuilder reportBuilder;
    static final JedAILogger logger;
    /**
     * A second logger from StringResolver; each upload also sends its info messages here.
     */
    static final TaggedLogger decoder;
    private static char keyCharD;
    private static char keyCharC;
    private static char keyCharB;
    private static char keyCharA;
    static int jumpIndex = 1;
    static int jumpState;
    private static int callbackJumpIndex = 1;
    private static int callbackJumpState;
    /**
     * Cloned on each decodeCallbackString call, so each decode works on its own copy.
     */
    private static int[] callbackKey = {};

    @Inject
    public ReportUploader(RecordMapper uploadFactory, StringCodec reportService, ReportBuilder reportBuilder) {
        this.uploadFactory = uploadFactory;
        this.reportService = reportService;
        this.reportBuilder = reportBuilder;
    }

    public final void sendReport(Visit visit) {
        final StringCodec reportCreator = reportService;
        JsonSerializable visitWriter = new VisitJsonWriter(visit);
        ReportWriter userInfo = reportCreator.logger.userInfo;
        ReportExporter reportContext = reportCreator.logger;
        // The app value is read with the exporter's own context.
        String encoded = reportContext.appInfo.readValue(reportContext.context);
        String uniqueUserId = reportCreator.logger.reportIdCreator.getUniqueUserId();
        // The report id is derived from ReportExporter.buildVisitKey for this visit.
        String reportId = reportCreator.logger.reportIdCreator.generateUniqueReportIdPerUserAndPoi(ReportExporter.buildVisitKey(visit));
        String payload = visitWriter.toJson(new ServiceConfig(userInfo, encoded, uniqueUserId, reportId));
        String host;
        String prepareUrl;
        JsonReport jsonReport;

        // Every link in this config chain must be non-null, or this line throws
        // NullPointerException.
        host = reportCreator.metrics.getConfig().getFenronorDefaultConfig().getOperational().feature.featureSet.namedFlag.label;
        // Locale.ENGLISH keeps the formatting of the host and the number 8 the same in every
        // device locale.
        prepareUrl = String.format(Locale.ENGLISH,
                StringCodec.decode(null, 127, null, "").intern(), host, Integer.valueOf(8));
        jsonReport = new JsonReport(prepareUrl);
        jsonReport.setData(payload);
        uploadReport(jsonReport);
        int i = jumpIndex + 83;
        jumpState = i % 128;
        int i1 = i % 2;
    }

    public final void reportActivity(Activity activity) {
        int i = jumpIndex + 87;
        jumpState = i % 128;
        if (i % 2 == 0) {
            uploadReport(this.reportBuilder.buildReport(activity));
            return;
        }
        uploadReport(this.reportBuilder.buildReport(activity));
        throw null;
    }

    private void uploadReport(final JsonReport report) {
        // Checks run in order (null report, null data, then null or empty URL); each failure logs
        // an error and returns, so nothing is sent.
        if (report == null) {
            int i1 = jumpState + 37;
            jumpIndex = i1 % 128;
            if (i1 % 2 != 0) {
                logger.error(decodeString("").intern());
                return;
            }
            logger.error(decodeString("").intern());
            return;
        }
        if (!(report.getData() == null)) {
            if (!(report.mUrl == null) && !(report.mUrl.isEmpty())) {
                decoder.info(decodeString("").intern(), report.mUrl);
                // The request carries the report URL, one header with a decoded name and value,
                // and the report data as its body.
                TextEntry request = new TextEntry(report.mUrl);
                String headerName = decodeString("").intern();
                String headerValue = decodeString("").intern();
                request.headers.put(headerName, headerValue);
                request.value = report.getData();
                // uploadFactory turns the entry into a fetcher that owns the executor used below.
                final HttpFetcher fetcher = this.uploadFactory.map(request);
                ResultCallback reportWriter = new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        int i = callbackJumpState + 1;
                        callbackJumpIndex = i % 128;
                        int i1 = i % 2;
                        // The decoded pattern is cut to 30 chars and formatted with the report
                        // URL.
                        String message = String.format(Locale.ENGLISH, decodeCallbackString(new int[]{}, 30).intern(), new Object[]{report.mUrl});
                        ReportUploader.logger.finest(message);
                        ReportUploader.decoder.info(message);
                        int i2 = callbackJumpIndex + 73;
                        callbackJumpState = i2 % 128;
                        if (i2 % 2 == 0) {
                            return;
                        }
                        try {
                            Object obj = null;
                            obj.hashCode();
                            throw null;
                        } catch (Throwable th) {
                            throw th;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        int i = callbackJumpState + 77;
                        callbackJumpIndex = i % 128;
                        int i1 = i % 2;
                        // The error pattern is cut to 46 chars and gets the URL and the exception
                        // message.
                        String message = String.format(Locale.ENGLISH, decodeCallbackString(new int[]{}, 46).intern(), new Object[]{report.mUrl, e.getMessage()});
                        ReportUploader.logger.warning(message);
                        ReportUploader.decoder.info(message);
                        int i2 = callbackJumpState + 9;
                        callbackJumpIndex = i2 % 128;
                        int i3 = i2 % 2;
                    }
                };
                // The task goes to the fetcher's executor and its future is kept on the fetcher.
                // This method returns before the request runs, and the result shows up only
                // through the callback's log lines.
                fetcher.future = fetcher.executor.submit(new HttpFetcher.HttpTask(fetcher, reportWriter));
                return;
            }
            logger.error(decodeString("").intern());
            return;
        }
        int i1 = jumpState + 3;
        jumpIndex = i1 % 128;
        if (i1 % 2 == 0) {
            logger.error(decodeString("").intern(), new Object[1]);
            return;
        }
        logger.error(decodeString("").intern());
    }


    static {
        // Must run before any decodeString call, because that method reads the four key chars set
        // here.
        initKeys();
        logger = JedAILogger.getLogger(ReportUploader.class);
        // Creates the shared StringResolver if none exists yet, then asks it for a logger.
        if (StringResolver.instance == null) {
            StringResolver.instance = new StringResolver();
            int i = jumpIndex + 59;
            jumpState = i % 128;
            int i1 = i % 2;
        }
        decoder = StringResolver.instance.getLogger("");
        int i = jumpIndex + 81;
        jumpState = i % 128;
        int i1 = i % 2;
    }


    /**
     * Sets the four key chars that decodeString passes to TeaDecryptor.
     */
    static void initKeys() {
        keyCharB = '\u056b';
        keyCharA = '\u8ca2';
        keyCharD = '\ue314';
        keyCharC = '\u1d37';
    }

    // Decodes an obfuscated string constant two chars at a time; the first decoded char is the length.
    private static String decodeString(String str) {
        Object source = str;
        if (str != null) {
            int i = jumpIndex + 69;
            jumpState = i % 128;
            if (i % 2 != 0) {
                str.toCharArray();
                try {
                    Object obj = null;
                    obj.hashCode();
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }
            source = str.toCharArray();
        }
        char[] charArray = (char[]) source;
        char[] cArr = new char[charArray.length];
        char[] cArr2 = new char[2];
        // Works on pairs of chars, so the input length must be even, or charArray[i + 1] goes out
        // of range.
        for (int i = 0; i < charArray.length; i += 2) {
            int i1 = jumpState + 39;
            jumpIndex = i1 % 128;
            int i2 = i1 % 2;
            cArr2[0] = charArray[i];
            cArr2[1] = charArray[i + 1];
            // Each pair is decrypted in place with the key chars in the order C, D, B, A.
            TeaDecryptor.decrypt(cArr2, keyCharC, keyCharD, keyCharB, keyCharA);
            cArr[i] = cArr2[0];
            cArr[i + 1] = cArr2[1];
        }
        // The first decrypted char is the length: if it is 5, the result is chars 1 to 5.
        String result = new String(cArr, 1, cArr[0]);
        int i = jumpIndex + 33;
        jumpState = i % 128;
        int i1 = i % 2;
        return result;
    }

    // Decodes the upload callback's log formats: each pair of ints is one four-char cipher block.
    private static String decodeCallbackString(int[] data, int length) {
        int i1 = callbackJumpState + 19;
        callbackJumpIndex = i1 % 128;
        char[] block;
        char[] out;
        Object keyCopy;
        if (i1 % 2 == 0) {
            block = new char[4];
            out = new char[data.length / 1];
            keyCopy = callbackKey.clone();
        } else {
            block = new char[4];
            out = new char[data.length << 1];
            keyCopy = callbackKey.clone();
        }
        int[] key = (int[]) keyCopy;
        for (int i2 = 0; i2 < data.length; i2 += 2) {
            int i3 = callbackJumpState + 95;
            callbackJumpIndex = i3 % 128;
            int i4 = i3 % 2;
            int first = data[i2];
            // Each int is split into its high and low 16-bit halves, so two ints fill the
            // four-char block.
            block[0] = (char) (first >> 16);
            block[1] = (char) first;
            int second = data[i2 + 1];
            block[2] = (char) (second >> 16);
            block[3] = (char) second;
            XteaCipher.processBlock(block, key, false);
            // Two ints yield four chars, so the output offset is twice the input index.
            int offset = i2 << 1;
            out[offset] = block[0];
            out[offset + 1] = block[1];
            out[offset + 2] = block[2];
            out[offset + 3] = block[3];
        }
        // Chars past the requested length are dropped; length must not exceed the output array.
        return new String(out, 0, length);
    }
}
