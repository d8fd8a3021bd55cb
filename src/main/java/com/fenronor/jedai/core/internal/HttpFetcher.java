/*
 * Sends one stored request over HttpURLConnection and wraps the reply in an HttpResponseReader,
 * either directly through fetch or through HttpTask run on an executor. fetch picks the HTTP
 * method from the request's tag, sets headers and streams an optional body from a string or a
 * file, gzip-wrapped when the request reports isUploaded. It then reads the response message and
 * disconnects in finally. Log text, method names and header text come from decodeString, which
 * reads the static table and key that the static initializer fills before the logger is created.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.zip.GZIPOutputStream;

/**
 * Executes a {@link StoredRequest} over HTTP and wraps the reply in an {@link HttpResponseReader}.
 * Request bodies can optionally be gzip-compressed.
 *
 * @see StoredRequest
 * @see ResultCallback
 * @see HttpResponseReader
 */
public class HttpFetcher {
    public ExecutorService executor;
    private StoredRequest request;
    public Future future;

    private static final JedAILogger logger;

    /**
     * Constructs a new instance of {@code HttpFetcher} with the specified request and executor service.
     *
     * @param request   The HTTP request to be executed.
     * @param executor  The ExecutorService kept for asynchronous execution.
     */
    public HttpFetcher(StoredRequest request, ExecutorService executor) {
        this.request = request;
        this.executor = executor;
    }

    /**
     * Executes the request and returns an {@link HttpResponseReader} for the reply.
     *
     * @param task      Optional callback told about success or failure.
     * @return    The reader for the response, or {@code null} if an error was passed to {@code task}.
     * @throws IOException If an I/O error occurs and no callback is given.
     */
    final HttpResponseReader fetch(ResultCallback task) throws IOException {
        // Declared outside the try so that finally and the FileNotFoundException handler can reach
        // it; it stays null if building the URL or opening the connection fails.
        HttpURLConnection conn = null;
        try {
            logger.fine(decodeString('\0', 34, 28).intern(), request);
            conn = (HttpURLConnection) request.buildUrl().openConnection();
            String tag = request.getTag();
            String method;
            // Two tags map to the same method, and a third uses its own decoded text as the
            // method; any other tag throws IllegalStateException, which the general catch sends to
            // the callback or rethrows.
            if (tag.equals(decodeString('\0', 0, 6).intern())
                    || tag.equals(decodeString('\0', 6, 4).intern())) {
                method = decodeString('\0', 6, 4).intern();
            } else if (tag.equals(decodeString('\u493a', 10, 3).intern())) {
                method = decodeString('\u493a', 10, 3).intern();
            } else {
                throw new IllegalStateException(decodeString('\0', 13, 21).intern() + tag);
            }
            conn.setRequestMethod(method);
            // addRequestProperty below appends rather than replaces, so a request header with this
            // same name adds a second value next to this fixed one.
            conn.setRequestProperty(decodeString('\u6dac', 62, 6).intern(),
                    decodeString('\0', 68, 3).intern());
            for (Map.Entry<String, String> headerLine : request.headers.entrySet()) {
                conn.addRequestProperty(headerLine.getKey(), headerLine.getValue());
            }
            if (request.getTag().equals(decodeString('\0', 6, 4).intern())) {
                // The casts rely on each tag belonging to one subclass; a mismatch raises
                // ClassCastException, handled like any other failure.
                TextEntry textEntry = (TextEntry) request;
                if (textEntry.value != null) {
                    // getBytes uses the platform default charset, so the bytes sent depend on the
                    // running JVM.
                    try (InputStream inputStream = new ByteArrayInputStream(textEntry.value.getBytes())) {
                        writeBody(conn, inputStream, usesGzip(textEntry));
                    }
                }
            } else if (request.getTag().equals(decodeString('\0', 0, 6).intern())) {
                CachedFileRecord cachedFile = (CachedFileRecord) request;
                // The file at filePath is streamed only when buildQueryString is non-null;
                // otherwise only a warning is logged and the request goes out without a body.
                if (cachedFile.buildQueryString() != null) {
                    try (InputStream inputStream = new FileInputStream(cachedFile.filePath)) {
                        writeBody(conn, inputStream, usesGzip(cachedFile));
                    }
                } else {
                    logger.warning(decodeString('\u7fbd', 124, 50).intern(), cachedFile);
                }
            }
            HttpResponseReader response = new HttpResponseReader(
                    request.rowId,
                    conn.getResponseMessage(),
                    conn
            );
            logger.fine(decodeString('\u5544', 71, 34).intern(), request);
            if (task != null) {
                task.onSuccess();
            }
            return response;
        } catch (FileNotFoundException e) {
            return new HttpResponseReader(request.rowId, e.getMessage(), conn);

        } catch (Exception e) {
            logger.error(decodeString('\0', 105, 19).intern(), request);
            if (task == null) {
                // With no callback the failure reaches the caller; with one, onError gets it and
                // fetch returns null.
                throw e;
            }
            task.onError(e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void writeBody(
            HttpURLConnection conn, InputStream inputStream, boolean uploadCompressionOn
    ) throws IOException {
        // Must be set before getOutputStream so the connection accepts a body.
        conn.setDoOutput(true);
        OutputStream outputStream = conn.getOutputStream();
        if (!uploadCompressionOn) {
            copyStream(inputStream, outputStream);
            outputStream.close();
        } else {
            // Closing the gzip stream writes its trailer and then closes the connection stream
            // beneath it.
            outputStream = new GZIPOutputStream(outputStream);
            copyStream(inputStream, outputStream);
            outputStream.close();
        }
    }

    private static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        // A 2500-byte body is written in chunks of 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    private static boolean usesGzip(StoredRequest request) {
        return request.isUploaded();
    }


    private static String decodeString(char handler, int position, int length) {
        char[] chars = new char[length];
        for (int count = 0; count < length; count++) {
            // Each output char is the table char XOR the low 16 bits of count*key XOR handler; at
            // count 0 the key term is 0, so the first char is just table char XOR handler.
            chars[count] = (char) (encodedChars[position + count] ^ (count * key) ^ handler);
        }
        return new String(chars);
    }

    static void initTables() {
        key = 7816638184066298005L;

        encodedChars = new char[]{

        };
    }

    private static long key;

    private static char[] encodedChars;

    static {
        // Must fill key and encodedChars before any decodeString call; the first call comes from
        // fetch, after class initialization.
        initTables();
        logger = JedAILogger.getLogger(HttpFetcher.class.getName());
    }

    /**
     * A {@link Callable} that runs {@link HttpFetcher#fetch} with the given callback
     * and returns its result.
     */
    public static final class HttpTask implements Callable {
        private HttpFetcher httpFetcher;

        private ResultCallback task;

        public HttpTask(HttpFetcher httpFetcher, ResultCallback task) {
            this.httpFetcher = httpFetcher;
            this.task = task;
        }

        @Override
        public final Object call() throws Exception {
            // Returns the reader from fetch, or null when the callback received an error.
            return httpFetcher.fetch(task);
        }
    }
}
