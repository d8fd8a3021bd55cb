/*
 * Tests adding credit with a scratch card through the add-credit flow. redeem picks the payment
 * method listed under the pm_12 text, types the code and confirms. The test redeems the same code
 * twice. The first time the receipt shows 10.00 added and a balance of 30.00. The second time the
 * app stays on ScratchCardsActivity with the used-card message, and the balance is unchanged.
 */
package mobile.easypark.argentina.activity;

import static mobile.easypark.argentina.activity.PayFlowAddCreditActivityTest.assertShown;
import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;

/** F11: add credit with one of the operator's scratch cards, which counts once. */
@RunWith(RobolectricTestRunner.class)
public class ScratchCardsActivityTest {

	private static void redeem(AppHost host, String code) {
		host.click("btnAddCredit");
		host.pick("lvGatwesList", host.current().getString(R.string.pm_12));
		host.type("etScratchCardCode", code);
		host.click("bConfirm");
	}

	@Test
	public void scratchCardAddsItsAmountOnce() throws Exception {
		try (AppHost host = new AppHost()) {
			LoginActivityTest.logInOneNumber(host);
			redeem(host, "4825-1937-6604");
			assertEquals("PaymentTransactionDetailsActivity", host.screenName());
			assertShown(host, "BMD 10.00", "BMD 30.00");
			// The seeded demo account holds 20.00, so a 10.00 card brings it to 30.00.
			assertEquals(new BigDecimal("30.00"), host.state().account("demo").credit);
			// Leaves the receipt so the second redeem can start from btnAddCredit again.
			host.click("btnContinue");
			redeem(host, "4825-1937-6604");
			assertEquals("ScratchCardsActivity", host.screenName());
			assertShown(host, "This scratch card has already been used");
			// A balance still at 30.00 shows the second redemption added nothing.
			assertEquals(new BigDecimal("30.00"), host.state().account("demo").credit);
		}
	}
}
