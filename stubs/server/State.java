// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: its in-memory state and seed data.
package server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

/**
 * The stub server's in-memory world, seeded with the operator that the app is built for
 * (BuildProperties.OPERATOR_ID), its city, zones with positions and rates, and one user. A run may
 * add more; an area that keeps more (parking events, permits...) holds it in a part of its own.
 */
public class State {

	public static class Operator {
		public long id;
		public String name;
		public String currency;
		/** The rule for new passwords (getPasswordFormat), and the text that tells it. */
		public String passwordRegex = "^(?=.*[A-Za-z])(?=.*[0-9]).{8,}$";
		public String passwordMessage = "A password needs at least 8 characters, with letters and digits.";
	}

	public static class City {
		public long id;
		public String name;
		public String country;
		public double latitude;
		public double longitude;
	}

	public static class Zone {
		public long id;
		public String number;
		public String name;
		public double latitude;
		public double longitude;
		/** Price of one hour, and of one day. */
		public BigDecimal hourlyRate;
		public BigDecimal dailyRate;
		/** Longest session: minutes for hourly parking, days for daily parking. */
		public int maxMinutes;
		public int maxDays;
		/** An off-street lot behind gates (GateEndpoints keeps its gates, tickets and QR stays). */
		public boolean gatedLot;
	}

	public static class Account {
		public long id;
		public String username;
		/** MD5 of the password, in lower-case hex, as the app sends it. */
		public String passwordMd5;
		public String firstName;
		public String lastName;
		public String email;
		public String pin;
		public final List<String> mobiles = new ArrayList<>();
		public final List<String> plates = new ArrayList<>();
		public BigDecimal credit = BigDecimal.ZERO;
		/** The package the account is subscribed to, or null when it has none. */
		public SubscriptionPackage subscription;
		// My account (E1, E3, E4): the client group that tells the accounts of a number apart,
		// whether the e-mail is confirmed, and each number's default plate (number to plate).
		public String clientGroup = "Private";
		public boolean emailConfirmed = true;
		public final Map<String, String> defaultPlates = new HashMap<>();

		// ---- Registration ----
		/** 0 waiting for approval, 1 approved, 2 rejected (the app's ApprovalStatus order). */
		public int approvalStatus = 1;
		public boolean registrationPaid;
	}

	/** An operator's subscription package; billingType 1 is prepaid (credit), 2 postpaid. */
	public static class SubscriptionPackage {
		public long id;
		public String name;
		public int billingType;

		// ---- Registration: who may take it, and what it costs ----
		/** The client group it is for: 1 private, 2 business. */
		public int group = 1;
		public boolean requiresApproval;
		public BigDecimal registrationFee = BigDecimal.ZERO;
		public BigDecimal subscriptionFee = BigDecimal.ZERO;
		/** The periods, in months, that it can be taken for. */
		public int[] months = {1};
	}

	// ---- Registration: the packages a new account may take (operators) ----

	/** The packages a new account may take, the seeded user's among them. */
	public final List<SubscriptionPackage> packages = new ArrayList<>();

	private void seedRegistration() {
		prepaid.registrationFee = new BigDecimal("10.00");
		prepaid.subscriptionFee = new BigDecimal("25.00");
		prepaid.months = new int[] {1, 12};
		packages.add(prepaid);
		pack("Prepaid with approval", 1, 1, true, "0.00", "15.00", 1);
		pack("Business postpaid", 2, 2, false, "20.00", "40.00", 12);
	}

	public SubscriptionPackage pack(String name, int group, int billingType, boolean requiresApproval,
			String registrationFee, String subscriptionFee, int... months) {
		SubscriptionPackage p = new SubscriptionPackage();
		p.id = nextId();
		p.name = name;
		p.group = group;
		p.billingType = billingType;
		p.requiresApproval = requiresApproval;
		p.registrationFee = new BigDecimal(registrationFee);
		p.subscriptionFee = new BigDecimal(subscriptionFee);
		p.months = months;
		packages.add(p);
		return p;
	}

