// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: top-ups by card and the stored cards.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adding credit by card, as the app's PayFlowService and CCInfoService ask for it: creditCards (the
 * card types), topUpFee (the fee from the operator's percentage and fixed part), creditCardPayment
 * (a charge through the Billing stand-in, declined unless a test sets it to accept; an accepted
 * charge adds the amount to the client's credit and records the transaction), getcards (the
 * client's stored cards), defaultCard and deleteCard. creditLeft is SessionEndpoints'. The
 * operator's payment gateways are data here (Payments.gateways, by the codes of
 * PaymentGatewayType); the log-in answer lists them as paymentMethods.
 */
public class PaymentEndpoints implements StubServer.Endpoints {

	/** Gateway names by code: 1 PayPal ... 13 Tranzware. */
	static final List<String> GATEWAYS = Arrays.asList(null, "PayPal", "PayFlow", "PayBox", "PayLink", "PagoExpress",
			"Bancard", "Tigo", "Personal", "Paguelo Fácil", "Authorize.Net", "Bank transfer", "Scratch card", "Tranzware");
	/** The gateways that charge a card in the app (CreditCardType list, creditCardPayment). */
	static final List<Integer> CARD_GATEWAYS = Arrays.asList(2, 3, 9, 10);

	public static class CardType {
		public long id;
		public String code;
		public String name;
	}

	/** A card the client stored; the app shows it masked. */
	public static class Card {
		public long id;
		public long accountId;
		public String number;
		public String holder;
		/** Two digits each, as the app's lists hold them. */
		public String month;
		public String year;
		public CardType type;
		public boolean isDefault;
	}

	/** An accepted charge. */
	public static class Transaction {
		public long id;
		public long accountId;
		public int gateway;
		public BigDecimal amount;
		public BigDecimal fee;
		public BigDecimal total;
		public long date;
		public String refNumber;
		/** The permit it paid, or 0 for credit. */
		public long permitId;
	}

	/** The operator's payment settings, the stored cards and the accepted charges. */
	public static class Payments {
		/** The operator's gateways by code; by default all but PayBox (whose screen is PayFlow's). */
		public final List<Integer> gateways = new ArrayList<>(Arrays.asList(1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13));
		public final List<CardType> cardTypes = new ArrayList<>();
		/** Fee of a top-up: a percentage of the amount plus a fixed part. */
		public BigDecimal feePercent = new BigDecimal("5");
		public BigDecimal feeFixed = new BigDecimal("0.25");
		public BigDecimal minimumTopUp = new BigDecimal("5.00");
		public final List<Card> cards = new ArrayList<>();
		final List<Transaction> transactions = new ArrayList<>();

		/** The account's accepted charges, oldest first (invoices read them). */
		public List<Transaction> transactions(State.Account account) {
			List<Transaction> list = new ArrayList<>();
			for (Transaction transaction : transactions)
				if (transaction.accountId == account.id)
					list.add(transaction);
			return list;
		}

		public Card addCard(State state, State.Account account, String number, String holder, String month,
				String year, CardType type) {
			for (Card card : cards)
				if (card.accountId == account.id)
					card.isDefault = false;
			Card card = new Card();
			card.id = state.nextId();
			card.accountId = account.id;
			card.number = number;
			card.holder = holder;
			card.month = month;
			card.year = year;
			card.type = type;
			card.isDefault = true;
			cards.add(card);
			return card;
		}

		/** Records an accepted payment of amount (the operator's fee on top) through a gateway. */
		Transaction record(State state, State.Account account, int gateway, BigDecimal amount, long permitId) {
			Transaction transaction = new Transaction();
			transaction.id = state.nextId();
			transaction.accountId = account.id;
			transaction.gateway = gateway;
			transaction.amount = amount;
			transaction.fee = fee(this, amount).add(feeFixed).setScale(2, RoundingMode.HALF_UP);
			transaction.total = amount.add(transaction.fee);
			transaction.date = System.currentTimeMillis();
			transaction.refNumber = "R" + transaction.id;
			transaction.permitId = permitId;
			transactions.add(transaction);
			return transaction;
		}

		CardType cardType(long id) {
			for (CardType type : cardTypes)
				if (type.id == id)
					return type;
			throw Reply.failure("Unknown card type");
		}
	}

	public static Payments payments(State state) {
		return state.part(Payments.class, () -> {
			Payments payments = new Payments();
			payments.cardTypes.add(cardType(state, "VISA", "Visa"));
			payments.cardTypes.add(cardType(state, "MC", "MasterCard"));
			// The business account's stored cards, the Visa its default (E10 Saved cards).
			State.Account business = state.account("dana.business");
			String year = String.valueOf((java.time.Year.now().getValue() + 2) % 100);
			payments.addCard(state, business, "5500000000000004", "Dana Demo", "06", year, payments.cardTypes.get(1));
			payments.addCard(state, business, "4111111111111111", "Dana Demo", "09", year, payments.cardTypes.get(0));
			return payments;
		});
	}

	private static CardType cardType(State state, String code, String name) {
		CardType type = new CardType();
		type.id = state.nextId();
		type.code = code;
		type.name = name;
		return type;
	}

	/** The operator's payment methods, as the log-in answer lists them: one for each gateway. */
	static JsonArray paymentMethods(State state) {
		JsonArray list = new JsonArray();
		for (int code : payments(state).gateways) {
			JsonObject method = new JsonObject();
			method.addProperty("id", state.idOf("paymentMethod", String.valueOf(code)));
			method.addProperty("code", code);
			method.addProperty("name", GATEWAYS.get(code));
			// the app's icons: 2 card, 7 PagoExpress, 8 Tigo, 9 Personal
			method.addProperty("paymentType", code == 5 ? 7 : code == 7 ? 8 : code == 8 ? 9 : 2);
			method.addProperty("paymentGatewayType", code);
			list.add(method);
		}
		return list;
	}

	@Override
	public void register(StubServer server) {
		server.route(Hosts.PAPP, "/service/event/creditCards", this::creditCards);
		server.route(Hosts.PAPP, "/service/event/topUpFee", this::topUpFee);
		server.route(Hosts.PAPP, "/service/event/creditCardPayment", this::creditCardPayment);
		server.route(Hosts.PLT, "/Platform/event/getcards", this::getCards);
		server.route(Hosts.PK, "/service/event/defaultCard", this::defaultCard);
		server.route(Hosts.PK, "/service/event/deleteCard", this::deleteCard);
	}

	Object creditCards(Request request, State state) {
		JsonArray list = new JsonArray();
		for (CardType type : payments(state).cardTypes) {
			JsonObject item = new JsonObject();
			item.addProperty("id", type.id);
			item.addProperty("code", type.code);
			item.addProperty("name", type.name);
			item.addProperty("paymentType", 2);
			list.add(item);
		}
		return Reply.ok(list);
	}

	/** The fee of an amount for the token's client: amount, percentage, topUpFee, topUpAmount (the fixed part). */
	Object topUpFee(Request request, State state) {
		Long owner = SessionEndpoints.sessions(state).tokens.get(request.require("authToken"));
		if (owner == null)
			throw Reply.failure("Your session has ended. Please log in again.", 100);
		if (request.has("subscriptionPackage.id"))
			RegistrationEndpoints.pack(state, request.longParam("subscriptionPackage.id"));
		else if (request.longParam("operator.id") != state.operator.id)
			throw Reply.failure("Unknown operator");
		BigDecimal amount = amount(request);
		Payments payments = payments(state);
		JsonObject reply = Reply.ok();
		reply.addProperty("amount", amount);
		if (payments.feePercent.signum() > 0 || payments.feeFixed.signum() > 0) {
			reply.addProperty("percentage", payments.feePercent);
			reply.addProperty("topUpFee", fee(payments, amount));
			reply.addProperty("topUpAmount", payments.feeFixed.setScale(2, RoundingMode.HALF_UP));
		}
		return reply;
	}

	/**
	 * Charges a new or stored card for a top-up (at least the operator's minimum), a registration
	 * (subscriptionPackage.id: the amount pays the package's registration fee once and its
	 * subscription fee, the account takes the package, and the rest is credit) or a permit
	 * (clientPermit.id: one waiting for payment, at its cost, which becomes paid). The billing
	 * stand-in declines unless a test set it to accept.
	 */
	Object creditCardPayment(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		Payments payments = payments(state);
		BigDecimal amount = amount(request);
		boolean registration = request.has("subscriptionPackage.id"), permit = request.has("clientPermit.id");
		if (!registration && !permit && amount.compareTo(payments.minimumTopUp) < 0)
			throw Reply.failure("The minimum top-up amount is " + payments.minimumTopUp);
		State.SubscriptionPackage pack = registration
				? RegistrationEndpoints.pack(state, request.longParam("subscriptionPackage.id")) : null;
		BigDecimal credit = pack != null ? afterFees(account, pack, amount) : amount;
		Card stored = null;
		if (request.has("card.id")) {
			long id = request.longParam("card.id");
			for (Card card : payments.cards)
				if (card.id == id && card.accountId == account.id)
					stored = card;
			if (stored == null)
				throw Reply.failure("Unknown card");
		} else {
			if (!request.require("account").matches("\\d{12,19}"))
				throw Reply.failure("Invalid card number");
			String exp = request.require("expDate");
			if (!exp.matches("(0[1-9]|1[0-2])\\d\\d"))
				throw Reply.failure("Invalid expiry date");
			if (YearMonth.of(2000 + Integer.parseInt(exp.substring(2)), Integer.parseInt(exp.substring(0, 2)))
					.isBefore(YearMonth.now()))
				throw Reply.failure("The card has expired");
			if (!request.require("cvv").matches("\\d{3,4}"))
				throw Reply.failure("Invalid CVV");
		}
		CardType type = stored != null ? stored.type : payments.cardType(request.longParam("paymentMethod.id"));
		PermitEndpoints.Permit paid = permit ? PermitEndpoints.toPay(state, account, request.longParam("clientPermit.id"), amount) : null;
		if (!state.billing.accepts())
			throw Reply.failure("The card was declined");
		if (stored == null && "true".equals(request.param("isUpdateCreditCard"))) {
			String exp = request.param("expDate");
			payments.addCard(state, account, request.param("account"), request.param("ccHolderName"),
					exp.substring(0, 2), exp.substring(2), type);
		}
		if (pack != null)
			subscribe(account, pack);
		if (!permit)
			account.credit = account.credit.add(credit);
		else
			paid.status = PermitEndpoints.PAID;
		Transaction transaction = payments.record(state, account, request.has("paymentGatewayType")
				? Integer.parseInt(request.param("paymentGatewayType"))
				: payments.gateways.stream().filter(CARD_GATEWAYS::contains).findFirst().orElse(0),
				amount, permit ? request.longParam("clientPermit.id") : 0);
		JsonObject details = new JsonObject();
		String holder = stored != null ? stored.holder : request.param("ccHolderName");
		details.addProperty("name", holder == null || holder.isEmpty() ? account.firstName + " " + account.lastName : holder);
		details.addProperty("amount", amount);
		details.addProperty("serviceFee", transaction.fee);
		details.addProperty("total", transaction.total);
		details.addProperty("epmId", String.valueOf(transaction.id));
		details.addProperty("refNumber", transaction.refNumber);
		JsonObject data = new JsonObject();
		data.add("paymentDetails", details);
		return Reply.ok(data);
	}

	/** What an amount leaves as credit once it paid the package's subscription fee and, once, its registration fee. */
	static BigDecimal afterFees(State.Account account, State.SubscriptionPackage pack, BigDecimal amount) {
		BigDecimal credit = amount.subtract(pack.subscriptionFee);
		if (!account.registrationPaid)
			credit = credit.subtract(pack.registrationFee);
		if (credit.signum() < 0)
			throw Reply.failure("The amount does not cover the package's fees");
		return credit;
	}

	/** The account takes the package that it paid for (waiting for approval where the package asks). */
	static void subscribe(State.Account account, State.SubscriptionPackage pack) {
		account.subscription = pack;
		account.approvalStatus = pack.requiresApproval ? 0 : 1;
		account.registrationPaid = true;
	}

	/** The client's stored cards, the number masked but for its last four digits. */
	Object getCards(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		JsonArray list = new JsonArray();
		for (Card card : payments(state).cards) {
			if (card.accountId != account.id)
				continue;
			JsonObject item = new JsonObject();
			item.addProperty("id", card.id);
			item.addProperty("ccNumber", "*".repeat(card.number.length() - 4) + card.number.substring(card.number.length() - 4));
			item.addProperty("ccHolderName", card.holder);
			item.addProperty("expireMonth", card.month);
			item.addProperty("expireYear", card.year);
			item.addProperty("cvv", "***");
			item.addProperty("isDefault", card.isDefault);
			JsonObject method = new JsonObject();
			method.addProperty("realName", card.type.name);
			item.add("paymentMethod", method);
			list.add(item);
		}
		return Reply.ok(list);
	}

	/** Makes one of the client's stored cards the default. */
	Object defaultCard(Request request, State state) {
		Card chosen = card(request, state);
		for (Card card : payments(state).cards)
			if (card.accountId == chosen.accountId)
				card.isDefault = card == chosen;
		return Reply.ok();
	}

	/** Removes one of the client's stored cards; if it was the default, the first one left becomes it. */
	Object deleteCard(Request request, State state) {
		Card card = card(request, state);
		Payments payments = payments(state);
		payments.cards.remove(card);
		if (card.isDefault)
			payments.cards.stream().filter(c -> c.accountId == card.accountId).findFirst().ifPresent(c -> c.isDefault = true);
		return Reply.ok();
	}

	private static Card card(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		long id = request.longParam("card.id");
		for (Card card : payments(state).cards)
			if (card.id == id && card.accountId == account.id)
				return card;
		throw Reply.failure("Unknown card");
	}

	static BigDecimal amount(Request request) {
		BigDecimal amount;
		try {
			amount = new BigDecimal(request.require("amount").trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (NumberFormatException e) {
			throw Reply.failure("parameter amount is not a number");
		}
		if (amount.signum() <= 0)
			throw Reply.failure("Enter an amount greater than zero");
		return amount;
	}

	static BigDecimal fee(Payments payments, BigDecimal amount) {
		return amount.multiply(payments.feePercent).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
	}
}
