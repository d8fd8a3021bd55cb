package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;
import server.InfoEndpoints;
import server.State;

/** G2 to G4: help, about and the last three parkings from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuItemsTest {

	private static void openMenuItem(AppHost host, int item) {
		host.state().account("demo").mobiles.remove(1);
		LoginActivityTest.logIn(host, "demo", "demo1234");
		host.click("nav_button");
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
			assertTrue(screen, screen.contains(InfoEndpoints.info(host.state()).about));
		}
	}

	@Test
	public void lastParkingsListsTheNumbersLastThree() throws Exception {
		try (AppHost host = new AppHost()) {
			State state = host.state();
			State.Account demo = state.account("demo");
			for (int i = 0; i < 3; i++)
				InfoEndpoints.info(state).parked.add(new InfoEndpoints.Parked(demo.id, "14415550101", "HC1234", state.zones.get(i)));
			InfoEndpoints.info(state).parked.add(new InfoEndpoints.Parked(demo.id, "14415550102", "HC5678", state.zones.get(0)));
			InfoEndpoints.info(state).parked.add(new InfoEndpoints.Parked(demo.id, "14415550101", "HC5678", state.zones.get(1)));
			openMenuItem(host, R.string.Last_parkings);
			String screen = host.describe();
			assertTrue(screen, screen.contains("Church Street - HC5678\nVictoria Park - HC1234\nChurch Street - HC1234\n"));
		}
	}
}
