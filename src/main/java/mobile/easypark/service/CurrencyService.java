/*
 * Builds a Currency from a JSON object; "id", "name", "shortName" and "symbol" are all required,
 * and a missing one throws JSONException.
 */
package mobile.easypark.service;

import mobile.easypark.bean.Currency;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyService {

	public static Currency getCurrency(JSONObject jCurrency) throws JSONException {
	
		Currency currency = new Currency();
		currency.setIdCurrency(jCurrency.getInt("id"));
		currency.setName(jCurrency.getString("name"));
		currency.setShortName(jCurrency.getString("shortName"));
		currency.setSymbol(jCurrency.getString("symbol"));
	
		return currency;
	}

}
