/*
 * Drives the reminder screen of a running session through AppHost and checks the alarms the app
 * schedules, read through Robolectric's ShadowAlarmManager. parkAndOpenReminders reaches the
 * screen with a 90-minute session. Each test then sets reminders, has them refused, or stops them.
 * assertReminderFires is also called from SetReminderTimeActivityTest. It needs exactly one
 * scheduled alarm and compares it with the last parking event that ParkMainActivityTest reports.
 * Each test opens its own AppHost in try-with-resources, so no alarms or sessions carry over
 * between tests.
 */
package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import host.AppHost;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bermuda.prod.R;

/**
 * B5: set or stop the reminders of the running session, from the parking screen's reminder button,
 * logged in as the seeded user and parked 1:30 in Front Street.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {
	/**
	 * One minute in milliseconds, the unit of alarm trigger times, alarm intervals and
	 * Date.getTime.
	 */
	private static final long MINUTE = 60_000;

	/** Logs in, parks 1:30 and opens the reminder screen. */
	private static void parkAndOpenReminders(AppHost host) {
		// parkingScreen has to come first, because park90Minutes starts the session from the
		// parking screen it leaves open.
		ParkMainActivityTest.parkingScreen(host);
		ParkMainActivityTest.park90Minutes(host);
		host.click("btnReminder");
		assertEquals("ReminderActivity", host.screenName());
	}

	/**
	 * Checks that the one alarm is due `before` minutes ahead of the session's end, then fires it and
	 * reads the notification that tells when the parking ends.
	 */
	static void assertReminderFires(AppHost host, int before) {
		assertEquals(1, host.alarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = host.alarms().get(0);
		// Works the session end back out of the alarm: the trigger time plus the lead time. An
		// alarm at 14:15 with before = 15 gives an end of 14:30.
		long end = alarm.triggerAtTime + before * MINUTE;
		// Accepts up to 5 000 ms between that derived end and the end the last parking event
		// holds, rather than demanding equality.
		assertTrue(Math.abs(end - ParkMainActivityTest.lastEvent(host).end.getTime()) < 5_000);
		// The expected text is built from the derived end with the app's own Utils formatter, so
		// the check does not depend on the time pattern.
		host.fireAlarm();
		Notification notification = host.notification();
		assertEquals(host.current().getString(R.string.Scheduled_Parking_Reminder),
				notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(host.current().getString(R.string.is_going_to_be_ended_at) + " " + Utils.formatNotificationTextTimeLeft(end),
				notification.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void setRemindersForTheRunningSessionNotifiesAndOpensParking() throws Exception {
		try (AppHost host = new AppHost()) {
			parkAndOpenReminders(host);
			// The alarm goes 15 minutes before the end, and the switch turns on a repeat every 5
			// minutes.
			host.pick("npBefore", "15");
			host.click("swReminderEvery");
			host.pick("npEvery", "5");
			host.click("bConfirm");
			assertTrue(host.describe().contains(host.current().getString(R.string.Reminders_are_set)));
			host.dialogButton(host.current().getString(R.string.OK));
			// A 5-minute repeat shows up as an interval of 300 000 ms on the single alarm.
			assertEquals(5 * MINUTE, host.alarms().get(0).interval);
			// Moves to My account before firing, so the notification is opened while another
			// screen is in front and must bring back ParkMainActivity.
			host.click("btnMyAccount");
			assertReminderFires(host, 15);
			host.openNotification();
			assertEquals("ParkMainActivity", host.screenName());
		}
	}

	@Test
	public void reminderLongerThanTheTimeLeftIsRefusedAndTheScreenOpensAgain() throws Exception {
		try (AppHost host = new AppHost()) {
			parkAndOpenReminders(host);
			// 120 minutes ahead is more than the 90 minutes the session has left, so confirming
			// shows the error and schedules no alarm.
			host.pick("npBefore", "120");
			host.click("bConfirm");
			assertTrue(host.describe().contains(host.current().getString(R.string.Remainder_Time_Error)));
			assertTrue(host.alarms().isEmpty());
			host.back();
			host.back();
			// After the two back presses the parking screen's reminder button is clicked again,
			// proving the refused attempt did not block reopening the screen.
			host.click("btnReminder");
			assertEquals("ReminderActivity", host.screenName());
		}
	}

	@Test
	public void stopRemindersCancelsTheAlarm() throws Exception {
		try (AppHost host = new AppHost()) {
			parkAndOpenReminders(host);
			// Confirms without picking any value, and the screen's defaults alone still schedule
			// one alarm.
			host.click("bConfirm");
			host.dialogButton(host.current().getString(R.string.OK));
			assertEquals(1, host.alarms().size());
			host.click("btnReminder");
			host.click("btnStopReminder");
			host.dialogButton(host.current().getString(R.string.OK));
			assertEquals("ParkMainActivity", host.screenName());
			assertTrue(host.alarms().isEmpty());
		}
	}
}
