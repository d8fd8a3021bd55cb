/*
 * Opens the reset screen from login and checks both outcomes. A known username is recorded in the
 * stub server's reset requests and confirmed on screen. An unknown one leaves the app on the reset
 * screen with the server's message shown.
 */
package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;
import server.SessionEndpoints;

/** A5: reset a forgotten password from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgottenPasswordActivityTest {

	@Test
	public void resetSendsTheUsernameAndConfirms() throws Exception {
		try (AppHost host = new AppHost()) {
			host.launch();
			host.click("btnForgotPassword");
			host.type("edtUserName", "demo");
			host.click("btnResetPassword");
			assertTrue(host.describe().contains(host.current().getString(R.string.password_reset)));
			// Equality with a one-element list means exactly one reset request was made, and it
			// was for demo.
			assertEquals(List.of("demo"), SessionEndpoints.sessions(host.state()).resetRequests());
		}
	}

	@Test
	public void unknownUsernameShowsTheServersError() throws Exception {
		try (AppHost host = new AppHost()) {
			host.launch();
			host.click("btnForgotPassword");
			host.type("edtUserName", "nobody");
			host.click("btnResetPassword");
			assertEquals("ForgottenPasswordActivity", host.screenName());
			assertTrue(host.describe().contains("No account with this username"));
		}
	}
}
