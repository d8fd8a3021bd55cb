package com.fenronor.jedai.common.trip;

import android.database.Cursor;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.internal.TripRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored trip as the public API hands it out; its route is read from the tracked locations when
 * asked for.
 */
public class Trip {

    /**
     * The largest accuracy in meters of a route location, as the repository's own distance uses.
     */
    private static final float ROUTE_ACCURACY_LIMIT = 120.0F;

    private final TripModel mModel;
    private final TripRepository mRepository;

    public Trip(TripModel model, TripRepository repository) {
        mModel = model;
        mRepository = repository;
    }

    public long getStartTimestamp() {
        return mModel.getStartTimestamp();
    }

    public long getStartTimestampLocal() {
        return mModel.getStartTimestampLocal();
    }

    public long getStopTimestamp() {
        return mModel.getStopTimestamp();
    }

    public long getStopTimestampLocal() {
        return mModel.getStopTimestampLocal();
    }

    public Point getStartLocation() {
        return new Point(mModel.getStartLatitude(), mModel.getStartLongitude());
    }

    public Point getStopLocation() {
        return new Point(mModel.getStopLatitude(), mModel.getStopLongitude());
    }

    /**
     * The trip's positions from its start to its stop, or null when none can be read. The
     * repository's location rows hold the time, latitude and longitude in their first columns.
     */
    public List<TripRoutePoint> getTripRoutePoints() {
        Cursor cursor = mRepository.getLocations(getStartTimestamp(), getStopTimestamp(), getStartLocation(),
                getStopLocation(), ROUTE_ACCURACY_LIMIT);
        if (cursor == null) {
            return null;
        }
        try {
            List<TripRoutePoint> points = new ArrayList<>();
            while (cursor.moveToNext()) {
                points.add(new TripRoutePoint(cursor.getLong(0), cursor.getDouble(1), cursor.getDouble(2)));
            }
            return points;
        } finally {
            cursor.close();
        }
    }
}
