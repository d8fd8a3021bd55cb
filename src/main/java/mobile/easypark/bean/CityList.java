package mobile.easypark.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mobile.easypark.bean.service.OutputData;

/**
 * The operator's cities from a response whose "data" is an array, and the info text of the first
 * one. Passed between screens as an extra.
 */
public class CityList extends OutputData<CityList> implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<City> cities = new ArrayList<City>();
	public String FirstCityInfo;

	public List<City> getCities() {
		return cities;
	}

	@Override
	public CityList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		JsonObject jsonObject = json.getAsJsonObject();
		// Cities are read only when checkForError returns true; otherwise the list stays empty.
		if (checkForError(jsonObject)) {
			JsonArray data = jsonObject.get("data").getAsJsonArray();
			for (JsonElement city : data) {
				cities.add(new City(city.getAsJsonObject()));
			}
		}
		return this;
	}
}
