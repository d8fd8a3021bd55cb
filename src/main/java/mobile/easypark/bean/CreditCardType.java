/*
 * Describes one card type and parses a server response that lists them. deserialize checks the
 * response, then builds one CreditCardType for each element of the "data" array and stores them in
 * CreditCardTypeCollection on the instance it returns.
 */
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

public class CreditCardType extends OutputData<CreditCardType> implements Serializable {

	public long Id;
	public String Code;
	public String Name;
	public String PaymentType;
	
	public List<CreditCardType> CreditCardTypeCollection;
	
	public CreditCardType() {}
	
	/**
	 * Each element must have id, code, name and paymentType; a missing key makes get return null,
	 * and the read then fails.
	 */
	public CreditCardType(JsonObject jsonObject) {
		Id = jsonObject.get("id").getAsLong();
		Code = jsonObject.get("code").getAsString();
		Name =jsonObject.get("name").getAsString();		
		PaymentType = jsonObject.get("paymentType").getAsString();
	}
	
	@Override
	public String toString() {
		// The text form is the Name alone.
		return Name;
	}

	@Override
	public CreditCardType deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// A new list is made on each call, so a reused instance keeps no entries from an earlier
		// response.
		CreditCardTypeCollection = new ArrayList<CreditCardType>();

		JsonObject jsonObject = json.getAsJsonObject();
		checkResponse(jsonObject);
		JsonArray dataArray = jsonObject.get("data").getAsJsonArray();
		
		for (JsonElement element : dataArray) {
			CreditCardType card = new CreditCardType(element.getAsJsonObject());			
			CreditCardTypeCollection.add(card);
		}
		
		return this;
	}

}
