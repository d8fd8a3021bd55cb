package mobile.easypark.argentina.activity;

import static mobile.easypark.argentina.activity.PayFlowAddCreditActivityTest.assertShown;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;

/** E7: parking history, from My account, after parking in Front Street. */
@RunWith(RobolectricTestRunner.class)
public class History1ActivityTest {

	/** Logs demo in by Front Street and starts 1:30 there (3.00); stops it unless told not to. */
	static void park(AppHost host, boolean stop) {
		ParkMainActivityTest.parkingScreen(host);
		ParkMainActivityTest.park90Minutes(host);
		if (stop) {
			host.click("llMainLayout");
			host.back();
		}
		host.click("btnMyAccount");
	}

	@Test
	public void parkingHistoryListsTheStoppedSession() throws Exception {
		try (AppHost host = new AppHost()) {
			park(host, true);
			host.pick("account_listview", host.current().getString(R.string.a6));
			host.click("rlHistoryToday");
			assertEquals("History2Activity", host.screenName());
			assertShown(host, "Hamilton | Zone: | Front Street | Mobile number: | 14415550101 | License plate: | HC1234",
					"Duration: | 90 min | Price: | BMD 3.00");
		}
	}

	@Test
	public void parkingHistoryWithoutEndedSessionsSaysThereIsNone() throws Exception {
		try (AppHost host = new AppHost()) {
			park(host, false); // still running: not history yet
			host.pick("account_listview", host.current().getString(R.string.a6));
			host.click("rlHistoryMonth");
			assertShown(host, host.current().getString(R.string.No_History));
		}
	}
}
