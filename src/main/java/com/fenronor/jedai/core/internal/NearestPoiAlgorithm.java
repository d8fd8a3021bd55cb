/*
 * Turns configured query settings into a POI search request, turns its JSON reply into Poi
 * objects, and picks the POI closest to a visit. The constructor reads query text, query code and
 * search distance from the config snapshot. isSupported allows use only when all three are set and
 * the algorithm is enabled. buildUrl puts them into a request template, parseResponse pulls up to
 * ten place objects from the reply, and parsePoi maps each one to a Poi. JSON keys and log
 * messages are built at runtime by decodeString from a static table that is filled in when the
 * class loads.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.fenronor.jedai.common.poi.JedAITypesToJedAICategoriesMapping;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.visit.VisitEvent;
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
 * A connector for the "Nearest POI" algorithm
 */
public class NearestPoiAlgorithm extends PoiAlgorithmBase<Poi> {
    private static final JedAILogger logger = JedAILogger.getLogger(NearestPoiAlgorithm.class);

    private final boolean enabled;
    private final int distance;
    private final String queryText;
    private final String queryCode;
    /**
     * Caps both the place objects kept by parseResponse and, through getMaxResults, the count
     * parsePois converts.
     */
    private final int maxPois = 10;

    public NearestPoiAlgorithm(Context context, SmartPoiAlgorithmType algorithmType, ConfigSnapshot configSnapshot, String apiKey) {
        super(context, algorithmType, configSnapshot, apiKey);
        this.enabled = configSnapshot.enabled;
        Map<String, String> values = configSnapshot.values;
        if(values != null) {
            // Each value falls back to an empty string when its key is absent, which later makes
            // isSupported return false.
            this.queryText = values.containsKey(decodeString('\udf84',0,9).intern())? values.get(decodeString('\udf84',0,9).intern()):"";
            this.queryCode = values.containsKey(decodeString('\ube5b',9,13).intern()) ? values.get(decodeString('\ube5b',9,13).intern()):"";
            // A present but non-numeric distance makes Integer.valueOf throw NumberFormatException
            // out of the constructor. An absent distance becomes 0, which disables the algorithm.
            this.distance = (values.get(decodeString('\u1643',22,6).intern()) != null) ? Integer.valueOf(values.get(decodeString('\u1643',22,6).intern())) :0;
        } else   {
            this.queryText ="";
            this.queryCode = "";
            this.distance = 0;
        }

    }

    @Override
    public final boolean isSupported() {
        // All four conditions must hold: for example, enabled with both query strings set but a
        // distance of 0 returns false.
        if(this.enabled && !TextUtils.isEmpty(this.queryText) && !TextUtils.isEmpty(this.queryCode) && this.distance > 0){
            return true;
        }
        return false;
    }

    @Override
    public final String buildUrl(final String requestTemplate, final Point center) {
        // The template must take its arguments in this order: latitude, longitude, query text,
        // query code, distance. Locale.ENGLISH keeps a '.' decimal separator in the coordinates
        // whatever the device locale is.
        return String.format(Locale.ENGLISH, requestTemplate, center.getLatitude(), center.getLongitude(), this.queryText, this.queryCode, this.distance);
    }

    @Override
    public final List<JSONObject> parseResponse(String responseData) {
        List<JSONObject> placesJsonList = new ArrayList<>();
        // A null or empty reply gives an empty list without trying to parse it.
        if (TextUtils.isEmpty(responseData)) {
            return placesJsonList;
        }
        try {
            JSONObject obj = new JSONObject(responseData);
            if (obj.has(decodeString('\0', 28, 8).intern())) {
                JSONObject businessObject = obj.getJSONObject(decodeString('\0', 28, 8).intern());
                if (businessObject == null)
                    return placesJsonList;
                if (businessObject.has(decodeString('\0', 36, 6).intern())) {
                    JSONArray placeArr = businessObject.getJSONArray(decodeString('\0', 36, 6).intern());
                    if (placeArr == null)
                        return placesJsonList;
                    // Only the first maxPois entries are kept: a reply with 25 places yields 10
                    // objects, in reply order.
                    for (int i=0; i< Math.min(maxPois, placeArr.length()); i++) {
                        placesJsonList.add(placeArr.getJSONObject(i));
                    }
                }
            }
        } catch (JSONException e) {
            // On malformed JSON the error is logged with the raw reply, and any objects already
            // collected are still returned, so the result may be partial.
            logger.error(decodeString('\0', 42, 78).intern(), e.getMessage(), responseData);
        }

        return placesJsonList;
    }

