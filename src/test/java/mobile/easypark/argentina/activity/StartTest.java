/*
 * Each test launches the app from its launcher in a fresh AppHost. With the default server state
 * the login screen comes up. A server minimum of 9.0 keeps the app on SplashActivity with the
 * update message. With the server stopped, the no-connection dialog appears, and after the server
 * is restarted on the same port, Try again reaches login.
 */
package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;

/** A1, first half: the app opens from its launcher, checks its version and shows the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void freshStartShowsLogin() throws Exception {
		try (AppHost host = new AppHost()) {
			host.launch();
			assertEquals("LoginActivity", host.screenName());
		}
	}

	@Test
	public void appBelowServersMinimumIsAskedToUpdate() throws Exception {
		try (AppHost host = new AppHost()) {
			// 9.0 is above the app's own 5.1.70.
			host.state().minVersion = "9.0";
			host.launch();
			assertEquals("SplashActivity", host.screenName());
			assertTrue(host.describe().contains(host.current().getString(R.string.New_version_available)));
		}
	}

	@Test
	public void unreachableServerShowsNoInternetThenRetries() throws Exception {
		try (AppHost host = new AppHost()) {
			// The URL is read before stopping, so the server can be started again on the same
			// port.
			String url = host.serverUrl();
			host.server().stop();
			host.launch();
			assertTrue(host.describe().contains(host.current().getString(
					R.string.No_connection_to_server_Please_check_your_internet_connection)));
			// Takes the digits after the last colon as the port: a URL ending ":8123" gives 8123.
			// This needs serverUrl to end with the port.
			host.server().start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
			// The retry has to reach the restarted server at the unchanged address.
			host.dialogButton(host.current().getString(R.string.Try_again));
			assertEquals("LoginActivity", host.screenName());
		}
	}
}
