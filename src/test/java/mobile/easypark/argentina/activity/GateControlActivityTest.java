/*
 * Tests the lot ticket flow. scanTicket logs in on one number, opens the gate control and feeds a
 * CODE_128 barcode to the scanner. Each test then checks the confirm screen, the gates opened in
 * the stub server's lot data and demo's credit. One test restarts the app partway through to check
 * that the chosen gate is kept, and others cover an unknown ticket and too little credit.
 */
package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import mobile.easypark.bermuda.prod.R;
import server.GateEndpoints;

/** D1: pay a lot ticket by scanning it at the gate control, then open an exit gate. */
@RunWith(RobolectricTestRunner.class)
public class GateControlActivityTest {

	/** Logs in with the seeded user's one number and scans the barcode at the gate control. */
	static void scanTicket(AppHost host, String barcode) {
		// With one number no number dialog appears, so the next click lands on the parking
		// screen's gate button.
		LoginActivityTest.logInOneNumber(host);
		host.click("btnGate");
		host.click("scannerButton");
		host.scan(BarcodeFormat.CODE_128, barcode);
	}

	@Test
	public void payLotTicketAndOpenAnExitGate() throws Exception {
		try (AppHost host = new AppHost()) {
			scanTicket(host, "20240001"); // 95 started minutes: two started hours at 3.00
			assertEquals("GateControlConfirmActivity", host.screenName());
			String screen = host.describe();
			assertTrue(screen, screen.contains("Harbour Garage") && screen.contains("01:35") && screen.contains("6.0"));
			host.click("btnConfirm");
			assertEquals("OpenGateActivity", host.screenName());
			host.click("llMainLayout");
			host.pick("llGates", "Exit South");
			host.dialogButton(host.current().getString(R.string.Open));
			assertEquals("ParkMainActivity", host.screenName());
			// The server recorded a single opened gate, 9003, for the pick of Exit South.
			assertEquals(List.of(9003L), GateEndpoints.lots(host.state()).opened);
			// Demo's 20.00 minus the 6.00 ticket leaves 14.00.
			assertEquals(new BigDecimal("14.00"), host.state().account("demo").credit);
		}
	}

	@Test
	public void theGateChosenBeforeTheAppClosesIsTheOneOpenedAfter() throws Exception {
		try (AppHost host = new AppHost()) {
			scanTicket(host, "20240001");
			host.click("btnConfirm");
			host.click("llMainLayout");
			host.pick("llGates", "Exit South");
			// Back leaves without opening a gate. After the restart the app must return to
			// OpenGateActivity with Exit South still chosen, since Open is pressed without picking
			// again.
			host.back();
			host.restart();
			assertEquals("OpenGateActivity", host.screenName());
			host.click("llMainLayout");
			host.dialogButton(host.current().getString(R.string.Open));
			assertEquals(List.of(9003L), GateEndpoints.lots(host.state()).opened);
		}
	}

	@Test
	public void unknownTicketShowsTheServersError() throws Exception {
		try (AppHost host = new AppHost()) {
			scanTicket(host, "99999999");
			assertEquals("GateControlActivity", host.screenName());
			assertTrue(host.describe().contains("Unknown ticket 99999999"));
		}
	}

	@Test
	public void tooLittleCreditOffersToAddCreditAndComesBackToTheScanner() throws Exception {
		try (AppHost host = new AppHost()) {
			// Credit below the 6.00 price makes confirm fail: the add-credit dialog appears and
			// the ticket's paid field stays null.
			host.state().account("demo").credit = new BigDecimal("1.00");
			scanTicket(host, "20240001");
			host.click("btnConfirm");
			assertEquals("GateControlConfirmActivity", host.screenName());
			assertTrue(host.describe().contains(host.current().getString(R.string.AddCreditDialog)));
			assertNull(GateEndpoints.lots(host.state()).tickets.get("20240001").paid);
			// Declining returns to the scanner screen rather than the confirm screen.
			host.dialogButton(host.current().getString(R.string.Not_now));
			assertEquals("GateControlActivity", host.screenName());
		}
	}
}
