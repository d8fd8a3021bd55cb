package mobile.easypark.argentina.activity.helper;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.core.api.JedAI;
import com.google.android.gms.maps.model.LatLng;

import mobile.easypark.argentina.general.ClientApplication;

/**
 * The app's side of the location SDK: starts it and keeps where the car was left, that is the
 * position of the last in-vehicle event, for the route back to the car.
 */
public class JedAIHelper {

	/** What getLastInVehicleEvent gives while no in-vehicle event has been recorded. */
	private static final LatLng NO_LOCATION = new LatLng(-1000, -1000);

	private static LatLng lastInVehicle = NO_LOCATION;

	/** Keeps the position of each in-vehicle event, its start and its end, that has one. */
	private static final JedAIEventListener IN_VEHICLE_LISTENER = new JedAIEventListener() {
		@Override
		public void onEvent(JedAIEvent event) {
			if (event instanceof ActivityInVehicleEvent && event.getLocation() != null)
				synchronized (JedAIHelper.class) {
					lastInVehicle = new LatLng(event.getLocation().getLatitude(), event.getLocation().getLongitude());
				}
		}
	};

	/** Sets the SDK up with the application's context, starts it and registers for activity events. */
	public static void StartJedAi() {
		JedAI.setup(ClientApplication.context());
		JedAI jedAI = JedAI.getInstance();
		jedAI.start();
		jedAI.registerEvents(IN_VEHICLE_LISTENER, new EventConfig.Builder()
				.onEventTypes(JedAIEvent.ACTIVITY_START_EVENT_TYPE | JedAIEvent.ACTIVITY_END_EVENT_TYPE)
				.build());
	}

	public static synchronized LatLng getLastInVehicleEvent() {
		return lastInVehicle;
	}
}
