/*
 * Turns a location and a JSON venue list into point-of-interest objects for one algorithm type.
 * The constructor reads numeric and text settings from a config snapshot, using defaults for any
 * that are missing, and buildUrl formats them, with a location, into a request URL template.
 * parseResponse splits the reply text into at most the larger of the two count limits of JSON
 * objects, and parsePoi maps each object to a Poi, deriving a display name when none is usable.
 * Every method updates two static counters that decide which branch runs, and the static
 * initializer must fill the decoding table before decode is called.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.text.TextUtils;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.SmartPoiAlgorithmType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps its settings in final fields that are set once in the constructor and then
 * only read.
 */
public class PoiJsonParser2 extends PoiAlgorithmBase<Poi> {

    /**
     * Key mixed into every character that decode rebuilds; set by initKeys.
     */
    private static long xorKey;
    /**
     * Character table that decode indexes by offset plus position; set by initKeys.
     */
    private static char[] encodedChars;
    // Counters that only steer opaque branch conditions.
    private static int predicateSeed;
    /**
     * Shared logger used by parseResponse to report JSON that cannot be read.
     */
    private static final JedAILogger logger;
    private static int predicateState;

    /**
     * Copied from the snapshot whether or not the value map exists, so isSupported reflects it
     * even when no values are set.
     */
    private final boolean enabled;
    private final int maxResults;
    private final int maxPoints;
    private final int radius;
    private final int precision;
    private final double scale;
    private final String category;
    private final String subCategory;

    static {
        predicateState = 1;
        // Runs before any decode call, including the ones in every constructor, so the key and
        // table are ready when they are first read.
        initKeys();
        logger = JedAILogger.getLogger(PoiJsonParser2.class);
        int next = predicateSeed + 51;
        predicateState = next % 128;
        if (next % 2 == 0) {
            ((PoiJsonParser2) null).superHashCode();
            throw null;
        }
    }

    public PoiJsonParser2(Context context, SmartPoiAlgorithmType algorithmType, ConfigSnapshot configSnapshot, String configName) {
        super(context, algorithmType, configSnapshot, configName);
        enabled = configSnapshot.enabled;
        Map<String, String> values = configSnapshot.values;
        // A null map gives the same defaults as a map that lacks each key.
        if (values != null) {
            // Each setting looks up its key twice, once to test for null and once to parse it.
            // Integer.valueOf throws NumberFormatException on text such as "ten", which stops
            // construction; a value of "25" gives 25.
            maxResults = values.get(decode('\ue8c1', 0, 11).intern()) == null ? 10 : Integer.valueOf(values.get(decode('\ue8c1', 0, 11).intern()));
            maxPoints = values.get(decode('\0', 11, 9).intern()) == null ? 10 : Integer.valueOf(values.get(decode('\0', 11, 9).intern()));
            radius = values.get(decode('\u2d4d', 20, 6).intern()) == null ? 3000 : Integer.valueOf(values.get(decode('\u2d4d', 20, 6).intern()));
            precision = values.get(decode('\0', 26, 4).intern()) == null ? 1 : Integer.valueOf(values.get(decode('\0', 26, 4).intern()));
            // Parsed with Double.valueOf, so "0.5" yields 0.5 and a missing key yields 1.0.
            scale = values.get(decode('\0', 30, 7).intern()) == null ? 1.0 : Double.valueOf(values.get(decode('\0', 30, 7).intern()));
            // Text settings keep the raw value and fall back to an empty string, which buildUrl
            // then formats as nothing.
            category = values.get(decode('\0', 37, 11).intern()) == null ? "" : values.get(decode('\0', 37, 11).intern());
            subCategory = values.get(decode('\u68f7', 48, 7).intern()) == null ? "" : values.get(decode('\u68f7', 48, 7).intern());
        } else {
            maxResults = 10;
            maxPoints = 10;
            radius = 3000;
            precision = 1;
            scale = 1.0;
            category = "";
            subCategory = "";
        }
    }

    @Override
    public final boolean isSupported() {
        int next = predicateState + 79;
        predicateSeed = next % 128;
        boolean bool = enabled;
        int check = predicateSeed + 57;
        predicateState = check % 128;
        return bool;
    }

    @Override
    protected final int getMaxResults() {
        int next = predicateSeed + 87;
        predicateState = next % 128;
        if (next % 2 != 0) {
            // Uses the larger of the two limits; maxPoints 10 and maxResults 25 give 25.
            int max = Math.max(maxPoints, maxResults);
            int check = predicateSeed + 31;
            predicateState = check % 128;
            if (check % 2 != 0) {
                return max;
            }
            ((PoiJsonParser2) null).superHashCode();
            throw null;
        }
        Math.max(maxPoints, maxResults);
        throw null;
    }

