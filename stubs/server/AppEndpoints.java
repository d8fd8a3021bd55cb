// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: the app's version check.
package server;

import com.google.gson.JsonObject;

/**
 * The app's own gate on MAPP: the version check that the splash screen runs first
 * (VersionService.checkVersion sends version; VersionCheckLogic reads the answer).
 */
public class AppEndpoints implements StubServer.Endpoints {

	@Override
	public void register(StubServer server) {
		server.route(Hosts.MAPP, "/app/event/version", this::version);
	}

	/**
	 * An app at or above the minimum gets success with the current version; an older one gets
	 * success false with minVersion and no "error", which the app reads as "a new version is
	 * needed" (an "error" would make it a failed call).
	 */
	Object version(Request request, State state) {
		String version = request.require("version");
		if (compare(version, state.minVersion) < 0) {
			JsonObject reply = new JsonObject();
			reply.addProperty("success", false);
			reply.addProperty("minVersion", state.minVersion);
			return reply;
		}
		JsonObject reply = Reply.ok();
		reply.addProperty("version", state.version);
		return reply;
	}

	/** Compares dotted versions part by part as numbers; a missing part counts as 0. */
	static int compare(String a, String b) {
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		try {
			for (int i = 0; i < Math.max(x.length, y.length); i++) {
				int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0,
						i < y.length ? Integer.parseInt(y[i]) : 0);
				if (diff != 0)
					return diff;
			}
			return 0;
		} catch (NumberFormatException e) {
			throw Reply.failure("bad version " + a);
		}
	}
}
