/*
 * Both tests log in, then restart the app inside the same AppHost. The first records every screen
 * shown after the login through an onScreen listener, and checks that the restart reaches parking
 * without passing LoginActivity. The second changes the application's version to 5.1.69 before
 * restarting and expects the login screen instead.
 */
package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.argentina.general.ClientApplication;

/** A1, second half: started again after a login, the app resumes the saved login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void savedLoginOpensParkingWithoutLogin() throws Exception {
		try (AppHost host = new AppHost()) {
			LoginActivityTest.logInOneNumber(host);
			List<String> screens = new ArrayList<>();
			// The listener is registered only after the login, so the login's own LoginActivity is
			// not recorded.
			host.onScreen(h -> screens.add(h.screenName()));
			host.restart();
			assertEquals("ParkMainActivity", host.screenName());
			assertFalse(screens.toString(), screens.contains("LoginActivity"));
		}
	}

	@Test
	public void savedLoginOfAnotherVersionIsDropped() throws Exception {
		try (AppHost host = new AppHost()) {
			LoginActivityTest.logInOneNumber(host);
			((ClientApplication) host.current().getApplication()).setVersion("5.1.69");
			// With the version changed between the login and the restart, the saved login is not
			// resumed and LoginActivity is shown.
			host.restart();
			assertEquals("LoginActivity", host.screenName());
		}
	}
}
