/*
 * Carries the input of a payment form (client, amount, package, card details, gateway choice) and,
 * after deserialize, the server's reply. deserialize calls checkResponse, then reads the remaining
 * credit and the nested payment details wherever their keys exist.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;

import mobile.easypark.bean.service.OutputData;

public class PaymentTransaction extends OutputData<PaymentTransaction> implements Serializable {
	
	public Client Client;
	
	/**
	 * Starts as an empty PaymentAmount, so Amount is not null even before a quote has been parsed
	 * into it.
	 */
	public PaymentAmount Amount = new PaymentAmount();
	public SubscriptionPackage SubscriptionPackage;

	public String CCHolderName;
	public String CreditCardNumber;
	public String ExpireDate;
	public String Cvv;
	public Country Conutry;
	public int CreditCardTypeSelection;
	public int ExpireYearSelection;
	public int ExpireMonthSelection;
	public CreditCardType CCType;
	public long CreditCardId;
	public Boolean IsRegistarForm = false;
	public Boolean IsPayLotForm = false;
	
	public Boolean isWithUpdatedCreditCard = false;
	
	public PaymentGatewayType PaymentGatewayType;
	public Boolean sendPaymentGatewayType = false;
	
	public String userLine;
	
	public BigDecimal Balance;
	public TransactionDetails PaymentDetails;
	
	public PaymentTransaction deserialize(JsonElement json, Type type,
			JsonDeserializationContext arg2) throws JsonParseException {
		JsonObject jsonObject = json.getAsJsonObject();
		
		// Parsing below proceeds whatever this returns; only the presence of each key decides what
		// gets read.
		this.checkResponse(jsonObject);
		
		if(jsonObject.has("creditLeft"))
		{
			// Balance stays null when the reply has no creditLeft key.
			this.Balance = jsonObject.get("creditLeft").getAsBigDecimal();
		}
		
		if(jsonObject.has("data"))
		{
			JsonObject dataObject = jsonObject.get("data").getAsJsonObject();
			// paymentDetails is nested under data; if either level is missing, PaymentDetails
			// stays null.
			if(dataObject.has("paymentDetails"))
			{
				this.PaymentDetails =  new TransactionDetails(dataObject.get("paymentDetails").getAsJsonObject());
			}
		}
		return this;
	}
}
