package mobile.easypark.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A zone a permit is valid in, given like the other zones: its "name" and its "city" object.
 */
public class PermitZoneItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String cityName;

	/**
	 * "name" is required; a missing or null "city" leaves the city name null.
	 */
	public PermitZoneItem(JSONObject obj) throws JSONException {
		this.name = obj.getString("name");
		if (!obj.isNull("city"))
			this.cityName = obj.getJSONObject("city").getString("name");
	}

	public String getName() {
		return name;
	}

	public String getCityName() {
		return cityName;
	}
}
