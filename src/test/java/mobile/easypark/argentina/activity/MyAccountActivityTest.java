/*
 * Exercises the My account entries one at a time after openMyAccount logs demo in on 14415550101
 * and opens the screen. Each test acts through the UI, then checks the stub server's account
 * object and either the app's logged client or the parking screen, so a change must reach both.
 * Changes to personal details, cars and numbers go through the password dialog that
 * confirmWithPassword fills in. The password tests also check that the server's stored hash
 * changes only when the old password is right and the new one passes the operator's rule.
 */
package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bermuda.prod.R;
import server.AccountEndpoints;
import server.State;

/** E1 to E5: the jobs of the My account screen, from the parking screen's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

	/** Logs in as demo on its first number and opens My account. */
	private static State.Account openMyAccount(AppHost host) {
		// Demo has two numbers, so the number dialog comes up and the first one is picked.
		LoginActivityTest.logIn(host, "demo", "demo1234");
		host.pick("combo_box_dialog_list", "14415550101");
		host.click("btnMyAccount");
		// The tests read later changes from the returned server account, so it must reflect what
		// the app sent.
		return host.state().account("demo");
	}

	/**
	 * Fills in the password dialog that guards account changes and presses its OK button.
	 */
	private static void confirmWithPassword(AppHost host, String password) {
		host.type("etPassword", password);
		host.click("bConfirmOK");
	}

	/**
	 * The application object holds the logged client the app works with, which is separate from
	 * the server state.
	 */
	private static ClientApplication app(AppHost host) {
		return (ClientApplication) host.current().getApplication();
	}

	@Test
	public void editPersonalDetailsAndResendTheActivationMail() throws Exception {
		try (AppHost host = new AppHost()) {
			// This is set before login so the app sees an unconfirmed email and shows the note
			// whose link sends the mail.
			host.state().account("demo").emailConfirmed = false;
			State.Account demo = openMyAccount(host);
			host.pick("account_listview", host.current().getString(R.string.a1));
			host.tapLink("tvInvalidEmailNote");
			// The mail log holds one address, demo's, so exactly one mail was sent.
			assertEquals(List.of("demo@mail.example"), AccountEndpoints.mails(host.state()).sent());

			host.type("etLastName", "Doe");
			host.click("bPersonalDetailsConfirm");
			confirmWithPassword(host, "demo1234");
			assertEquals("Doe", demo.lastName);
			// The last name must change in both the server account and the app's logged client.
			assertEquals("Doe", app(host).getLoggedClient().getLastName());
		}
	}

	@Test
	public void changePasswordThenLogInWithTheNewOne() throws Exception {
		try (AppHost host = new AppHost()) {
			openMyAccount(host);
			host.pick("account_listview", host.current().getString(R.string.a1));
			host.click("btnChangePassword");
			for (String field : new String[] { "etOldPassword", "etNewPassword", "etConfirmNewPassword" })
				host.type(field, field.equals("etOldPassword") ? "demo1234" : "harbour2025");
			host.click("btnPasswordUpdate");
			host.dialogButton(host.current().getString(R.string.Finish));
			// Logging out and back in with the new password shows that the server stored it.
			host.click("nav_button");
			host.pick("list", host.current().getString(R.string.Log_out));

			host.type("etUserName", "demo");
			host.type("etPassword", "harbour2025");
			host.click("btnLogIn");
			host.pick("combo_box_dialog_list", "14415550101");
			assertEquals("ParkMainActivity", host.screenName());
		}
	}

	@Test
	public void changePasswordRefusesAWeakNewOneAndAWrongOldOne() throws Exception {
		try (AppHost host = new AppHost()) {
			State.Account demo = openMyAccount(host);
			host.pick("account_listview", host.current().getString(R.string.a1));
			host.click("btnChangePassword");
			host.type("etOldPassword", "demo1234");
			host.type("etNewPassword", "short1");
			host.type("etConfirmNewPassword", "short1");
			host.click("btnPasswordUpdate");
			// short1 fails the operator's password rule, so the message held in the server state
			// is shown.
			assertTrue(host.describe().contains(host.state().operator.passwordMessage));
			host.dialogButton(host.current().getString(R.string.OK));

			host.type("etOldPassword", "wrong1234");
			host.type("etNewPassword", "harbour2025");
			host.type("etConfirmNewPassword", "harbour2025");
			host.click("btnPasswordUpdate");
			assertTrue(host.describe().contains("Wrong password"));
			// After both refusals the stored hash is still the one for demo1234.
			assertEquals(State.md5("demo1234"), demo.passwordMd5);
		}
	}

	@Test
	public void switchToTheOtherAccountOfTheNumber() throws Exception {
		try (AppHost host = new AppHost()) {
			openMyAccount(host);
			host.pick("account_listview", host.current().getString(R.string.a2));
			// Picking Business and going back must switch the logged client to dana.business. The
			// parking screen must then show its plate BZ900 and its credit of 50.00.
			host.pick("sClients", "Business");
			host.click("bConfirm");
			host.back();
			assertEquals("ParkMainActivity", host.screenName());
			assertEquals(host.state().account("dana.business").id, app(host).getLoggedClient().getIdClient());
			String screen = host.describe();
			assertTrue(screen, screen.contains("spLPN: BZ900") && screen.contains("50.00"));
		}
	}

	@Test
	public void manageCarsAndTheParkingScreenFollows() throws Exception {
		try (AppHost host = new AppHost()) {
			State.Account demo = openMyAccount(host);
			host.pick("account_listview", host.current().getString(R.string.a3));
			host.type("etAddLPN", "HC9999");
			host.click("bMyCarsAddLpn");
			confirmWithPassword(host, "demo1234");
			host.pick("spLPN", "HC5678");
			// HC5678 was picked first, then HC1234's row is deleted. This leaves plates HC5678 and
			// HC9999 in that order, with HC5678 as the default for 14415550101.
			host.clickInRow("list", "HC1234", "delete");
			confirmWithPassword(host, "demo1234");
			assertEquals(List.of("HC5678", "HC9999"), demo.plates);
			assertEquals("HC5678", demo.defaultPlates.get("14415550101"));

			// Goes back screen by screen to the parking screen, which must list the two remaining
			// plates with the default selected.
			while (!host.screenName().equals("ParkMainActivity"))
				host.back();
			Spinner plates = (Spinner) host.shown("spLPN");
			assertEquals(2, plates.getCount());
			assertEquals("HC5678", plates.getSelectedItem().toString());
		}
	}

	@Test
	public void manageMobileNumbersWithThePassword() throws Exception {
		try (AppHost host = new AppHost()) {
			State.Account demo = openMyAccount(host);
			host.pick("account_listview", host.current().getString(R.string.a4));
			host.type("etAddMobile", "14415550199");
			host.click("bNumerAddMobile");
			confirmWithPassword(host, "demo1234");
			host.clickInRow("list", "14415550102", "delete");
			// A wrong password refuses the delete. The error is dismissed and the delete repeated
			// with the right password.
			confirmWithPassword(host, "wrong");
			assertTrue(host.describe().contains("Wrong password"));
			host.dialogButton(host.current().getString(R.string.OK));
			host.clickInRow("list", "14415550102", "delete");
			confirmWithPassword(host, "demo1234");
			// The added number comes after the remaining first number.
			assertEquals(List.of("14415550101", "14415550199"), demo.mobiles);
			String screen = host.describe();
			// The list must show 14415550199 at position 1 and no trace of the deleted number.
			assertTrue(screen, screen.contains("1: 14415550199") && !screen.contains("14415550102"));
		}
	}
}
