// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: parking reminders.
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Parking reminders: remainTime (ActiveEventService.getEventRemainingTime, read into Remainder:
 * the session's time left in milliseconds, from its end and the server's clock) and setRemainder
 * (AddReminderService: the client's default reminder, on or off and how many minutes before the
 * end), which a log-in returns as mobileRemainder / mobileRemainderTime.
 */
public class ReminderEndpoints implements StubServer.Endpoints {

	/** Each client's default reminder: on or off, and minutes before the end (null until set). */
	public static class Defaults {
		public final Map<Long, Boolean> on = new HashMap<>();
		public final Map<Long, Integer> minutes = new HashMap<>();
	}

	public static Defaults defaults(State state) {
		return state.part(Defaults.class, Defaults::new);
	}

	@Override
	public void register(StubServer server) {
		server.route(Hosts.CPB, "/Backend/event/remainTime", this::remainTime);
		server.route(Hosts.PLT, "/Platform/event/setRemainder", this::setRemainder);
	}

	/** The time left of the parking event, in milliseconds; 0 once it has ended or was stopped. */
	Object remainTime(Request request, State state) {
		long id = request.longParam("parkingEvent.id");
		for (ParkingEndpoints.Event event : ParkingEndpoints.parking(state).events)
			if (event.id == id) {
				JsonObject reply = Reply.ok();
				reply.addProperty("remainTime", Math.max(0, event.end.getTime() - System.currentTimeMillis()));
				return reply;
			}
		throw Reply.failure("Unknown parking event " + id);
	}

	/** Keeps what is sent of the client's default reminder. */
	Object setRemainder(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		Defaults defaults = defaults(state);
		if (request.has("mobileRemainderTime")) {
			int minutes = (int) request.longParam("mobileRemainderTime");
			if (minutes <= 0)
				throw Reply.failure("The reminder time must be above zero");
			defaults.minutes.put(account.id, minutes);
		}
		if (request.has("mobileRemainder"))
			defaults.on.put(account.id, Boolean.parseBoolean(request.param("mobileRemainder")));
		return Reply.ok();
	}

	/** Adds the client's default reminder to a client as a log-in answers it. */
	static void addTo(JsonObject client, State state, State.Account account) {
		Defaults defaults = defaults(state);
		client.addProperty("mobileRemainder", defaults.on.getOrDefault(account.id, false));
		if (defaults.minutes.containsKey(account.id))
			client.addProperty("mobileRemainderTime", defaults.minutes.get(account.id));
	}
}
