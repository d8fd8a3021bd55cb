/*
 * Exercises registration and subscription through Register1Activity against the stub server.
 * register launches the app, opens and leaves the terms page, fills every field with fixed data
 * and an optional package, ticks the terms and submits. payByCard then picks the card gateway and
 * fills its form. None of these tests sets billing to accept, and each card payment ends with the
 * decline message, so the tests check what the server stored before any payment. Other tests cover
 * a package that waits for approval, subscribing an existing account, and the server's validation
 * errors.
 */
package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;
import server.State;

/** A3 register and pay the package's fees; A4 subscribe an account that has no package. */
@RunWith(RobolectricTestRunner.class)
public class Register1ActivityTest {

	private static void register(AppHost host, String email, String password) {
		// Registers without choosing a package, leaving the spinner at its default selection.
		register(host, email, password, null);
	}

	private static void register(AppHost host, String email, String password, String pack) {
		host.launch();
		host.click("btnRegister");
		// Opens the terms page and checks it, then goes back to the form before typing.
		host.click("tvTerms");
		assertTrue(host.describe(), host.describe().contains("terms of use"));
		host.back();
		host.type("etEmail", email);
		host.type("etPassword", password);
		host.type("etPasswordConfirm", password);
		host.type("etFirstName", "Nia");
		host.type("etLastName", "New");
		host.type("etMobileNumber", "14415550199");
		host.type("etLPN", "HC9000");
		// A package is picked only when one is named.
		if (pack != null)
			host.pick("spSubscriptionPackage", pack);
		host.click("cbTerms");
		host.click("bRegisterRegister");
	}

	private static void payByCard(AppHost host) {
		host.pick("lvGatwesList", host.current().getString(R.string.pm_2));
		host.type("etCreditCard", "4111111111111111");
		host.type("etCreditCardHolderName", "Nia New");
		host.pick("cbMonth", "12");
		host.pick("cbYear", "1");
		host.type("etCVV", "123");
		host.click("bConfirm");
		host.click("btnContinue");
	}

	@Test
	public void registerThenPayTheFeesByCardIsDeclinedByBilling() throws Exception {
		try (AppHost host = new AppHost()) {
			register(host, "new@mail.example", "secret123");
			// OK on the dialog that follows registration leads to the gateway choice.
			host.dialogButton(host.current().getString(R.string.OK));
			assertEquals("ChoiceGatweyActivity", host.screenName());
			payByCard(host);
			assertEquals("PaymentConfirmActivity", host.screenName());
			assertTrue(host.describe(), host.describe().contains("BMD 40.00")); // 10.00 + 25.00 + 5.00 credit
			assertTrue(host.describe(), host.describe().contains("The card was declined"));
			State.Account account = host.state().account("new@mail.example");
			// The account already exists, with the password stored as its MD5, but has no
			// subscription because the payment failed.
			assertEquals(State.md5("secret123"), account.passwordMd5);
			assertNull(account.subscription);
		}
	}

	@Test
	public void backOnTheCardFormAsksBeforeCancellingTheRegistration() throws Exception {
		try (AppHost host = new AppHost()) {
			register(host, "new@mail.example", "secret123");
			host.dialogButton(host.current().getString(R.string.OK));
			host.pick("lvGatwesList", host.current().getString(R.string.pm_2));
			// Remembers the card form's screen name, since back must not leave it.
			String form = host.screenName();
			host.back();
			assertEquals(form, host.screenName());
			assertTrue(host.describe(), host.describe().contains(
					host.current().getString(R.string.Are_you_sure_you_want_to_cancel_the_registration)));
		}
	}

	@Test
	public void packageThatNeedsApprovalWaitsForItInsteadOfPaying() throws Exception {
		try (AppHost host = new AppHost()) {
			register(host, "new@mail.example", "secret123", "Prepaid with approval");
			host.dialogButton(host.current().getString(R.string.OK));
			host.pick("lvGatwesList", host.current().getString(R.string.pm_2));
			// With a package that needs approval, picking the gateway shows the waiting message,
			// and the account is saved with that package and approval status 0.
			assertTrue(host.describe(), host.describe().contains(host.current().getString(R.string.WAITING_FOR_APPROVAL)));
			State.Account account = host.state().account("new@mail.example");
			assertEquals("Prepaid with approval", account.subscription.name);
			assertEquals(0, account.approvalStatus);
		}
	}

	@Test
	public void accountWithoutPackageLogsInToSubscribeWithoutRegisteringAgain() throws Exception {
		try (AppHost host = new AppHost()) {
			State.Account demo = host.state().account("demo");
			demo.subscription = null;
			demo.username = demo.email; // the app logs in again by the e-mail, as registration makes it
			demo.mobiles.remove(0); // the number that only demo holds (the other has a subscribed business account)
			// Counts the accounts, to show afterwards that subscribing created no new one.
			int accounts = host.state().accounts.size();
			LoginActivityTest.logIn(host, demo.email, "demo1234");
			assertEquals("Register1Activity", host.screenName());
			// Login lands on the registration form for an account without a package; submitting it
			// goes straight to the gateway list.
			host.click("bRegisterRegister");
			assertTrue(host.describe(), host.describe().contains(host.current().getString(R.string.pm_2)));
			payByCard(host);
			assertTrue(host.describe(), host.describe().contains("The card was declined"));
			assertEquals(accounts, host.state().accounts.size());
		}
	}

	@Test
	public void passwordAgainstTheServersRuleIsRefusedWithItsMessage() throws Exception {
		try (AppHost host = new AppHost()) {
			// The server refuses this password under the operator's rule, shows the operator's
			// configured message, and creates no account.
			register(host, "new@mail.example", "secretpassword");
			assertEquals("Register1Activity", host.screenName());
			assertTrue(host.describe(), host.describe().contains(host.state().operator.passwordMessage));
			assertNull(host.state().account("new@mail.example"));
		}
	}

	@Test
	public void takenUsernameGetsTheServersError() throws Exception {
		try (AppHost host = new AppHost()) {
			// Gives demo the username the new user asks for, so the server answers with its error
			// and the lookup by that name still finds an account.
			host.state().account("demo").username = "demo@mail.example";
			register(host, "demo@mail.example", "secret123");
			assertTrue(host.describe(), host.describe().contains("The username demo@mail.example is already taken."));
			assertNotNull(host.state().account("demo@mail.example"));
		}
	}
}
