// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: the operator's cities and each city's information page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * City information (C3) on PLT: the operator's cities (operatorCities) and a city's information
 * page (cityInfo, an HTML text in data.info) written from the zones and lots near the city.
 * The operator's cities are the seeded one and, kept by this area, one more.
 */
public class CityEndpoints implements StubServer.Endpoints {
	/** How far from a city's centre its zones and lots lie, in metres. */
	static final double CITY_METRES = 5000;

	/** The operator's cities beside the seeded one. */
	public static class Cities {
		public final List<State.City> more = new ArrayList<>();

		public Cities(State state) {
			State.City town = new State.City();
			town.id = state.nextId();
			town.name = "St. George's";
			town.country = state.city.country;
			town.latitude = 32.3812;
			town.longitude = -64.6774;
			more.add(town);
		}
	}

	@Override
	public void register(StubServer server) {
		server.route(Hosts.PLT, "/Platform/event/operatorCities", this::operatorCities);
		server.route(Hosts.PLT, "/Platform/event/cityInfo", this::cityInfo);
	}

	private static List<State.City> cities(State state) {
		List<State.City> cities = new ArrayList<>();
		cities.add(state.city);
		cities.addAll(state.part(Cities.class, () -> new Cities(state)).more);
		return cities;
	}

	/** data[]{id, name} */
	Object operatorCities(Request request, State state) {
		MapEndpoints.checkCaller(request, state);
		JsonArray data = new JsonArray();
		for (State.City city : cities(state)) {
			JsonObject item = new JsonObject();
			item.addProperty("id", city.id);
			item.addProperty("name", city.name);
			data.add(item);
		}
		return Reply.ok(data);
	}

	/** data.info: the city's page, listing the zones with their rates and the lots near it. */
	Object cityInfo(Request request, State state) {
		MapEndpoints.checkCaller(request, state);
		long id = request.longParam("city.id");
		State.City city = null;
		for (State.City each : cities(state))
			if (each.id == id)
				city = each;
		if (city == null)
			return Reply.fail("unknown city " + id);
		StringBuilder html = new StringBuilder("<h2>").append(escape(city.name)).append(", ")
				.append(escape(city.country)).append("</h2>");
		StringBuilder zones = new StringBuilder();
		for (State.Zone zone : state.zones)
			if (SessionEndpoints.metres(city.latitude, city.longitude, zone.latitude, zone.longitude) <= CITY_METRES)
				zones.append("<li>").append(zone.number).append(' ').append(escape(zone.name)).append(": ")
						.append(zone.hourlyRate).append(' ').append(state.operator.currency).append(" an hour, ")
						.append(zone.dailyRate).append(' ').append(state.operator.currency).append(" a day</li>");
		html.append(zones.length() == 0 ? "<p>No parking zones.</p>" : "<p>Parking zones:</p><ul>" + zones + "</ul>");
		StringBuilder lots = new StringBuilder();
		for (MapEndpoints.Lot lot : state.part(MapEndpoints.Lots.class, MapEndpoints.Lots::new).lots)
			if (SessionEndpoints.metres(city.latitude, city.longitude, lot.latitude, lot.longitude) <= CITY_METRES)
				lots.append("<li>").append(escape(lot.name)).append(": ").append(lot.spaces).append(" spaces, ")
						.append(lot.hourlyRate).append(' ').append(state.operator.currency).append(" an hour</li>");
		if (lots.length() > 0)
			html.append("<p>Parking lots:</p><ul>").append(lots).append("</ul>");
		JsonObject data = new JsonObject();
		data.addProperty("info", html.toString());
		JsonObject reply = Reply.ok();
		reply.add("data", data);
		return reply;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
