// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: top-ups through the web gateways' pages, cash references, scratch cards, bank transfer.
package server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adding credit through the operator's other gateways, as the app's services ask for it. The web
 * gateways (getPayPalUrl, getPayLinkUrl, getBancardUrl, addCreditRequestPersonal, getTigoUrl,
 * getTranzwareUrl) open an order and answer the address of its payment page, which this server
 * serves: the page's Pay goes through the Billing stand-in (unpaid unless a test sets it to
 * accept) and sends the browser on to the return address that the app's WebView watches for
 * (showPaymentDetails with the receipt, PayLink's payLinkReturn with the order, or the gateway's
 * cancel address); processPayLinkTransaction tells a PayLink order's outcome. getPagoRefNumber
 * issues a reference to pay in cash, which stays pending; addCreditRequestScratchCard redeems one
 * of the operator's unused scratch cards once; getBankInstructions tells how to pay by transfer.
 */
public class GatewayEndpoints implements StubServer.Endpoints {

	/** A payment opened on a gateway's page, or a PagoExpress reference waiting for its cash. */
	public static class Order {
		public long id;
		public long accountId;
		public int gateway;
		public BigDecimal amount;
		/** What it pays, as the app writes it: "mc..." credit, "ms<package>-<months>", "p<permit>". */
		public String itemNumber;
		/** open, paid, declined or cancelled. */
		public String status = "open";
		public PaymentEndpoints.Transaction transaction;
	}

	/** A scratch card that the operator sold: its code and the credit it holds. */
	public static class ScratchCard {
		public String code;
		public BigDecimal amount;
		public long usedBy;
	}

	/** The orders, the operator's scratch cards and the account that takes bank transfers. */
	public static class Gateways {
		public final List<Order> orders = new ArrayList<>();
		public final List<ScratchCard> scratchCards = new ArrayList<>();
		public String bank = "Harbour Savings Bank", bankAccount = "HSB 0456 6810 2207";

		public Order order(long id) {
			for (Order order : orders)
				if (order.id == id)
					return order;
			throw Reply.failure("Unknown order");
		}

		public ScratchCard scratchCard(String code, String amount) {
			ScratchCard card = new ScratchCard();
			card.code = code;
			card.amount = new BigDecimal(amount);
			scratchCards.add(card);
			return card;
		}
	}

	public static Gateways gateways(State state) {
		return state.part(Gateways.class, () -> {
			Gateways gateways = new Gateways();
			gateways.scratchCard("4825-1937-6604", "10.00");
			gateways.scratchCard("7391-0058-2246", "25.00");
			return gateways;
		});
	}

	private String dashboard;

	@Override
	public void register(StubServer server) {
		server.route(Hosts.PAPP, "/service/event/getPayPalUrl", (request, state) -> open(request, state, 1));
		server.route(Hosts.PAPP, "/service/event/getPayLinkUrl", (request, state) -> open(request, state, 4));
		server.route(Hosts.PSV, "/Service/event/getBancardUrl", (request, state) -> open(request, state, 6));
		server.route(Hosts.PK, "/service/event/addCreditRequestPersonal", (request, state) -> open(request, state, 8));
		server.route(Hosts.MAPP, "/app/event/getTigoUrl", (request, state) -> open(request, state, 7));
		server.route(Hosts.MAPP, "/app/event/getTranzwareUrl", (request, state) -> open(request, state, 13));
		server.route(Hosts.PAPP, "/service/event/processPayLinkTransaction", this::processPayLink);
		server.route(Hosts.PSV, "/Service/event/getPagoRefNumber", this::pagoReference);
		server.route(Hosts.CPB, "/Backend/event/addCreditRequestScratchCard", this::scratchCard);
		server.route(Hosts.PLT, "/Platform/event/getBankInstructions", this::bankInstructions);
		// the gateways' pages, and the addresses that they send the browser back to
		dashboard = "/mobileweb/" + server.state().operator.id + "/dashboard";
		server.route(Hosts.PAPP, "/pay/page", this::page);
		server.route(Hosts.PAPP, "/pay/pay", (request, state) -> finish(request, state, true));
		server.route(Hosts.PAPP, "/pay/cancel", (request, state) -> finish(request, state, false));
		for (String end : new String[] { "/pay/showPaymentDetails", "/pay/payLinkReturn", "/pay/result", dashboard })
			server.route(Hosts.PAPP, end, this::result);
	}

