package mobile.easypark.argentina.activity;

import static mobile.easypark.argentina.activity.PayFlowAddCreditActivityTest.assertShown;
import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;
import server.GatewayEndpoints;
import server.PaymentEndpoints;
import server.State;

/**
 * F4-F9: add credit through a web gateway. The gateway's page (served by the stub server) is
 * shown in the app's WebView; the user pays there and the page sends the WebView on to its
 * return address, where the app shows the receipt or, on a cancel, leaves the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class WebGatewayAddCreditTest {

	/**
	 * Picks the gateway (a list text), asks for 10.00 (steps fill what else its screen asks),
	 * continues past the fee to the gateway's page on screen, and taps the page's link.
	 */
	private static void topUpOnPage(AppHost host, String gateway, String screen, String link, Consumer<AppHost> steps) {
		PayFlowAddCreditActivityTest.openAddCredit(host);
		host.pick("lvGatwesList", gateway);
		host.type("etAmount", "10");
		steps.accept(host);
		host.click("bConfirm");
		host.click("btnContinue");
		assertEquals(screen, host.screenName());
		host.tapWebLink(link);
	}

	/** Pays 10.00 through the gateway, billing accepting, and checks the receipt and the credit. */
	private static void paysAndShowsTheReceipt(String gateway, int code, String screen, Consumer<AppHost> steps)
			throws Exception {
		try (AppHost host = new AppHost()) {
			host.state().billing.setAccept(true);
			topUpOnPage(host, gateway, screen, "Pay", steps);
			assertEquals("PaymentTransactionDetailsActivity", host.screenName());
			State.Account demo = host.state().account("demo");
			assertEquals(new BigDecimal("30.00"), demo.credit);
			List<PaymentEndpoints.Transaction> paid = PaymentEndpoints.payments(host.state()).transactions(demo);
			assertEquals(code, paid.get(0).gateway);
			assertShown(host, "Dana Demo", "BMD 10.00", "BMD 0.75", "BMD 10.75", paid.get(0).refNumber, "BMD 30.00");
		}
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void payPalTopUp() throws Exception {
		paysAndShowsTheReceipt(text(R.string.pm_1), 1, "PayPalAccountActivity", host -> {
		});
	}

	@Test
	public void payLinkTopUpIsConfirmedByTheServerOnItsReturn() throws Exception {
		paysAndShowsTheReceipt(text(R.string.pm_4), 4, "PayLinkAccountActivity", host -> {
		});
	}

	@Test
	public void bancardTopUp() throws Exception {
		paysAndShowsTheReceipt(text(R.string.pm_6), 6, "PanCardAccountActivity", host -> {
		});
	}

	@Test
	public void personalTopUpChargesThePhoneLine() throws Exception {
		paysAndShowsTheReceipt(text(R.string.pm_8), 8, "PersonalAccountActivity", host -> host.type("etUserLine", "14415550102"));
	}

	@Test
	public void tigoTopUp() throws Exception {
		paysAndShowsTheReceipt(text(R.string.pm_7), 7, "TigoAccountActivity", host -> {
		});
	}

	@Test
	public void tranzwareTopUpAfterAcceptingTheTerms() throws Exception {
		paysAndShowsTheReceipt("Tranzware", 13, "TranzwareAccountActivity", host -> host.click("tosCheckBox"));
	}

	@Test
	public void cancelledWebPaymentReturnsToParkingAndAddsNothing() throws Exception {
		try (AppHost host = new AppHost()) {
			host.state().billing.setAccept(true);
			topUpOnPage(host, text(R.string.pm_7), "TigoAccountActivity", "Cancel", h -> {
			});
			assertEquals("ParkMainActivity", host.screenName());
			assertEquals(new BigDecimal("20.00"), host.state().account("demo").credit);
			assertEquals("cancelled", GatewayEndpoints.gateways(host.state()).orders.get(0).status);
		}
	}
}