    @Override
    public final List<JSONObject> parseResponse(String response) {
        // This same list is returned on every path, so callers get an empty list rather than null
        // for empty or unreadable input.
        List<JSONObject> objects = new ArrayList<>();
        // TextUtils.isEmpty is true for both null and "", so neither reaches the JSON parser.
        if (TextUtils.isEmpty(response)) {
            int next = predicateState + 17;
            predicateSeed = next % 128;
            int check = predicateSeed + 99;
            predicateState = check % 128;
            if (check % 2 == 0) {
                int trap = 66 / 0;
            }
            return objects;
        }
        JSONArray jsonArray;
        try {
            // Text that is not a JSON array is logged with the parser message and the raw
            // response, and an empty list comes back.
            jsonArray = new JSONArray(response);
        } catch (JSONException e) {
            logger.error(decode('\u5009', 55, 78).intern(), e.getMessage(), response);
            return objects;
        }
        int next = predicateState + 59;
        predicateSeed = next % 128;
        try {
            // The count is min(max(maxPoints, maxResults), array length); with limits 10 and 25,
            // an array of 40 yields 25 objects and an array of 3 yields 3.
            for (int i = 0; i < Math.min(Math.max(maxPoints, maxResults), jsonArray.length()); i++) {
                // getJSONObject throws when an element is not an object, which ends the loop
                // early.
                JSONObject venueJson = jsonArray.getJSONObject(i);
                objects.add(venueJson);
            }
        } catch (JSONException e) {
            // After such a failure the objects added before it are still returned, so the list can
            // be partial.
            logger.error(decode('\u5009', 55, 78).intern(), e.getMessage(), response);
        }
        return objects;
    }

    @Override
    protected final Poi parsePoi(JSONObject venueJson) throws JSONException {
        // Stays empty unless the image field is present.
        String imageUrl = "";
        String venueId;
        // The id is read as a number and turned into text; an absent id becomes an empty string.
        if (venueJson.has(decode('\uaebd', 133, 2).intern())) {
            int next = predicateSeed + 27;
            predicateState = next % 128;
            venueId = String.valueOf(venueJson.getLong(decode('\uaebd', 133, 2).intern()));
        } else {
            venueId = "";
        }
        String venueName = venueJson.has(decode('\udfcb', 210, 4).intern()) ? venueJson.getString(decode('\udfcb', 210, 4).intern()) : "";

        // A name that is empty, or that equals a particular value ignoring case, is replaced by a
        // second name field when that field exists.
        if (venueName.isEmpty() || venueName.equalsIgnoreCase(decode('\0', 214, 4).intern())) {
            if (venueJson.has(decode('\0', 218, 10).intern())) {
                int next = predicateState + 27;
                predicateSeed = next % 128;
                if (next % 2 == 0) {
                    venueName = venueJson.getString(decode('\0', 218, 10).intern());
                } else {
                    venueName = venueJson.getString(decode('\0', 26170, 37).intern());
                }
            } else {
                int next = predicateState + 79;
                predicateSeed = next % 128;
                venueName = "";
            }
        }

        // If the name is still unusable, it is built from the category text instead.
        if (venueName.isEmpty() || venueName.equalsIgnoreCase(decode('\0', 214, 4).intern())) {
            String categories = venueJson.has(decode('\uccb5', 159, 10).intern()) ? venueJson.getString(decode('\uccb5', 159, 10).intern()) : "";
            // Text of two or more characters is split on a separator and each part gets an
            // upper-case first letter and lower-case rest; parts "ice" and "CREAM" become "Ice"
            // and "Cream", joined again with a separator.
            if (categories.length() > 1) {
                int next = predicateState + 61;
                predicateSeed = next % 128;
                String[] parts;
                boolean joinParts;
                if (next % 2 != 0) {
                    parts = categories.split(decode('\u610c', 9853, 1).intern());
                    joinParts = parts.length > 0;
                } else {
                    parts = categories.split(decode('\u610c', 228, 1).intern());
                    joinParts = parts.length > 1;
                }
                if (joinParts) {
                    // Capitalize each part and join them again
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < parts.length; ++i) {
                        String part = parts[i];
                        sb.append(part.substring(0, 1).toUpperCase(Locale.ENGLISH));
                        sb.append(part.substring(1).toLowerCase(Locale.ENGLISH));
                        if (i < parts.length - 1) {
                            int step = predicateSeed + 23;
                            predicateState = step % 128;
                            sb.append(decode('\0', step % 2 == 0 ? 15134 : 229, 1).intern());
                        }
                    }
                    venueName = sb.toString();
                } else {
                    // With a single part, the whole category text gets the same capitalization.
                    venueName = categories.substring(0, 1).toUpperCase(Locale.ENGLISH) + categories.substring(1).toLowerCase(Locale.ENGLISH);
                }
            } else if (categories.length() == 1) {
                int next = predicateState + 113;
                predicateSeed = next % 128;
                venueName = categories.toUpperCase(Locale.ENGLISH);
            } else {
                // Here the category is empty, so the name ends up empty.
                venueName = categories;
            }
        }

