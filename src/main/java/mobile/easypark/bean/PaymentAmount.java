/*
 * Parses a payment quote from a JSON response into BigDecimal amounts and computes the total to
 * charge. deserialize runs parseJsonData only when checkResponse accepts the object, so on
 * rejection the amounts stay null. getTotal and the string getters depend on that parse having
 * filled them.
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

public class PaymentAmount extends OutputData<PaymentAmount> implements Serializable{
	
	public BigDecimal Amount;
	public BigDecimal TopUpAmount;
	public BigDecimal TopUpFee;
	
	public BigDecimal AddedAmount;
	public Double Percentage;
	
	public Boolean isTopUpFeeActive = true;
	
	public PaymentAmount deserialize(JsonElement json, Type type,
			JsonDeserializationContext arg2) throws JsonParseException {
		final JsonObject jsonObject = json.getAsJsonObject();
		if(this.checkResponse(jsonObject))
		{
			this.parseJsonData(jsonObject);
		}
		return this;
	}

	private void parseJsonData(JsonObject jsonObject) {
		// setScale(2) without a rounding mode pads "10.5" to 10.50, but throws ArithmeticException
		// for a value such as "10.555" that would need rounding.
		Amount = jsonObject.get("amount").getAsBigDecimal().setScale(2);
		if(jsonObject.has("topUpFee"))
		{
			TopUpFee = jsonObject.get("topUpFee").getAsBigDecimal();
			Percentage = jsonObject.get("percentage").getAsDouble();
		}
		else
		{
			TopUpFee = BigDecimal.ZERO;
			// From here on getTotal returns Amount alone; when topUpFee is present,
			// isTopUpFeeActive keeps its default of true.
			isTopUpFeeActive = false;
		}
		if(jsonObject.has("topUpAmount"))
		{
			TopUpAmount = jsonObject.get("topUpAmount").getAsBigDecimal();
		}
		else
		{
			TopUpAmount = BigDecimal.ZERO;
		}
	}

	public BigDecimal getTotal() {
		BigDecimal processingAmount = this.TopUpAmount.add(this.TopUpFee);
		// With the fee active, Amount 10.00, TopUpAmount 5 and TopUpFee 0.50 give 15.50; when it
		// is inactive the result is just 10.00.
		return this.isTopUpFeeActive ? this.Amount.add(processingAmount) : this.Amount;
	}


	public String getPercenatage() {
		// Percentage is set only when topUpFee was present; for example, 2.5 becomes "2.5%".
		return this.Percentage.toString()+"%";
	}

	public String getTopUpAmount() {
		return this.TopUpAmount.toString();
	}
}
