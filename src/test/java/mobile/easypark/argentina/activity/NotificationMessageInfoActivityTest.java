/*
 * Checks that a push message reaches NotificationMessageInfoActivity by two routes: through the
 * Firebase service and a tapped notification, or by restarting the app with title and body extras.
 * Both tests expect the same title and body on screen, and that Cancel leads to the parking
 * screen. The first test also checks that a new push token is filed on the server against the
 * logged-in account.
 */
package mobile.easypark.argentina.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import host.AppHost;
import server.SessionEndpoints;

/** G1: a push message, read from its notification or from the app started with its extras. */
@RunWith(RobolectricTestRunner.class)
public class NotificationMessageInfoActivityTest {

	@Test
	public void pushMessageNotificationOpensTheMessageThenParking() throws Exception {
		try (AppHost host = new AppHost()) {
			LoginActivityTest.logInOneNumber(host);
			FirebaseMessagingService service = host.messagingService();
			// The new token is filed against the account that is logged in, so login comes first.
			service.onNewToken("new-push-token");
			assertEquals("new-push-token", SessionEndpoints.sessions(host.state()).pushToken(host.state().account("demo")));
			// A message whose notification part has a title and a body; the test then taps the
			// notification the app posted.
			service.onMessageReceived(new RemoteMessage.Builder().setNotification("Road works", "Front Street closes at 6 pm").build());
			host.openNotification();
			assertEquals("NotificationMessageInfoActivity", host.screenName());
			assertTrue(host.describe(), host.describe().contains("Road works\n  web page Front Street closes at 6 pm"));
			host.click("btnCancel");
			assertEquals("ParkMainActivity", host.screenName());
		}
	}

	@Test
	public void startedWithTheMessagesExtrasShowsTheMessage() throws Exception {
		try (AppHost host = new AppHost()) {
			LoginActivityTest.logInOneNumber(host);
			// Restarts the app with the message keys as launch extras, with no notification
			// involved.
			host.restart(Map.of("title", "Road works", "body", "Front Street closes at 6 pm"));
			assertEquals("NotificationMessageInfoActivity", host.screenName());
			assertTrue(host.describe(), host.describe().contains("Road works\n  web page Front Street closes at 6 pm"));
			host.click("btnCancel");
			assertEquals("ParkMainActivity", host.screenName());
		}
	}
}
