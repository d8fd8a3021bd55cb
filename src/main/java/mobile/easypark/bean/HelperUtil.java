/*
 * Static helpers that read server JSON replies with org.json and Gson and turn failed replies into
 * CoreException. They also put left-to-right marks around numbers, place currency symbols, convert
 * between pixels and dp, and look up classes in restriction lists.
 */
package mobile.easypark.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;

import mobile.easypark.argentina.general.Utils;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.ExceptionCodes;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelperUtil {

	public HelperUtil(){}

	public static boolean isNullOrEmptyString(String str) {
		if(str == null || str.length() < 1)
			return true;
		return false;
	}
	
	public static long getLongFormJsonObject(String response, String key)
			throws JSONException {
		
		JSONObject obj = new JSONObject(response);
		
		// Throws JSONException when the reply is not an object or the key is missing or can't be
		// read as a number; no success check is made here.
		return obj.getLong(key);
	}
	
	public static String getStringFormJsonObject(String response, String key)
			throws JSONException, NullOrFalseSuccess,
			NullOrEmptyResponseException, CoreException {

		if(isNullOrEmptyString(response))
			throw new NullOrEmptyResponseException();

		JSONObject obj = new JSONObject(response);

		CheckJsonForError(obj);

		// Reads from the nested "data" object when it is present and otherwise from the top level.
		if (!obj.isNull("data"))
			obj = obj.getJSONObject("data");

		if (!obj.isNull(key))
			return obj.getString(key);

		// A key that is missing or null gives an empty string instead of an exception.
		return "";
	}

	public static void CheckJsonForError(JSONObject obj) throws JSONException,
			CoreException {

		// getBoolean throws JSONException when "success" is absent, so the reply must include it.
		Boolean success = obj.getBoolean("success");

		if (success != null && success)
			return;

		// A failed reply without "error" returns normally, just as a successful one does.
		if (obj.has("error")) {
			String errorMessage = "";
			try {
				errorMessage = obj.getString("error");
				
				
			} catch (Exception e) {
				// Reached when reading "error" as a string throws; the "msg" of each entry in
				// "errors" is joined with a trailing space, for example "A B ".
				JSONArray errors = obj.getJSONArray("errors");
				
				for (int i = 0; i < errors.length(); i++) {
					errorMessage += errors.getJSONObject(i).getString("msg") + " ";
				}
				
				
			}
			
			throw new CoreException (errorMessage);
		}

	}
	
public static boolean checkJsonForError(JsonObject obj) throws CoreException {

		
	Boolean success;
	if (obj.get("success") != null) {
		success = obj.get("success").getAsBoolean();
	} else {
		// When "success" is missing, "status" must be present, and any status text containing "OK"
		// counts as success.
		success = obj.get("status").getAsString().contains("OK");
	}

		if (success != null && success)
			return success;

		if (obj.has("error")) {
			String errorMessage = "";
			ExceptionCodes errCode = ExceptionCodes.NONE;
			
			try {
				errorMessage = obj.get("error").getAsString();
				// The code is read only after the message was read as a string; if that fails,
				// errCode stays NONE and "errors" is used instead.
				if (obj.has("errorCode")) {
					int code = obj.get("errorCode").getAsInt();
					errCode = ExceptionCodes.getError(code);
				}
				
			} catch (Exception e) {
				JsonArray errors = obj.getAsJsonArray("errors");
				
				for (int i = 0; i < errors.size(); i++) {
					errorMessage += errors.get(i).getAsJsonObject().get("msg").getAsString() + " ";
				}
				
				
			}
			
			throw new CoreException (errorMessage, errCode);
		}
		// Reached only when the reply failed and has no "error" key, so the result is false.
		return success ;

	}

public static String numberToRTLString(String str)
{
	// Wraps the text in U+200E left-to-right marks so digits keep their order inside right-to-left
	// text.
	return "\u200e"+str+"\u200e";
}
public static String numberToRTLString(double p)
{
	return "\u200e"+String.valueOf(p)+"\u200e";
}

/**
 * This method is responsible to add currency symbol to the provided number according to:
 * 1- country criteria
 * 2- client criteria
 * 
 * @param amount : number formatted and given the currency symbol.
 * @param country: 
 * @param clientSettings: 
 * @return
 */
public static String addSumbol(BigDecimal amount,Country country,ClientSettings clientSettings)
{
	Gson gson = new Gson();
	String countryJson = gson.toJson(country, Country.class);
	String clientSettingsJson = gson.toJson(clientSettings, ClientSettings.class);
	Logger.info(HelperUtil.class, "HelperUtil.addSumbol(...) CALLED Params : text = "+amount.toString()+" country = "+countryJson+" cleintsettings = "+clientSettingsJson);
	
	String formattedAmount = Utils.formatMoneyByOperatorRegEx(amount, clientSettings);
	
	// The symbol goes before or after the formatted amount with one space between them: symbol "$"
	// with "10" gives "$ 10" or "10 $".
	if(country.IsSymbolLeft)
		return String.format("%s %s", country.getCurrency().getSymbol(),formattedAmount);
	else
		return String.format("%s %s", formattedAmount, country.getCurrency().getSymbol());
	
}

public static String addSumbol(Double number, Country country,ClientSettings clientSettings)
{
	// BigDecimal.valueOf uses the double's shortest decimal text, so 0.1 stays 0.1; a null number
	// throws when it is unboxed.
	return addSumbol(BigDecimal.valueOf(number), country, clientSettings);
}

public static int convertPixelsToDp(int pixels,Context context)
{
	   // Divides by densityDpi/160. At 320 dpi the factor is 2, so 100 px gives 50 dp; the int
	   // cast drops any fraction.
	   int dp = (int) (pixels / (context.getResources().getDisplayMetrics().densityDpi / 160.0F));
	    return dp;
}
public static int convertDpToPixel(int dp,Context context)
{
	 int px = (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160.0F));
	return px;
}
	

	/**
	 * Check if a class instance exists between
	 * Restriction items.
	 * 
	 * Instead:
	 *  for (Restriction _restriction : restriction)
	 *		if (_restriction.getClassInstance() == ParkingZone.class)
	 *			return true;
	 *
	 * 
	 * Use:
	 * if(HelperUtil.checkRestriction(restriction, ParkingZone.class)) {
	 *		return true;
	 * }
	 * 
	 * @param restriction
	 * @param instance
	 * @return
	 */
	public static boolean checkRestriction(List<Restriction> restriction, Class<?> instance) {
		// Compares Class objects by identity, so subclasses don't match. Any exception, such as
		// one from a null list, is swallowed and gives false.
		try {
			for (Restriction _restriction : restriction)
				if (_restriction.getClassInstance() == instance)
					return true;
		} catch (Exception ex) {
		}
		return false;
	}
	
	
	/**
	 * Generic method to check if an object is null
	 * @param object
	 */
	public static <T>  boolean isNull(T object)
	{
		if(object==null)
			return true;
		else
			return false;
	}
	
	
	
}
