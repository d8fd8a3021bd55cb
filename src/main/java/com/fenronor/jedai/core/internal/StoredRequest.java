/*
 * Base for a network request that can be saved to a database row and rebuilt from it, holding a
 * base URL, query parameters, headers, an uploaded flag and a row id. buildUrl joins the base URL
 * with the query string made from the parameters. toContentValues writes the tag, URL, parameters
 * and headers, each map as a JSON array of two-field objects, plus the flag as 0 or 1, and
 * readFromCursor reads the same columns and the row id back. Subclasses supply execute and getTag.
 * Column and field names come from decodeString, which needs initDecodeTables to have run first,
 * as the static initializer does.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class StoredRequest {

    private static char[] decodeTable;
    private static int stateIndex = 1;
    private static long decodeKey;

    private static final JedAILogger logger;

    private static int stateCounter;

    /**
     * Only readFromCursor sets this; a request that was never loaded keeps 0.
     */
    long rowId;

    private boolean uploaded = false;

    /**
     * Read by buildQueryString and toContentValues, and replaced wholesale by readFromCursor.
     */
    private Map<String, String> queryParams = new HashMap<>();

    public Map<String, String> headers = new HashMap<>();

    private String baseUrl;

    static {
        initDecodeTables();
        logger = JedAILogger.getLogger(StoredRequest.class);
        int state = stateIndex + 9;
        stateCounter = state % 128;
    }

    /**
     * Leaves baseUrl null, for requests whose fields will be filled by readFromCursor.
     */
    StoredRequest() {
    }

    public StoredRequest(String baseUrl, boolean uploaded) {
        this.baseUrl = baseUrl;
        this.uploaded = uploaded;
    }

    public StoredRequest(String baseUrl) {
        this(baseUrl, false);
    }

    public abstract void execute();

    public abstract String getTag();

    public final URL buildUrl() {
        URL url;
        try {
            url = new URL(new StringBuilder().append(baseUrl).append(buildQueryString()).toString());
        } catch (MalformedURLException e) {
            return null;
        }
        int state = stateIndex + 107;
        stateCounter = state % 128;
        if ((state % 2 != 0 ? 39 : 47) != 39) {
            return url;
        }
        throw null;
    }

    public final String buildQueryString() {
        Uri.Builder builder = new Uri.Builder();
        Iterator<Map.Entry<String, String>> iterator = queryParams.entrySet().iterator();
        int state = stateCounter + 33;
        stateIndex = state % 128;
        while (true) {
            if ((iterator.hasNext() ? 0 : 1) != 0) {
                String query = builder.toString();
                int next = stateIndex + 103;
                stateCounter = next % 128;
                if ((next % 2 != 0 ? 92 : 1) == 1) {
                    return query;
                }
                ((Object) null).hashCode();
                throw null;
            }
            int next = stateIndex + 125;
            stateCounter = next % 128;
            Map.Entry<String, String> entry = iterator.next();
            // appendQueryParameter encodes both key and value, and HashMap iteration order decides
            // the order of the parameters.
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Each map entry becomes an object holding the key and the value under two field names;
     * parseJsonMap reads the same two names, so the two methods must stay in step.
     */
    private static JSONArray toJsonArray(Map<String, String> map) throws JSONException {
        JSONArray array = new JSONArray();
        for (String key : map.keySet()) {
            array.put(new JSONObject().put(decodeString('\u9c04', 0, 3).intern(), key)
                    .put(decodeString('\ud36e', 3, 5).intern(), map.get(key)));
            int state = stateIndex + 69;
            stateCounter = state % 128;
        }
        int state = stateCounter + 79;
        stateIndex = state % 128;
        return array;
    }

    private static Map<String, String> parseJsonMap(String value) throws JSONException {
        Map<String, String> map = new HashMap<>();
        // Throws JSONException on text that is not an array or on an object missing either field;
        // if a key appears twice, the later value wins.
        JSONArray array = new JSONArray(value);
        int index = 0;
        while ((index < array.length() ? 1 : 0) == 1) {
            JSONObject json = array.getJSONObject(index);
            map.put(json.getString(decodeString('\u9c04', 0, 3).intern()),
                    json.getString(decodeString('\ud36e', 3, 5).intern()));
            index++;
            int state = stateIndex + 41;
            stateCounter = state % 128;
        }
        int state = stateIndex + 125;
        stateCounter = state % 128;
        return map;
    }

    ContentValues toContentValues() throws JSONException {
        ContentValues values = new ContentValues();
        // The flag is stored as 0 or 1, and readFromCursor counts only 1 as uploaded.
        int uploadedFlag = 0;

        values.put(decodeString('\0', 8, 6).intern(), getTag());
        values.put(decodeString('\u883e', 14, 3).intern(), baseUrl);
        values.put(decodeString('\u04d5', 17, 5).intern(), toJsonArray(queryParams).toString());
        values.put(decodeString('\uab58', 22, 7).intern(), toJsonArray(headers).toString());

        String uploadedColumn = decodeString('\ue2e2', 29, 7).intern();
        if (uploaded) {
            int state = stateCounter + 7;
            stateIndex = state % 128;
            uploadedFlag = 1;
        } else {
            int state = stateCounter + 103;
            stateIndex = state % 128;
        }
        values.put(uploadedColumn, Integer.valueOf(uploadedFlag));
        return values;
    }

    boolean readFromCursor(Cursor cursor) {
        int state = stateIndex + 83;
        stateCounter = state % 128;
        boolean isUploaded;
        try {
            // Only JSONException is caught here, so any other failure while reading the cursor
            // propagates to the caller.
            long id = cursor.getLong(cursor.getColumnIndex(decodeString('\ud122', 36, 3).intern()));
            String url = cursor.getString(cursor.getColumnIndex(decodeString('\u883e', 14, 3).intern()));
            String queryParam = cursor.getString(cursor.getColumnIndex(decodeString('\u04d5', 17, 5).intern()));
            String header = cursor.getString(cursor.getColumnIndex(decodeString('\uab58', 22, 7).intern()));
            int upState = cursor.getInt(cursor.getColumnIndex(decodeString('\ue2e2', 29, 7).intern()));

            // rowId and baseUrl are set before the maps are parsed, so a parse failure leaves them
            // updated while uploaded keeps its old value, and headers stays old if only its own
            // parse fails.
            rowId = id;
            baseUrl = url;
            queryParams = parseJsonMap(queryParam);
            headers = parseJsonMap(header);

            // Any stored value other than 1, including 0, is read as not uploaded.
            if ((upState == 1 ? 0 : 1) != 0) {
                isUploaded = false;
            } else {
                int next = stateIndex + 11;
                stateCounter = next % 128;
                isUploaded = true;
            }
        } catch (JSONException ex) {
            logger.warning(decodeString('\0', 39, 41).intern());
            return false;
        }
        uploaded = isUploaded;
        return true;
    }

    @Override
    public String toString() {
        // Produces a brace-wrapped dump of every field, with baseUrl in single quotes and the maps
        // printed through their own toString.
        StringBuffer buffer = new StringBuffer(decodeString('\u5a25', 80, 12).intern());

        buffer.append(decodeString('\u1d67', 92, 12).intern())
                .append(baseUrl).append('\'');

        buffer.append(decodeString('\ufbab', 104, 11).intern())
                .append(uploaded);

        buffer.append(decodeString('\0', 115, 15).intern())
                .append(queryParams);

        buffer.append(decodeString('\0', 130, 11).intern())
                .append(headers);

        buffer.append(decodeString('\0', 141, 6).intern())
                .append(rowId);

        String result = buffer.append('}').toString();
        int state = stateIndex + 119;
        stateCounter = state % 128;
        return result;
    }

    public final boolean isUploaded() {
        int state = stateIndex + 35;
        stateCounter = state % 128;
        if ((state % 2 != 0 ? 75 : 24) == 24) {
            return uploaded;
        }
        ((Object) null).hashCode();
        throw null;
    }

    // Decodes an obfuscated string from the character table.
    private static String decodeString(char key, int offset, int length) {
        int state = stateIndex + 109;
        stateCounter = state % 128;
        // The result always has exactly length chars, one for each index from 0 to length - 1.
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            int next = stateCounter + 81;
            int nextState = next % 128;
            stateIndex = nextState;
            if ((next % 2 == 0 ? 19 : 1) != 1) {
                chars[index] = (char) (int) (decodeTable[offset >>> index] % (index | decodeKey) + key);
                index += 126;
            } else {
                // Each char is the table entry at offset + index, XORed with index * decodeKey and
                // with key, then cut to 16 bits; at index 0 this is just table[offset] ^ key.
                chars[index] = (char) (int) (decodeTable[offset + index] ^ index * decodeKey ^ key);
                index++;
            }
            nextState += 59;
            stateCounter = nextState % 128;
        }
        String result = new String(chars);
        int end = stateIndex + 37;
        stateCounter = end % 128;
        if ((end % 2 != 0 ? 12 : 96) == 96) {
            return result;
        }
        throw null;
    }

    /**
     * Must run before any decodeString call, which the static initializer makes sure of by calling
     * it first.
     */
    static void initDecodeTables() {
        decodeKey = 3299323321533303790L;
        decodeTable = new char[]{};
    }
}
