/*
 * Logs in as the business account, opens its saved cards, makes the second card the default and
 * then removes it. Each step is checked both on the screen and in the stub server's card list. The
 * cards helper reads the server state directly, so the assertions see what the app sent rather
 * than what it shows.
 */
package mobile.easypark.argentina.activity;

import static mobile.easypark.argentina.activity.PayFlowAddCreditActivityTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;
import server.PaymentEndpoints;

/** E10: the business account's saved cards, from My account: make one the default, then remove it. */
@RunWith(RobolectricTestRunner.class)
public class CCInfoActivityTest {

	/**
	 * Returns the business account's card numbers in server list order. With defaultOnly true only
	 * cards flagged default are kept, so a one-element result means exactly one default.
	 */
	private static List<String> cards(AppHost host, boolean defaultOnly) {
		long business = host.state().account("dana.business").id;
		return PaymentEndpoints.payments(host.state()).cards.stream()
				.filter(card -> card.accountId == business && (card.isDefault || !defaultOnly))
				.map(card -> card.number).collect(Collectors.toList());
	}

	@Test
	public void savedCardsSetTheDefaultAndRemoveOne() throws Exception {
		try (AppHost host = new AppHost()) {
			LoginActivityTest.logIn(host, "dana.business", "business99");
			host.click("btnMyAccount");
			host.pick("account_listview", host.current().getString(R.string.a11));
			assertShown(host, "cbCreditCard: ************1111", "cbCreditCardType: Visa");
			// bDefault is not on the screen while the first card is shown.
			assertFalse(host.describe().contains("bDefault"));
			host.pick("cbCreditCard", "************0004");
			assertShown(host, "cbCreditCardType: MasterCard", "cbMonth: 06");
			host.click("bDefault");
			assertEquals(List.of("5500000000000004"), cards(host, true));

			host.click("bRemove");
			// Removal happens only after Yes in the confirm dialog. Afterwards the Visa card is
			// shown again and is the only default in the server state.
			host.dialogButton(host.current().getString(R.string.Yes));
			assertShown(host, host.current().getString(R.string.successfullyRemovedCreditCardMessage),
					"cbCreditCard: ************1111");
			assertEquals(List.of("4111111111111111"), cards(host, true));
		}
	}
}
