/*
 * Checks that a gateway list entry under add credit leads to the bank-transfer screen. That screen
 * must show the bank account held in the stub server's gateway data and a reference made of C plus
 * demo's account id.
 */
package mobile.easypark.argentina.activity;

import static mobile.easypark.argentina.activity.PayFlowAddCreditActivityTest.assertShown;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;
import server.GatewayEndpoints;

/** F12: add credit by bank transfer: the operator's account and the client's reference. */
@RunWith(RobolectricTestRunner.class)
public class BankInstructionsActivityTest {

	@Test
	public void bankTransferShowsTheAccountAndTheClientsReference() throws Exception {
		try (AppHost host = new AppHost()) {
			PayFlowAddCreditActivityTest.openAddCredit(host);
			host.pick("lvGatwesList", host.current().getString(R.string.pm_11));
			assertEquals("BankInstructionsActivity", host.screenName());
			// Both expected strings are read from the server state, so the test follows any change
			// to the seeded account or id.
			assertShown(host, GatewayEndpoints.gateways(host.state()).bankAccount,
					"reference C" + host.state().account("demo").id);
		}
	}
}
