/*
 * Parks demo and stops the session through History1ActivityTest.park, then opens a My account
 * entry and checks the invoice figures on the billing screen.
 */
package mobile.easypark.argentina.activity;

import static mobile.easypark.argentina.activity.PayFlowAddCreditActivityTest.assertShown;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;

/** E8: billing information, from My account, after a parking session that cost 3.00. */
@RunWith(RobolectricTestRunner.class)
public class BillingInfoActivityTest {

	@Test
	public void billingInformationListsTheSessionsInvoice() throws Exception {
		try (AppHost host = new AppHost()) {
			History1ActivityTest.park(host, true);
			host.pick("account_listview", host.current().getString(R.string.a7));
			assertEquals("BillingInfoActivity", host.screenName());
			// A net of 2.73 plus a tax of 0.27 gives the 3.00 gross that the 90-minute session
			// cost, and the invoice must be marked as paid.
			assertShown(host, "Net: | BMD 2.73 | Tax: | BMD 0.27 | Gross: | BMD 3.00 | Paid: | "
					+ host.current().getString(R.string.Yes));
		}
	}
}
