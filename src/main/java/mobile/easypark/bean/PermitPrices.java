package mobile.easypark.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A price band of a permit: the gross price of each plate numbered from rangeFrom to rangeTo, where
 * rangeTo 0 means open-ended.
 */
public class PermitPrices implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private int rangeFrom;
	private int rangeTo;
	private double priceGross;

	/**
	 * "name", "rangeFrom" and "priceGross" are required; a missing or null "rangeTo" gives 0.
	 */
	public PermitPrices(JSONObject obj) throws JSONException {
		this.name = obj.getString("name");
		this.rangeFrom = obj.getInt("rangeFrom");
		this.rangeTo = obj.isNull("rangeTo") ? 0 : obj.getInt("rangeTo");
		this.priceGross = obj.getDouble("priceGross");
	}

	public String getName() {
		return name;
	}

	public int getRangeFrom() {
		return rangeFrom;
	}

	public int getRangeTo() {
		return rangeTo;
	}

	public double getPriceGross() {
		return priceGross;
	}
}
