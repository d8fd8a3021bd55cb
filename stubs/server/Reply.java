// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: the answer envelope that the app reads.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * The app's answer envelope, as HelperUtil.checkJsonForError and the bean deserialisers read it:
 * "success" true or false (or a "status" containing "OK"), on failure an "error" text with an
 * optional "errorCode" (100 log in again, 101 buy credit, 105 log out, 122 replace the plate), or
 * an "errors" array of {"msg"}; the payload goes in "data" or in fields beside "success".
 */
public final class Reply {
	private static final Gson GSON = new Gson();

	private Reply() {
	}

	public static JsonObject ok() {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", true);
		return reply;
	}

	public static JsonObject ok(Object data) {
		JsonObject reply = ok();
		reply.add("data", GSON.toJsonTree(data));
		return reply;
	}

	public static JsonObject fail(String error) {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", false);
		reply.addProperty("error", error);
		return reply;
	}

	public static JsonObject fail(String error, int errorCode) {
		JsonObject reply = fail(error);
		reply.addProperty("errorCode", errorCode);
		return reply;
	}

	public static Failure failure(String error) {
		return new Failure(fail(error));
	}

	public static Failure failure(String error, int errorCode) {
		return new Failure(fail(error, errorCode));
	}

	/** A web page's answer that sends the browser on to another address (302 with Location). */
	public static Redirect redirect(String location) {
		return new Redirect(location);
	}

	public static final class Redirect {
		final String location;

		Redirect(String location) {
			this.location = location;
		}
	}

	/** Thrown by a handler at any depth: the server answers with its envelope. */
	public static class Failure extends RuntimeException {
		final JsonObject body;

		Failure(JsonObject body) {
			super(body.toString());
			this.body = body;
		}
	}
}