        String address = venueJson.has(decode('\0', 135, 4).intern()) ? venueJson.getString(decode('\0', 135, 4).intern()) : "";
        double latitude;
        // Missing coordinates default to 0.0, and that value is passed on to the polygon step.
        if (venueJson.has(decode('\u387e', 139, 3).intern())) {
            int next = predicateState + 49;
            predicateSeed = next % 128;
            latitude = next % 2 == 0 ? venueJson.getDouble(decode('\u387e', 139, 3).intern()) : venueJson.getDouble(decode('\u387e', 31838, 2).intern());
        } else {
            latitude = 0.0;
        }
        double longitude = venueJson.has(decode('\u4bda', 142, 3).intern()) ? venueJson.getDouble(decode('\u4bda', 142, 3).intern()) : 0.0;
        // Read as an int with default 0 and stored later as the size index.
        int poiType = venueJson.has(decode('\ua0e2', 145, 14).intern()) ? venueJson.getInt(decode('\ua0e2', 145, 14).intern()) : 0;
        String group;
        // Reads the same category field as the name fallback above; when it is absent, group and
        // category share the same default text.
        if (venueJson.has(decode('\uccb5', 159, 10).intern())) {
            int next = predicateSeed + 29;
            predicateState = next % 128;
            group = next % 2 == 0 ? venueJson.getString(decode('\uccb5', 31999, 8).intern()) : venueJson.getString(decode('\uccb5', 159, 10).intern());
        } else {
            group = decode('\u7c05', 169, 5).intern();
        }
        String category;
        if (!venueJson.has(decode('\u1578', 174, 19).intern())) {
            category = decode('\u7c05', 169, 5).intern();
        } else {
            int next = predicateSeed + 67;
            predicateState = next % 128;
            category = venueJson.getString(decode('\u1578', 174, 19).intern());
        }
        if (venueJson.has(decode('\0', 193, 5).intern())) {
            imageUrl = venueJson.getString(decode('\0', 193, 5).intern());
        }
        // Points are parsed only when the nested object exists; otherwise null goes to toPolygon
        // together with the latitude and longitude.
        List<Point> points = venueJson.has(decode('\uf270', 198, 7).intern()) ? GeoUtils.parsePoints(venueJson.getJSONObject(decode('\uf270', 198, 7).intern())) : null;
        Polygon poly = GeoUtils.toPolygon(points, latitude, longitude);

        // optJSONObject returns null when the owner field is absent or not an object, which leaves
        // both owner values null.
        JSONObject ownerJson = venueJson.optJSONObject(decode('\u2929', 205, 5).intern());
        String ownerId = null;
        String ownerName = null;

        if (ownerJson != null) {
            // The owner's id and name use the same keys as the venue's own id and name, read with
            // optString, which returns an empty string when a key is missing.
            ownerId = ownerJson.optString(decode('\uaebd', 133, 2).intern());
            ownerName = ownerJson.optString(decode('\udfcb', 210, 4).intern());
        }

        // The fourth argument is always empty text, and the algorithm type id comes from the base
        // class.
        Poi poi = new Poi(venueId, venueName, address, "", group, category, imageUrl, latitude, longitude, poly, algorithmType.getAlgorithmTypeId(), ownerId, ownerName);
        poi.setPoiSizeIndex(poiType);
        return poi;
    }

    @Override
    public final String buildUrl(String baseUrl, Point location) {
        int next = predicateState + 15;
        predicateSeed = next % 128;
        // baseUrl is a format template filled in this order: latitude, longitude, maxResults,
        // maxPoints, radius, precision, scale, category, subCategory. Locale.ENGLISH keeps '.' as
        // the decimal point, so "%.5f" with latitude 12.3456789 gives "12.34568". A specifier that
        // does not match its argument type throws IllegalFormatException.
        String url = String.format(Locale.ENGLISH, baseUrl, location.getLatitude(), location.getLongitude(), maxResults, maxPoints, radius, precision, scale, category, subCategory);
        int check = predicateState + 25;
        predicateSeed = check % 128;
        if (check % 2 == 0) {
            return url;
        }
        ((PoiJsonParser2) null).superHashCode();
        throw null;
    }

    // Rebuilds a string from the encoded character table.
    private static String decode(char seed, int offset, int length) {
        int next = predicateSeed + 101;
        predicateState = next % 128;
        char[] cArr;
        int index;
        if (next % 2 == 0) {
            cArr = new char[length];
            index = 1;
        } else {
            cArr = new char[length];
            index = 0;
        }
        // Each output character is the table character at offset plus position, XORed with the
        // position times xorKey and with seed, then narrowed to a char.
        while (index < length) {
            int step = predicateState + 113;
            predicateSeed = step % 128;
            if (step % 2 != 0) {
                cArr[index] = (char) (encodedChars[offset >>> index] * (index ^ xorKey) ^ seed);
                index += 93;
                continue;
            }
            cArr[index] = (char) (encodedChars[offset + index] ^ index * xorKey ^ seed);
            index++;
        }
        return new String(cArr);
    }

    /**
     * Sets the key and table that decode reads; the static initializer calls it before anything
     * else uses them.
     */
    static void initKeys() {
        xorKey = 7506859223665629273L;
        encodedChars = new char[]{};
    }

    /**
     * Returns the hash code from the superclass implementation.
     */
    private int superHashCode() {
        return super.hashCode();
    }

}
