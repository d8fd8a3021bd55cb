/*
 * Checks the city information screen by reading, through Robolectric's WebView shadow, the HTML
 * last given to loadDataWithBaseURL. One test goes through login and the default city, then picks
 * another city. The other opens the screen from the launch screen without logging in.
 */
package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** C3: city information, the operator's cities and the chosen one's page. */
@RunWith(RobolectricTestRunner.class)
public class CityInfoActivityTest {

	@Test
	public void cityInfoShowsTheChosenCitysPage() throws Exception {
		try (AppHost host = new AppHost()) {
			LoginActivityTest.logIn(host, "demo", "demo1234");
			host.pick("combo_box_dialog_list", "14415550101");
			host.click("btnCityInfo");
			// Hamilton's page, with Front Street on it, is loaded before any city is picked.
			assertTrue(page(host).contains("Hamilton"));
			assertTrue(page(host).contains("Front Street"));
			host.pick("cbCities", "St. George's");
			assertTrue(page(host).contains("St. George's"));
			assertFalse(page(host).contains("Front Street"));
		}
	}

	@Test
	public void withNoCityChosenTheFirstCitysPageShows() throws Exception {
		try (AppHost host = new AppHost()) {
			host.launch();
			host.click("imgCityInfo");
			// No dialog asks for a city, and the first city's page is loaded directly.
			assertNull(host.dialog());
			assertTrue(page(host).contains("Hamilton"));
		}
	}

	private static String page(AppHost host) {
		return shadowOf((WebView) host.shown("vwCityInfo")).getLastLoadDataWithBaseURL().data;
	}
}
