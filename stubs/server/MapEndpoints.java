// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: zones and lots near a position, the advert banner, Google's directions API.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Find parking on a map (C1): the zones (MOB findParking) and parking lots (MSV parkingLotInfo)
 * near the position sent, the operator's advert banner (PLT advertisment), and Google's directions
 * API as a straight route between origin and destination, encoded in the polyline format.
 * The zones are the seeded ones; the lots and the banner are this area's own state.
 */
public class MapEndpoints implements StubServer.Endpoints {
	/** How far from the position sent a zone or lot still counts as near, in metres. */
	static final double NEAR_METRES = 3000;

	/** Parking lots and the advert banners, kept by this area. */
	public static class Lots {
		public final List<Lot> lots = new ArrayList<>();
		/** Banners by their placement code: the map screen asks for code 1. */
		public final Map<String, Advert> adverts = new HashMap<>();

		public Lots() {
			lots.add(new Lot("Bull's Head car park", 32.2940, -64.7812, 120, "3.00"));
			lots.add(new Lot("Par-la-Ville car park", 32.2932, -64.7866, 80, "2.50"));
			adverts.put("1", new Advert("https://www.parking-platform.example/offers", new Color(0x1565C0)));
		}
	}

	public static class Lot {
		public final String name;
		public final double latitude, longitude;
		public final int spaces;
		public final String hourlyRate;

		public Lot(String name, double latitude, double longitude, int spaces, String hourlyRate) {
			this.name = name;
			this.latitude = latitude;
			this.longitude = longitude;
			this.spaces = spaces;
			this.hourlyRate = hourlyRate;
		}
	}

	/** A banner: the page it opens and a solid placeholder picture in its colour. */
	public static class Advert {
		public final String url;
		public final Color colour;

		public Advert(String url, Color colour) {
			this.url = url;
			this.colour = colour;
		}
	}

	@Override
	public void register(StubServer server) {
		server.route(Hosts.MOB, "/service/event/findParking", this::findParking);
		server.route(Hosts.MSV, "/Service/event/parkingLotInfo", this::parkingLotInfo);
		server.route(Hosts.PLT, "/Platform/event/advertisment", this::advertisment);
		server.route(Hosts.GOOGLE, "/maps/api/directions/json", this::directions);
	}

	/** The zones near the position: data[]{id, latitude, longitude, zoneStreet{..., parkingZone}}, and total. */
	Object findParking(Request request, State state) {
		checkCaller(request, state);
		double latitude = request.doubleParam("latitude"), longitude = request.doubleParam("longitude");
		JsonArray data = new JsonArray();
		for (State.Zone zone : state.zones) {
			if (SessionEndpoints.metres(latitude, longitude, zone.latitude, zone.longitude) > NEAR_METRES)
				continue;
			JsonObject point = new JsonObject();
			point.addProperty("id", zone.id);
			point.addProperty("latitude", zone.latitude);
			point.addProperty("longitude", zone.longitude);
			point.add("zoneStreet", zoneStreet(zone, state));
			data.add(point);
		}
		JsonObject reply = Reply.ok(data);
		reply.addProperty("total", data.size());
		return reply;
	}

	private static JsonObject zoneStreet(State.Zone zone, State state) {
		JsonObject parkingZone = SessionEndpoints.zone(state, zone);
		JsonObject type = new JsonObject();
		type.addProperty("code", 1); // on street
		parkingZone.add("zoneType", type);
		JsonObject street = new JsonObject();
		street.addProperty("id", zone.id);
		street.addProperty("streetName", zone.name);
		street.addProperty("startNumber", 1);
		street.addProperty("endNumber", 99);
		street.addProperty("geoValidate", false);
		street.add("parkingZone", parkingZone);
		return street;
	}

	/** The lots near the position: data[]{latitude, longitude, parkingLotDetails[]{label, value, type}}. */
	Object parkingLotInfo(Request request, State state) {
		checkCaller(request, state);
		double latitude = request.doubleParam("latitude"), longitude = request.doubleParam("longitude");
		JsonArray data = new JsonArray();
		for (Lot lot : state.part(Lots.class, Lots::new).lots) {
			if (SessionEndpoints.metres(latitude, longitude, lot.latitude, lot.longitude) > NEAR_METRES)
				continue;
			JsonArray details = new JsonArray();
			details.add(detail("Name", lot.name, 1));
			details.add(detail("Spaces", String.valueOf(lot.spaces), 2));
			details.add(detail("Hourly rate", lot.hourlyRate + " " + state.operator.currency, 2));
			JsonObject item = new JsonObject();
			item.addProperty("latitude", lot.latitude);
			item.addProperty("longitude", lot.longitude);
			item.add("parkingLotDetails", details);
			data.add(item);
		}
		return Reply.ok(data);
	}

