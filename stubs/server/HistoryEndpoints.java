// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: the parking history and the invoices.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * A client's records as My account shows them: history (HistoryService: the client's ended parking
 * sessions of today, the last 7 or the last 30 days, newest first) and invoices (InvoiceService:
 * one invoice per charge, newest first: a parking session's cost and a top-up's total, paid, and a
 * permit's cost, paid once its payment went through; the prices include the operator's tax).
 */
public class HistoryEndpoints implements StubServer.Endpoints {
	/** The periods as HistoryEnum numbers them. */
	private static final int TODAY = 1, WEEK = 2, MONTH = 3;
	private static final long DAY = 24 * 60 * 60_000L;
	/** The tax that the operator's prices include, and the days an invoice gives to pay it. */
	static final BigDecimal TAX_PERCENT = new BigDecimal("10");
	static final int GRACE_DAYS = 14;

	@Override
	public void register(StubServer server) {
		server.route(Hosts.MOB, "/service/event/history", this::history);
		server.route(Hosts.MOB, "/service/event/invoices", this::invoices);
	}

	Object history(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		long now = System.currentTimeMillis();
		int period = (int) request.longParam("history");
		long from = period == TODAY ? LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
				: period == WEEK ? now - 7 * DAY : period == MONTH ? now - 30 * DAY : -1;
		if (from < 0)
			throw Reply.failure("Unknown history period " + period);
		List<ParkingEndpoints.Event> events = ParkingEndpoints.parking(state).events;
		JsonArray list = new JsonArray();
		for (int i = events.size() - 1; i >= 0; i--) {
			ParkingEndpoints.Event event = events.get(i);
			if (event.client == account.id && !event.activeAt(now) && event.start.getTime() >= from) {
				JsonObject item = ParkingEndpoints.eventJson(event, state);
				item.addProperty("price", event.cost.toPlainString());
				list.add(item);
			}
		}
		return Reply.ok(list);
	}

	/** One charge to invoice. */
	private static class Charge {
		final long id;
		final Date date;
		final BigDecimal gross;
		final String refNumber;
		final boolean paid;

		Charge(long id, Date date, BigDecimal gross, String refNumber, boolean paid) {
			this.id = id;
			this.date = date;
			this.gross = gross;
			this.refNumber = refNumber;
			this.paid = paid;
		}
	}

	Object invoices(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		List<Charge> charges = new ArrayList<>();
		for (ParkingEndpoints.Event event : ParkingEndpoints.parking(state).events)
			if (event.client == account.id && event.cost.signum() > 0)
				charges.add(new Charge(event.id, event.start, event.cost, "E" + event.id, true));
		for (PaymentEndpoints.Transaction transaction : PaymentEndpoints.payments(state).transactions(account))
			if (transaction.permitId == 0) // a permit's payment is the permit's invoice
				charges.add(new Charge(transaction.id, new Date(transaction.date), transaction.total,
						transaction.refNumber, true));
		for (PermitEndpoints.Permit permit : PermitEndpoints.permits(state).of(account))
			if (permit.cost.signum() > 0 && (permit.status == PermitEndpoints.PAID
					|| permit.status == PermitEndpoints.APPROVED_WAITING_PAYMENT))
				charges.add(new Charge(permit.id, permit.created, permit.cost, "p" + permit.id,
						permit.status == PermitEndpoints.PAID));
		charges.sort(Comparator.comparing((Charge charge) -> charge.date).reversed());
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		JsonArray list = new JsonArray();
		for (Charge charge : charges) {
			BigDecimal net = charge.gross.multiply(new BigDecimal(100)).divide(TAX_PERCENT.add(new BigDecimal(100)), 2,
					RoundingMode.HALF_UP);
			JsonObject invoice = new JsonObject();
			invoice.addProperty("id", charge.id);
			invoice.addProperty("invNumber", new SimpleDateFormat("yyyy").format(charge.date) + "-" + charge.id);
			invoice.addProperty("invDate", format.format(charge.date));
			invoice.addProperty("dueDate", format.format(new Date(charge.date.getTime() + GRACE_DAYS * DAY)));
			invoice.addProperty("gracePeriod", GRACE_DAYS);
			invoice.addProperty("amountNet", net);
			invoice.addProperty("taxValue", charge.gross.subtract(net));
			invoice.addProperty("amountGross", charge.gross);
			invoice.addProperty("payed", charge.paid);
			invoice.addProperty("refNumber", charge.refNumber);
			list.add(invoice);
		}
		return Reply.ok(list);
	}
}
