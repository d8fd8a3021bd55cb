/*
 * Feeds VersionService.parse a server reply carrying a version, together with the app's version
 * 5.1.70, and checks whether the version is accepted.
 */
package mobile.easypark.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The splash screen's gate on the version the server reports. */
public class VersionServiceTest {

	private static boolean accepted(String serverVersion) throws Exception {
		return new VersionService().parse("{\"success\":true,\"version\":\"" + serverVersion + "\"}", "5.1.70");
	}

	@Test
	public void serverVersionMustBeAtLeastMajor5WithThirdPart44() throws Exception {
		// 4.9.99 and 5.3.43 are refused. 5.0.44 passes, and 6.0.0 passes although its third part
		// is 0.
		assertFalse(accepted("4.9.99"));
		assertFalse(accepted("5.3.43"));
		assertTrue(accepted("5.0.44"));
		assertTrue(accepted("6.0.0"));
	}
}
