/*
 * Tests three side-menu items. openMenuItem logs in with a single number, opens the menu and picks
 * an entry by its visible label. Help and About compare the described screen with fixed or
 * server-held text. The last-parkings test first writes events straight into the server state with
 * parked, then checks which of them the list shows and in what order.
 */
package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;
import server.InfoEndpoints;
import server.ParkingEndpoints;
import server.State;

/** G2 to G4: help, about and the last three parkings from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuItemsTest {

	private static void openMenuItem(AppHost host, int item) {
		LoginActivityTest.logInOneNumber(host);
		host.click("nav_button");
		// The entry is found by its label text, so the string resource passed in must match what
		// the menu lists.
		host.pick("list", host.current().getString(item));
	}

	@Test
	public void helpShowsTheOperatorsHelpText() throws Exception {
		try (AppHost host = new AppHost()) {
			openMenuItem(host, R.string.Help);
			assertEquals("HelpScreenActivity", host.screenName());
			assertTrue(host.describe(), host.describe().contains("Harbour City Parking Choose the city"));
		}
	}

	@Test
	public void aboutShowsTheVersionAndTheServersText() throws Exception {
		try (AppHost host = new AppHost()) {
			openMenuItem(host, R.string.About);
			String screen = host.describe();
			assertTrue(screen, screen.contains(host.current().getString(R.string.Version) + ": 5.1.70"));
			// The About text comes from the server's info state, so the screen has to show what
			// the server holds rather than a bundled text.
			assertTrue(screen, screen.contains(InfoEndpoints.info(host.state()).about));
		}
	}

	/** A finished session of the demo user, ended minutesAgo, or one still running when negative. */
	private static void parked(State state, String mobile, String plate, int zone, int minutesAgo) {
		ParkingEndpoints.Event event = new ParkingEndpoints.Event();
		event.id = state.nextId();
		event.client = state.account("demo").id;
		event.mobile = mobile;
		event.plate = plate;
		event.zone = state.zones.get(zone).id;
		event.type = ParkingEndpoints.HOURLY;
		// Every seeded session lasts one hour, matching the start set one hour before the end.
		event.duration = 60;
		// A positive minutesAgo puts the end in the past. A value of -30 puts it 30 minutes ahead,
		// a session still running.
		event.end = new Date(System.currentTimeMillis() - minutesAgo * 60_000L);
		event.start = new Date(event.end.getTime() - 60 * 60_000L);
		ParkingEndpoints.parking(state).events.add(event);
	}

	@Test
	public void lastParkingsListsTheNumbersLastThreeFinished() throws Exception {
		try (AppHost host = new AppHost()) {
			// The events are added before openMenuItem logs in, so they are already there when the
			// app asks for the list.
			State state = host.state();
			for (int i = 0; i < 3; i++)
				parked(state, "14415550101", "HC1234", i, 500 - i * 100);
			// A session of another number, which must not appear in this number's list.
			parked(state, "14415550102", "HC5678", 0, 150);
			parked(state, "14415550101", "HC5678", 1, 100);
			// Still running, so it is not one of the finished sessions listed.
			parked(state, "14415550101", "HC1234", 2, -30);
			openMenuItem(host, R.string.Last_parkings);
			String screen = host.describe();
			// Newest first: zone 1 ended 100 minutes ago, zone 2 ended 300 ago and zone 1 ended
			// 400 ago. The zone-0 session from 500 minutes ago is fourth and is left out.
			assertTrue(screen, screen.contains("Church Street - HC5678\nVictoria Park - HC1234\nChurch Street - HC1234\n"));
		}
	}
}
