// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: the My account calls (personal details, password, plates, mobile numbers).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The "My account" screens' calls: updateUser3 and resendActivationLink (personal details,
 * RegisterService), getPasswordFormat (PasswordService) and changePassword
 * (ChangePasswordService), addCarNumber2 (LPNService), removeLpn (PinService), setDefaultLpn
 * (DefaultLpnService), and mobiles, addMobileNumber, removeMobileNumber (MobileNumberService).
 * What the app confirms with a password is refused when the MD5 of it is not the account's.
 */
public class AccountEndpoints implements StubServer.Endpoints {

	/** The activation mails sent, as the addresses they went to, in order. */
	public static class Mails {
		final List<String> sent = new ArrayList<>();

		public List<String> sent() {
			return sent;
		}
	}

	public static Mails mails(State state) {
		return state.part(Mails.class, Mails::new);
	}

	@Override
	public void register(StubServer server) {
		server.route(Hosts.PK, "/service/event/updateUser3", this::updateUser);
		server.route(Hosts.PK, "/service/event/resendActivationLink", this::resendActivationLink);
		server.route(Hosts.MSV, "/Service/event/getPasswordFormat", this::passwordFormat);
		server.route(Hosts.PLT, "/Platform/event/changePassword", this::changePassword);
		server.route(Hosts.MPK, "/Parking/event/addCarNumber2", this::addCarNumber);
		server.route(Hosts.PK, "/service/event/removeLpn", this::removeLpn);
		server.route(Hosts.PLT, "/Platform/event/setDefaultLpn", this::setDefaultLpn);
		server.route(Hosts.PSV, "/Service/event/mobiles", this::mobiles);
		server.route(Hosts.PSV, "/Service/event/addMobileNumber", this::addMobileNumber);
		server.route(Hosts.PSV, "/Service/event/removeMobileNumber", this::removeMobileNumber);
	}

	/** New names and e-mail; a new e-mail address waits for its confirmation. */
	Object updateUser(Request request, State state) {
		State.Account account = confirmed(request, state, "password");
		String username = request.require("username"), email = request.require("email");
		State.Account holder = state.account(username);
		if (holder != null && holder != account)
			throw Reply.failure("The username " + username + " is taken");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			throw Reply.failure("Please enter a valid e-mail address");
		account.firstName = request.require("firstName");
		account.lastName = request.require("lastName");
		account.username = username;
		if (!email.equalsIgnoreCase(account.email))
			account.emailConfirmed = false;
		account.email = email;
		return Reply.ok();
	}

	/** Sends the activation mail again, while the e-mail waits for its confirmation. */
	Object resendActivationLink(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		if (account.emailConfirmed)
			throw Reply.failure("Your e-mail is already confirmed");
		mails(state).sent.add(account.email);
		return Reply.ok();
	}

	Object passwordFormat(Request request, State state) {
		if (request.longParam("operator.id") != state.operator.id)
			throw Reply.failure("Unknown operator");
		JsonObject data = new JsonObject();
		data.addProperty("regex", state.operator.passwordRegex);
		data.addProperty("message", state.operator.passwordMessage);
		return Reply.ok(data);
	}

	/** The old password must be the account's; the new one (an MD5) replaces it. */
	Object changePassword(Request request, State state) {
		State.Account account = confirmed(request, state, "oldPassword");
		account.passwordMd5 = request.require("newPassword").toLowerCase();
		return Reply.ok();
	}

	/** Adds a plate that the account does not hold yet; replaceDefault makes it every number's default. */
	Object addCarNumber(Request request, State state) {
		State.Account account = confirmed(request, state, "password");
		String plate = request.require("lpn").trim().toUpperCase();
		if (!plate.matches("[A-Z0-9-]{2,10}"))
			throw Reply.failure("Invalid plate number " + plate);
		if (account.plates.contains(plate))
			throw Reply.failure("The plate " + plate + " is already on your account");
		account.plates.add(plate);
		if ("true".equals(request.param("replaceDefault")))
			for (String mobile : account.mobiles)
				account.defaultPlates.put(mobile, plate);
		return Reply.ok();
	}

	/** Removes the plate whose pin pin.id names. */
	Object removeLpn(Request request, State state) {
		State.Account account = confirmed(request, state, "password");
		long pin = request.longParam("pin.id");
		for (String plate : account.plates)
			if (state.idOf("pin", account.id + "/" + plate) == pin) {
				account.plates.remove(plate);
				account.defaultPlates.values().remove(plate);
				return Reply.ok();
			}
		throw Reply.failure("Unknown plate");
	}

	/** Makes the plate lpn.id the default of the number mobile.id. */
	Object setDefaultLpn(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		String mobile = mobile(request, state, account);
		long lpn = request.longParam("lpn.id");
		for (String plate : account.plates)
			if (state.idOf("lpn", account.id + "/" + plate) == lpn) {
				account.defaultPlates.put(mobile, plate);
				return Reply.ok();
			}
		throw Reply.failure("Unknown plate");
	}

	Object mobiles(Request request, State state) {
		State.Account account = SessionEndpoints.client(request, state);
		JsonArray list = new JsonArray();
		for (String number : account.mobiles) {
			JsonObject mobile = new JsonObject();
			mobile.addProperty("id", state.idOf("mobile", number));
			mobile.addProperty("mobileNumber", number);
			list.add(mobile);
		}
		JsonObject data = new JsonObject();
		data.add("mobiles", list);
		return Reply.ok(data);
	}

	/** Adds a number (digits, an optional leading +) that the account does not hold yet. */
	Object addMobileNumber(Request request, State state) {
		State.Account account = confirmed(request, state, "password");
		String number = request.require("mobileNumber").replaceAll("[\\s-]", "");
		if (!number.matches("\\+?[0-9]{6,15}"))
			throw Reply.failure("Invalid mobile number " + number);
		if (account.mobiles.contains(number))
			throw Reply.failure("The number " + number + " is already on your account");
		account.mobiles.add(number);
		return Reply.ok();
	}

	Object removeMobileNumber(Request request, State state) {
		State.Account account = confirmed(request, state, "password");
		String mobile = mobile(request, state, account);
		account.mobiles.remove(mobile);
		account.defaultPlates.remove(mobile);
		return Reply.ok();
	}

	/** The account of the request, once the MD5 password sent under name is its own. */
	private static State.Account confirmed(Request request, State state, String name) {
		State.Account account = SessionEndpoints.client(request, state);
		if (!account.passwordMd5.equalsIgnoreCase(request.require(name)))
			throw Reply.failure("Wrong password");
		return account;
	}

	/** The account's number that mobile.id names. */
	private static String mobile(Request request, State state, State.Account account) {
		long id = request.longParam("mobile.id");
		for (String number : account.mobiles)
			if (state.idOf("mobile", number) == id)
				return number;
		throw Reply.failure("Unknown mobile number");
	}
}
