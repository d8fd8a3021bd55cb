/*
 * Checks the gated-lot flow. openScanner logs in and picks Harbour Garage, so the main layout
 * leads to OffStreetMainActivity, and opens its scanner. In the first test a numeric QR code
 * starts a stay, the main layout stops it and shows the total, and a second code opens the exit
 * gate. In the second, a code that is not a number must leave the stub server with no stay.
 */
package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import server.GateEndpoints;

/** D2: in a gated zone, scan the entry's QR code to park, stop, and scan an exit's code to leave. */
@RunWith(RobolectricTestRunner.class)
public class OffStreetMainActivityTest {

	/** Logs demo in, picks the gated zone and opens its screen's scanner. */
	private static void openScanner(AppHost host) {
		LoginActivityTest.logInOneNumber(host);
		host.pick("spZone", "Harbour Garage");
		// On this gated zone, tapping the main layout opens the off-street screen rather than
		// starting a parking session.
		host.click("llMainLayout");
		assertEquals("OffStreetMainActivity", host.screenName());
		host.click("scannerButton");
	}

	@Test
	public void parkInAGatedLotByQrCodeAndLeaveThroughTheExit() throws Exception {
		try (AppHost host = new AppHost()) {
			openScanner(host);
			// The entry code 9001 starts the stay; the next tap on the main layout stops it.
			host.scan(BarcodeFormat.QR_CODE, "9001");
			host.click("llMainLayout");
			assertEquals("TotalActivity", host.screenName());
			// The total contains 3.0, and the credit later falls by that amount, from 20.00 to
			// 17.00.
			assertTrue(host.describe(), host.describe().contains("3.0"));
			host.click("bClose");
			host.click("scannerButton");
			host.scan(BarcodeFormat.QR_CODE, "9002");
			assertEquals("ParkMainActivity", host.screenName());
			// Only the exit's code 9002 is recorded as an opened gate; the entry code is not in
			// the list.
			assertEquals(List.of(9002L), GateEndpoints.lots(host.state()).opened);
			assertEquals(new BigDecimal("17.00"), host.state().account("demo").credit);
		}
	}

	@Test
	public void aQrCodeThatIsNotANumberStartsNoParking() throws Exception {
		try (AppHost host = new AppHost()) {
			openScanner(host);
			host.scan(BarcodeFormat.QR_CODE, "https://harbour.example/entry");
			assertEquals("OffStreetMainActivity", host.screenName());
			assertTrue(GateEndpoints.lots(host.state()).stays.isEmpty());
		}
	}
}
