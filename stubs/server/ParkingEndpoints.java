// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: street parking sessions (rates, start, extend, stop).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Street parking sessions: a zone's rates, the price preview, start, extend and stop of a parking
 * event charged to the client's credit, the countdown's next interval, the running session that
 * SessionEndpoints.activeEvent answers with, and the parked/departed reports, which it takes and keeps
 * nothing of (the app reads no answer). Parameters and fields as the
 * app's services send and its parsers read them (StartParkService, ParkingInfoService,
 * StopParkService, ActiveEventBase, StartParkBase, ViewRatesService,
 * TimerSchedulerService, CoreFasParkService).
 */
public class ParkingEndpoints implements StubServer.Endpoints {
	/** Event types as the app numbers them. */
	public static final int HOURLY = 1, DAILY = 2;
	private static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;
	/** The countdown actions that TimerScheduler reads: count down, stop. */
	private static final int COUNT_DOWN = 2, STOP = 3;
	/** The parking fee's cost item code (5 would be a convenience fee). */
	private static final int PARKING_FEE = 1;

	/** One parking session: its booked duration (minutes or days), times and cost. */
	public static class Event {
		public long id;
		public long client;
		public String mobile;
		public String plate;
		public long zone;
		/** HOURLY or DAILY. */
		public int type;
		/** Minutes (hourly) or days (daily), extensions included. */
		public int duration;
		public Date start;
		/** The booked end; a stop moves it to the stop time. */
		public Date end;
		public BigDecimal cost = BigDecimal.ZERO;

		public boolean activeAt(long now) {
			return end.getTime() > now;
		}
	}

	/** The parking area's own state: every session. */
	public static class ParkingState {
		public final List<Event> events = new ArrayList<>();

		/** The client's latest session still running at now (of this type unless type is 0). */
		public Event active(long client, String mobile, String plate, int type, long now) {
			for (int i = events.size() - 1; i >= 0; i--) {
				Event event = events.get(i);
				if (event.client == client && event.activeAt(now) && (mobile == null || mobile.equals(event.mobile))
						&& (plate == null || plate.equals(event.plate)) && (type == 0 || type == event.type))
					return event;
			}
			return null;
		}
	}

	@Override
	public void register(StubServer server) {
		server.route(Hosts.PSV, "/Service/event/parkingInfo", this::parkingInfo);
		server.route(Hosts.PSV, "/api/event/start", this::start);
		server.route(Hosts.PSV, "/api/event/extendTime", this::extendTime);
		server.route(Hosts.PSV, "/api/event/stop", this::stop);
		server.route(Hosts.MAPP, "/app/event/nextInterval", this::nextInterval);
		server.route(Hosts.PS, "/service/event/parkingRates", this::parkingRates);
		server.route(Hosts.CPB, "/Backend/event/fasParkParked", this::report);
		server.route(Hosts.CPB, "/Backend/event/fasParkDeparted", this::report);
	}

	public static ParkingState parking(State state) {
		return state.part(ParkingState.class, ParkingState::new);
	}

	/** The price and times that a start would have now, charging nothing. */
	Object parkingInfo(Request request, State state) {
		Event event = booking(request, state);
		return eventReply(event, state, System.currentTimeMillis());
	}

	Object start(Request request, State state) {
		Event event = booking(request, state);
		State.Account account = state.account(event.client);
		ParkingState parking = parking(state);
		if (parking.active(account.id, null, event.plate, 0, event.start.getTime()) != null)
			throw Reply.failure("The car " + event.plate + " is already parked");
		charge(account, event.cost);
		event.id = state.nextId();
		parking.events.add(event);
		return eventReply(event, state, event.start.getTime());
	}