	public final Operator operator = new Operator();
	public final City city = new City();
	public final List<Zone> zones = new ArrayList<>();
	public final List<Account> accounts = new ArrayList<>();
	/** The current app version, and the oldest that may still run. */
	public volatile String version = "5.1.70";
	public volatile String minVersion = "5.0.0";
	public final Billing billing = new Billing();
	/** The operator's prepaid package, which the seeded user holds. */
	public final SubscriptionPackage prepaid = new SubscriptionPackage();

	private final AtomicLong ids = new AtomicLong(1000);
	private final Map<Class<?>, Object> parts = new HashMap<>();
	private final Map<String, Long> valueIds = new HashMap<>();

	public State() {
		operator.id = 56681;
		operator.name = "Harbour City Parking";
		operator.currency = "BMD";
		city.id = nextId();
		city.name = "Hamilton";
		city.country = "Bermuda";
		city.latitude = 32.2949;
		city.longitude = -64.7830;
		zone("101", "Front Street", 32.2925, -64.7850, "2.00", "12.00", 120, 1);
		zone("102", "Church Street", 32.2952, -64.7818, "1.50", "10.00", 240, 3);
		zone("103", "Victoria Park", 32.2968, -64.7795, "1.00", "8.00", 480, 7);
		// A gated off-street lot (jobs D1, D2); its gates and tickets are GateEndpoints' part.
		zone("201", "Harbour Garage", 32.2912, -64.7885, "3.00", "20.00", 1440, 1).gatedLot = true;
		Account user = new Account();
		user.id = nextId();
		user.username = "demo";
		user.passwordMd5 = md5("demo1234");
		user.firstName = "Dana";
		user.lastName = "Demo";
		user.email = "demo@mail.example";
		user.pin = "1234";
		user.mobiles.add("14415550101");
		user.mobiles.add("14415550102");
		user.plates.add("HC1234");
		user.plates.add("HC5678");
		user.credit = new BigDecimal("20.00");
		prepaid.id = nextId();
		prepaid.name = "Prepaid";
		prepaid.billingType = 1;
		user.subscription = prepaid;
		accounts.add(user);

		// A second account on the seeded user's first number, a business one (switching accounts, E3).
		Account business = new Account();
		business.id = nextId();
		business.username = "dana.business";
		business.passwordMd5 = md5("business99");
		business.firstName = "Dana";
		business.lastName = "Demo";
		business.email = "dana@business.example";
		business.pin = "5678";
		business.clientGroup = "Business";
		business.mobiles.add("14415550101");
		business.plates.add("BZ900");
		business.credit = new BigDecimal("50.00");
		business.subscription = prepaid;
		accounts.add(business);
		seedRegistration();
		user.registrationPaid = true;
	}

	public Zone zone(String number, String name, double latitude, double longitude, String hourlyRate,
			String dailyRate, int maxMinutes, int maxDays) {
		Zone zone = new Zone();
		zone.id = nextId();
		zone.number = number;
		zone.name = name;
		zone.latitude = latitude;
		zone.longitude = longitude;
		zone.hourlyRate = new BigDecimal(hourlyRate);
		zone.dailyRate = new BigDecimal(dailyRate);
		zone.maxMinutes = maxMinutes;
		zone.maxDays = maxDays;
		zones.add(zone);
		return zone;
	}

	public long nextId() {
		return ids.incrementAndGet();
	}

	/** A stable id for something kept as a plain value (a plate, a mobile number), made on first use. */
	public synchronized long idOf(String kind, String value) {
		return valueIds.computeIfAbsent(kind + ":" + value, k -> nextId());
	}

	public Account account(long id) {
		for (Account account : accounts)
			if (account.id == id)
				return account;
		return null;
	}

	public Account account(String username) {
		for (Account account : accounts)
			if (account.username.equalsIgnoreCase(username))
				return account;
		return null;
	}

	/** The state that one area keeps for itself, made on first use. */
	public synchronized <T> T part(Class<T> type, Supplier<T> make) {
		return type.cast(parts.computeIfAbsent(type, t -> make.get()));
	}

	public static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
