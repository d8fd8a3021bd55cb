package host;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.firebase.messaging.RemoteMessage;

import server.InfoEndpoints;

/**
 * The start command: starts the stub server, launches the app under Robolectric and prints each
 * screen as the app moves, then runs the user steps given in -Dsteps, separated by ";", one of:
 * type:id=text; click:id; link:id (tap the link in a text); row:list=row text/id (click id in that
 * row); pick:id=item; back; dialog:label; wait:millis;
 * restart[:key=value&...] (the app's process ends and the app is launched again, with these
 * extras); location:lat,lng (the device's position); marker:title (a tap on a map marker);
 * rotate:id=degrees (a finger dragged around a dial);
 * scan:format=code (the camera that is on sees the code); web:text (tap the link on the WebView's page);
 * alarm (the app's next alarm goes off); notification (a tap on the latest notification);
 * push:title=body (a push message reaches the app); token:text (a new push token).
 * An error that the app lets out in a step ends the run: the screen as far as it got and the error are printed.
 * Not a test (surefire's default patterns skip it); run it with
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dsteps="..."]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private String printed = "";

	@Test
	public void start() throws Exception {
		try (AppHost host = new AppHost()) {
			System.out.println("stub server: " + host.serverUrl());
			host.onScreen(this::print);
			host.launch();
			print(host);
			for (String step : System.getProperty("steps", "").split(";")) {
				if (step.isBlank())
					continue;
				System.out.println("> " + step.trim());
				try {
					step(host, step.trim());
				} catch (Error | RuntimeException crash) {
					// as on a device, an error that the app lets out stops it: the screen as far
					// as it got, the error, and no further steps
					print(host);
					System.out.println("the app stopped: " + crash + (crash.getCause() == null ? "" : ", caused by " + crash.getCause()));
					break;
				}
				print(host);
			}
			for (String call : host.server().unserved())
				System.out.println("not served: " + call);
			for (String report : InfoEndpoints.info(host.state()).reports)
				System.out.println("the app reported: " + report);
		}
	}

	private void print(AppHost host) {
		String screen = host.describe();
		if (!screen.equals(printed))
			System.out.print(screen);
		printed = screen;
	}

	/** "key=value&key=value" as a map, in order. */
	private static Map<String, String> extras(String arg) {
		Map<String, String> extras = new LinkedHashMap<>();
		for (String pair : arg.split("&"))
			if (pair.contains("="))
				extras.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		return extras;
	}

	private static void step(AppHost host, String step) {
		int colon = step.indexOf(':');
		String verb = colon < 0 ? step : step.substring(0, colon);
		String arg = colon < 0 ? "" : step.substring(colon + 1);
		int eq = arg.indexOf('=');
		String id = eq < 0 ? arg : arg.substring(0, eq);
		String value = eq < 0 ? "" : arg.substring(eq + 1);
		switch (verb) {
			case "type": host.type(id, value); break;
			case "click": host.click(id); break;
			case "link": host.tapLink(id); break;
			case "row": host.clickInRow(id, value.substring(0, value.lastIndexOf('/')), value.substring(value.lastIndexOf('/') + 1)); break;
			case "pick": host.pick(id, value); break;
			case "back": host.back(); break;
			case "dialog": host.dialogButton(arg); break;
			case "wait": host.waitFor(Long.parseLong(arg)); break;
			case "restart": host.restart(extras(arg)); break;
			case "push": host.messagingService().onMessageReceived(new RemoteMessage.Builder().setNotification(id, value).build()); host.settle(); break;
			case "token": host.messagingService().onNewToken(arg); host.settle(); break;
			case "location": host.setLocation(Double.parseDouble(arg.split(",")[0]), Double.parseDouble(arg.split(",")[1])); break;
			case "marker": host.clickMarker(arg); break;
			case "rotate": host.rotate(id, Float.parseFloat(value)); break;
			case "scan": host.scan(com.google.zxing.BarcodeFormat.valueOf(id), value); break;
			case "web": host.tapWebLink(arg); break;
			case "alarm": host.fireAlarm(); break;
			case "notification": host.openNotification(); break;
			default: throw new IllegalArgumentException("unknown step " + step);
		}
	}
}
