/*
 * Drives the map screen with a faked device position. Markers, circles and polylines are read from
 * host.map(), so the assertions check what the app drew. The three tests cover a position near the
 * seeded zones, one with nothing near, and no position at all.
 */
package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.maps.model.LatLng;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;
import server.State;

/** C1: find parking on a map, get a route to a zone and park there. */
@RunWith(RobolectricTestRunner.class)
public class FindParkingActivityTest {

	@Test
	public void findParkingRoutesToTheTappedZoneAndParksThere() throws Exception {
		try (AppHost host = new AppHost()) {
			// The position is set before login so the map screen has it when it opens, and the
			// route's first point must match it.
			host.setLocation(32.2930, -64.7840);
			LoginActivityTest.logIn(host, "demo", "demo1234");
			host.pick("combo_box_dialog_list", "14415550101");
			host.click("btnFindParking");
			// the four seeded zones (one a gated lot) and the two lots near them
			assertEquals(6, host.map().getMarkers().size());
			host.clickMarker("Church Street");
			host.click("bDriveTo");
			// Index 1 of the seeded zones is the one the Church Street marker leads to. The route
			// must end at its coordinates, and the parking screen must preselect its name.
			State.Zone zone = host.state().zones.get(1);
			List<LatLng> route = host.map().getPolylines().get(0).getPoints();
			// The start is compared within 1e-5 degrees, while the end must equal the zone's
			// LatLng exactly.
			assertEquals(32.2930, route.get(0).latitude, 1e-5);
			assertEquals(-64.7840, route.get(0).longitude, 1e-5);
			assertEquals(new LatLng(zone.latitude, zone.longitude), route.get(route.size() - 1));
			host.click("btnPark");
			assertEquals("ParkMainActivity", host.screenName());
			assertEquals(zone.name, ((Spinner) host.shown("spZone")).getSelectedItem().toString());
		}
	}

	@Test
	public void positionWithNoZoneNearShowsOnlyTheDevice() throws Exception {
		try (AppHost host = new AppHost()) {
			host.launch();
			host.setLocation(32.3812, -64.6774);
			host.click("imgFindParking");
			assertTrue(host.map().getMarkers().isEmpty());
			// Only a single circle is drawn, with no marker.
			assertEquals(1, host.map().getCircles().size());
		}
	}

	@Test
	public void noDevicePositionIsReported() throws Exception {
		try (AppHost host = new AppHost()) {
			host.launch();
			host.click("imgFindParking");
			assertTrue(host.map().getMarkers().isEmpty());
			// Without any setLocation call the app has no position, so it shows the Location_Error
			// text and draws no marker.
			assertTrue(host.describe().contains(host.current().getString(R.string.Location_Error)));
		}
	}
}
