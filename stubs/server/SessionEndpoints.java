// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: log-in and the session's start state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Logging in and the session's start state, as the app's login, splash and parking screens ask for
 * them: loginMobiles (LoginService.loginClient by username and MD5 password), loginPins (login by
 * client id), accounts (the accounts of a mobile number), carNumbers (PinService), parkingZones
 * (ParkingZoneService), maxTime and maxDays (MaxTimeService: the zone's longest session),
 * activeEvent (ActiveEventService; a running session comes from ParkingEndpoints),
 * creditLeft (PayFlowService.getBalance), forgottenPassword and setFirebaseRegistrationToken.
 * A log-in hands out an auth token; a call that sends a token the server no longer knows gets
 * errorCode 100 (log in again).
 */
public class SessionEndpoints implements StubServer.Endpoints {

	/** The auth tokens handed out (token to account id) and the push tokens the app registered. */
	public static class Sessions {
		final Map<String, Long> tokens = new HashMap<>();
		final Map<Long, String> pushTokens = new HashMap<>();
		final List<String> resetRequests = new ArrayList<>();

		/** Ends every session of the account, as a log-in elsewhere or an expiry would. */
		public void end(State.Account account) {
			tokens.values().removeIf(id -> id == account.id);
		}

		public String pushToken(State.Account account) {
			return pushTokens.get(account.id);
		}

		/** The usernames that asked for a password reset, in order. */
		public List<String> resetRequests() {
			return resetRequests;
		}
	}

	public static Sessions sessions(State state) {
		return state.part(Sessions.class, Sessions::new);
	}

	@Override
	public void register(StubServer server) {
		server.route(Hosts.MPK, "/Parking/event/loginMobiles", this::loginMobiles);
		server.route(Hosts.MPK, "/Parking/event/loginPins", this::loginPins);
		server.route(Hosts.MPK, "/Parking/event/accounts", this::accounts);
		server.route(Hosts.PK, "/service/event/carNumbers", this::carNumbers);
		server.route(Hosts.MSV, "/Service/event/parkingZones", this::parkingZones);
		server.route(Hosts.CPB, "/Backend/event/activeEvent", this::activeEvent);
		server.route(Hosts.MPK, "/Parking/event/maxTime", (request, state) -> maxTime(request, state, false));
		server.route(Hosts.MPK, "/Parking/event/maxDays", (request, state) -> maxTime(request, state, true));
		server.route(Hosts.PAPP, "/service/event/creditLeft", this::creditLeft);
		server.route(Hosts.MOB, "/service/event/forgottenPassword", this::forgottenPassword);
		server.route(Hosts.PK, "/service/event/setFirebaseRegistrationToken", this::setFirebaseToken);
	}

	/** Username and MD5 password of one of the operator's accounts: the client, its numbers, a new token. */
	Object loginMobiles(Request request, State state) {
		if (request.longParam("operator.id") != state.operator.id)
			throw Reply.failure("Unknown operator");
		String username = request.param("username");
		if (username == null || username.isEmpty() || State.md5("").equalsIgnoreCase(request.param("password")))
			throw Reply.failure("Enter your username and password");
		State.Account account = state.account(username);
		if (account == null || !account.passwordMd5.equalsIgnoreCase(request.require("password")))
			throw Reply.failure("Wrong username or password");
		String token = UUID.randomUUID().toString();
		sessions(state).tokens.put(token, account.id);
		return Reply.ok(login(state, account, token));
	}

	/**
	 * Log-in by client id, for a number of the account when one is sent: the same answer with the
	 * account's plates. A token that is sent must still be the account's, or one of another
	 * account of the same number (switching accounts), which gets a new one; without a token (an
	 * account picked from the accounts of a number) a new one is handed out.
	 */
	Object loginPins(Request request, State state) {
		State.Account account = state.account(request.longParam("client.id"));
		if (account == null)
			throw Reply.failure("Unknown client");
		String mobile = request.param("mobile");
		if (mobile != null && !account.mobiles.contains(mobile))
			throw Reply.failure("The number " + mobile + " is not on this account");
		String token = request.param("authToken");
		Long owner = token == null ? null : sessions(state).tokens.get(token);
		if (token != null && owner == null)
			throw Reply.failure("Your session has ended. Please log in again.", 100);
		if (owner == null || owner != account.id) {
			State.Account from = owner == null ? null : state.account(owner);
			if (from != null && from.mobiles.stream().noneMatch(account.mobiles::contains))
				throw Reply.failure("Your session has ended. Please log in again.", 100);
			token = UUID.randomUUID().toString();
			sessions(state).tokens.put(token, account.id);
		}
		JsonObject data = login(state, account, token);
		addPins(data, state, account, mobile, null);
		return Reply.ok(data);
	}

	/** The accounts that hold a mobile number. */
	Object accounts(Request request, State state) {
		String mobile = request.require("mobileNumber");
		JsonArray list = new JsonArray();
		for (State.Account account : state.accounts)
			if (account.mobiles.contains(mobile))
				list.add(clientJson(state, account));
		return Reply.ok(list);
	}

	/** The account's plates, each with its pin, unless the app's pinsHashCode is already current. */
	Object carNumbers(Request request, State state) {
		State.Account account = client(request, state);
		JsonObject data = new JsonObject();
		addPins(data, state, account, request.param("mobile"), request.param("pinsHashCode"));
		data.addProperty("isChangeLPNDisabled", false);
		return Reply.ok(data);
	}

	/** The operator's zones, nearest first when a position is sent, and the zone at that position. */
	Object parkingZones(Request request, State state) {
		if (request.has("client.id"))
			client(request, state);
		JsonObject reply = new JsonObject();
		reply.addProperty("success", true);
		addZones(reply, request, state);
		if (!reply.has("zones"))
			reply.add("zones", new JsonArray()); // an empty list: the app keeps the zones it has
		return reply;
	}

	/**
	 * The number's running parking session (ParkingEndpoints.activeEvent), or else "none" (success
	 * false, no error), with what the app refreshes then: the zone at the position, and the zones
	 * and plates whose hash codes changed.
	 */
	Object activeEvent(Request request, State state) {
		State.Account account = client(request, state);
		String mobile = request.param("mobileNumber");
		if (mobile != null && !account.mobiles.contains(mobile))
			throw Reply.failure("The number " + mobile + " is not on this account");
		JsonObject active = ParkingEndpoints.activeEvent(request, state);
		if (active != null)
			return active;
		JsonObject reply = new JsonObject();
		reply.addProperty("success", false);
		reply.addProperty("hasInvalidEmail", !account.emailConfirmed || account.email == null || !account.email.contains("@"));
		addZones(reply, request, state);
		addPins(reply, state, account, mobile, request.param("pinsHashCode"));
		return reply;
	}

	/** The longest session in a zone: minutes for hourly parking, days for daily parking (MaxTimeService). */
	Object maxTime(Request request, State state, boolean days) {
		client(request, state);
		State.Zone zone = ParkingEndpoints.zone(request.longParam("parkingZone.id"), state);
		JsonObject reply = Reply.ok();
		reply.addProperty("maxTime", days ? zone.maxDays : zone.maxMinutes);
		reply.add("zone", zone(state, zone));
		return reply;
	}

	Object creditLeft(Request request, State state) {
		State.Account account = state.account(request.longParam("client.id"));
		if (account == null)
			throw Reply.failure("Unknown client");
		JsonObject reply = Reply.ok();
		reply.addProperty("creditLeft", account.credit);
		return reply;
	}

	/** A known username gets a reset mail (recorded); an unknown one an error. */
	Object forgottenPassword(Request request, State state) {
		State.Account account = state.account(request.require("username"));
		if (account == null)
			throw Reply.failure("No account with this username");
		sessions(state).resetRequests.add(account.username);
		return Reply.ok();
	}

	Object setFirebaseToken(Request request, State state) {
		State.Account account = state.account(request.longParam("client.id"));
		if (account == null)
			throw Reply.failure("Unknown client");
		sessions(state).pushTokens.put(account.id, request.require("token"));
		return Reply.ok();
	}

	// ---- shared by the answers ----

	/** The account that client.id names; a token sent with it must be one of the account's. */
	static State.Account client(Request request, State state) {
		return client(request, state, "client.id");
	}

	/** The same for the account that another parameter (otherClient.id) names. */
	static State.Account client(Request request, State state, String param) {
		State.Account account = state.account(request.longParam(param));
		if (account == null)
			throw Reply.failure("Unknown client");
		String token = request.param("authToken");
		if (token != null) {
			Long owner = sessions(state).tokens.get(token);
			if (owner == null || owner != account.id)
				throw Reply.failure("Your session has ended. Please log in again.", 100);
		}
		return account;
	}

	/**
	 * The "data" of a log-in: the client with its token, its numbers, package, the operator's
	 * cities, payment methods and minimum top-up; the client with its default reminder.
	 */
	private static JsonObject login(State state, State.Account account, String token) {
		JsonObject client = clientJson(state, account);
		client.addProperty("isSubuser", false);
		client.addProperty("authToken", token);
		ReminderEndpoints.addTo(client, state, account);
		JsonObject data = new JsonObject();
		data.add("client", client);
		data.addProperty("dateFormat", "dd/MM/yyyy HH:mm");
		data.addProperty("hasRegistrationPaid", account.subscription != null);
		JsonArray mobiles = new JsonArray();
		for (String number : account.mobiles) {
			JsonObject mobile = new JsonObject();
			mobile.addProperty("id", state.idOf("mobile", number));
			mobile.addProperty("mobileNumber", number);
			mobiles.add(mobile);
		}
		data.add("mobiles", mobiles);
		if (account.subscription != null) {
			JsonObject pack = new JsonObject();
			pack.addProperty("id", account.subscription.id);
			pack.addProperty("name", account.subscription.name);
			JsonObject billing = new JsonObject();
			billing.addProperty("code", account.subscription.billingType);
			pack.add("billingType", billing);
			pack.addProperty("approvalStatus", 1);
			data.add("subscriptionPackage", pack);
		}
		JsonArray cities = new JsonArray();
		cities.add(city(state));
		data.add("cities", cities);
		data.add("paymentMethods", PaymentEndpoints.paymentMethods(state));
		data.addProperty("minimumTopUpAmount", PaymentEndpoints.payments(state).minimumTopUp);
		return data;
	}

	/** A client as the app's LoginService.getClient reads it. */
	private static JsonObject clientJson(State state, State.Account account) {
		JsonObject client = new JsonObject();
		client.addProperty("id", account.id);
		client.addProperty("firstName", account.firstName);
		client.addProperty("lastName", account.lastName);
		client.addProperty("username", account.username);
		client.addProperty("email", account.email);
		JsonObject type = new JsonObject();
		type.addProperty("id", state.idOf("clientGroup", account.clientGroup));
		type.addProperty("clientGroup", account.clientGroup);
		type.add("operator", operator(state));
		client.add("clientType", type);
		return client;
	}

	/** The operator as ParkingOperatorService.getParkingOperator reads it; zones are named, not numbered. */
	static JsonObject operator(State state) {
		JsonObject operator = new JsonObject();
		operator.addProperty("id", state.operator.id);
		operator.addProperty("name", state.operator.name);
		operator.addProperty("numberLetter", false);
		operator.addProperty("enableParkingLot", !state.part(MapEndpoints.Lots.class, MapEndpoints.Lots::new).lots.isEmpty());
		operator.addProperty("moneyFormatRegExp", "#,##0.00"); // the amounts' DecimalFormat pattern
		operator.add("city", city(state));
		return operator;
	}

	static JsonObject city(State state) {
		java.util.Currency code = java.util.Currency.getInstance(state.operator.currency);
		JsonObject currency = new JsonObject();
		currency.addProperty("id", state.idOf("currency", code.getCurrencyCode()));
		currency.addProperty("name", code.getDisplayName(Locale.ENGLISH));
		currency.addProperty("shortName", code.getCurrencyCode());
		currency.addProperty("symbol", code.getSymbol(Locale.ENGLISH));
		JsonObject country = new JsonObject();
		country.addProperty("id", state.idOf("country", state.city.country));
		country.addProperty("name", state.city.country);
		country.add("currency", currency);
		country.addProperty("isSymbolLeft", true);
		JsonObject city = new JsonObject();
		city.addProperty("id", state.city.id);
		city.addProperty("name", state.city.name);
		city.add("country", country);
		return city;
	}

	/**
	 * Adds pins (one per plate, with the account's pin), pinsHashCode and the number's default
	 * plate (the first plate unless the number has set another), leaving the pins out when the
	 * app's hash code is current or the account has no plate.
	 */
	static void addPins(JsonObject to, State state, State.Account account, String mobile, String appHash) {
		String chosen = account.defaultPlates.get(mobile);
		String main = chosen != null && account.plates.contains(chosen) ? chosen
				: account.plates.isEmpty() ? null : account.plates.get(0);
		int hash = (account.pin + account.plates + main).hashCode();
		to.addProperty("pinsHashCode", hash);
		if (account.plates.isEmpty() || String.valueOf(hash).equals(appHash))
			return;
		JsonArray pins = new JsonArray();
		for (String plate : account.plates) {
			JsonObject lpn = new JsonObject();
			lpn.addProperty("id", state.idOf("lpn", account.id + "/" + plate));
			lpn.addProperty("lpn", plate);
			JsonObject pin = new JsonObject();
			pin.addProperty("id", state.idOf("pin", account.id + "/" + plate));
			pin.addProperty("value", account.pin);
			pin.add("lpn", lpn);
			pins.add(pin);
		}
		to.add("pins", pins);
		to.addProperty("defaultLnpId", state.idOf("lpn", account.id + "/" + main));
	}

	/**
	 * Adds the zone at the sent position (the nearest within 2 km, else null), the city,
	 * zonesHashCode, and the zones (nearest first) unless the app's zonesHashCode is current.
	 */
	static void addZones(JsonObject to, Request request, State state) {
		List<State.Zone> zones = new ArrayList<>(state.zones);
		State.Zone here = null;
		if (request.has("latitude") && request.has("longitude")) {
			double lat = request.doubleParam("latitude"), lon = request.doubleParam("longitude");
			zones.sort(Comparator.comparingDouble(z -> metres(lat, lon, z.latitude, z.longitude)));
			if (!zones.isEmpty() && metres(lat, lon, zones.get(0).latitude, zones.get(0).longitude) <= 2000)
				here = zones.get(0);
		}
		StringBuilder all = new StringBuilder();
		for (State.Zone zone : state.zones)
			all.append(zone.id).append(zone.number).append(zone.name).append(';');
		int hash = all.toString().hashCode();
		if (here == null)
			to.add("zone", null);
		else
			to.addProperty("zone", here.id);
		to.addProperty("city", state.city.id);
		to.addProperty("zonesHashCode", hash);
		if (String.valueOf(hash).equals(request.param("zonesHashCode")))
			return;
		JsonArray list = new JsonArray();
		for (State.Zone zone : zones)
			list.add(zone(state, zone));
		to.add("zones", list);
	}

	/** A zone as ParkingZoneService.getParkingZone reads it. */
	static JsonObject zone(State state, State.Zone zone) {
		JsonObject item = new JsonObject();
		item.addProperty("id", zone.id);
		item.addProperty("name", zone.name);
		item.addProperty("number", zone.number);
		item.addProperty("hourlyRates", zone.hourlyRate.signum() > 0);
		item.addProperty("dailyRates", zone.dailyRate.signum() > 0);
		item.addProperty("isGatedLot", zone.gatedLot);
		item.add("operator", operator(state));
		item.add("city", city(state));
		return item;
	}

	/** Distance between two positions in metres (equirectangular; enough within a city). */
	static double metres(double lat1, double lon1, double lat2, double lon2) {
		double x = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
		double y = Math.toRadians(lat2 - lat1);
		return Math.sqrt(x * x + y * y) * 6_371_000;
	}
}
