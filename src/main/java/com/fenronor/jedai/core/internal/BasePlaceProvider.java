/*
 * Defines the common base for place providers. Each one holds a config of its own type and answers
 * two lookups that subclasses must supply: places at a single location and places inside a
 * polygon.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.poi.Polygon;

import java.util.List;

public abstract class BasePlaceProvider<T extends BasePlaceProviderConfig>
        implements Callback<T> {

    /**
     * This field is public and mutable. The constructor sets it, but any caller holding the
     * provider can replace it later.
     */
    public T config;

    public BasePlaceProvider(T config) {
        this.config = config;
    }

    public abstract List<GeofencePlace> findPlacesAtLocation(Location location);

    public abstract List<GeofencePlace> findPlacesInPolygon(Polygon polygon);

}