	/** A detail row of a lot; type 1 is a text, 2 a number or amount. */
	private static JsonObject detail(String label, String value, int type) {
		JsonObject detail = new JsonObject();
		detail.addProperty("label", label);
		detail.addProperty("value", value);
		detail.addProperty("type", type);
		return detail;
	}

	/** The banner of this placement code: data{url, picture (PNG bytes)}. */
	Object advertisment(Request request, State state) throws IOException {
		checkCaller(request, state);
		Advert advert = state.part(Lots.class, Lots::new).adverts.get(request.require("code"));
		if (advert == null)
			return Reply.fail("no advert for code " + request.param("code"));
		BufferedImage image = new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				image.setRGB(x, y, advert.colour.getRGB());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		JsonObject data = new JsonObject();
		data.addProperty("url", advert.url);
		JsonArray picture = new JsonArray();
		for (byte b : png.toByteArray())
			picture.add(b);
		data.add("picture", picture);
		JsonObject reply = Reply.ok();
		reply.add("data", data);
		return reply;
	}

	/**
	 * A route from origin to destination ("lat,lng" each) as the directions API answers it:
	 * status, and routes[0].overview_polyline.points, here the straight line between the two.
	 * Without a key the request is denied; a position that is no "lat,lng" is an invalid request.
	 */
	Object directions(Request request, State state) {
		JsonObject reply = new JsonObject();
		JsonArray routes = new JsonArray();
		reply.add("routes", routes);
		double[] from = position(request.param("origin")), to = position(request.param("destination"));
		String mode = request.param("mode") == null ? "driving" : request.param("mode").toLowerCase();
		if (request.param("key") == null || request.param("key").isEmpty()) {
			reply.addProperty("status", "REQUEST_DENIED");
		} else if (from == null || to == null || !List.of("driving", "walking", "bicycling", "transit").contains(mode)) {
			reply.addProperty("status", "INVALID_REQUEST");
		} else {
			JsonObject polyline = new JsonObject();
			polyline.addProperty("points", encode(from, to));
			JsonObject route = new JsonObject();
			route.add("overview_polyline", polyline);
			routes.add(route);
			reply.addProperty("status", "OK");
		}
		return reply;
	}

	private static double[] position(String text) {
		if (text == null)
			return null;
		String[] parts = text.split(",");
		try {
			double latitude = Double.parseDouble(parts[0].trim()), longitude = Double.parseDouble(parts[1].trim());
			return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180 ? new double[] { latitude, longitude } : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The polyline format: each point's difference to the last in 1e-5 degrees, latitude then longitude. */
	static String encode(double[]... points) {
		StringBuilder out = new StringBuilder();
		long lastLatitude = 0, lastLongitude = 0;
		for (double[] point : points) {
			long latitude = Math.round(point[0] * 1e5), longitude = Math.round(point[1] * 1e5);
			encode(latitude - lastLatitude, out);
			encode(longitude - lastLongitude, out);
			lastLatitude = latitude;
			lastLongitude = longitude;
		}
		return out.toString();
	}

	private static void encode(long value, StringBuilder out) {
		long rest = value < 0 ? ~(value << 1) : value << 1;
		while (rest >= 0x20) {
			out.append((char) ((0x20 | (rest & 0x1f)) + 63));
			rest >>= 5;
		}
		out.append((char) (rest + 63));
	}

	/**
	 * The operator must be the seeded one; a logged-in app's client and token must hold (errorCode
	 * 100 for a token the server no longer knows).
	 */
	static void checkCaller(Request request, State state) {
		if (request.longParam("operator.id") != state.operator.id)
			throw Reply.failure("Unknown operator");
		if (request.has("client.id"))
			SessionEndpoints.client(request, state);
		else if (request.param("authToken") != null && !request.param("authToken").isEmpty()
				&& !SessionEndpoints.sessions(state).tokens.containsKey(request.param("authToken")))
			throw Reply.failure("Your session has ended. Please log in again.", 100);
	}
}