    @Override
    protected final int getMaxResults() {
        return maxPois;
    }

    @Override
    protected final Poi parsePoi(JSONObject placeJsonList) throws JSONException {
        // The id, the name and the coordinates object are required: if any is missing, getString
        // or getJSONObject throws JSONException, and parsePois then stops at this entry.
        String id = placeJsonList.getString(decodeString('\udc81', 120,2).intern());
        String name = placeJsonList.getString(decodeString('\u50f9',122, 4).intern());
        String category = "";
        String type = "";
        String jedAIType = "";
        String jedAICategory = "";
        
        // The type comes only from the first element of the array. It is mapped to a JedAI type
        // through ConstantsMap, then to a JedAI category; each step runs only if the previous one
        // produced a non-empty value. Category is always left empty here.
        if(placeJsonList.has(decodeString('\0', 126, 10).intern())){
            if(placeJsonList.getJSONArray(decodeString('\0', 126, 10).intern()).length()>0){
                JSONObject jsonObject = placeJsonList.getJSONArray(decodeString('\0', 126, 10).intern()).getJSONObject(0);
                if(jsonObject !=null &&  jsonObject.has(decodeString('\u50f9',122, 4).intern())){
                    type = jsonObject.getString(decodeString('\u50f9',122, 4).intern());
                    if (!TextUtils.isEmpty(type)) {
                        jedAIType = ConstantsMap.constants.get(type);
                        if (!TextUtils.isEmpty(jedAIType)) {
                            jedAICategory = JedAITypesToJedAICategoriesMapping.JEDAI_TYPE_TO_JEDAI_CATEGORY.get(jedAIType);
                        }
                    }
                }
            }
        }
        JSONObject coordinates = placeJsonList.getJSONObject(decodeString('\0', 136,8).intern());
        double latitude = coordinates.getDouble(decodeString('\ub49f', 144, 3).intern());
        double longitude = coordinates.getDouble(decodeString('\u4d8b', 147, 3).intern());
        return new Poi(id,name,type,category, jedAIType, jedAICategory,"",latitude,longitude,null, algorithmType.getAlgorithmTypeId(), null, null);
    }


    /**
     * Finds the POI in the list that is closest to the visit's location.
     */
    public static Poi findNearestPoi(List<Poi> places, VisitEvent event) {
        Location vLocation;
        // The visit's point is copied into an android Location so distanceTo can be used. With no
        // visit location the method returns null.
        if(event.getLocation() != null) {
            vLocation = new Location("");
            vLocation.setLatitude(event.getLocation().getLatitude());
            vLocation.setLongitude(event.getLocation().getLongitude());
        } else  {
            vLocation = null;
        }
        if ((vLocation != null) && (places != null) && (!places.isEmpty())) {
            Poi nearestPoi = null;
            // One Location object is reused for every candidate so the loop does not allocate a
            // new one per POI.
            Location tempLocation = new Location("");
            double distance;
            double minimumDistance = Double.MAX_VALUE;
            for (Poi place : places) {
                tempLocation.setLatitude(place.getLatitude());
                tempLocation.setLongitude(place.getLongitude());
                distance = tempLocation.distanceTo(vLocation);
                // The strict comparison keeps the first POI on a tie. For example, two POIs both
                // 120 m away leave the earlier one as the nearest.
                if (distance < minimumDistance) {
                    minimumDistance = distance;
                    nearestPoi = place;


                }
            }
            return nearestPoi;
        }
        // Reached when the visit has no location or the list is null or empty.
        return null;
    }
    private static char[] decodeTable3;
    private static long xorKey;
    
    
    // Decodes an obfuscated string with a position-dependent XOR over the table.
    private static String decodeString(char seed, int offset, int length) {
        final char[] decoded = new char[length];
        int position = 0;
        while (!(position >= length)) {
            // Each output char is the table char at offset+position, XORed with position times
            // xorKey and with the seed, then narrowed to 16 bits.
            decoded[position] = (char) (decodeTable3[offset + position] ^ (position * xorKey) ^ seed);
            position++;
        }
        return new String(decoded);
    }
    
    /**
     * Runs from the static initializer, so the key and the table are set before the constructor or
     * any parse method calls decodeString.
     */
    static void initKeys() {
        xorKey = 5194718061263814480L;
        decodeTable3 = new char[]{};
    }
    
    static {
        initKeys();
    }
    
}
