/*
 * Point-of-interest source that reads two URL arguments from its config, formats a request URL
 * around a center point, and turns the JSON response into Poi objects. isSupported gates use on
 * the enabled flag and both arguments. parseResponse caps the items at ten, and parsePoi maps each
 * item. All JSON keys and the list separator come from decode, which slices encodedChars.
 * initDecoder fills that table in the static initializer before any decode call. Static counters
 * guardState and guardSeed are updated modulo 128 and shared across instances.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.text.TextUtils;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.SmartPoiAlgorithmType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiSource extends PoiAlgorithmBase<Poi> {
    /**
     * Encoded table read by decode in contiguous slices, for example 0..5 and then 6..8 for the
     * two config keys.
     */
    private static char[] encodedChars;
    private static int guardSeed;
    private static long decodeKey;
    private static final JedAILogger idx;
    private static int guardState;
    private final boolean enabled;
    private final int resultLimit;
    private final String firstUrlArgument;
    private final String secondUrlArgument;

    static {
        guardState = 1;
        // Must run first, because every later decode call reads decodeKey and encodedChars.
        initDecoder();
        idx = JedAILogger.getLogger(PoiSource.class);
        guardState = (guardSeed + 53) % 128;
    }

    public PoiSource(Context context, SmartPoiAlgorithmType algorithmType, ConfigSnapshot config, String baseUrl) {
        super(context, algorithmType, config, baseUrl);
        enabled = config.enabled;
        resultLimit = 10;
        Map<String, String> values = config.values;
        // A null map, or a missing key, leaves the argument as an empty string.
        if (values != null) {
            // A key present with a null value yields null rather than an empty string.
            firstUrlArgument = values.containsKey(decode('\0', 0, 6).intern()) ? values.get(decode('\0', 0, 6).intern()) : "";
            secondUrlArgument = values.containsKey(decode('\0', 6, 3).intern()) ? values.get(decode('\0', 6, 3).intern()) : "";
            return;
        }
        firstUrlArgument = "";
        secondUrlArgument = "";
    }

    @Override
    public final boolean isSupported() {
        int check = guardState + 95;
        guardSeed = check % 128;
        if (check % 2 == 0) {
            boolean result = false;
            // Can yield true only when enabled is set and both URL arguments are non-empty.
            if (enabled && !TextUtils.isEmpty(firstUrlArgument) && !TextUtils.isEmpty(secondUrlArgument)) {
                int inner = guardSeed + 9;
                guardState = inner % 128;
                if (inner % 2 != 0) {
                    result = true;
                }
            }
            return result;
        }
        throw new NullPointerException();
    }

    @Override
    protected final int getMaxResults() {
        int check = guardState + 95;
        guardSeed = check % 128;
        guardState = (guardSeed + 71) % 128;
        // Matches resultLimit and the cap applied in parseResponse.
        return 10;
    }

    @Override
    public final List<JSONObject> parseResponse(String response) {
        List<JSONObject> list = new ArrayList<>();
        // A null or empty response gives an empty list without parsing.
        if (TextUtils.isEmpty(response)) {
            guardState = (guardSeed + 101) % 128;
            return list;
        }
        try {
            JSONObject object = new JSONObject(response);
            if (!object.has(decode('\0', 9, 7).intern())) {
                guardState = (guardSeed + 111) % 128;
                return list;
            }
            JSONArray jsonArray = object.getJSONArray(decode('\0', 9, 7).intern());
            if (jsonArray == null) {
                return list;
            }
            // Takes at most ten elements: an array of 25 gives 10, and one of 3 gives 3.
            for (int i = 0; i < Math.min(10, jsonArray.length()); i++) {
                guardState = (guardSeed + 33) % 128;
                list.add(jsonArray.getJSONObject(i));
            }
            guardState = (guardSeed + 73) % 128;
            return list;
        } catch (JSONException e) {
            // Logs the message and raw response, then returns whatever was collected before the
            // failure, possibly a partial list.
            idx.error(decode('\u7161', 16, 78).intern(), e.getMessage(), response);
            return list;
        }
    }

    @Override
    protected final Poi parsePoi(JSONObject jSONObject) throws JSONException {
        // The coordinates sit two objects deep; their two values are read below.
        JSONObject jSONObject2 = jSONObject.getJSONObject(decode('\u00cf', 94, 8).intern())
                .getJSONObject(decode('\ufb1b', 102, 8).intern());
        String string = jSONObject.getString(decode('\u12c9', 110, 2).intern());
        String string2 = jSONObject.getString(decode('\0', 112, 4).intern());
        JSONArray jSONArray = jSONObject.getJSONArray(decode('\u9350', 116, 5).intern());
        String strIntern = decode('\u1220', 121, 1).intern();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < jSONArray.length(); i++) {
            int check = guardState + 57;
            guardSeed = check % 128;
            if (check % 2 != 0) {
                throw new NullPointerException();
            }
            // The separator goes only between elements, so ["a","b","c"] joins to a, separator, b,
            // separator, c. An empty array gives "".
            if (sb.length() > 0) {
                guardState = (guardSeed + 71) % 128;
                sb.append(strIntern);
            }
            sb.append(jSONArray.getString(i));
        }
        String string3 = sb.toString();
        double d = jSONObject2.getDouble(decode('\uc156', 122, 3).intern());
        double d2 = jSONObject2.getDouble(decode('\0', 125, 3).intern());
        // The two doubles are passed to Poi in the order read; the other string fields are empty
        // and the object fields null.
        Poi poi = new Poi(string, string2, string3, "", "", "", "", d, d2, null, algorithmType.getAlgorithmTypeId(), null, null);
        int check = guardState + 117;
        guardSeed = check % 128;
        if (check % 2 == 0) {
            return poi;
        }
        throw new NullPointerException();
    }

    @Override
    public final String buildUrl(String str, Point centerPoint) {
        int check = guardState + 79;
        guardSeed = check % 128;
        String url;
        if (check % 2 == 0) {
            // The template must expect latitude, longitude, then the two arguments. Locale.ENGLISH
            // keeps the decimal point as '.' on every device locale.
            url = String.format(Locale.ENGLISH, str, Double.valueOf(centerPoint.getLatitude()),
                    Double.valueOf(centerPoint.getLongitude()), firstUrlArgument, secondUrlArgument);
        } else {
            Object[] objArr = new Object[4];
            objArr[0] = centerPoint.getLatitude();
            objArr[0] = centerPoint.getLongitude();
            objArr[4] = firstUrlArgument;
            objArr[3] = secondUrlArgument;
            url = String.format(Locale.ENGLISH, str, objArr);
        }
        int next = guardState + 97;
        guardSeed = next % 128;
        if (next % 2 == 0) {
            return url;
        }
        throw new NullPointerException();
    }

    // XOR-decodes a slice of the encoded character table.
    private static String decode(char key, int offset, int length) {
        int seed = guardSeed;
        int check = seed + 109;
        guardState = check % 128;
        char[] chars = new char[length];
        int start = check % 2 == 0 ? 1 : 0;
        seed += 69;
        guardState = seed % 128;
        for (int i = start; i < length; i++) {
            // Each output char is the table char XORed with i * decodeKey and with key, truncated
            // to 16 bits by the cast.
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        String s = new String(chars);
        int next = guardState + 61;
        guardSeed = next % 128;
        if (next % 2 != 0) {
            int trap = 31 / 0;
        }
        return s;
    }

    static void initDecoder() {
        // Called only from the static initializer.
        decodeKey = -8941505752515901592L;
        encodedChars = new char[]{};
    }
}
