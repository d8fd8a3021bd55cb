// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: registration and the subscription packages.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Registration and subscription (jobs A3, A4): the operator's registration data
 * (ParkingOperatorService.getOperators, read by parseAll, SubscriptionPackageService and
 * CityService), the terms (RegistrationTermsService) and register (RegisterService.registerUser).
 * The fees are paid by card through PaymentEndpoints.creditCardPayment; the operator's gateways and
 * minimum top-up are PaymentEndpoints' settings.
 */
public class RegistrationEndpoints implements StubServer.Endpoints {

	@Override
	public void register(StubServer server) {
		server.route(Hosts.MSV, "/Service/event/operators", this::operators);
		server.route(Hosts.PK, "/service/event/terms", this::terms);
		server.route(Hosts.PK, "/service/event/register", this::register);
	}

	/** data[]: one entry per operator (the one asked for, or all), as parseAll reads it. */
	Object operators(Request request, State state) {
		if (request.has("operator.id") && request.longParam("operator.id") != state.operator.id)
			return Reply.ok(new JsonArray());
		JsonObject entry = new JsonObject();
		JsonObject operator = new JsonObject();
		operator.addProperty("id", state.operator.id);
		operator.addProperty("name", state.operator.name);
		operator.addProperty("numberLetter", false);
		operator.addProperty("minimumTopUpAmount", PaymentEndpoints.payments(state).minimumTopUp);
		entry.add("operator", operator);
		entry.add("paymentMethods", PaymentEndpoints.paymentMethods(state));
		JsonArray cities = new JsonArray();
		cities.add(SessionEndpoints.city(state));
		entry.add("cities", cities);
		JsonObject rule = new JsonObject();
		rule.addProperty("regex", state.operator.passwordRegex);
		rule.addProperty("message", state.operator.passwordMessage);
		entry.add("passwordValidation", rule);
		JsonArray types = new JsonArray();
		for (int group = 1; group <= 2; group++) {
			JsonArray packages = new JsonArray();
			for (State.SubscriptionPackage p : state.packages)
				if (p.group == group)
					packages.add(packageEntry(p, state));
			if (packages.size() == 0)
				continue;
			JsonObject type = new JsonObject();
			type.addProperty("clientGroup", group == 1 ? "Private" : "Business");
			type.addProperty("group", group);
			type.addProperty("isForHandicap", false);
			type.addProperty("requiresPermitNumber", false);
			type.addProperty("allClientTypes", false);
			type.add("subscriptionPackages", packages);
			types.add(type);
		}
		entry.add("clientTypes", types);
		JsonArray data = new JsonArray();
		data.add(entry);
		return Reply.ok(data);
	}

	private static JsonObject packageEntry(State.SubscriptionPackage p, State state) {
		JsonObject entry = new JsonObject();
		JsonObject sp = new JsonObject();
		sp.addProperty("id", p.id);
		sp.addProperty("name", p.name);
		JsonObject billing = new JsonObject();
		billing.addProperty("code", p.billingType);
		sp.add("billingType", billing);
		sp.addProperty("requiresApprovement", p.requiresApproval);
		entry.add("subscriptionPackage", sp);
		JsonArray months = new JsonArray();
		for (int n : p.months) {
			JsonObject month = new JsonObject();
			month.addProperty("name", n == 1 ? "1 month" : n + " months");
			month.addProperty("numberOfMonths", n);
			months.add(month);
		}
		entry.add("monthsList", months);
		JsonObject fees = new JsonObject();
		fees.addProperty("priceGrossReg", p.registrationFee);
		fees.addProperty("priceGrossSub", p.subscriptionFee);
		fees.addProperty("currency", state.operator.currency);
		entry.add("fees", fees);
		return entry;
	}

	Object terms(Request request, State state) {
		if (request.longParam("operator.id") != state.operator.id)
			throw Reply.failure("unknown operator");
		JsonObject reply = Reply.ok();
		reply.addProperty("data", "<h2>" + state.operator.name + ": terms of use</h2>"
				+ "<p>Parking is paid by the minute from the start to the stop of a session, at the zone's rate.</p>"
				+ "<p>The registration fee and the package's subscription fee are paid in advance.</p>");
		return reply;
	}

	/**
	 * Creates the account. A postpaid package subscribes it at once (isSubscribed); a package
	 * that needs approval is taken at once and waits for it; a prepaid one waits for its fee.
	 */
	Object register(Request request, State state) {
		String username = request.require("username");
		if (state.account(username) != null)
			throw Reply.failure("The username " + username + " is already taken.");
		if (request.longParam("city.id") != state.city.id)
			throw Reply.failure("unknown city");
		State.SubscriptionPackage p = pack(state, request.longParam("subscriptionPackage.id"));
		State.Account account = new State.Account();
		account.id = state.nextId();
		account.username = username;
		account.passwordMd5 = request.require("password").toLowerCase();
		account.email = request.require("email");
		account.firstName = request.require("firstName");
		account.lastName = request.require("lastName");
		account.pin = String.valueOf(1000 + account.id % 9000);
		account.mobiles.add(request.require("mobileNumber"));
		account.plates.add(request.require("lpn").toUpperCase());
		boolean subscribed = p.billingType == 2;
		if (subscribed || p.requiresApproval) {
			account.subscription = p;
			account.approvalStatus = p.requiresApproval ? 0 : 1;
		}
		state.accounts.add(account);
		JsonObject data = new JsonObject();
		data.addProperty("isSubscribed", subscribed);
		return Reply.ok(data);
	}

	static State.SubscriptionPackage pack(State state, long id) {
		for (State.SubscriptionPackage p : state.packages)
			if (p.id == id)
				return p;
		throw Reply.failure("unknown subscription package");
	}
}
