package mobile.easypark.bean;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.List;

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
	 * Reads the same keys as CityService.getCity: "id" and "name", and "country" when it is
	 * present and not null.
	 */
	public City(JsonObject obj) {
		this.idCity = obj.get("id").getAsInt();
		this.name = obj.get("name").getAsString();
		if (obj.has("country") && !obj.get("country").isJsonNull())
			this.country = new Country(obj.getAsJsonObject("country"));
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
		for (City item : cities) {
			if (this.idCity == item.idCity)
				return true;
		}
		return false;
	}

	public String toString() {
		return name;
	}
}
