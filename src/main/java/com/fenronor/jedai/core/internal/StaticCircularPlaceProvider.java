/*
 * Turns the circular geofences listed in a StaticPlaceProviderConfig into GeofencePlace objects
 * and answers place queries from them. getAllPlaces rebuilds the whole list on every call by
 * passing each configured geofence through toGeofencePlace. That method requires a
 * StaticCircularGeofence, takes the id from a hex digest of its name and uses the name as the
 * category. findPlacesAtLocation is built on getAllPlaces without reading the location, while
 * findPlacesInPolygon filters the places with GeofenceUtils.containsPlace. Nothing is cached
 * between calls.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.text.TextUtils;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticCircularGeofence;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticGeofence;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticPlaceProviderConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.core.geofence.GeofenceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StaticCircularPlaceProvider extends BasePlaceProvider {
    private static int index = 1;
    private static char keyOne = '\u437c';
    private static char keyTwo = '\uf0a2';
    private static char keyThree = '\ue26b';
    private static char keyFour = '\uc5ae';
    private static int cursor;

    private static GeofencePlace toGeofencePlace(StaticGeofence geofence) {
        int state = index + 15;
        cursor = state % 128;
        // Any other StaticGeofence subtype ends the conversion with an IllegalStateException whose
        // message ends with the subtype's simple name, so a single such entry stops getAllPlaces
        // for the whole list.
        if (!(geofence instanceof StaticCircularGeofence)) {
            String predefined = decodeString("").intern();
            throw new IllegalStateException(new StringBuilder().append(predefined).append(geofence.getClass().getSimpleName()).toString());
        }
        StaticCircularGeofence circularGeofence = (StaticCircularGeofence) geofence;
        // Because the id is a digest of the name, two geofences with the same name get the same
        // id.
        String id = HashingUtils.hexDigest(circularGeofence.getName());
        String category = circularGeofence.getName();
        Point p = circularGeofence.getCenter();
        double radius = circularGeofence.getRadius();
        // TextUtils.isEmpty is true for null as well as for zero length, so a null digest becomes
        // "" and GeofencePlace never receives a null id.
        if (TextUtils.isEmpty(id)) {
            id = "";
        } else {
            int step = cursor + 55;
            index = step % 128;
        }
        GeofencePoint point = new GeofencePoint(p, radius);
        // Only the id, the category and the center/radius point are filled in, and the four
        // trailing arguments are null.
        return new GeofencePlace(id, category, point, null, null, null, null);
    }

    // Decodes an obfuscated string literal two characters at a time; the first decoded char holds the length.
    private static String decodeString(String s) {
        char[] cStr = null;
        if (s != null) {
            int state = index + 67;
            cursor = state % 128;
            cStr = s.toCharArray();
        }
        char[] c1String = new char[cStr.length];
        char[] oString = new char[2];
        for (int i = 0; i < cStr.length; i += 2) {
            int step = index + 47;
            cursor = step % 128;
            oString[0] = cStr[i];
            oString[1] = cStr[i + 1];
            CharSwapper.decrypt(oString, keyTwo, keyOne, keyThree, keyFour);
            c1String[i] = oString[0];
            c1String[i + 1] = oString[1];
        }
        String result = new String(c1String, 1, (int) c1String[0]);
        int state = index + 81;
        cursor = state % 128;
        if (state % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return result;
    }

    public StaticCircularPlaceProvider(StaticPlaceProviderConfig providerConfig) {
        super(providerConfig);
    }

    @Override // com.fenronor.jedai.core.internal.BasePlaceProvider
    public final List<GeofencePlace> findPlacesAtLocation(Location loc) {
        // The location argument is not read anywhere in this method.
        int state = cursor + 45;
        index = state % 128;
        if (state % 2 != 0) {
            return getAllPlaces();
        }
        getAllPlaces();
        throw null;
    }

    @Override // com.fenronor.jedai.core.internal.BasePlaceProvider
    public final List<GeofencePlace> findPlacesInPolygon(Polygon polygon) {
        // A new list is built on each call, and matches keep the order that getAllPlaces returns,
        // which follows the config's geofence order.
        List<GeofencePlace> places = new ArrayList<>();
        for (GeofencePlace place : getAllPlaces()) {
            if (GeofenceUtils.containsPlace(polygon, place)) {
                int step = cursor + 105;
                index = step % 128;
                places.add(place);
            }
            int state = index + 101;
            cursor = state % 128;
        }
        return places;
    }

    private List<GeofencePlace> getAllPlaces() {
        List<GeofencePlace> geofencePlaces = new ArrayList<>();
        // config is inherited from BasePlaceProvider, and the cast relies on it being the
        // StaticPlaceProviderConfig that was passed to the constructor.
        Iterator<StaticGeofence> it = ((StaticPlaceProviderConfig) config).getStaticCircularGeofences().iterator();
        while (it.hasNext()) {
            int state = cursor + 111;
            index = state % 128;
            geofencePlaces.add(toGeofencePlace(it.next()));
            int step = index + 1;
            cursor = step % 128;
        }
        return geofencePlaces;
    }

    @Override // com.fenronor.jedai.core.internal.BasePlaceProvider
    public final void onComplete() {
        // The provider keeps no state beyond its config, so there is nothing to release here.
        int state = index + 75;
        cursor = state % 128;
    }
}
