package com.fenronor.jedai.core.internal;

import android.net.Uri;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.concurrent.Future;

public class GeoLookupClient {
    private static long cipherKey;
    private static char[] encodedChars;
    private static final JedAILogger logger;
    private final ThreadPoolTaskExecutor config;
    private final String token;
    private final ConfigManager configSource;

    static {
        initDecoder();
        logger = JedAILogger.getLogger(GeoLookupClient.class);
    }

    public GeoLookupClient(
            ThreadPoolTaskExecutor config,
            String token,
            ConfigManager configSource) {

        this.config = config;
        this.token = token;
        this.configSource = configSource;
    }


    /**
     * Sends the given values as query parameters to the configured endpoint.
     *
     * @return The response body from the server as a String, or null if an error occurs.
     */
    public final String queryLocation(double latitude, double longitude, double accuracy) {
        Uri uri = Uri.parse(
                configSource.getConfig().getFenronorDefaultConfig().collection.samplingConfig.tag
        ).buildUpon()
                .appendQueryParameter(decode('\u3093', 0, 3).intern(), String.valueOf(latitude))
                .appendQueryParameter(decode('\0', 3, 4).intern(), String.valueOf(longitude))
                .appendQueryParameter(decode('\u961d', 7, 3).intern(), String.valueOf(accuracy))
                .appendQueryParameter(decode('\u38a0', 10, 3).intern(), token)
                .build();

        TypedRequest geoRequest = new TypedRequest(uri.toString());
        HttpFetcher httpFetcher = new HttpFetcher(
                geoRequest, config.executor);
        httpFetcher.future = httpFetcher.executor.submit(new HttpFetcher.HttpTask(httpFetcher, null));
        Future future = httpFetcher.future;

        String responseBody = null;
        try {
            responseBody = ((HttpResponseReader) future.get()).body;
        } catch (final Exception e) {
            final String message = e.getMessage();
            logger.error(message, decode('\ue40a', 13, 29).intern());
        }

        return responseBody;
    }

    private static String decode(char mask, int offset, int length) {
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * cipherKey ^ mask);
            index++;
        }
        return new String(chars);
    }

    static void initDecoder() {
        cipherKey = 5526587578200422243L;
        encodedChars = new char[]{};
    }
}
