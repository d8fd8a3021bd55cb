/*
 * Holds the login helpers that other tests call, and the login tests themselves. logIn launches
 * the app and submits the form. Demo has two numbers, so callers of logIn must then pick one in
 * the number dialog. logInOneNumber removes the second number from the server state first, so
 * login goes straight to the parking screen.
 */
package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bermuda.prod.R;

/** A2: log in with username and password, confirm the mobile number, reach the parking screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	static void logIn(AppHost host, String username, String password) {
		host.launch();
		host.type("etUserName", username);
		host.type("etPassword", password);
		host.click("btnLogIn");
	}

	/** Logs demo in with its first number only, which the app takes as is. */
	static void logInOneNumber(AppHost host) {
		// Index 1 is removed, leaving only the first number. This must run before logIn so the
		// server already answers with one number.
		host.state().account("demo").mobiles.remove(1);
		logIn(host, "demo", "demo1234");
	}

	@Test
	public void logInOpensParkingWithCityZoneCarAndCredit() throws Exception {
		try (AppHost host = new AppHost()) {
			logInOneNumber(host);
			assertEquals("ParkMainActivity", host.screenName());
			String screen = host.describe();
			// The test expects the seeded city, zone and plate, and demo's 20.00 credit, on the
			// parking screen.
			for (String shown : new String[] { "spCity: Hamilton", "spZone: Front Street", "spLPN: HC1234", "20.00" })
				assertTrue(shown + " in\n" + screen, screen.contains(shown));
		}
	}

	@Test
	public void wrongPasswordShowsTheServersErrorOnLogin() throws Exception {
		try (AppHost host = new AppHost()) {
			logIn(host, "demo", "wrong");
			assertEquals("LoginActivity", host.screenName());
			assertTrue(host.describe().contains("Wrong username or password"));
		}
	}

	@Test
	public void accountWithTwoNumbersAsksWhichOneAndUsesIt() throws Exception {
		try (AppHost host = new AppHost()) {
			logIn(host, "demo", "demo1234");
			assertEquals("LoginActivity", host.screenName());
			// With two numbers the app stays on login and asks which number to use. The number
			// picked must become the application's selected mobile number.
			assertTrue(host.describe().contains(host.current().getString(R.string.Please_confirm_your_mobile_number)));
			host.pick("combo_box_dialog_list", "14415550102");
			assertEquals("ParkMainActivity", host.screenName());
			ClientApplication app = (ClientApplication) host.current().getApplication();
			assertEquals("14415550102", app.getSelectedMobileNumber().getNumber());
		}
	}
}
