/*
 * Decides whether a location is at a geofence place, but only for fixes that the base detector
 * accepts and that are slow or have no speed. A place with a polygon is checked first: a quick
 * bounding-circle rejection, then distance to the edge or containment. Otherwise the place's
 * center point and radius are used, widened by the configured distance.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placedetector.GenericPlaceDetectorConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.common.poi.utils.MeasurementUtil;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;
import com.fenronor.jedai.core.geofence.GeofenceUtils;

public final class LowSpeedPlaceDetector extends BasePlaceDetector<GenericPlaceDetectorConfig> {
	
	protected LowSpeedPlaceDetector(GenericPlaceDetectorConfig config, String name) {
		super(config, name);
	}
	
	@Override
	public final boolean isAt(Location location) {
		// Both the base check and the speed limit must pass.
		boolean canUseLocation = super.isAt(location);
		// Only accept locations without a speed or below about 60 km/h
		boolean isLowSpeed = !location.hasSpeed() || location.getSpeed() < 16.666;
		return canUseLocation && isLowSpeed;
	}
	
	@Override
	public final PlaceDetector.PlaceResult evaluate(Location location,
									  GeofencePlace place) {
		Point userPoint = new Point(
			location.getLatitude(),
			location.getLongitude()
		);
		
		Polygon polygon = place.getPolygon();
		GeofencePoint placePoint = place.getGeofencePoint();
		
		// PRIORITY 1: Polygon
		if (polygon != null) {

			// The bounding circle rejects cheaply. With radius 100, configured distance 50 and a
			// user 180 m from the center, 180 > 150 returns not-at with -1 and skips the polygon
			// work.
			GeofenceUtils.BoundingCircle boundingCircle = GeofenceUtils.computeBoundingCircle(polygon);

			double distanceToCenter = SphericalUtil.computeDistanceBetweenMeters(userPoint, boundingCircle.getCenter());
				
			if (distanceToCenter > boundingCircle.getRadius() + getConfig().getDistance()) {
				return new PlaceDetector.PlaceResult(false, -1);
			}
			
			double distanceToEdge = MeasurementUtil.getDistanceFromPoly(polygon, userPoint);
			boolean isClose = distanceToEdge < getConfig().getDistance();
			
			boolean insidePolygon = MeasurementUtil.getIsInsidePoly(polygon, userPoint);
			// Being inside counts even when the edge is farther away than the configured distance.
			boolean isAt = isClose || insidePolygon;
			
			// Clamped so the reported distance is never negative.
			return new PlaceDetector.PlaceResult(isAt, Math.max(0, distanceToEdge));
		}

		if (placePoint != null) {
			// Use the point's own radius when set, otherwise the configured radius.
			double targetRadius = (placePoint.getRadius() > 0) ? placePoint.getRadius() : getConfig().getRadius();

			double distanceFromCenter = SphericalUtil.computeDistanceBetweenMeters(userPoint, placePoint.getCenter());

			// With radius 100, configured distance 50 and the user 130 m away, isAt is true and
			// the distance below is 30.
			boolean isAt = distanceFromCenter < targetRadius + getConfig().getDistance();
			
			double linearDistance = Math.max(0, distanceFromCenter - targetRadius);
			
			return new PlaceDetector.PlaceResult(isAt, linearDistance);
		}

		// A place with neither a polygon nor a point is never matched.
		return new PlaceDetector.PlaceResult(false, -1);
	}
}
