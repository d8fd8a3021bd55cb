/*
 * Drives add credit end to end against the stub server. A helper stores a card for demo in the
 * server state, opens add credit and picks a gateway list entry. The tests then confirm an amount
 * and check the credit and transaction the server recorded. Both tests rely on openWithStoredCard
 * leaving the app on AuthorizeNetAddCreditActivity with the card's fields already filled in.
 */
package mobile.easypark.argentina.activity;

import static mobile.easypark.argentina.activity.PayFlowAddCreditActivityTest.assertShown;
import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import server.PaymentEndpoints;
import server.State;

/**
 * F2: add credit through Authorize.Net, chosen among the operator's gateways, paying with the card
 * the client stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeNetAddCreditActivityTest {

	/** Stores a card for demo, then opens Authorize.Net's form from add credit. */
	private static void openWithStoredCard(AppHost host) {
		host.state().billing.setAccept(true);
		State.Account demo = host.state().account("demo");
		PaymentEndpoints.Payments payments = PaymentEndpoints.payments(host.state());
		// payments.cardTypes.get(1) is the second seeded card type, which the test below expects
		// to be shown as MasterCard with month 11.
		payments.addCard(host.state(), demo, "5500000000000004", "Dana Demo", "11", "30", payments.cardTypes.get(1));
		PayFlowAddCreditActivityTest.openAddCredit(host);
		assertEquals("ChoiceGatweyActivity", host.screenName());
		// The entry is looked up by its resource text from the running activity, so the lookup
		// follows the app's current locale.
		host.pick("lvGatwesList", host.current().getString(mobile.easypark.bermuda.prod.R.string.pm_10));
		assertEquals("AuthorizeNetAddCreditActivity", host.screenName());
	}

	@Test
	public void authorizeNetTopUpWithTheStoredCard() throws Exception {
		try (AppHost host = new AppHost()) {
			openWithStoredCard(host);
			State.Account demo = host.state().account("demo");
			PaymentEndpoints.Payments payments = PaymentEndpoints.payments(host.state());
			assertShown(host, "cbCreditCard: ************0004", "cbCreditCardType: MasterCard", "cbMonth: 11");
			host.type("etAmount", "10");
			host.click("bConfirm");
			host.click("btnContinue");
			assertEquals("PaymentTransactionDetailsActivity", host.screenName());
			// A top-up of 10 giving 30.00 means demo starts at 20.00, the credit the login test
			// sees on the parking screen.
			assertEquals(new BigDecimal("30.00"), demo.credit);
			// Gateway 10 must be recorded on demo's first transaction in the server's list.
			assertEquals(10, payments.transactions(demo).get(0).gateway);
			assertShown(host, "BMD 30.00");
		}
	}

	@Test
	public void theFilledInMinimumIsPaidUnderALocaleWithADecimalComma() throws Exception {
		Locale locale = Locale.getDefault();
		// The previous default locale is saved before German is set, and the finally block
		// restores it so later tests in the same JVM keep their locale.
		Locale.setDefault(Locale.GERMANY);
		try (AppHost host = new AppHost()) {
			openWithStoredCard(host);
			// No amount is typed, so the prefilled minimum is confirmed. Credit going from 20.00
			// to 25.00 shows a 5.00 payment went through despite the decimal comma.
			host.click("bConfirm");
			host.click("btnContinue");
			assertEquals(new BigDecimal("25.00"), host.state().account("demo").credit);
		} finally {
			Locale.setDefault(locale);
		}
	}
}
