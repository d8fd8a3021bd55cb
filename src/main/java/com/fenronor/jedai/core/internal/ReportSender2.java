/*
 * Builds a system report, sends it over HTTP and returns the response body only when its signature
 * checks out. sendReport takes the Report from SystemReportFactory, has RecordMapper turn its
 * request into an HttpFetcher, submits an HttpTask to that fetcher's executor and blocks on the
 * Future for an HttpResponseReader. Status codes of 400 and up are logged, and a 4xx code fails
 * the call when CipherState's flag B is set; any exception during the fetch returns null. The body
 * and header value then go to SignatureVerifier, and a failed check returns null.
 */
package com.fenronor.jedai.core.internal;

import android.util.Log;

import com.fenronor.jedai.common.JedAILogLevel;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.Report;

import java.util.Locale;
import java.util.concurrent.Future;

import javax.inject.Inject;

public class ReportSender2 {

    private static int opCounter;
    private static long cipherKey;
    private static final JedAILogger logger;
    private static int opIndex;
    private static final TaggedLogger logTag;
    private final SignatureVerifier validator;
    private final RecordMapper submitter;
    private final SystemReportFactory reportGenerator;

    static {
        opIndex = 1;
        initCipherKey();
        logger = JedAILogger.getLogger(ReportSender2.class);
        if (StringResolver.instance == null) {
            StringResolver.instance = new StringResolver();
            opIndex = (opCounter + 71) % 128;
        }
        logTag = StringResolver.instance.getLogger("");
        opIndex = (opCounter + 75) % 128;
    }

    @Inject
    public ReportSender2(SignatureVerifier signatureValidator, RecordMapper reportHttpExecutor, SystemReportFactory reportGenerator) {
        this.validator = signatureValidator;
        this.submitter = reportHttpExecutor;
        this.reportGenerator = reportGenerator;
    }

    public final String sendReport() {
        logger.info(decodeLiteral("").intern());
        Report reportData = this.reportGenerator.generate();
        // A missing report ends the call with null before any request is made.
        if (reportData == null) {
            opIndex = (opCounter + 125) % 128;
            logger.error(decodeLiteral("").intern());
            opCounter = (opIndex + 73) % 128;
            return null;
        }
        HttpFetcher httpExecutor = this.submitter.map(reportData.createRequest());
        // The future is stored on the fetcher before being read back, so the fetcher holds a
        // handle to its running task.
        httpExecutor.future = httpExecutor.executor.submit(new HttpFetcher.HttpTask(httpExecutor, null));
        Future httpExecutionFuture = httpExecutor.future;
        String body;
        String headerValue;
        try {
            // Future.get blocks this thread until the task finishes; an exception from the task
            // arrives wrapped in ExecutionException and lands in the catch below.
            HttpResponseReader fetchResult = (HttpResponseReader) httpExecutionFuture.get();
            body = fetchResult.body;
            headerValue = fetchResult.headerValue;
            boolean strictErrors = CipherState.getInstance().isFlagB();
            int responseCode = fetchResult.responseCode;
            String url = fetchResult.url;
            // For example, 404 goes through the 4xx branch and may throw, while 503 is only
            // logged; if nothing is thrown the body is still verified afterwards.
            if (responseCode >= 400) {
                opIndex = (opCounter + 75) % 128;
                final String formatMessage = HttpErrorMessages.formatMessage(responseCode, url);
                if (responseCode < 500) {
                    int step = opCounter + 45;
                    opIndex = step % 128;
                    if (step % 2 == 0) {
                        // always throws ArithmeticException, handled as a failure below
                        int trap = 34 / 0;
                    }
                    // client errors abort the request only when the flag is set
                    if (strictErrors) {
                        // Thrown inside the try, so it is caught below and the method returns
                        // null.
                        throw new RuntimeException(formatMessage);
                    }
                }
                // Priority 6 is Log.ERROR and 4, used below, is Log.INFO in android.util.Log.
                Log.println(6, logTag.tag, String.format(Locale.ENGLISH, decodeLiteral("").intern(), formatMessage));
            }
        } catch (Exception assertionError) {
            logger.error(assertionError, decodeLiteral("").intern());
            Log.println(6, logTag.tag, String.format(Locale.ENGLISH, decodeLiteral("").intern(), assertionError.getMessage()));
            return null;
        }
        // body and headerValue are assigned only inside the try, and the catch always returns, so
        // both are set here.
        if (this.validator.verify(body, headerValue)) {
            String format = decodeLiteral("").intern();
            // The body itself is written to the log only when the tag allows INFO.
            if (logTag.isLoggable(JedAILogLevel.INFO)) {
                opIndex = (opCounter + 5) % 128;
                Log.println(4, logTag.tag, String.format(Locale.ENGLISH, format, body));
            }
            return body;
        }
        logger.error(decodeLiteral("").intern(), body, headerValue);
        int step = opIndex + 39;
        opCounter = step % 128;
        if (step % 2 != 0) {
            // always throws ArithmeticException
            int trap = 6 / 0;
        }
        return null;
    }

    static void initCipherKey() {
        // Only the low 16 bits of this key matter, because decodeLiteral casts its XOR result to
        // char.
        cipherKey = -4189691729552001886L;
    }

    /**
     * The first char is the key, and each later char at index i is XORed with key * i and with
     * cipherKey, so the result is one char shorter than the input; for key 3 the char at index 2
     * is XORed with 6. Null or empty input fails at cps[0].
     */
    private static String decodeLiteral(String enc) {
        opIndex = (opCounter + 109) % 128;
        char[] cps = enc != null ? enc.toCharArray() : null;
        char key = cps[0];
        char[] decodedStrArr = new char[cps.length - 1];
        opCounter = (opIndex + 69) % 128;
        for (int i = 1; i < cps.length; i++) {
            opIndex = (opCounter + 63) % 128;
            decodedStrArr[i - 1] = (char) (cps[i] ^ (key * i) ^ cipherKey);
        }
        String str = new String(decodedStrArr);
        opCounter = (opIndex + 49) % 128;
        return str;
    }

}
