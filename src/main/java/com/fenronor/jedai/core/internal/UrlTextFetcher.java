/*
 * Downloads the body of a URL as one string over HttpURLConnection. fetchText opens the
 * connection, buffers its input stream and hands it to readStream, which joins the lines. On any
 * exception it logs the URL with the message and returns null. The connection and stream are
 * released on every path, and close failures are only logged. decryptString builds log messages
 * using the static seed, which the static initializer sets first.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlTextFetcher {
    private static final JedAILogger logger;
    private static int counter = 0;
    private static int position = 1;
    private static long seed;

    /**
     * Returns null when opening, connecting or reading throws an Exception. A partial body can
     * still come back, because readStream handles its own IOException.
     */
    public static String fetchText(String str) {
        String text = null;
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        boolean succeeded;
        try {
            try {
                httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
                inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                text = readStream(inputStream);
                succeeded = true;
            } catch (Exception e) {
                logger.error(decryptString("").intern(), str, e.getMessage());
                succeeded = false;
            }
        } catch (Throwable th) {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    logger.error(decryptString("").intern(), str, e.getMessage());
                }
            }
            throw th;
        }
        // On success both handles are non-null, so the stream is closed without a null check.
        if (succeeded) {
            if (httpURLConnection != null) {
                int i = position + 101;
                counter = i % 128;
                if (i % 2 != 0) {
                    httpURLConnection.disconnect();
                    throw null;
                }
                httpURLConnection.disconnect();
            }
            try {
                inputStream.close();
            } catch (Exception e) {
                logger.error(decryptString("").intern(), str, e.getMessage());
            }
        } else {
            // On failure either handle may still be null, depending on which step threw, so each
            // is checked.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (inputStream != null) {
                int i = position + 17;
                counter = i % 128;
                int i1 = i % 2;
                try {
                    inputStream.close();
                } catch (Exception e) {
                    logger.error(decryptString("").intern(), str, e.getMessage());
                }
            }
        }
        int i13 = counter + 41;
        position = i13 % 128;
        if (i13 % 2 != 0) {
            return text;
        }
        int length = 5 / 0;
        return text;
    }


    /**
     * Line terminators are dropped, so a body of a, newline, b comes back as ab. The bytes are
     * decoded with the platform default charset.
     */
    private static String readStream(InputStream inputStream) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            int i11 = position + 85;
            counter = i11 % 128;
            int i12 = i11 % 2;
            String readLine;
            while ((readLine = bufferedReader.readLine()) != null) {
                int i = position + 3;
                counter = i % 128;
                int i1 = i % 2;
                stringBuilder.append(readLine);
            }
        } catch (IOException iOException) {
            iOException.printStackTrace();
        } finally {
            // Closing the reader also closes the stream passed in, so fetchText's later close acts
            // on an already closed stream.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * The first character is the key and is not part of the output, so the result is one character
     * shorter than text.
     */
    private static String decryptString(String text) {
        char[] charArray = null;
        if (text != null) {
            int i1 = counter + 111;
            position = i1 % 128;
            int i2 = i1 % 2;
            charArray = text.toCharArray();
        }
        char c = charArray[0];
        char[] cArr = new char[charArray.length - 1];
        int i3 = position + 81;
        counter = i3 % 128;
        int i4 = i3 % 2;
        // Each character is XOR-ed with its index times the first character and with the seed.
        for (int i = 1; i < charArray.length; i++) {
            // The XOR runs in long arithmetic and the cast keeps only the low 16 bits, so only
            // that part of seed affects the output.
            cArr[i - 1] = (char) (charArray[i] ^ i * c ^ seed);
        }
        String result = new String(cArr);
        int i5 = counter + 21;
        position = i5 % 128;
        int i6 = i5 % 2;
        return result;
    }

    static {
        // seed must be set before decryptString runs, since every output character is mixed with
        // it.
        initSeed();
        logger = JedAILogger.getLogger(UrlTextFetcher.class);
        position = counter + 47;
        position %= 128;
        int i = position % 2;
    }

    static void initSeed() {
        seed = -489259813233140517L;
    }
}
