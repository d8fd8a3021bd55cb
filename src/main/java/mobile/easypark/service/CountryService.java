/*
 * Builds a Country from JSON, reading its nested "currency" through CurrencyService. "id", "name"
 * and "currency" are required, while a missing "isSymbolLeft" defaults to false.
 */
package mobile.easypark.service;

import mobile.easypark.bean.Country;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryService {

	public static Country getCountry(JSONObject jCountry) throws JSONException {

		Country country = new Country();
		country.setIdCountry(jCountry.getInt("id"));
		country.setName(jCountry.getString("name"));
		country.setCurrency(CurrencyService.getCurrency(jCountry.getJSONObject("currency")));
		if (jCountry.has("isSymbolLeft")){
			country.IsSymbolLeft = jCountry.getBoolean("isSymbolLeft");
		} else{
			country.IsSymbolLeft = false;
		}

		return country;
	}

}
