package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;
import server.PaymentEndpoints;
import server.State;

/**
 * F1: add credit by card through PayFlow, from the top bar's add-credit button of an operator whose
 * only gateway it is (no choice screen), through the fee quote and the confirmation to the charge.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFlowAddCreditActivityTest {

	/** Logs in as demo (one number) and presses the top bar's add-credit button. */
	static void openAddCredit(AppHost host) {
		LoginActivityTest.logInOneNumber(host);
		host.click("btnAddCredit");
	}

	/** Fills a new card (expiring next year) and the amount, then continues to the confirmation. */
	static void payNewCard(AppHost host, String number, String amount) {
		host.type("etCreditCard", number);
		host.pick("cbMonth", "12");
		host.pick("cbYear", "1");
		host.type("etCVV", "123");
		host.type("etAmount", amount);
		host.click("bConfirm");
	}

	static void assertShown(AppHost host, String... texts) {
		String screen = host.describe();
		for (String text : texts)
			assertTrue(text + " in\n" + screen, screen.contains(text));
	}

	/** An operator with PayFlow alone: the add-credit button opens its screen at once. */
	private static void openPayFlow(AppHost host) {
		PaymentEndpoints.payments(host.state()).gateways.retainAll(List.of(2));
		openAddCredit(host);
		assertEquals("PayFlowAddCreditActivity", host.screenName());
	}

	@Test
	public void payFlowCardTopUpAddsTheAmountAndShowsTheReceipt() throws Exception {
		try (AppHost host = new AppHost()) {
			openPayFlow(host);
			host.state().billing.setAccept(true);
			payNewCard(host, "4111111111111111", "10");
			assertEquals("PaymentConfirmActivity", host.screenName());
			assertShown(host, "BMD 0.50", "BMD 0.25", "BMD 10.75");
			host.click("btnContinue");
			assertEquals("PaymentTransactionDetailsActivity", host.screenName());
			State.Account demo = host.state().account("demo");
			assertEquals(new BigDecimal("30.00"), demo.credit);
			List<PaymentEndpoints.Transaction> charges = PaymentEndpoints.payments(host.state()).transactions(demo);
			assertEquals(1, charges.size());
			assertShown(host, "BMD 30.00", "BMD 10.75", charges.get(0).refNumber);
			host.click("btnContinue");
			assertEquals("ParkMainActivity", host.screenName());
			assertShown(host, "BMD 30.00");
		}
	}

	@Test
	public void declinedChargeShowsTheAnswerAndAddsNothing() throws Exception {
		try (AppHost host = new AppHost()) {
			openPayFlow(host);
			payNewCard(host, "4111111111111111", "10");
			host.click("btnContinue");
			assertEquals("PaymentConfirmActivity", host.screenName());
			assertShown(host, "The card was declined");
			State.Account demo = host.state().account("demo");
			assertEquals(new BigDecimal("20.00"), demo.credit);
			assertTrue(PaymentEndpoints.payments(host.state()).transactions(demo).isEmpty());
		}
	}

	@Test
	public void missingCardNumberIsRefusedOnTheForm() throws Exception {
		try (AppHost host = new AppHost()) {
			openPayFlow(host);
			payNewCard(host, "", "10");
			assertEquals("PayFlowAddCreditActivity", host.screenName());
			assertShown(host, host.current().getString(R.string.CC_Mandatory));
		}
	}

	@Test
	public void topUpUnderTheOperatorsMinimumIsRefusedByTheServer() throws Exception {
		try (AppHost host = new AppHost()) {
			openPayFlow(host);
			host.state().billing.setAccept(true);
			assertEquals("5.00", ((android.widget.EditText) host.shown("etAmount")).getText().toString());
			payNewCard(host, "4111111111111111", "2");
			host.click("btnContinue");
			assertShown(host, "The minimum top-up amount is 5.00");
			assertEquals(new BigDecimal("20.00"), host.state().account("demo").credit);
		}
	}
}
