/*
 * Covers leaving a session. Logging out from the side menu and the server ending the session must
 * both land on login, and a restart afterwards must stay there, so no saved login is left. The
 * middle test starts SlideoutActivity directly and picks Help from it.
 */
package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;
import server.SessionEndpoints;

/**
 * A6: log out from the side menu, and the forced re-login when the server ends the session; the
 * side menu as its own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Test
	public void logOutFromMenuDropsTheSavedLogin() throws Exception {
		try (AppHost host = new AppHost()) {
			LoginActivityTest.logInOneNumber(host);
			host.click("nav_button");
			host.pick("list", host.current().getString(R.string.Log_out));
			assertEquals("LoginActivity", host.screenName());
			// After a fresh launch the app must come back to login rather than the parking screen.
			host.restart();
			assertEquals("LoginActivity", host.screenName());
		}
	}

	@Test
	public void slideOutMenuOpensAsItsOwnScreenAndLeadsToHelp() throws Exception {
		try (AppHost host = new AppHost()) {
			LoginActivityTest.logInOneNumber(host);
			// The screen is started by intent rather than through the menu button, and settle lets
			// it come up before the pick.
			host.current().startActivity(new Intent(host.current(), SlideoutActivity.class));
			host.settle();
			host.pick("list", host.current().getString(R.string.Help));
			assertEquals("HelpScreenActivity", host.screenName());
		}
	}

	@Test
	public void endedSessionSendsTheUserBackToLogin() throws Exception {
		try (AppHost host = new AppHost()) {
			LoginActivityTest.logInOneNumber(host);
			// The session is ended only in the server state, so the app learns of it at its next
			// request.
			SessionEndpoints.sessions(host.state()).end(host.state().account("demo"));
			host.click("nav_button");
			host.back(); // the parking screen asks again for the active session: errorCode 100
			assertTrue(host.describe().contains(host.current().getString(R.string.Session_Expired)));
			host.dialogButton(host.current().getString(R.string.OK));
			assertEquals("LoginActivity", host.screenName());
			host.restart();
			assertEquals("LoginActivity", host.screenName());
		}
	}
}
