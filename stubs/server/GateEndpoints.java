// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: gated lots: lot tickets, QR stays and their gates.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gated off-street lots, as the app's ParkingLotService, StartParkService.startQRParkingEvent and
 * StopParkService.stopQRParkingEvent call them and ParkingLotInfoEventBase, PayLotOutput,
 * ActiveEventBase and StopParkService.parse read the answers.
 * Pay a lot ticket (D1): parkingeventlotinfo prices a ticket by its barcode (entry time to now,
 * per started hour at the lot's rate), paylotevent charges it to the client's credit (errorCode
 * 101 when too little is left) and opens the exit for timeToOpen minutes, opengate opens an exit
 * gate for the paid ticket within them.
 * QR parking (D2): the code at a gate is the gate's id; startQRParkingEvent (an entry gate's code)
 * starts a stay, stopQRParkingEvent prices and charges it, openGSMGate (an exit gate's code) lets
 * the car out within timeToOpen minutes of the stop.
 */
public class GateEndpoints implements StubServer.Endpoints {
	private static final long MINUTE = 60_000L;

	public static class Gate {
		public final long id;
		public final String name;
		public final boolean exit;

		Gate(long id, String name, boolean exit) {
			this.id = id;
			this.name = name;
			this.exit = exit;
		}
	}

	/** A lot: the gated zone it is, its gates, and how long the exit stays open after paying. */
	public static class Lot {
		public State.Zone zone;
		public String carePhone = "14415550199";
		public int timeToOpen = 15;
		public final List<Gate> gates = new ArrayList<>();
	}

	/** A ticket drawn at the entry; paid sets the event id and the time the exit opens from. */
	public static class Ticket {
		public String barcode;
		public Lot lot;
		public Date entered;
		public long eventId;
		public Date paid;
	}

	/** A QR stay of one car; stopped once priced and charged, left once a gate let it out. */
	public static class Stay {
		public long id;
		public State.Account account;
		public String mobile, plate;
		public Lot lot;
		public Date start, stop;
		public boolean left;
	}

	/** This area's state: the lots, tickets by barcode, QR stays, and the ids of gates opened. */
	public static class Lots {
		public final List<Lot> lots = new ArrayList<>();
		public final Map<String, Ticket> tickets = new LinkedHashMap<>();
		public final List<Stay> stays = new ArrayList<>();
		public final List<Long> opened = new ArrayList<>();

		/**
		 * One lot for each gated zone; the first has an entry (code 9001) and two exits (9002,
		 * 9003), and a ticket (barcode 20240001) drawn 94.5 minutes before its first use: 95 started
		 * minutes for the next half minute.
		 */
		Lots(State state) {
			for (State.Zone zone : state.zones)
				if (zone.gatedLot) {
					Lot lot = new Lot();
					lot.zone = zone;
					lots.add(lot);
				}
			Lot first = lots.get(0);
			first.gates.add(new Gate(9001, "Entry", false));
			first.gates.add(new Gate(9002, "Exit North", true));
			first.gates.add(new Gate(9003, "Exit South", true));
			issue(first, "20240001", new Date(System.currentTimeMillis() - 95 * MINUTE + MINUTE / 2));
		}

		public Ticket issue(Lot lot, String barcode, Date entered) {
			Ticket ticket = new Ticket();
			ticket.barcode = barcode;
			ticket.lot = lot;
			ticket.entered = entered;
			tickets.put(barcode, ticket);
			return ticket;
		}

		Gate gate(long id) {
			for (Lot lot : lots)
				for (Gate gate : lot.gates)
					if (gate.id == id)
						return gate;
			throw Reply.failure("Unknown gate " + id);
		}

		Lot lotOf(Gate gate) {
			for (Lot lot : lots)
				if (lot.gates.contains(gate))
					return lot;
			return null;
		}
	}

	public static Lots lots(State state) {
		return state.part(Lots.class, () -> new Lots(state));
	}

	@Override
	public void register(StubServer server) {
		server.route(Hosts.MSV, "/Service/event/parkingeventlotinfo", this::lotInfo);
		server.route(Hosts.MSV, "/Service/event/paylotevent", this::payLot);
		server.route(Hosts.MSV, "/Service/event/opengate", this::openGate);
		server.route(Hosts.PSV, "/api/event/startQRParkingEvent", this::startQr);
		server.route(Hosts.PSV, "/api/event/stopQRParkingEvent", this::stopQr);
		server.route(Hosts.MSV, "/Service/event/openGSMGate", this::openGsmGate);
	}

	// ---- D1: a lot ticket ----

	/** The ticket's lot, zone, entry time, time until now and its price. */
	Object lotInfo(Request request, State state) {
		State.Account account = client(request, state, "otherClient.id");
		Ticket ticket = ticket(request, state);
		Date now = new Date();
		JsonObject event = new JsonObject();
		event.addProperty("startTime", format(ticket.entered));
		event.addProperty("endTime", format(now));
		event.addProperty("presetDuration", minutes(ticket.entered, now));
		event.addProperty("paymentType", account.subscription == null ? 0 : account.subscription.billingType);
		event.add("parkingZone", SessionEndpoints.zone(state, ticket.lot.zone));
		event.add("parkingLot", lotJson(ticket.lot));
		JsonObject reply = Reply.ok();
		reply.add("event", event);
		reply.add("paymentInfo", ParkingEndpoints.paymentInfo(price(ticket.lot, ticket.entered, now)));
		return reply;
	}

	/** Charges the ticket to the client's credit; the exits then open for the lot's timeToOpen. */
	Object payLot(Request request, State state) {
		State.Account account = client(request, state, "otherClient.id");
		Ticket ticket = ticket(request, state);
		if (ticket.paid != null)
			throw Reply.failure("Ticket " + ticket.barcode + " is already paid");
		Date now = new Date();
		ParkingEndpoints.charge(account, price(ticket.lot, ticket.entered, now));
		ticket.paid = now;
		ticket.eventId = state.nextId();
		JsonObject event = new JsonObject();
		event.addProperty("id", ticket.eventId);
		JsonArray exits = new JsonArray();
		for (Gate gate : ticket.lot.gates)
			if (gate.exit) {
				JsonObject item = new JsonObject();
				item.addProperty("id", gate.id);
				item.addProperty("name", gate.name);
				exits.add(item);
			}
		JsonObject reply = Reply.ok();
		reply.add("event", event);
		reply.addProperty("timeToOpen", ticket.lot.timeToOpen);
		reply.add("exitGates", exits);
		return reply;
	}

	/** Opens an exit gate of the paid ticket's lot while its time to leave lasts. */
	Object openGate(Request request, State state) {
		client(request, state, "client.id");
		Lots lots = lots(state);
		Gate gate = lots.gate(request.longParam("exitGate.id"));
		long eventId = request.longParam("eventId");
		for (Ticket ticket : lots.tickets.values())
			if (ticket.eventId == eventId && ticket.paid != null) {
				if (!gate.exit || lots.lotOf(gate) != ticket.lot)
					throw Reply.failure(gate.name + " is not an exit of this lot");
				if (!open(ticket.paid, ticket.lot))
					throw Reply.failure("The time to leave has passed");
				lots.opened.add(gate.id);
				return Reply.ok();
			}
		throw Reply.failure("No paid ticket " + eventId);
	}

	// ---- D2: QR parking ----

	/** The code of an entry gate starts a stay of the client's car in the gate's lot. */
	Object startQr(Request request, State state) {
		State.Account account = client(request, state, "client.id");
		Lots lots = lots(state);
		Gate gate = lots.gate(request.longParam("gateId"));
		if (gate.exit)
			throw Reply.failure(gate.name + " is an exit; scan the code at the entry");
		String mobile = owned(account.mobiles, request.require("phoneNumber"));
		String plate = owned(account.plates, request.require("lpn"));
		if (running(lots, account, plate) != null)
			throw Reply.failure("The car " + plate + " is already parked");
		Stay stay = new Stay();
		stay.id = state.nextId();
		stay.account = account;
		stay.mobile = mobile;
		stay.plate = plate;
		stay.lot = lots.lotOf(gate);
		stay.start = new Date();
		lots.stays.add(stay);
		JsonObject reply = Reply.ok();
		reply.add("event", stayJson(state, stay, stay.start));
		reply.add("paymentInfo", new JsonArray());
		reply.addProperty("currentTime", stay.start.getTime());
		reply.addProperty("startTimeMillis", stay.start.getTime());
		reply.addProperty("elapsedTime", 0);
		return reply;
	}

	/** Prices the car's running stay per started hour and charges it; the exits then open. */
	Object stopQr(Request request, State state) {
		State.Account account = client(request, state, "client.id");
		String plate = request.require("lpn");
		Stay stay = running(lots(state), account, plate);
		if (stay == null)
			throw Reply.failure("The car " + plate + " has no off-street parking");
		Date now = new Date();
		BigDecimal cost = price(stay.lot, stay.start, now);
		ParkingEndpoints.charge(account, cost);
		stay.stop = now;
		JsonObject reply = Reply.ok();
		reply.add("event", stayJson(state, stay, now));
		reply.add("paymentInfo", ParkingEndpoints.paymentInfo(cost));
		reply.addProperty("timeToOpen", stay.lot.timeToOpen);
		return reply;
	}

	/** The code of an exit gate lets out the client's car whose stay was stopped within timeToOpen. */
	Object openGsmGate(Request request, State state) {
		State.Account account = client(request, state, "client.id");
		Lots lots = lots(state);
		Gate gate = lots.gate(request.longParam("gateId"));
		if (!gate.exit)
			throw Reply.failure(gate.name + " is an entry; scan the code at the exit");
		for (Stay stay : lots.stays)
			if (stay.account == account && stay.lot == lots.lotOf(gate) && stay.stop != null && !stay.left
					&& open(stay.stop, stay.lot)) {
				stay.left = true;
				lots.opened.add(gate.id);
				return Reply.ok();
			}
		throw Reply.failure("No paid parking to leave through " + gate.name);
	}

	// ---- shared ----

	/** The account that the parameter names; a token sent with it must be one of the account's. */
	private static State.Account client(Request request, State state, String param) {
		State.Account account = state.account(request.longParam(param));
		if (account == null)
			throw Reply.failure("Unknown client");
		Long owner = SessionEndpoints.sessions(state).tokens.get(request.param("authToken"));
		if (owner == null || owner != account.id)
			throw Reply.failure("Your session has ended. Please log in again.", 100);
		return account;
	}

	private static Ticket ticket(Request request, State state) {
		String barcode = request.require("barcodeNumber");
		Ticket ticket = lots(state).tickets.get(barcode);
		if (ticket == null)
			throw Reply.failure("Unknown ticket " + barcode);
		return ticket;
	}

	private static String owned(List<String> values, String value) {
		if (!values.contains(value))
			throw Reply.failure(value + " is not on this account");
		return value;
	}

	private static Stay running(Lots lots, State.Account account, String plate) {
		for (Stay stay : lots.stays)
			if (stay.account == account && stay.plate.equals(plate) && stay.stop == null)
				return stay;
		return null;
	}

	/** Whole minutes from start to end, at least one. */
	static int minutes(Date start, Date end) {
		return (int) Math.max(1, (end.getTime() - start.getTime() + MINUTE - 1) / MINUTE);
	}

	/** Every started hour at the lot's hourly rate. */
	static BigDecimal price(Lot lot, Date start, Date end) {
		return lot.zone.hourlyRate.multiply(BigDecimal.valueOf((minutes(start, end) + 59) / 60));
	}

	/** Whether the exit is still open, timeToOpen minutes after paying at since. */
	private static boolean open(Date since, Lot lot) {
		return System.currentTimeMillis() <= since.getTime() + lot.timeToOpen * MINUTE;
	}

	private static String format(Date date) {
		return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(date);
	}

	private static JsonObject lotJson(Lot lot) {
		JsonObject json = new JsonObject();
		json.addProperty("name", lot.zone.name);
		json.addProperty("customerCarePhoneNumber", lot.carePhone);
		return json;
	}

	/** A QR stay as ActiveEventBase (start) and StopParkService.getStopPark (stop) read it, as of at: the event of an hourly session. */
	private static JsonObject stayJson(State state, Stay stay, Date at) {
		ParkingEndpoints.Event session = new ParkingEndpoints.Event();
		session.id = stay.id;
		session.client = stay.account.id;
		session.mobile = stay.mobile;
		session.plate = stay.plate;
		session.zone = stay.lot.zone.id;
		session.type = ParkingEndpoints.HOURLY;
		session.duration = minutes(stay.start, at);
		session.start = stay.start;
		session.end = at;
		JsonObject event = ParkingEndpoints.eventJson(session, state);
		event.add("parkingLot", lotJson(stay.lot));
		return event;
	}
}
