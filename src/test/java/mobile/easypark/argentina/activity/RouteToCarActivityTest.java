package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;

/**
 * C2 walk back to my car: the screen sets the location SDK up, and the run stops there, where the
 * SDK's wrapper fails to load on its hidden strings.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteToCarActivityTest {

	/** Clicks find-car on the parking screen, expecting the SDK's set-up to stop the app. */
	private static void findCarStopsAtTheSdkSetUp(AppHost host) {
		try {
			host.click("btnFindCar");
			fail("the SDK was set up");
		} catch (LinkageError stop) {
			// the first time the wrapper's class initialisation fails, later it is not loadable
			StringWriter trace = new StringWriter();
			stop.printStackTrace(new PrintWriter(trace));
			assertTrue(trace.toString(), trace.toString().contains("JedAIApiWrapperThreadSafe"));
			assertTrue(trace.toString(), trace.toString().contains("JedAIHelper.StartJedAi"));
		}
		assertEquals("RouteToCarActivity", host.screenName());
		assertNotNull(host.map());
	}

	@Test
	public void walkBackToMyCarStopsWhereTheSdkIsSetUp() throws Exception {
		try (AppHost host = new AppHost()) {
			ParkMainActivityTest.parkingScreen(host);
			Intent mobility = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
			assertEquals("fenronor.pd.service.MobilityService", mobility.getComponent().getClassName());
			findCarStopsAtTheSdkSetUp(host);
			// onCreate stopped before the car's position was asked for: no route, no dialog
			assertTrue(host.map().getMarkers().isEmpty());
			assertNull(host.dialog());
		}
	}

	@Test
	public void withoutLocationPermissionTheMapComesFirstAndTellsThatNoCarLocationIsKnown() throws Exception {
		try (AppHost host = new AppHost()) {
			LoginActivityTest.logIn(host, "demo", "demo1234");
			host.pick("combo_box_dialog_list", "14415550101");
			// the user withdrew the location permission in the system's settings
			shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
			findCarStopsAtTheSdkSetUp(host);
			assertTrue(host.describe(), host.describe().contains(host.current().getString(R.string.No_Car_Location)));
		}
	}
}
