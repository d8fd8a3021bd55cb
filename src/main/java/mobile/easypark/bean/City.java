/*
 * Holds one city's id, name and country; the JsonObject constructor hands parsing to
 * CityService.getCity and copies its three fields.
 */
package mobile.easypark.bean;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.util.List;

import mobile.easypark.service.CityService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A city of the operator; spinners show its name.
 */
public class City implements Serializable {

	private static final long serialVersionUID = 1L;
	private int idCity;
	private String name;
	private Country country;

	public City() {
	}

	/**
	 * The city as CityService.getCity reads it.
	 */
	public City(JsonObject obj) {
		// Gson's tree is serialised again for org.json, and a JSONException is rethrown as Gson's
		// JsonParseException so that Gson deserialisers such as CityList's report it.
		try {
			City city = CityService.getCity(new JSONObject(obj.toString()));
			this.idCity = city.idCity;
			this.name = city.name;
			this.country = city.country;
		} catch (JSONException e) {
			throw new JsonParseException(e);
		}
	}

	public int getIdCity() {
		return idCity;
	}

	public void setIdCity(int idCity) {
		this.idCity = idCity;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	/**
	 * Matches on idCity only.
	 */
	public boolean ExistsInArray(List<City> cities) {
		// An empty list gives false; a null list or a null element throws NullPointerException.
		for (City item : cities) {
			if (this.idCity == item.idCity)
				return true;
		}
		return false;
	}

	/**
	 * Returns null until a name is set.
	 */
	public String toString() {
		return name;
	}
}
