// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: the HTTP server that routes each request to its area's endpoints.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the https://*.example services (and Google's directions API)
 * that the app calls and that can't be had here. A small working replacement on the JDK's HTTP
 * server, bound to loopback, answering from in-memory State. The app reaches it through the system
 * property stub.server (read where HttpClient opens its connection): a request meant for
 * https://host/path?query arrives here as /host/path?query, so hosts that share paths stay apart.
 * Each area's endpoints are a class of their own, listed once in AREAS; unknown routes answer 404
 * and are logged.
 */
public class StubServer {

	/** Answers one endpoint: a JsonElement or other object is sent as JSON, a String as it is. */
	public interface Handler {
		Object handle(Request request, State state) throws Exception;
	}

	/** The endpoints of one area; registers all its routes in register. */
	public interface Endpoints {
		void register(StubServer server);
	}

	/** Every area's endpoints, one line each. */
	private static final Endpoints[] AREAS = {
		new AppEndpoints(),
		new SessionEndpoints(),
		new RegistrationEndpoints(),
		new ParkingEndpoints(),
		new AccountEndpoints(),
		new MapEndpoints(),
		new CityEndpoints(),
		new GateEndpoints(),
		new PaymentEndpoints(),
		new GatewayEndpoints(),
		new ReminderEndpoints(),
		new HistoryEndpoints(),
		new PermitEndpoints(),
		new InfoEndpoints(),
	};

	private final Map<String, Handler> routes = new HashMap<>();
	private final List<String> unserved = Collections.synchronizedList(new ArrayList<String>());
	private final Gson gson = new Gson();
	private final State state;
	private HttpServer http;

	public StubServer() {
		this(new State());
	}

	public StubServer(State state) {
		this.state = state;
		for (Endpoints area : AREAS)
			area.register(this);
	}

	/** Serves https://host + path (path as the app writes it, e.g. "/app/event/version"); once per route. */
	public void route(String host, String path, Handler handler) {
		if (routes.putIfAbsent(host + path, handler) != null)
			throw new IllegalStateException("route registered twice: " + host + path);
	}

	/** Starts on the loopback address; port 0 takes a free one. Returns the base URL. */
	public String start(int port) throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
		http.createContext("/", this::serve);
		http.start();
		String address = loopback.getHostAddress();
		return "http://" + (address.contains(":") ? "[" + address + "]" : address) + ":"
				+ http.getAddress().getPort();
	}

	public void stop() {
		if (http != null)
			http.stop(0);
		http = null;
	}

	public State state() {
		return state;
	}

	/** The requests that no endpoint served, as "METHOD host/path". */
	public List<String> unserved() {
		return new ArrayList<>(unserved);
	}

	private void serve(HttpExchange exchange) throws IOException {
		int code = 200;
		String body;
		try {
			Request request = new Request(exchange);
			Handler handler = routes.get(request.host + request.path);
			if (handler == null) {
				code = 404;
				body = "no endpoint for " + request.host + request.path;
				unserved.add(request.method + " " + request.host + request.path);
				System.err.println("stub server: " + request.method + " " + body);
			} else {
				Object answer;
				try {
					synchronized (state) {
						answer = handler.handle(request, state);
					}
				} catch (Reply.Failure failure) {
					answer = failure.body;
				}
				if (answer instanceof Reply.Redirect) {
					code = 302;
					exchange.getResponseHeaders().set("Location", ((Reply.Redirect) answer).location);
					answer = "";
				}
				body = answer instanceof String ? (String) answer
						: answer instanceof JsonElement ? answer.toString() : gson.toJson(answer);
			}
		} catch (Exception e) {
			code = 500;
			body = Reply.fail(String.valueOf(e)).toString();
			System.err.println("stub server: " + exchange.getRequestURI());
			e.printStackTrace();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				body.startsWith("{") || body.startsWith("[") ? "application/json; charset=utf-8"
						: "text/html; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Runs the server alone: java server.StubServer [port]; prints its URL. */
	public static void main(String[] args) throws IOException {
		String url = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(url);
	}
}
