/*
 * Asks the backend for a Tigo payment URL in two steps. getTigoUrl posts the payment details and
 * returns the raw body; parseElement then checks the success flag and either extracts the URL from
 * data or throws CoreException with the server's error text. The instance holds no state between
 * the two calls.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TigoUrlService {

	public TigoUrlService() {
	}

	public String getTigoUrl(BigDecimal amount, PaymentTransaction transaction, String requestId) throws NoResultsException,
	NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception
	{

		Logger.info(getClass(), getClass().getSimpleName() + ".getPayPalUrl(...) START");
		HttpClient client = new HttpClient("https://api.mobileservice.example/app/event/getTigoUrl");

		// Each parameter is sent only when its argument is non-null. The BigDecimal goes through
		// toString, so 12.50 is sent as "12.50".
		if(amount != null){
			client.addParam("amount", String.valueOf(amount));
		}
		if(transaction != null){
			// A non-null transaction must carry a non-null Client, because its id and AuthToken
			// are read directly.
			client.addParam("clientId", String.valueOf(transaction.Client.getIdClient()));
			client.addParam(InputData.Arguments.AUTH_TOKEN, transaction.Client.AuthToken);
		}
		if(requestId != null){
			// requestId is sent under the itemNumber key.
			client.addParam("itemNumber", requestId);
		}
		
		client.execute(HttpRequestMethod.POST);
		Logger.info(getClass(), getClass().getSimpleName() + ".getPayPalUrl(...) END");
		String response = client.getResponse();
		// A null or blank body is rejected here, so parseElement is never handed that text from
		// this call.
		if(response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}

		return response;
	}

	public String parseElement(String data) throws JSONException, CoreException, NoResultsException
	{
		
		JSONObject json = new JSONObject(data);
		String errorText = "";

		Boolean success = json.getBoolean("success");

		if(success != null && success == true)
		{
			// The URL is the data string; a success body without a data key makes getString throw
			// JSONException.
			String url = json.getString("data");
			return String.valueOf(url);
		}	
		else	
		{
			try
			{
				errorText = json.getString("error");
			} 
			catch(Exception e)
			{
				// Messages are joined with a trailing space each, so one message "Bad amount"
				// becomes "Bad amount ".
				JSONArray errors = json.getJSONArray("errors");
				for(int i = 0; i < errors.length(); i++) {
					errorText += errors.getJSONObject(i).getString("msg") + " ";
				}
			}
			throw new CoreException(errorText);
		}

	}
}
