/*
 * Drives the permit screens through the app host against the stub server, then checks both what
 * the screens show and what the server stored. openAvailablePermit and selectCars bring a test to
 * the buy form with cars chosen. permit reads back the first permit the server holds for demo, so
 * these tests rely on demo starting without one. The first test pays by card and checks that the
 * account credit stays as it was. The second leaves the address out, fills it in, then withdraws
 * the pending request.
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
import server.PermitEndpoints;

/** E9: permits, from My account: buy one and pay it by card, or withdraw one waiting for approval. */
@RunWith(RobolectricTestRunner.class)
public class MyPermitsActivityTest {

	/** Logs demo in (PayFlow its operator's only gateway) and opens the permit on offer, with no permit of its own yet. */
	private static void openAvailablePermit(AppHost host, String permit) {
		// Keeps gateway 2 alone in the server's list, so buying leads straight to the PayFlow card
		// screen with no gateway choice.
		PaymentEndpoints.payments(host.state()).gateways.retainAll(List.of(2));
		LoginActivityTest.logIn(host, "demo", "demo1234");
		// demo has more than one number, so login asks which to use; this picks the first.
		host.pick("combo_box_dialog_list", "14415550101");
		host.click("btnMyAccount");
		host.pick("account_listview", host.current().getString(R.string.a9));
		assertEquals("AvailablePermitsActivity", host.screenName());
		host.pick("permits_listview", permit);
		host.click("btnBuyPermit");
		assertEquals("BuyPermitActivity", host.screenName());
	}

	/**
	 * Opens the plate dialog, ticks each given plate and confirms with OK; the permit stores the
	 * plates in this order, as the first test checks.
	 */
	private static void selectCars(AppHost host, String... plates) {
		host.click("btnAddNewLpn");
		for (String plate : plates)
			host.pick("select_dialog_listview", plate);
		host.dialogButton(host.current().getString(R.string.OK));
	}

	/**
	 * get(0) throws when demo has no permit, so call this only after a permit has been bought or
	 * requested.
	 */
	private static PermitEndpoints.Permit permit(AppHost host) {
		return PermitEndpoints.permits(host.state()).of(host.state().account("demo")).get(0);
	}

	@Test
	public void buyACommuterPermitForTwoCarsAndPayItByCard() throws Exception {
		try (AppHost host = new AppHost()) {
			// Billing accepts the charge; the PayFlow test that leaves this out ends with a
			// declined card.
			host.state().billing.setAccept(true);
			openAvailablePermit(host, "Commuter permit");
			selectCars(host, "HC1234", "HC5678");
			// The cost field shows the price for both chosen cars before buying.
			assertShown(host, "field etCost: \"50.0 BMD\"");
			host.click("btnBuy");
			assertEquals("PayFlowAddCreditActivity", host.screenName());
			host.type("etCreditCard", "4111111111111111");
			// Picks the year entry as payNewCard does; the month is left at its default here.
			host.pick("cbYear", "1");
			host.type("etCVV", "123");
			host.click("bConfirm");
			host.click("btnContinue");
			assertEquals("PaymentTransactionDetailsActivity", host.screenName());
			PermitEndpoints.Permit permit = permit(host);
			assertEquals(List.of("HC1234", "HC5678"), permit.plates);
			assertEquals(PermitEndpoints.PAID, permit.status);
			assertEquals(new BigDecimal("20.00"), host.state().account("demo").credit); // not a top-up
		}
	}

	@Test
	public void withdrawAResidentPermitWaitingForApproval() throws Exception {
		try (AppHost host = new AppHost()) {
			openAvailablePermit(host, "Resident permit");
			selectCars(host, "HC5678");
			host.click("btnBuy");
			// Buying a resident permit without its home address attribute stops on the form, with
			// a toast that names the field.
			assertEquals("Home address " + host.current().getString(R.string.required), host.lastToast());
			host.type("etAttributeVal", "1 Front Street");
			host.click("btnBuy");
			// OK on the dialog after the request brings up the list of demo's permits.
			host.dialogButton(host.current().getString(R.string.OK));
			assertEquals("MyPermitsActivity", host.screenName());
			host.pick("permits_listview", "0");
			// The detail shows the car, the typed address, Church Street and the withdraw button
			// that a permit waiting for approval offers.
			assertShown(host, "HC5678", "Front Street", "Church Street", "button btnRejectPermit");
			assertEquals(new BigDecimal("30.00"), permit(host).cost);
			host.click("btnRejectPermit");
			// After withdrawing, the list shows the permit with the rejected status, and the
			// server records REJECTED.
			assertShown(host, "Resident permit\n" + host.current().getString(R.string.permitStatusRequestRejected));
			assertEquals(PermitEndpoints.REJECTED, permit(host).status);
		}
	}
}
