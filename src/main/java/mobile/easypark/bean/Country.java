package mobile.easypark.bean;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * A city's country with its currency. IsSymbolLeft puts the currency symbol before the amount.
 */
public class Country implements Serializable {

	private static final long serialVersionUID = 1L;
	private int idCountry;
	private String name;
	private Currency currency;
	public boolean IsSymbolLeft;

	public Country() {
	}

	/**
	 * Reads the same keys as CountryService.getCountry; an absent "isSymbolLeft" gives false.
	 */
	public Country(JsonObject obj) {
		this.idCountry = obj.get("id").getAsInt();
		this.name = obj.get("name").getAsString();
		this.currency = new Currency(obj.getAsJsonObject("currency"));
		if (obj.has("isSymbolLeft"))
			this.IsSymbolLeft = obj.get("isSymbolLeft").getAsBoolean();
	}

	public int getIdCountry() {
		return idCountry;
	}

	public void setIdCountry(int idCountry) {
		this.idCountry = idCountry;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}
}