	/** A web gateway's payment of amount by the client (clientId): the address of its page. */
	Object open(Request request, State state, int gateway) {
		State.Account account = SessionEndpoints.client(request, state, "clientId");
		BigDecimal amount = PaymentEndpoints.amount(request);
		if (gateway == 8 && !request.require("lineaUsario").matches("\\d{6,15}"))
			throw Reply.failure("Enter the phone line to charge");
		Order order = order(state, account, gateway, amount, request.require("itemNumber"));
		return Reply.ok(request.origin + "/" + Hosts.PAPP + "/pay/page?order=" + order.id);
	}

	private static Order order(State state, State.Account account, int gateway, BigDecimal amount, String item) {
		if (!PaymentEndpoints.payments(state).gateways.contains(gateway))
			throw Reply.failure("The operator does not take " + PaymentEndpoints.GATEWAYS.get(gateway));
		Order order = new Order();
		order.id = state.nextId();
		order.accountId = account.id;
		order.gateway = gateway;
		order.amount = amount;
		order.itemNumber = item;
		gateways(state).orders.add(order);
		return order;
	}

	/** The gateway's page: what the order pays, with links to pay and to cancel. */
	Object page(Request request, State state) {
		Order order = gateways(state).order(request.longParam("order"));
		State.Account account = state.account(order.accountId);
		return "<html><body><h1>" + PaymentEndpoints.GATEWAYS.get(order.gateway) + "</h1><p>" + account.firstName + " "
				+ account.lastName + " pays " + state.operator.currency + " " + order.amount + " to "
				+ state.operator.name + ".</p><p><a href=\"pay?order=" + order.id + "\">Pay</a> <a href=\"cancel?order="
				+ order.id + "\">Cancel</a></p></body></html>";
	}

	/**
	 * Pay (through Billing) or Cancel on the page: sends the browser on to the receipt
	 * (showPaymentDetails), PayLink's return address, or the gateway's cancel address.
	 */
	Object finish(Request request, State state, boolean pay) {
		Order order = gateways(state).order(request.longParam("order"));
		String base = request.origin + "/" + Hosts.PAPP, query = "?order=" + order.id;
		if (order.status.equals("open")) {
			if (pay && state.billing.accepts())
				settle(state, order);
			order.status = !pay ? "cancelled" : order.transaction != null ? "paid" : "declined";
		}
		if (order.gateway == 4)
			return Reply.redirect(base + "/pay/payLinkReturn?orderId=" + order.id);
		if (order.status.equals("paid")) {
			PaymentEndpoints.Transaction paid = order.transaction;
			State.Account account = state.account(order.accountId);
			return Reply.redirect(base + "/pay/showPaymentDetails" + query + "&name="
					+ URLEncoder.encode(account.firstName + " " + account.lastName, StandardCharsets.UTF_8) + "&epmId="
					+ paid.id + "&refNumber=" + paid.refNumber + "&serviceFee=" + paid.fee + "&total=" + paid.total);
		}
		if (order.gateway == 7)
			return Reply.redirect(base + "/pay/result" + query + "&transactionStatus=cancel");
		return Reply.redirect(base + (order.gateway == 1 ? "/pay/result" : dashboard) + query);
	}

	/** A paid order: credit (or a package, or a permit) for the account, and its transaction. */
	private static void settle(State state, Order order) {
		State.Account account = state.account(order.accountId);
		String item = order.itemNumber;
		long permit = item.startsWith("p") ? Long.parseLong(item.substring(1)) : 0;
		BigDecimal credit = order.amount;
		if (item.startsWith("ms")) {
			State.SubscriptionPackage pack = RegistrationEndpoints.pack(state, Long.parseLong(item.substring(2, item.indexOf('-'))));
			credit = PaymentEndpoints.afterFees(account, pack, credit);
			PaymentEndpoints.subscribe(account, pack);
		}
		if (permit == 0)
			account.credit = account.credit.add(credit);
		order.transaction = PaymentEndpoints.payments(state).record(state, account, order.gateway, order.amount, permit);
	}

