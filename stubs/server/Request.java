// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: one request, with the host that the app meant and its parameters.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stub server: the host that the app meant, the path on it, and the parameters
 * from the query and from a form-urlencoded POST body, decoded. The app's HttpClient adds
 * tocken=client and lang=en to every request.
 */
public class Request {
	public final String method;
	public final String host;
	public final String path;
	/** The address that the request reached this server at, e.g. http://127.0.0.1:8099. */
	public final String origin;
	private final Map<String, List<String>> params = new LinkedHashMap<>();

	Request(HttpExchange exchange) throws IOException {
		method = exchange.getRequestMethod();
		String full = exchange.getRequestURI().getPath();
		int slash = full.indexOf('/', 1);
		host = slash < 0 ? full.substring(1) : full.substring(1, slash);
		path = slash < 0 ? "/" : full.substring(slash);
		origin = "http://" + exchange.getRequestHeaders().getFirst("Host");
		parse(exchange.getRequestURI().getRawQuery());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded"))
			parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
	}

	private void parse(String encoded) {
		if (encoded == null || encoded.isEmpty())
			return;
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			params.computeIfAbsent(name, n -> new ArrayList<>()).add(value);
		}
	}

	public boolean has(String name) {
		return params.containsKey(name);
	}

	/** The first value sent under name, or null. */
	public String param(String name) {
		List<String> values = params.get(name);
		return values == null ? null : values.get(0);
	}

	/** Every value sent under name, in order. */
	public List<String> params(String name) {
		return params.getOrDefault(name, new ArrayList<>());
	}

	/** The first value sent under name; without one the app gets a failure envelope. */
	public String require(String name) {
		String value = param(name);
		if (value == null || value.isEmpty())
			throw Reply.failure("missing parameter " + name);
		return value;
	}

	public long longParam(String name) {
		try {
			return Long.parseLong(require(name).trim());
		} catch (NumberFormatException e) {
			throw Reply.failure("parameter " + name + " is not a number");
		}
	}

	public double doubleParam(String name) {
		try {
			return Double.parseDouble(require(name).trim());
		} catch (NumberFormatException e) {
			throw Reply.failure("parameter " + name + " is not a number");
		}
	}
}
