/*
 * Supplies geofence places for the user's work and home points of interest from the smart POI
 * singleton, limited to the personal place types in the config. Each query rebuilds that list. A
 * location query returns it whole, while a polygon query keeps only places GeofenceUtils reports
 * as contained. Each place carries a hashed POI id and a zero-radius point.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.text.TextUtils;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceType;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.core.geofence.GeofenceUtils;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class PersonalPlaceProvider extends BasePlaceProvider<PersonalPlaceProviderConfig> {

    public PersonalPlaceProvider(PersonalPlaceProviderConfig config) {
        super(config);
    }

    @Override
    public final List<GeofencePlace> findPlacesAtLocation(Location location) {
        // The location argument is ignored, so every call returns all configured personal places.
        return loadPlaces();
    }

    @Override
    public final List<GeofencePlace> findPlacesInPolygon(Polygon polygon) {
        List<GeofencePlace> boundaryPlaces = new ArrayList<>();
        for (GeofencePlace place : loadPlaces()) {
            // GeofenceUtils decides containment for each place, and the result keeps the
            // loadPlaces order, with work before home.
            if (GeofenceUtils.containsPlace(polygon, place)) {
                boundaryPlaces.add(place);
            }
        }
        return boundaryPlaces;
    }

    @Override
    public final void onComplete() {
        // no-op
    }

    private List<GeofencePlace> loadPlaces() {
        List<GeofencePlace> places = new ArrayList<>();
        JedAISmartPoi jedAISmartPoi = JedAISmartPoi.getInstance();
        // Without a smart POI instance, an empty list is returned rather than null.
        if (jedAISmartPoi == null) {
            return places;
        }
        Set<PersonalPlaceType> personalPlaceTypes = config.getPersonalPlaceType();
        // A type absent from the config skips its lookup, and a null POI is skipped too, so the
        // list holds zero, one or two places.
        Poi office =
                personalPlaceTypes.contains(PersonalPlaceType.MY_WORK)
                        ? jedAISmartPoi.getPrimaryOffice()
                        : null;
        Poi home =
                personalPlaceTypes.contains(PersonalPlaceType.MY_HOME)
                        ? jedAISmartPoi.getHome()
                        : null;
        if (office != null) {
            places.add(createPlace(PersonalPlaceType.MY_WORK.getValue(), office));
        }
        if (home != null) {
            places.add(createPlace(PersonalPlaceType.MY_HOME.getValue(), home));
        }
        return places;
    }

    private static GeofencePlace createPlace(String id, Poi poi) {
        // The place id is a hex digest of the POI id, and a null or empty digest becomes the empty
        // string; the second field carries the type's value.
        String placeId = HashingUtils.hexDigest(poi.getPoiId());
        Point point = new Point(poi.getLatitude(), poi.getLongitude());
        return new GeofencePlace(
                TextUtils.isEmpty(placeId) ? "" : placeId,
                id,
                new GeofencePoint(point, 0.0),
                null,
                null,
                null,
                null);
    }
}