	/** The page at an address that a gateway sends the browser back to: the order's outcome. */
	Object result(Request request, State state) {
		Order order = gateways(state).order(request.longParam(request.has("orderId") ? "orderId" : "order"));
		return "<html><body><p>" + PaymentEndpoints.GATEWAYS.get(order.gateway) + ": the payment is " + order.status
				+ ".</p></body></html>";
	}

	/** A PayLink order's receipt, or why it was not paid. */
	Object processPayLink(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state, "clientId");
		Order order = gateways(state).order(request.longParam("orderId"));
		if (order.accountId != account.id || order.gateway != 4)
			throw Reply.failure("Unknown order");
		if (!order.status.equals("paid"))
			throw Reply.failure("The payment was " + (order.status.equals("open") ? "not made" : order.status));
		return Reply.ok(receipt(account, order.transaction));
	}

	private static JsonObject receipt(State.Account account, PaymentEndpoints.Transaction paid) {
		JsonObject data = new JsonObject();
		data.addProperty("name", account.firstName + " " + account.lastName);
		data.addProperty("amount", paid.amount);
		data.addProperty("topUpFee", paid.fee);
		data.addProperty("total", paid.total);
		data.addProperty("epmId", String.valueOf(paid.id));
		data.addProperty("paymentReferenceNumber", paid.refNumber);
		return data;
	}

	/** A PagoExpress reference for the amount and its fee, to pay in cash; it stays pending. */
	Object pagoReference(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state, "clientId");
		BigDecimal amount = PaymentEndpoints.amount(request);
		PaymentEndpoints.Payments payments = PaymentEndpoints.payments(state);
		Order order = order(state, account, 5, amount, request.require("itemNumber"));
		BigDecimal fee = PaymentEndpoints.fee(payments, amount).add(payments.feeFixed);
		String reference = String.format("%010d", order.id);
		JsonObject data = new JsonObject();
		data.addProperty("paymentReferenceNumber", reference);
		data.addProperty("amount", amount);
		data.addProperty("topUpFee", fee);
		data.addProperty("total", amount.add(fee));
		data.addProperty("status", "Pending");
		data.addProperty("initDate", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
		data.addProperty("barcode", state.operator.id + reference + amount.add(fee).movePointRight(2).intValue());
		return Reply.ok(data);
	}

	/** Redeems an unused scratch card: its amount becomes the client's credit, once. */
	Object scratchCard(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		String code = request.require("cardCode").trim();
		ScratchCard card = gateways(state).scratchCards.stream().filter(c -> c.code.equals(code)).findFirst().orElse(null);
		JsonObject data = new JsonObject();
		if (card == null || card.usedBy != 0) {
			data.addProperty("success", false);
			data.addProperty("error", card == null ? "Unknown scratch card" : "This scratch card has already been used");
		} else {
			card.usedBy = account.id;
			account.credit = account.credit.add(card.amount);
			PaymentEndpoints.Transaction paid = PaymentEndpoints.payments(state).record(state, account, 12, card.amount, 0);
			paid.fee = BigDecimal.ZERO;
			paid.total = card.amount;
			data = receipt(account, paid);
			data.addProperty("success", true);
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("success", data.get("success").getAsBoolean());
		reply.add("data", data);
		return reply;
	}

	/** How to pay by bank transfer: the operator's account and the client's reference. */
	Object bankInstructions(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		Gateways gateways = gateways(state);
		JsonObject reply = Reply.ok();
		reply.addProperty("bankInstructions", "<html><body><p>Transfer the amount to " + state.operator.name
				+ ", " + gateways.bank + ", account " + gateways.bankAccount + ", with the reference C" + account.id
				+ ".</p><p>The credit is added when the transfer arrives.</p></body></html>");
		return reply;
	}
}
