/*
 * Converts a JSON document into Poi objects. parsePois reads one array from the top-level object
 * and, for each element, reads id, name, type, address and entrance strings, a point object
 * through parsePoint, a polygon array through parsePolygon and an integer mapped to a position.
 * Every JSON key comes from decodeString, which reads the keyChars table that the static
 * initializer fills through initKeys before any parsing. A JSONException anywhere is logged, and
 * the call then returns an empty list instead of the POIs parsed so far.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A parser which parses a Json string and returns the Poi objects
 * according to the data filled in the Json
 */
@Singleton
public class PoiJsonParser {
    private static final JedAILogger logger;

    @Inject
    public PoiJsonParser() {
    }

    /**
     * Parses the json and returns the poiList that found in json.
     * Returns null for an empty json and an empty list if the json can't be parsed.
     */
    public static List<Poi> parsePois(String json) {
        int i = cursor + 119;
        slot = i % 128;
        boolean isEmpty;
        if (i % 2 != 0) {
            isEmpty = TextUtils.isEmpty(json);
        } else {
            isEmpty = TextUtils.isEmpty(json);
            int i2 = 29 / 0;
        }
        // TextUtils.isEmpty is true for null as well as for a zero-length string, so both inputs
        // return null.
        if (isEmpty) {
            int i3 = slot + 79;
            cursor = i3 % 128;
            if (i3 % 2 != 0) {
                throw null;
            }
            return null;
        }
        // One try block covers every element, so a single malformed POI discards the whole result.
        try {
            List<Poi> poiList = new ArrayList<>();
            JSONArray poiJsonArray = new JSONObject(json).getJSONArray(decodeString('\u0185', 0, 9).intern());
            int i6 = 0;
            while (true) {
                if (i6 >= poiJsonArray.length()) {
                    return poiList;
                }
                int i7 = cursor + 55;
                slot = i7 % 128;
                int i8 = i7 % 2;
                // The id is read as a JSON long and turned into its decimal string, so a
                // non-numeric id raises a JSONException.
                String poiId = String.valueOf(poiJsonArray.getJSONObject(i6).getLong(decodeString('\0', 9, 2).intern()));
                String poiName = poiJsonArray.getJSONObject(i6).getString(decodeString('\0', 11, 4).intern());
                String poiType = poiJsonArray.getJSONObject(i6).getString(decodeString('\u4617', 15, 4).intern());
                String address = poiJsonArray.getJSONObject(i6).getString(decodeString('\ua5b6', 19, 4).intern());
                // The Poi takes its latitude and longitude from this nested object.
                Point point = parsePoint(poiJsonArray.getJSONObject(i6).getJSONObject(decodeString('\uf480', 23, 6).intern()));
                Polygon polygon = parsePolygon(poiJsonArray.getJSONObject(i6).getJSONArray(decodeString('\u5ed4', 29, 4).intern()));
                // Only 0 maps to position 1; any other value, such as 5 or -1, maps to 2.
                int position = poiJsonArray.getJSONObject(i6).getInt(decodeString('\u0ab2', 33, 7).intern()) == 0 ? 1 : 2;
                String entrance = poiJsonArray.getJSONObject(i6).getString(decodeString('\0', 40, 5).intern());
                // The two empty strings and two nulls are fixed for every parsed POI; none of them
                // come from the JSON.
                poiList.add(new Poi(poiId, poiName, poiType, entrance, "", "", address, point.getLatitude(), point.getLongitude(), polygon, position, null, null));
                i6++;
            }
        } catch (JSONException e) {
            // The exception is logged, and callers get an empty, immutable list rather than null.
            logger.error(e, decodeString('\u6740', 45, 53).intern());
            return Collections.emptyList();
        }
    }

    /**
     * Parses the point in the json and convert it to the point.
     */
    private static Point parsePoint(JSONObject jsonPoint) throws JSONException {
        // Reads two numeric fields by their decoded keys. A missing or non-numeric field raises a
        // JSONException that reaches parsePois.
        Point point = new Point(jsonPoint.getDouble(decodeString('\u99eb', 98, 3).intern()), jsonPoint.getDouble(decodeString('\0', 101, 4).intern()));
        int i = slot + 25;
        cursor = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return point;
    }

    /**
     * Parses the polygon and create it with the point.
     */
    private static Polygon parsePolygon(JSONArray polyCoords) throws JSONException {
        List<Point> points = new ArrayList<>();
        // Vertices keep the order of the array, and each element must be a point object.
        for (int i = 0; i < polyCoords.length(); i++) {
            int i2 = cursor + 11;
            slot = i2 % 128;
            int i3 = i2 % 2;
            points.add(parsePoint(polyCoords.getJSONObject(i)));
        }
        // close() is called on the builder before build(), after all vertices are added.
        Polygon polygon = Polygon.Builder().addVerticesArray(points).close().build();
        int i6 = cursor + 81;
        slot = i6 % 128;
        int i7 = i6 % 2;
        return polygon;
    }

    /**
     * Must run before decodeString, because every key lookup reads xorKey and keyChars.
     */
    static void initKeys() {
        xorKey = 1453487262162205560L;
        keyChars = new char[]{};
    }

    private static char[] keyChars;
    private static int slot;
    private static int cursor;
    private static long xorKey;

    static {
        // initKeys runs before the logger is created, so the decoding tables are ready before any
        // parse.
        slot = 1;
        initKeys();
        logger = JedAILogger.getLogger(PoiJsonParser.class);
        int i = cursor + 51;
        slot = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string from the key table.
    private static String decodeString(char key, int offset, int length) {
        // Produces exactly length chars, taken from keyChars starting at offset.
        char[] result = new char[length];
        for (int i = 0; (i < length ? 'Y' : 31) == 'Y'; i++) {
            int i2 = slot + 71;
            cursor = i2 % 128;
            int i3 = i2 % 2;
            // Each output char is key XOR (i * xorKey) XOR keyChars[offset + i]. The result is
            // cast to char, so only the low 16 bits remain.
            result[i] = (char) (key ^ (((long) i) * xorKey) ^ keyChars[i + offset]);
            int i4 = cursor + 51;
            slot = i4 % 128;
            int i5 = i4 % 2;
        }
        return new String(result);
    }
}
