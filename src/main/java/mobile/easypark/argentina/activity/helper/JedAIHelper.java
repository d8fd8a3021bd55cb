package mobile.easypark.argentina.activity.helper;

import com.google.android.gms.maps.model.LatLng;

/**
 * The app's side of the location SDK: starts it and keeps where the car was left, that is the
 * position of the last in-vehicle event, for the route back to the car.
 */
public class JedAIHelper {

	/** What getLastInVehicleEvent gives while no in-vehicle event has been recorded. */
	private static final LatLng NO_LOCATION = new LatLng(-1000, -1000);

	private static LatLng lastInVehicle = NO_LOCATION;

	public static void StartJedAi() {
		// The SDK join (setup, start, in-vehicle events) comes with the SDK's own build.
	}

	public static synchronized LatLng getLastInVehicleEvent() {
		return lastInVehicle;
	}
}
