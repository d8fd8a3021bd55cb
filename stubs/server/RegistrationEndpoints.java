package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Registration and subscription (jobs A3, A4): the operator's registration data
 * (ParkingOperatorService.getOperators, read by parseAll, SubscriptionPackageService and
 * CityService), the terms (RegistrationTermsService), register (RegisterService.registerUser), an
 * account's mobile numbers (MobileNumberService), the card types (PayFlowService.getCreditCardTypes)
 * and the two calls of the card gateway's fee payment (PayFlowService.getTopUpFee, addCredit; a
 * minimal form, for the card gateways' area to take over).
 */
public class RegistrationEndpoints implements StubServer.Endpoints {

	@Override
	public void register(StubServer server) {
		server.route(Hosts.MSV, "/Service/event/operators", this::operators);
		server.route(Hosts.PK, "/service/event/terms", this::terms);
		server.route(Hosts.PK, "/service/event/register", this::register);
		server.route(Hosts.PSV, "/Service/event/mobiles", this::mobiles);
		server.route(Hosts.PAPP, "/service/event/creditCards", this::creditCards);
		server.route(Hosts.PAPP, "/service/event/topUpFee", this::topUpFee);
		server.route(Hosts.PAPP, "/service/event/creditCardPayment", this::creditCardPayment);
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
		operator.addProperty("minimumTopUpAmount", state.minimumTopUp);
		entry.add("operator", operator);
		entry.add("paymentMethods", paymentMethods(state, false));
		JsonArray cities = new JsonArray();
		cities.add(SessionEndpoints.city(state));
		entry.add("cities", cities);
		JsonObject rule = new JsonObject();
		rule.addProperty("regex", state.passwordRegex);
		rule.addProperty("message", state.passwordMessage);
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

	/** The operator's payment methods (or only its cards) as ParkingOperatorService and CreditCardType read them. */
	static JsonArray paymentMethods(State state, boolean cardsOnly) {
		JsonArray methods = new JsonArray();
		for (State.PaymentMethod m : state.paymentMethods) {
			if (cardsOnly && m.paymentType != 2)
				continue;
			JsonObject method = new JsonObject();
			method.addProperty("id", m.id);
			method.addProperty("code", m.id);
			method.addProperty("name", m.name);
			method.addProperty("paymentType", m.paymentType);
			method.addProperty("paymentGatewayType", m.gatewayType);
			methods.add(method);
		}
		return methods;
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

	private static State.SubscriptionPackage pack(State state, long id) {
		for (State.SubscriptionPackage p : state.packages)
			if (p.id == id)
				return p;
		throw Reply.failure("unknown subscription package");
	}

	Object mobiles(Request request, State state) {
		State.Account account = client(request, state);
		JsonArray mobiles = new JsonArray();
		for (int i = 0; i < account.mobiles.size(); i++) {
			JsonObject mobile = new JsonObject();
			mobile.addProperty("id", state.idOf("mobile", account.mobiles.get(i)));
			mobile.addProperty("mobileNumber", account.mobiles.get(i));
			mobiles.add(mobile);
		}
		JsonObject data = new JsonObject();
		data.add("mobiles", mobiles);
		return Reply.ok(data);
	}

	Object creditCards(Request request, State state) {
		return Reply.ok(paymentMethods(state, true));
	}

	/** The fee on an amount: amount, percentage, topUpFee (the percentage of it), topUpAmount. */
	Object topUpFee(Request request, State state) {
		byToken(request.require("authToken"), state);
		if (request.has("subscriptionPackage.id"))
			pack(state, request.longParam("subscriptionPackage.id"));
		else if (request.longParam("operator.id") != state.operator.id)
			throw Reply.failure("unknown operator");
		BigDecimal amount = amount(request);
		JsonObject reply = Reply.ok();
		reply.addProperty("amount", amount);
		reply.addProperty("percentage", state.topUpPercent);
		reply.addProperty("topUpFee", fee(amount, state));
		reply.addProperty("topUpAmount", BigDecimal.ZERO.setScale(2));
		return reply;
	}

	/**
	 * A card charge through the billing stand-in: declined unless a test set it to accept. An
	 * accepted charge for a package pays its fees (the registration fee once) and subscribes the
	 * account; what is left is credit.
	 */
	Object creditCardPayment(Request request, State state) {
		State.Account account = client(request, state);
		BigDecimal amount = amount(request);
		boolean card = false;
		for (State.PaymentMethod m : state.paymentMethods)
			card |= m.id == request.longParam("paymentMethod.id") && m.paymentType == 2;
		if (!card)
			throw Reply.failure("unknown card type");
		if (request.require("account").replaceAll("\\D", "").length() < 12 || request.require("cvv").length() < 3)
			throw Reply.failure("The card number or security code is not valid.");
		if (!state.billing.accepts())
			throw Reply.failure("The payment was declined.");
		State.SubscriptionPackage p = request.has("subscriptionPackage.id")
				? pack(state, request.longParam("subscriptionPackage.id")) : null;
		BigDecimal credit = amount;
		if (p != null) {
			credit = credit.subtract(p.subscriptionFee);
			if (!account.registrationPaid)
				credit = credit.subtract(p.registrationFee);
			if (credit.signum() < 0)
				throw Reply.failure("The amount does not cover the package's fees.");
			account.subscription = p;
			account.approvalStatus = p.requiresApproval ? 0 : 1;
			account.registrationPaid = true;
		}
		account.credit = account.credit.add(credit);
		BigDecimal fee = request.has("topUpFee") ? fee(amount, state) : BigDecimal.ZERO;
		JsonObject details = new JsonObject();
		details.addProperty("name", account.firstName + " " + account.lastName);
		details.addProperty("amount", amount);
		details.addProperty("serviceFee", fee);
		details.addProperty("total", amount.add(fee));
		details.addProperty("epmId", "C" + state.nextId());
		details.addProperty("refNumber", String.valueOf(state.nextId()));
		JsonObject data = new JsonObject();
		data.add("paymentDetails", details);
		return Reply.ok(data);
	}

	private static BigDecimal amount(Request request) {
		BigDecimal amount = new BigDecimal(String.valueOf(request.doubleParam("amount"))).setScale(2, RoundingMode.HALF_UP);
		if (amount.signum() <= 0)
			throw Reply.failure("The amount must be more than zero.");
		return amount;
	}

	private static BigDecimal fee(BigDecimal amount, State state) {
		return amount.multiply(state.topUpPercent).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
	}

	/** The account that client.id names, if authToken is one of its sessions' (else errorCode 100). */
	private static State.Account client(Request request, State state) {
		request.require("authToken");
		return SessionEndpoints.client(request, state);
	}

	private static State.Account byToken(String token, State state) {
		Long id = SessionEndpoints.sessions(state).tokens.get(token);
		if (id == null)
			throw Reply.failure("Your session has ended. Please log in again.", 100);
		return state.account(id);
	}
}
