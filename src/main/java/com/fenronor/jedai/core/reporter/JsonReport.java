package com.fenronor.jedai.core.reporter;

import com.fenronor.jedai.core.internal.StoredRequest;
import com.fenronor.jedai.core.internal.TextEntry;

import java.util.Map;

/**
 * A report that contains string  data.
 */
public class JsonReport extends Report {
    private String mData;

    /**
     * Creates a report.
     * @param url the report url
     */
    public JsonReport(final String url) {
        super(url);
    }

    /**
     * Creates a report with a specified url and headers
     *
     * @param url the url of the report
     * @param headers the headers of the report
     */
    public JsonReport(final String url, final Map<String, String> headers) {
        super(url, headers);
    }

    /**
     * Sets the string data.
     *
     * @param data the data
     */
    public void setData(final String data) {
        mData = data;
    }

    /** Gets the string data. */
    public String getData() {
        return mData;
    }

    @Override
    public StoredRequest createRequest() {
        TextEntry result = new TextEntry(mUrl);
        updateHeaders(result);
        // Adds a fixed header on top of the report's own headers
        result.headers.put(decryptString("").intern(), decryptString("").intern());
        result.value = mData;
        return result;
    }

    private static long decryptKey = 2165531944771103299L;

    private static String decryptString(String encrypted) {
        char[] chars = encrypted != null ? encrypted.toCharArray() : null;
        char seed = chars[0];
        char[] decrypted = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            decrypted[i - 1] = (char) ((chars[i] ^ (i * seed)) ^ decryptKey);
        }
        return new String(decrypted);
    }
}
