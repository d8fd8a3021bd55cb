// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: parking permits.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parking permits, as the app's PermitService asks for them: availablePermits (the operator's
 * permits with their price bands, attributes and zones), permitSubscribe (the client's permit for
 * the chosen cars, priced by the bands; waiting for approval where the permit needs it, else
 * waiting for payment), myPermits and rejectPermit. A permit is paid through creditCardPayment
 * (PaymentEndpoints) with its id as clientPermit.id. Statuses as PermitPaymentResponse numbers them.
 */
public class PermitEndpoints implements StubServer.Endpoints {
	public static final int WAITING_APPROVAL = 0, PAID = 1, REJECTED = 2, APPROVED_WAITING_PAYMENT = 3;

	/** The price of each car numbered from rangeFrom to rangeTo (0: and every car after). */
	public static class Band {
		public String name;
		public int rangeFrom;
		public int rangeTo;
		public BigDecimal priceGross;
	}

	/** A value that the client gives when buying: type 1 a number, 2 a date, else text. */
	public static class Attribute {
		public long id;
		public String name;
		public int type;
		public boolean required;
	}

	/** A permit that the operator offers. */
	public static class PermitType {
		public long id;
		public String name;
		public int durationAmount;
		/** "month" or "day". */
		public String durationDescription;
		public boolean requiresApproval;
		public final List<Band> prices = new ArrayList<>();
		public final List<Attribute> attributes = new ArrayList<>();
		public final List<State.Zone> zones = new ArrayList<>();
	}

	/** A client's permit. */
	public static class Permit {
		public long id;
		public long accountId;
		public PermitType type;
		public Date created;
		public Date validFrom;
		public Date validTo;
		public final List<String> plates = new ArrayList<>();
		/** Attribute id to the value given. */
		public final Map<Long, String> attributes = new LinkedHashMap<>();
		public BigDecimal cost;
		public int status;
	}

	public static class Permits {
		public final List<PermitType> types = new ArrayList<>();
		public final List<Permit> permits = new ArrayList<>();

		public List<Permit> of(State.Account account) {
			List<Permit> list = new ArrayList<>();
			for (Permit permit : permits)
				if (permit.accountId == account.id)
					list.add(permit);
			return list;
		}
	}

	/** The operator's permits: a resident permit that needs approval and a commuter permit that doesn't. */
	public static Permits permits(State state) {
		return state.part(Permits.class, () -> {
			Permits permits = new Permits();
			PermitType resident = type(state, permits, "Resident permit", true, "101", "102");
			band(resident, "First car", 1, 1, "30.00");
			band(resident, "Further cars", 2, 0, "20.00");
			attribute(state, resident, "Home address", 3, true);
			PermitType commuter = type(state, permits, "Commuter permit", false, "103");
			band(commuter, "Each car", 1, 0, "25.00");
			attribute(state, commuter, "Employer", 3, false);
			return permits;
		});
	}

	private static PermitType type(State state, Permits permits, String name, boolean approval, String... zones) {
		PermitType type = new PermitType();
		type.id = state.nextId();
		type.name = name;
		type.durationAmount = 1;
		type.durationDescription = "month";
		type.requiresApproval = approval;
		for (State.Zone zone : state.zones)
			if (Arrays.asList(zones).contains(zone.number))
				type.zones.add(zone);
		permits.types.add(type);
		return type;
	}

	private static void band(PermitType type, String name, int from, int to, String price) {
		Band band = new Band();
		band.name = name;
		band.rangeFrom = from;
		band.rangeTo = to;
		band.priceGross = new BigDecimal(price);
		type.prices.add(band);
	}

	private static void attribute(State state, PermitType type, String name, int kind, boolean required) {
		Attribute attribute = new Attribute();
		attribute.id = state.nextId();
		attribute.name = name;
		attribute.type = kind;
		attribute.required = required;
		type.attributes.add(attribute);
	}

	@Override
	public void register(StubServer server) {
		server.route(Hosts.PAPP, "/service/event/availablePermits", this::availablePermits);
		server.route(Hosts.PAPP, "/service/event/myPermits", this::myPermits);
		server.route(Hosts.PAPP, "/service/event/permitSubscribe", this::permitSubscribe);
		server.route(Hosts.PAPP, "/service/event/rejectPermit", this::rejectPermit);
	}

	Object availablePermits(Request request, State state) {
		SessionEndpoints.client(request, state);
		JsonArray list = new JsonArray();
		for (PermitType type : permits(state).types) {
			JsonObject item = new JsonObject();
			item.addProperty("id", type.id);
			item.addProperty("name", type.name);
			item.addProperty("durationAmount", type.durationAmount);
			item.addProperty("durationDescription", type.durationDescription);
			JsonArray prices = new JsonArray();
			for (Band band : type.prices) {
				JsonObject price = new JsonObject();
				price.addProperty("name", band.name);
				price.addProperty("rangeFrom", band.rangeFrom);
				price.addProperty("rangeTo", band.rangeTo);
				price.addProperty("priceGross", band.priceGross);
				prices.add(price);
			}
			item.add("permitPrices", prices);
			JsonArray attributes = new JsonArray();
			for (Attribute attribute : type.attributes) {
				JsonObject json = new JsonObject();
				json.addProperty("id", attribute.id);
				json.addProperty("name", attribute.name);
				json.addProperty("type", attribute.type);
				json.addProperty("required", attribute.required);
				attributes.add(json);
			}
			item.add("attributes", attributes);
			item.add("zones", zones(state, type));
			list.add(item);
		}
		return Reply.ok(list);
	}

