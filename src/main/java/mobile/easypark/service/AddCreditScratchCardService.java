/*
 * Tops up the logged client's credit with a scratch card code and reads back the transaction
 * amounts. getAddCredit posts the client id, an item number, the card code and the token, then
 * returns the raw body, rejecting a null or empty one. parse uses Gson instead of org.json and
 * reads everything from the reply's nested "data" object. It returns TransactionDetails on success
 * and throws NullOrFalseSuccess with the joined error messages otherwise.
 */
package mobile.easypark.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;

import mobile.easypark.bean.Client;
import mobile.easypark.bean.TransactionDetails;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

import org.json.JSONException;

/**
 * <p>Sends a scratch card top-up request for the logged client to the back-end
 * and parses the returned transaction details.</p>
 */
public class AddCreditScratchCardService 
{
	/**
	 * Added to the request only when non-null.
	 */
	private String _authToken;
	


	public AddCreditScratchCardService(String _authToken) {
		this._authToken = _authToken;
	}
	
	/**
	 * <p>Posts the scratch card code to the back-end and returns the raw response body.</p>
	 */		
	public String getAddCredit(Client loggedClient, String cardCode) throws Exception 
	{	
		//log start time
		Logger.info( getClass() , getClass().getSimpleName() + ".getAddCredit(...) START" );		
		
		//initialize HTTP Client
		HttpClient httpPost = new HttpClient( "https://www.citypay-backend.example/Backend/event/addCreditRequestScratchCard" );
		
		// Add parameters
		// CLIENT
		if (loggedClient != null) 
		{
			httpPost.addParam( "client.id", String.valueOf( loggedClient.getIdClient() ) );
			// The item number is the client id with a "c" prefix, so id 42 gives "c42".
			httpPost.addParam( "itemNumber", "c" + String.valueOf( loggedClient.getIdClient() ) );
		}
		if(cardCode!=null)
		{
			httpPost.addParam("cardCode", cardCode);
		}
		
		if(_authToken != null )
		{
			httpPost.addParam(InputData.Arguments.AUTH_TOKEN,_authToken);
		}
		
		// Execute
		httpPost.execute( HttpRequestMethod.POST );
		
		// log end time
		Logger.info( getClass() , getClass().getSimpleName() + ".getAddCredit(...) END" );
		
		// Get Response
		String responseBody = httpPost.getResponse();
		if (responseBody == null || responseBody.equals(""))
		{
			throw new NullOrEmptyResponseException();
		}
		return (responseBody);
	}	
	
	public TransactionDetails parse(String jsonData) throws JSONException,  NullOrFalseSuccess, NoResultsException {
		
		JsonParser parser = new JsonParser();		
		// "success", the amounts and the error fields are all read inside "data", not at the top
		// level of the reply.
		JsonObject jsonObject = parser.parse(jsonData).getAsJsonObject().getAsJsonObject("data");
		// A missing "success" makes get return null, so getAsBoolean throws NullPointerException.
		Boolean success = jsonObject.get("success").getAsBoolean();
		
		if (success != null && success == true) {
			
			TransactionDetails td = new TransactionDetails();
			// Total, Amount, EpmId and RefNumber are set only when present, so each may keep its
			// default.
			if (jsonObject.has( "total" )) {
				td.Total = jsonObject.get("total").getAsBigDecimal();
			}
			if (jsonObject.has( "amount" )) {
				td.Amount = jsonObject.get("amount").getAsBigDecimal();
			}
			if (jsonObject.has( "topUpFee" )) {
				td.ServiceFee = jsonObject.get("topUpFee").getAsBigDecimal();
			} else {
				// ServiceFee defaults to zero when "topUpFee" is absent, so callers can add it
				// without a null check.
				td.ServiceFee = new BigDecimal(0);
			}
			if (jsonObject.has( "epmId" )) {
				td.EpmId = jsonObject.get("epmId").getAsString();
			}
			if (jsonObject.has( "paymentReferenceNumber" )) {
				td.RefNumber = jsonObject.get("paymentReferenceNumber").getAsString();
			}
		
			return (td);
		}
		else {
			String errorMessages = "";
			try {
				// If "error" is absent, get returns null and the call throws; the catch then joins
				// each "msg" in "errors" followed by a space.
				errorMessages = jsonObject.get( "error" ).getAsString();
			}
			catch (Exception e) {
				JsonArray jsonErrors = jsonObject.get( "errors" ).getAsJsonArray();
				for(int i = 0; i < jsonErrors.size(); i++) {					
					errorMessages += jsonErrors.get(i).getAsJsonObject().get("msg").getAsString() + " ";				
				}
			}
			
			// Failure is reported as NullOrFalseSuccess here, where AboutService and
			// ActiveEventService throw CoreException.
			throw new NullOrFalseSuccess(errorMessages);
		}
	}

}
