/*
 * Sets the default reminder from My account (the list entry with the a5 text) and checks what the
 * server state stored for it. It then parks without ever opening the reminder screen and reuses
 * ReminderActivityTest.assertReminderFires with 20 minutes. This shows that a session started
 * after the default was set is scheduled from it.
 */
package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;
import server.ReminderEndpoints;
import server.State;

/** E6: the default reminder, set in My account, and the session started afterwards that takes it. */
@RunWith(RobolectricTestRunner.class)
public class SetReminderTimeActivityTest {

	@Test
	public void defaultReminderIsStoredAndSetForTheNextSession() throws Exception {
		try (AppHost host = new AppHost()) {
			ParkMainActivityTest.parkingScreen(host);
			host.click("btnMyAccount");
			host.pick("account_listview", host.current().getString(R.string.a5));
			assertEquals("SetReminderTimeActivity", host.screenName());
			// The switch turns the default on, which is what defaults.on must record below.
			host.click("swReminder");
			host.pick("npBefore", "20");
			host.click("bConfirm");
			assertTrue(host.describe().contains(host.current().getString(R.string.Reminders_are_set)));
			State.Account demo = host.state().account("demo");
			ReminderEndpoints.Defaults defaults = ReminderEndpoints.defaults(host.state());
			// The defaults are keyed by the account's id, so the lookups go through demo.id rather
			// than the login name.
			assertEquals(Boolean.TRUE, defaults.on.get(demo.id));
			assertEquals(Integer.valueOf(20), defaults.minutes.get(demo.id));

			host.dialogButton(host.current().getString(R.string.OK)); // a new My account opens
			// These two back presses return to the parking screen that park90Minutes starts from.
			host.back();
			host.back();
			ParkMainActivityTest.park90Minutes(host);
			ReminderActivityTest.assertReminderFires(host, 20);
		}
	}
}
