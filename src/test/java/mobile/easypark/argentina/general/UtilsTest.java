/*
 * Sets a logged client whose date pattern puts the time before the date. It then checks that the
 * date-and-time-without-seconds format still prints the date part first, followed by the time.
 */
package mobile.easypark.argentina.general;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobile.easypark.bean.Client;

/** Dates as the screens show them, in the logged client's own pattern. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void theDatePartOfAClientPatternIsFoundWhenTheTimeComesFirst() {
		ClientApplication app = (ClientApplication) RuntimeEnvironment.getApplication();
		Client client = new Client();
		client.DateFormat = "HH:mm dd/MM/yyyy";
		// The pattern is read from the application's logged client, so it must be set before
		// formatting.
		app.setLoggedClient(client);
		// GregorianCalendar months count from 0, so 2 is March. The 9 seconds are dropped, and the
		// output is 05/03/2024 14:07.
		assertEquals("05/03/2024 14:07", Utils.getFullFormatedDateByType(
				new GregorianCalendar(2024, 2, 5, 14, 7, 9).getTime(), app, DateFormatType.DATE_FOMAT_TIME_NO_SEC));
	}
}