	/** Adds extraDuration to the running session of the plate and charges its price. */
	Object extendTime(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state, "otherClient.id");
		Event event = running(request, state, account, System.currentTimeMillis());
		int extra = amount(request.require("extraDuration"), event.type);
		State.Zone zone = zone(event.zone, state);
		checkMax(zone, event.type, event.duration + extra);
		BigDecimal cost = price(zone, event.type, extra);
		charge(account, cost);
		event.duration += extra;
		event.end = new Date(event.end.getTime() + extra * unit(event.type));
		event.cost = event.cost.add(cost);
		return Reply.ok();
	}

	/** Ends the running session of the plate now; the amount charged stays. */
	Object stop(Request request, State state) {
		long now = System.currentTimeMillis();
		Event event = running(request, state, SessionEndpoints.client(request, state, "otherClient.id"), now);
		event.end = new Date(now);
		JsonObject reply = Reply.ok();
		reply.add("event", eventJson(event, state));
		reply.add("paymentInfo", paymentInfo(event.cost));
		return reply;
	}

	/**
	 * The active session of a client's number, as activeEvent answers it (success true), or null
	 * when none runs. The elapsed time is in milliseconds for hourly sessions and whole days for
	 * daily ones, as ParkMainActivity reads it.
	 */
	public static JsonObject activeEvent(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		String mobile = request.param("mobileNumber");
		long now = System.currentTimeMillis();
		Event event = parking(state).active(account.id, mobile, null, type(request), now);
		return event == null ? null : eventReply(event, state, now);
	}

	/** The countdown's next step for the number's session: count down what is left, or stop. */
	Object nextInterval(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		long now = System.currentTimeMillis();
		Event event = parking(state).active(account.id, request.require("mobileNumber"), null, type(request), now);
		JsonObject reply = Reply.ok();
		reply.addProperty("action", event == null ? STOP : COUNT_DOWN);
		reply.addProperty("actionLength", event == null ? 0 : event.end.getTime() - now);
		return reply;
	}

	/**
	 * The zone's rates for the event type: one term per hour (hourly, priced per hour) or per day
	 * (daily) up to the zone's maximum time, under one rate valid all day.
	 */
	Object parkingRates(Request request, State state) {
		SessionEndpoints.client(request, state);
		State.Zone zone = zone(request.longParam("parkingZone.id"), state);
		int type = type(request) == DAILY ? DAILY : HOURLY;
		JsonObject rate = new JsonObject();
		rate.addProperty("id", zone.id * 10 + type);
		rate.addProperty("name", type == DAILY ? "Daily" : "Hourly");
		rate.addProperty("timeOfDayFrom", 0);
		rate.addProperty("timeOfDayTo", 24);
		JsonObject rates = new JsonObject();
		rates.add("parkingRate", rate);
		JsonObject unit = new JsonObject();
		unit.addProperty("id", type);
		unit.addProperty("description", type == DAILY ? "day" : "minute");
		int step = type == DAILY ? 1 : 60, max = type == DAILY ? zone.maxDays : zone.maxMinutes;
		BigDecimal price = type == DAILY ? zone.dailyRate : zone.hourlyRate;
		JsonArray terms = new JsonArray();
		for (int from = 0, i = 1; from < max; from += step, i++) {
			JsonObject duration = new JsonObject();
			duration.addProperty("id", rate.get("id").getAsLong() * 100 + i);
			duration.addProperty("durationAmountFrom", from);
			duration.addProperty("durationAmountTo", Math.min(from + step, max));
			duration.add("subspkgParkrates", rates);
			duration.add("durationUnit", unit);
			JsonObject costItem = new JsonObject();
			costItem.addProperty("description", "Parking fee");
			JsonObject term = new JsonObject();
			term.addProperty("id", duration.get("id").getAsLong());
			term.addProperty("priceNet", price);
			term.addProperty("priceGross", price);
			term.add("subspkgParkrateDurations", duration);
			term.add("costItem", costItem);
			terms.add(term);
		}
		JsonObject data = new JsonObject();
		data.add("terms", terms);
		data.add("convenience", new JsonArray());
		data.addProperty("date", new SimpleDateFormat("dd.MM.yyyy").format(new Date()));
		JsonObject reply = Reply.ok();
		reply.add("data", data);
		return reply;
	}

	Object report(Request request, State state) {
		request.require("currentDirection");
		return Reply.ok();
	}

	/** The account's session of the number and plate that an extend or stop names, running at now. */
	private static Event running(Request request, State state, State.Account account, long now) {
		Event event = parking(state).active(account.id, mobile(account, request.require("phoneNumber")),
				plate(account, request.require("lpn")), type(request), now);
		if (event == null)
			throw Reply.failure("No active parking session");
		return event;
	}

	// ---- the session that a start or preview asks for ----

	/** The session that parkingInfo/start describe (not stored), checked against the zone's limit. */
	private Event booking(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state, "otherClient.id");
		State.Zone zone = zone(request.longParam("parkingZoneId"), state);
		Event event = new Event();
		event.client = account.id;
		event.mobile = mobile(account, request.require("phoneNumber"));
		event.plate = plate(account, request.require("lpn"));
		event.zone = zone.id;
		event.type = type(request) == DAILY ? DAILY : HOURLY;
		event.duration = amount(request.require("duration"), event.type);
		checkMax(zone, event.type, event.duration);
		event.start = new Date();
		event.end = new Date(event.start.getTime() + event.duration * unit(event.type));
		event.cost = price(zone, event.type, event.duration);
		return event;
	}

	/** "<n>m" minutes for hourly sessions, "<n>d" days for daily ones. */
	static int amount(String duration, int type) {
		String unit = type == DAILY ? "d" : "m";
		try {
			if (!duration.endsWith(unit))
				throw new NumberFormatException();
			int amount = Integer.parseInt(duration.substring(0, duration.length() - 1));
			if (amount <= 0)
				throw Reply.failure("The duration must be above zero");
			return amount;
		} catch (NumberFormatException e) {
			throw Reply.failure("bad duration " + duration);
		}
	}

	static void checkMax(State.Zone zone, int type, int amount) {
		int max = type == DAILY ? zone.maxDays : zone.maxMinutes;
		if (amount > max)
			throw Reply.failure("The longest parking in zone " + zone.number + " is " + max
					+ (type == DAILY ? " days" : " minutes"));
	}

	/** The rate times the duration: per hour (pro rata by minute) or per day. */
	static BigDecimal price(State.Zone zone, int type, int amount) {
		if (type == DAILY)
			return zone.dailyRate.multiply(BigDecimal.valueOf(amount));
		return zone.hourlyRate.multiply(BigDecimal.valueOf(amount)).divide(BigDecimal.valueOf(60), 2,
				RoundingMode.HALF_UP);
	}

	static void charge(State.Account account, BigDecimal cost) {
		if (account.credit.compareTo(cost) < 0)
			throw Reply.failure("Not enough credit: " + cost + " needed, " + account.credit + " left", 101);
		account.credit = account.credit.subtract(cost);
	}

	private static long unit(int type) {
		return type == DAILY ? DAY : MINUTE;
	}

	private static int type(Request request) {
		String type = request.param("eventType");
		return type == null || type.isEmpty() ? 0 : Integer.parseInt(type);
	}

	// ---- who and where ----

	static State.Zone zone(long id, State state) {
		for (State.Zone zone : state.zones)
			if (zone.id == id)
				return zone;
		throw Reply.failure("Unknown parking zone " + id);
	}

	private static String mobile(State.Account account, String number) {
		if (!account.mobiles.contains(number))
			throw Reply.failure("The number " + number + " is not this client's");
		return number;
	}

	private static String plate(State.Account account, String plate) {
		if (!account.plates.contains(plate))
			throw Reply.failure("The car " + plate + " is not this client's");
		return plate;
	}

	// ---- answers ----

	/** A session as start, parkingInfo and activeEvent answer it. */
	static JsonObject eventReply(Event event, State state, long now) {
		JsonObject reply = Reply.ok();
		reply.add("event", eventJson(event, state));
		reply.add("paymentInfo", paymentInfo(event.cost));
		reply.addProperty("currentTime", now);
		reply.addProperty("startTimeMillis", event.start.getTime());
		long elapsed = Math.max(0, now - event.start.getTime());
		reply.addProperty("elapsedTime", event.type == DAILY ? elapsed / DAY : elapsed);
		reply.addProperty("action", COUNT_DOWN);
		reply.addProperty("actionLength", Math.max(0, event.end.getTime() - now));
		return reply;
	}

	static JsonObject eventJson(Event event, State state) {
		State.Zone zone = zone(event.zone, state);
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		JsonObject json = new JsonObject();
		if (event.id != 0)
			json.addProperty("id", event.id);
		json.addProperty("type", event.type);
		json.addProperty("maxTime", event.type == DAILY ? zone.maxDays : zone.maxMinutes);
		json.addProperty("presetDuration", event.duration);
		json.addProperty("startTime", format.format(event.start));
		json.addProperty("realStartTime", format.format(event.start));
		json.addProperty("endTime", format.format(event.end));
		JsonObject lpn = new JsonObject();
		lpn.addProperty("id", state.idOf("lpn", event.client + "/" + event.plate));
		lpn.addProperty("lpn", event.plate);
		json.add("lpn", lpn);
		JsonObject mobile = new JsonObject();
		mobile.addProperty("id", state.idOf("mobile", event.mobile));
		mobile.addProperty("mobileNumber", event.mobile);
		json.add("mobile", mobile);
		json.add("parkingZone", SessionEndpoints.zone(state, zone));
		return json;
	}

	/** One parking fee of the given cost; the cost item nests its item, as the parsers read. */
	static JsonArray paymentInfo(BigDecimal cost) {
		JsonObject item = new JsonObject();
		item.addProperty("code", PARKING_FEE);
		item.addProperty("name", "Parking fee");
		JsonObject costItem = item.deepCopy();
		costItem.add("costItem", item);
		JsonObject payment = new JsonObject();
		payment.addProperty("amountGross", cost);
		payment.add("costItem", costItem);
		JsonArray list = new JsonArray();
		list.add(payment);
		return list;
	}
}
