// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: help, about, the last parkings and the app's error reports.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the side menu asks for, and the app's error reports: the operator's help page (MOB
 * getHelpText, HelpScreenService), the about text (CPB about, AboutService), a number's last three
 * parkings (MPK getLastThreeEvents, LastParksService) and the error and crash reports (PLT
 * logException, CrashReportService), which are kept so that a run can read what the app reported.
 */
public class InfoEndpoints implements StubServer.Endpoints {

	/** The operator's help page and about text, and the reports the app sent. */
	public static class Info {
		public String help;
		public String about;
		/** "appNumber: message", in the order they came. */
		public final List<String> reports = new ArrayList<>();

		Info(State state) {
			help = "<h2>" + state.operator.name + "</h2><p>Choose the city, the zone and your car, set the time"
					+ " and press Park. Stop the session when you leave to pay only for the time used.</p>";
			about = state.operator.name + " runs street parking in " + state.city.name + ", " + state.city.country + ".";
		}
	}

	public static Info info(State state) {
		return state.part(Info.class, () -> new Info(state));
	}

	@Override
	public void register(StubServer server) {
		server.route(Hosts.MOB, "/service/event/getHelpText", this::helpText);
		server.route(Hosts.CPB, "/Backend/event/about", this::about);
		server.route(Hosts.MPK, "/Parking/event/getLastThreeEvents", this::lastThree);
		server.route(Hosts.PLT, "/Platform/event/logException", this::logException);
	}

	/** data: the help page of the operator sent. */
	Object helpText(Request request, State state) {
		if (request.longParam("operator.id") != state.operator.id)
			throw Reply.failure("Unknown operator");
		return Reply.ok(info(state).help);
	}

	/** data: the about text, for a caller whose auth token is current. */
	Object about(Request request, State state) {
		String token = request.param("authToken");
		if (token == null || !SessionEndpoints.sessions(state).tokens.containsKey(token))
			throw Reply.failure("Your session has ended. Please log in again.", 100);
		return Reply.ok(info(state).about);
	}

	/**
	 * data[]{parkingZone, pin.lpn}: the client's last three finished parking sessions (those the
	 * parking area keeps) from this number, the latest first.
	 */
	Object lastThree(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		long mobileId = request.longParam("mobile.id");
		List<ParkingEndpoints.Event> events = ParkingEndpoints.parking(state).events;
		long now = System.currentTimeMillis();
		JsonArray data = new JsonArray();
		for (int i = events.size() - 1; i >= 0 && data.size() < 3; i--) {
			ParkingEndpoints.Event event = events.get(i);
			if (event.client != account.id || event.activeAt(now) || state.idOf("mobile", event.mobile) != mobileId)
				continue;
			JsonObject lpn = new JsonObject();
			lpn.addProperty("id", state.idOf("lpn", account.id + "/" + event.plate));
			lpn.addProperty("lpn", event.plate);
			JsonObject pin = new JsonObject();
			pin.add("lpn", lpn);
			JsonObject parked = new JsonObject();
			parked.add("parkingZone", SessionEndpoints.zone(state, ParkingEndpoints.zone(event.zone, state)));
			parked.add("pin", pin);
			data.add(parked);
		}
		return Reply.ok(data);
	}

	/** Keeps the report; the app reads no answer. */
	Object logException(Request request, State state) {
		info(state).reports.add(request.param("appNumber") + ": " + request.require("message"));
		return Reply.ok();
	}
}
