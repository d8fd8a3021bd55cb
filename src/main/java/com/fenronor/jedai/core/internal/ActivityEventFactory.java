/*
 * Builds activity event objects from a location, a timestamp and detection values. Both static
 * methods turn an Android Location into a Point holding only latitude and longitude, or leave the
 * point null when no location is given.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.common.poi.Point;

import javax.inject.Inject;

public final class ActivityEventFactory {
  @Inject
  public ActivityEventFactory() {
  }

  public static ActivityInVehicleEvent createActivityInVehicleEvent(Location location, long timestamp, boolean entered, int activityType, int confidence, int vehicleState) {
    Point point = null;
    if (location != null)
      point = new Point(location.getLatitude(), location.getLongitude());
    // The vehicle event gets vehicleState and a fixed trailing 0 after the values shared with the
    // plain activity event.
    return new ActivityInVehicleEvent(timestamp, point, entered, activityType, confidence, vehicleState, 0);
  }

  public static ActivityEvent createActivityEvent(Location location, long timestamp, boolean entered, int activityType, int confidence) {
    Point point = null;
    if (location != null)
      point = new Point(location.getLatitude(), location.getLongitude());
    // ActivityEvent takes confidence before activityType, the reverse of this method's parameter
    // order.
    return new ActivityEvent(timestamp, point, entered, confidence, activityType);
  }
}
