package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;
import server.State;

/** C1: find parking on a map, get a route to a zone. */
@RunWith(RobolectricTestRunner.class)
public class FindParkingActivityTest {

	@Test
	public void findParkingShowsNearZonesAndRoutesToTheTappedOne() throws Exception {
		try (AppHost host = new AppHost()) {
			host.launch();
			host.setLocation(32.2930, -64.7840);
			host.click("imgFindParking");
			List<Marker> markers = host.map().getMarkers();
			// the three seeded zones and the two lots near them
			assertEquals(5, markers.size());
			assertTrue(host.dialog() == null);
			host.clickMarker("Church Street");
			host.click("bDriveTo");
			State.Zone zone = host.state().zones.get(1);
			List<LatLng> route = host.map().getPolylines().get(0).getPoints();
			assertEquals(32.2930, route.get(0).latitude, 1e-5);
			assertEquals(-64.7840, route.get(0).longitude, 1e-5);
			assertEquals(new LatLng(zone.latitude, zone.longitude), route.get(route.size() - 1));
			assertEquals("Church Street", host.map().getMarkers().get(0).getTitle());
		}
	}

	@Test
	public void positionWithNoZoneNearShowsOnlyTheDevice() throws Exception {
		try (AppHost host = new AppHost()) {
			host.launch();
			host.setLocation(32.3812, -64.6774);
			host.click("imgFindParking");
			assertTrue(host.map().getMarkers().isEmpty());
			assertEquals(1, host.map().getCircles().size());
		}
	}

	@Test
	public void noDevicePositionIsReported() throws Exception {
		try (AppHost host = new AppHost()) {
			host.launch();
			host.click("imgFindParking");
			assertTrue(host.map().getMarkers().isEmpty());
			assertTrue(host.describe().contains(host.current().getString(R.string.Location_Error)));
		}
	}
}