	Object myPermits(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		JsonArray list = new JsonArray();
		for (Permit permit : permits(state).of(account)) {
			JsonObject item = new JsonObject();
			item.addProperty("id", permit.id);
			item.addProperty("name", permit.type.name);
			item.addProperty("status", permit.status);
			item.addProperty("cost", permit.cost);
			item.addProperty("validFrom", format.format(permit.validFrom));
			item.addProperty("validTo", format.format(permit.validTo));
			JsonArray plates = new JsonArray();
			permit.plates.forEach(plates::add);
			item.add("lpns", plates);
			item.add("zones", zones(state, permit.type));
			list.add(item);
		}
		return Reply.ok(list);
	}

	/** The client's permit of the type for the chosen cars (pins) from validFrom (dd.MM.yyyy), with its cost. */
	Object permitSubscribe(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		Permits permits = permits(state);
		long typeId = request.longParam("permit.id");
		PermitType type = permits.types.stream().filter(t -> t.id == typeId).findFirst()
				.orElseThrow(() -> Reply.failure("Unknown permit"));
		Permit permit = new Permit();
		permit.accountId = account.id;
		permit.type = type;
		LocalDate from;
		try {
			from = new SimpleDateFormat("dd.MM.yyyy").parse(request.require("validFrom")).toInstant()
					.atZone(ZoneId.systemDefault()).toLocalDate();
		} catch (ParseException e) {
			throw Reply.failure("Invalid start date");
		}
		if (from.isBefore(LocalDate.now()))
			throw Reply.failure("A permit cannot start in the past");
		LocalDate to = from.plus("day".equals(type.durationDescription) ? Period.ofDays(type.durationAmount)
				: Period.ofMonths(type.durationAmount));
		permit.validFrom = Date.from(from.atStartOfDay(ZoneId.systemDefault()).toInstant());
		permit.validTo = Date.from(to.atStartOfDay(ZoneId.systemDefault()).toInstant());
		for (String pin : request.params("pinIds"))
			permit.plates.add(account.plates.stream().filter(p -> pin.equals(String.valueOf(state.idOf("pin", account.id + "/" + p))))
					.findFirst().orElseThrow(() -> Reply.failure("The car is not this client's")));
		if (permit.plates.isEmpty())
			throw Reply.failure("Choose at least one car");
		List<String> ids = request.params("attributeIds"), values = request.params("attributeValues");
		for (int i = 0; i < ids.size(); i++)
			permit.attributes.put(Long.parseLong(ids.get(i)), i < values.size() ? values.get(i) : "");
		for (Attribute attribute : type.attributes)
			if (attribute.required && permit.attributes.getOrDefault(attribute.id, "").isEmpty())
				throw Reply.failure(attribute.name + " is required");
		permit.cost = BigDecimal.ZERO;
		for (int car = 1; car <= permit.plates.size(); car++)
			for (Band band : type.prices)
				if (band.rangeFrom <= car && (band.rangeTo == 0 || band.rangeTo >= car))
					permit.cost = permit.cost.add(band.priceGross);
		permit.status = type.requiresApproval ? WAITING_APPROVAL : permit.cost.signum() > 0 ? APPROVED_WAITING_PAYMENT : PAID;
		permit.id = state.nextId();
		permit.created = new Date();
		permits.permits.add(permit);
		JsonObject data = new JsonObject();
		data.addProperty("status", permit.status);
		data.addProperty("clientPermitId", permit.id);
		data.addProperty("cost", permit.cost);
		return Reply.ok(data);
	}

	/** The client withdraws a permit that is waiting for approval or payment. */
	Object rejectPermit(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		Permit permit = permit(state, account, request.longParam("clientPermit.id"));
		if (permit.status != WAITING_APPROVAL && permit.status != APPROVED_WAITING_PAYMENT)
			throw Reply.failure("This permit can no longer be rejected");
		permit.status = REJECTED;
		return Reply.ok();
	}

	/** The client's permit that a payment of amount pays (creditCardPayment's clientPermit.id). */
	static Permit toPay(State state, State.Account account, long id, BigDecimal amount) {
		Permit permit = permit(state, account, id);
		if (permit.status != APPROVED_WAITING_PAYMENT)
			throw Reply.failure("This permit is not waiting for payment");
		if (permit.cost.compareTo(amount) != 0)
			throw Reply.failure("The permit costs " + permit.cost);
		return permit;
	}

	private static Permit permit(State state, State.Account account, long id) {
		for (Permit permit : permits(state).of(account))
			if (permit.id == id)
				return permit;
		throw Reply.failure("Unknown permit");
	}

	private static JsonArray zones(State state, PermitType type) {
		JsonArray zones = new JsonArray();
		for (State.Zone zone : type.zones)
			zones.add(SessionEndpoints.zone(state, zone));
		return zones;
	}
}
