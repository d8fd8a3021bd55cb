/*
 * Captures one HTTP exchange as a record: the timestamp and URL the caller gives, plus the status
 * code, one response header and the full body read from the connection. All reading happens in the
 * constructor, so the body stream is drained and closed before the object exists. Text constants
 * such as the header name and the body charset come from decodeString, which depends on the key
 * set in the static block. The static counters are updated modulo 128 along the way and feed into
 * no result.
 */
package com.fenronor.jedai.core.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpResponseReader {
    private static int cursor;
    private static int cursorNext;
    private static long xorKey;
    static {
        cursorNext = 1;
        initXorKey();
        int next = cursor + 125;
        cursorNext = next % 128;
        int parity = next % 2;
    }

    public final long timestamp;
    public final String url;
    public final int responseCode;
    public final String headerValue;
    public String body;



    /**
     * A null connection gives a record with code 0 and a null header and body instead of an
     * exception. Otherwise an IOException from getResponseCode or from the body read means no
     * object is created.
     */
    public HttpResponseReader(long timestamp, String url, HttpURLConnection connection) throws IOException {
        this.timestamp = timestamp;
        this.url = url;
        if (connection != null) {
            responseCode = connection.getResponseCode();
            headerValue = connection.getHeaderField(decodeString("").intern());
            body = readBody(connection);
        } else {
            responseCode = 0;
            headerValue = null;
            body = null;
        }
    }

    /**
     * Copies the stream in reads of at most 1024 bytes until read returns -1, so a 2500-byte body
     * needs at least three reads. The bytes are then turned into text with the decoded charset
     * name. The stream is closed on success, and on failure the original error is rethrown after
     * the close attempt.
     */
    private static String readBody(HttpURLConnection connection) throws IOException {
        InputStream inputStream = connection.getInputStream();
        String body;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] readBuffer = new byte[0x400];
            int next = cursorNext + 63;
            cursor = next % 128;
            int parity = next % 2;
            while (true) {
                int read = inputStream.read(readBuffer);
                if (read == -1) break;
                buffer.write(readBuffer, 0, read);
            }
            body = new String(buffer.toByteArray(), decodeString("").intern());
        } catch (Throwable e) {
            // Close the stream on failure, keeping close errors as suppressed ones
            if (inputStream != null) {
                int next3 = cursor + 59;
                cursorNext = next3 % 128;
                int p3 = next3 % 2;
                try {
                    if (p3 == 0) {
                        inputStream.close();
                        int x = 9 / 0;
                    } else {
                        inputStream.close();
                    }
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }
            }
            throw e;
        }
        if (inputStream != null) {
            int next2 = cursorNext + 51;
            cursor = next2 % 128;
            int parity2 = next2 % 2;
            inputStream.close();
        }
        return body;
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String x) {
        char[] original = null;
        int next = cursor + 125;
        cursorNext = next % 128;
        if (next % 2 == 0) {
            int crash = 74 / 0;
        }
        if (x != null) {
            original = x.toCharArray();
            int next1 = cursor + 63;
            cursorNext = next1 % 128;
            int p1 = next1 % 2;
        }
        // After permuting, the first four chars act as a per-string key. Each later char n is
        // XORed with char n % 4 and with (n - 4) * xorKey, kept to its low 16 bits by the char
        // cast. For n = 6 that uses char 2 and 2 * xorKey. The four key chars are then dropped
        // from the returned text.
        char[] decrypted = CharPermuter.permute(xorKey, original);
        int next2 = cursor + 37;
        cursorNext = next2 % 128;
        int p2 = next2 % 2;
        int n = 4;
        while (true) {
            if (n >= decrypted.length) {
                break;
            }
            decrypted[n] = (char) (decrypted[n] ^ decrypted[n % 4] ^ ((n - 4) * xorKey));
            n++;
        }
        return new String(decrypted, 4, decrypted.length - 4);
    }

    static void initXorKey() {
        xorKey = 6271450224434042585L;
    }
}
