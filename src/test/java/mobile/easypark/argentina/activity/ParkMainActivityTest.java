/*
 * Covers on-street parking from the main screen, against the stub server and demo's seeded credit
 * of 20.00. parkingScreen places the device in Front Street and logs in on the first number.
 * park90Minutes sets 1:30 on the knob and confirms, which at 2.00 an hour costs 3.00. Tests then
 * check both the screen text through assertShown and the server's records through lastEvent and
 * the account's credit. text and time render values the way the app does, so the expected strings
 * follow its resources and date format.
 */
package mobile.easypark.argentina.activity;

import static mobile.easypark.argentina.activity.PayFlowAddCreditActivityTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.DateFormatType;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bermuda.prod.R;
import server.ParkingEndpoints;
import server.State;

/**
 * B1-B4 and B6: choose zone and car, start, stop and extend a parking session, view the rates;
 * from the app's start, logged in as the seeded user, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkMainActivityTest {

	/** Logs the demo user in on its first number, standing in Front Street (zone 101, 2.00 an hour, 2 h at most). */
	static void parkingScreen(AppHost host) {
		host.setLocation(32.2925, -64.7850);
		LoginActivityTest.logIn(host, "demo", "demo1234");
		host.pick("combo_box_dialog_list", "14415550101");
		assertEquals("ParkMainActivity", host.screenName());
	}

	/** Turns the knob a quarter back (from the 2 h maximum to 1:30) and confirms the previewed price. */
	static void park90Minutes(AppHost host) {
		host.rotate("jogView", -90);
		host.click("llMainLayout");
		assertEquals("StartParkConfirmAcitivity", host.screenName());
		host.click("btnConfirm");
	}

	private static String text(AppHost host, int id) {
		return host.current().getString(id);
	}

	/** A time as the app shows it (the client's date format, without seconds). */
	private static String time(AppHost host, Date date) {
		// Uses the app's own formatter and the running Application, so the string matches the
		// screen's date format.
		return Utils.getFullFormatedDateByType(date, (ClientApplication) host.current().getApplication(),
				DateFormatType.DATE_FOMAT_TIME_NO_SEC);
	}

	/** The latest parking session that the server keeps, or null. */
	static ParkingEndpoints.Event lastEvent(AppHost host) {
		List<ParkingEndpoints.Event> events = ParkingEndpoints.parking(host.state()).events;
		// Takes the last element of the server's list as the latest session; an empty list gives
		// null, which the insufficient-credit test expects.
		return events.isEmpty() ? null : events.get(events.size() - 1);
	}

	@Test
	public void chooseZoneAndCarShowsTheZonesMaximumTimeHourlyAndDaily() throws Exception {
		try (AppHost host = new AppHost()) {
			parkingScreen(host);
			host.pick("spZone", "Church Street");
			host.pick("spLPN", "HC5678");
			// Church Street shows a 04:00 maximum for hourly parking; after switching to daily
			// parking the maximum reads 3 followed by a unit.
			assertShown(host, "spZone: Church Street", "spLPN: HC5678", text(host, R.string.Max_Time) + "\n  04:00");
			host.click("btnDailyPark");
			assertShown(host, text(host, R.string.Max_Time) + "\n  3 ");
		}
	}

	@Test
	public void gpsButtonPicksTheZoneNearestTheDevice() throws Exception {
		try (AppHost host = new AppHost()) {
			host.setLocation(32.2968, -64.7795); // by Victoria Park
			LoginActivityTest.logIn(host, "demo", "demo1234");
			host.pick("combo_box_dialog_list", "14415550101");
			host.pick("spZone", "Front Street");
			// The GPS button replaces the manually picked Front Street with the zone nearest the
			// device.
			host.click("gpsBtn");
			assertShown(host, "spZone: Victoria Park");
		}
	}

	@Test
	public void startParkingPreviewsThePriceThenCountsDownAndCharges() throws Exception {
		try (AppHost host = new AppHost()) {
			parkingScreen(host);
			host.rotate("jogView", -90);
			host.click("llMainLayout");
			// 1:30 at 2.00 an hour previews 3.00.
			assertShown(host, "01:30", "3.00");
			host.click("btnConfirm");
			assertEquals("ParkMainActivity", host.screenName());
			// The event button is painted with Stop and the remaining 01:30, and the balance shows
			// 20.00 - 3.00 = 17.00.
			assertShown(host, text(host, R.string.parking_event_will_end_on), "painted btEvent: "
					+ text(host, R.string.Stop) + " | 01:30", "BMD 17.00");
			ParkingEndpoints.Event event = lastEvent(host);
			assertEquals("HC1234", event.plate);
			assertEquals(90, event.duration);
			assertEquals(new BigDecimal("17.00"), host.state().account("demo").credit);
		}
	}

	@Test
	public void stopShowsTheTotalWithTimesAndAmountCharged() throws Exception {
		try (AppHost host = new AppHost()) {
			parkingScreen(host);
			park90Minutes(host);
			ParkingEndpoints.Event event = lastEvent(host);
			// The same event object is read again after the stop, when its end holds the stop time
			// that the total must show; the booked end, formatted here beforehand, must not
			// appear.
			String bookedEnd = time(host, event.end);
			host.click("llMainLayout");
			assertEquals("TotalActivity", host.screenName());
			assertShown(host, "HC1234", "01:30", time(host, event.start), time(host, event.end), "BMD 3.00");
			assertFalse(host.describe().contains(bookedEnd)); // it ended at the stop, not as booked
			host.click("bClose");
			assertShown(host, text(host, R.string.Max_Time), "painted btEvent: " + text(host, R.string.Start));
		}
	}

	@Test
	public void extendMovesTheEndTimeAndChargesTheExtraTime() throws Exception {
		try (AppHost host = new AppHost()) {
			parkingScreen(host);
			park90Minutes(host);
			long end = lastEvent(host).end.getTime();
			host.click("btnExtendPark");
			assertEquals("AddDurationActivity", host.screenName());
			host.click("btEvent"); // the 30 minutes left up to the maximum
			// The dialog shows BMD 4.00, which matches 2 h at 2.00 an hour, while the balance
			// drops only by the extra 1.00, from 17.00 to 16.00.
			assertShown(host, "BMD 4.00");
			host.dialogButton(text(host, R.string.OK));
			assertEquals("ParkMainActivity", host.screenName());
			// The end moves by exactly 30 minutes: 30 * 60,000 = 1,800,000 ms.
			assertEquals(end + 30 * 60_000, lastEvent(host).end.getTime());
			assertShown(host, "painted btEvent: " + text(host, R.string.Stop) + " | 02:00", "BMD 16.00");
		}
	}

	@Test
	public void sessionAtTheZonesMaximumCannotBeExtended() throws Exception {
		try (AppHost host = new AppHost()) {
			parkingScreen(host);
			host.click("llMainLayout"); // the knob untouched: the 2 h maximum
			host.click("btnConfirm");
			// At the 2 h maximum, the extend button keeps the main screen with a message instead
			// of opening AddDurationActivity.
			host.click("btnExtendPark");
			assertEquals("ParkMainActivity", host.screenName());
			assertShown(host, text(host, R.string.Active_Parking_Session_Has_Max_Time));
		}
	}

	@Test
	public void insufficientCreditOffersToAddCredit() throws Exception {
		try (AppHost host = new AppHost()) {
			State.Account demo = host.state().account("demo");
			// 2.50 is below the 3.00 that 90 minutes cost, so the start is refused.
			demo.credit = new BigDecimal("2.50");
			parkingScreen(host);
			park90Minutes(host);
			assertShown(host, text(host, R.string.AddCreditDialog));
			// No session is created and the credit is left untouched.
			assertNull(lastEvent(host));
			assertEquals(new BigDecimal("2.50"), demo.credit);
		}
	}

	@Test
	public void viewRatesShowsTheZonesHourlyAndDailyRates() throws Exception {
		try (AppHost host = new AppHost()) {
			parkingScreen(host);
			host.click("btnInfo");
			assertEquals("ViewRatesActivityBase", host.screenName());
			// Both hourly bands show 2.00 an hour; back returns to the main screen so the test can
			// switch to daily parking, whose rate shows 12.00.
			assertShown(host, "0 - 60 min | 2.00 | BMD/h", "60 - 120 min | 2.00 | BMD/h");
			host.back();
			host.click("btnDailyPark");
			host.click("btnInfo");
			assertShown(host, "12.00 | BMD");
		}
	}
}
