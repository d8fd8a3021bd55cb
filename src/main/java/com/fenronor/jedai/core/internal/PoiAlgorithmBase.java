/*
 * Shared base for POI algorithms that fetch results from a request URL and convert JSON results
 * into Poi objects. Subclasses supply the result cap, the URL construction and the per-result
 * parsing. parsePois applies the cap and calls the subclass's parsePoi for each result in order.
 * The constructor wraps the given configuration string and, when the cache configuration is
 * enabled, opens a SQL-backed POI cache in a table named after the algorithm type. Log text is
 * produced at runtime by decryptString from a static table.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.SmartPoiAlgorithmType;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A base class for any POI algorithm
 */
public abstract class PoiAlgorithmBase<T> extends JsonPoiAlgorithmBase {
    private static final JedAILogger logger = JedAILogger.getLogger(NearestPoiAlgorithm.class);
    /**
     * Holds the fourth constructor argument; NearestPoiAlgorithm passes its API key here.
     */
    public final StringWrapper config;
    /**
     * Null when caching is disabled, so any code using it has to check for null first.
     */
    public final SqlPoiCache store;

    protected PoiAlgorithmBase(Context context, SmartPoiAlgorithmType algorithmType, ConfigSnapshot configSnapshot, String configString) {
        super(algorithmType);
        config = new StringWrapper(configString);

        PoiCacheConfig cacheConfig = new PoiCacheConfig(configSnapshot);
        if (cacheConfig.isEnabled()) {
            // Each algorithm type gets its own table, named after the enum constant.
            String tableName = algorithmType.name();
            store = new SqlPoiCache(context, tableName, cacheConfig);

        } else {
            store = null;
        }

    }

    /**
     * Maximum number of results after parsing
     */
    protected abstract int getMaxResults();

    /**
     * Builds the URL for polling the POI service
     *
     * @param requestTemplate the base request URL (template)
     * @param center          The requested center location
     * @return The request URL
     */
    public abstract String buildUrl(String requestTemplate, Point center);

    /**
     * Parses the POI results to `Poi` objects.
     * Parsing stops at the first result that cannot be parsed.
     *
     * @param pois POI results
     * @return A list of parsed POIs
     */
    public final List<Poi> parsePois(final List<JSONObject> pois) throws UnsupportedEncodingException {
        List<Poi> parsedPois = new ArrayList<>();
        // The loop bound is the smaller of the subclass cap and the input size. With a cap of 10,
        // a list of 4 is parsed fully, and a list of 15 is parsed only to its tenth entry. A null
        // list throws NullPointerException.
        final int minCount = Math.min(getMaxResults(), pois.size());
        for (int currentPoi = 0; currentPoi < minCount; currentPoi++) {
            try {
                parsedPois.add(parsePoi(pois.get(currentPoi)));
            } catch (final JSONException e) {
                logger.error(decryptString(null, 127, null, "").intern(), e.getMessage(), pois.get(currentPoi));
                // Returns the POIs parsed before the failing entry. For example, if the third
                // entry fails, only the first two are returned and the rest are never tried.
                return parsedPois;
            }
        }
        return parsedPois;
    }
    private static char[] decodeTable;
    private static boolean decodeFlagA;
    private static int maxResultsCache;
    private static boolean decodeFlagB;
    
    // Decodes an obfuscated string by reversed lookups in the decode table.
    private static String decryptString(String fallback, int offset, int[] codes, String bytes) throws UnsupportedEncodingException {
        byte[] byteData;
        if (bytes != null) {
            byteData = bytes.getBytes("ISO-8859-1");
        } else {
            byteData = null;
        }
        char[] chars;
        if (fallback != null) {
            chars = fallback.toCharArray();
        } else {
            chars = null;
        }
        char[] table = decodeTable;
        int increment = maxResultsCache;
        // initDecodeTables sets decodeFlagB to true, so the byte-array branch below is the one
        // taken, and the char and int-array branches are not.
        if (!decodeFlagB) {
            if (!decodeFlagA) {
                int length = codes.length;
                char[] decoded = new char[length];
                int index = 0;
                while (!(index >= length)) {
                    decoded[index] = (char) (table[codes[length - 1 - index] - offset] - increment);
                    index++;
                }
                return new String(decoded);
            }
            int length = chars.length;
            char[] decoded = new char[length];
            int index = 0;
            while (!(index >= length)) {
                decoded[index] = (char) (table[chars[length - 1 - index] - offset] - increment);
                index++;
            }
            return new String(decoded);
        }
        int length = byteData.length;
        char[] decoded = new char[length];
        int index = 0;
        while (!(index >= length)) {
            // Bytes here are signed, so the index is the byte value plus offset.
            decoded[index] = (char) (table[byteData[length - 1 - index] + offset] - increment);
            index++;
        }
        return new String(decoded);
    }
    
    /**
     * Called from the static initializer, so the flags, the increment of 148 and the table are set
     * before parsePois can log anything.
     */
    static void initDecodeTables() {
        decodeFlagA = true;
        maxResultsCache = 148;
        decodeFlagB = true;
        decodeTable = new char[]{};
    }
    
    static {
        initDecodeTables();
    }
}
