/*
 * Runs a Paguelo Fácil top-up with a new card. Billing accepts, the add-credit button leads to the
 * gateway choice, and payNewCard fills in the form. The test checks that credit rises from 20.00
 * to 30.00, that the server keeps exactly one card for demo with the typed number, and that the
 * first transaction records gateway 9.
 */
package mobile.easypark.argentina.activity;

import static mobile.easypark.argentina.activity.PayFlowAddCreditActivityTest.assertShown;
import static org.junit.Assert.assertEquals;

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
 * F3: add credit through Paguelo Fácil, chosen among the operator's gateways, with a new card,
 * which the server then keeps as the client's card.
 */
@RunWith(RobolectricTestRunner.class)
public class PaguelFacilAddCreditActivityTest {

	@Test
	public void pagueloFacilTopUpWithANewCardStoresTheCard() throws Exception {
		try (AppHost host = new AppHost()) {
			host.state().billing.setAccept(true);
			PayFlowAddCreditActivityTest.openAddCredit(host);
			// All gateways stay on the list here, unlike in the PayFlow tests, so a choice list
			// appears first.
			host.pick("lvGatwesList", host.current().getString(R.string.pm_9));
			assertEquals("PaguelFacilAddCreditActivity", host.screenName());
			PayFlowAddCreditActivityTest.payNewCard(host, "4111111111111111", "10");
			host.click("btnContinue");
			assertEquals("PaymentTransactionDetailsActivity", host.screenName());
			State.Account demo = host.state().account("demo");
			assertEquals(new BigDecimal("30.00"), demo.credit);
			assertShown(host, "BMD 30.00");
			// Filters the server's cards to demo's by account id, so cards of other seeded
			// accounts do not count.
			List<PaymentEndpoints.Card> cards = PaymentEndpoints.payments(host.state()).cards.stream()
					.filter(card -> card.accountId == demo.id).collect(java.util.stream.Collectors.toList());
			assertEquals(1, cards.size());
			assertEquals("4111111111111111", cards.get(0).number);
			assertEquals(9, PaymentEndpoints.payments(host.state()).transactions(demo).get(0).gateway);
		}
	}
}
