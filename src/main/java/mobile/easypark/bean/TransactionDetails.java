/*
 * Holds the amounts and identifiers of a payment transaction. The JSON constructor fills each
 * field only when its key is present, so any absent key leaves that field null. The one exception
 * is the service fee, which defaults to zero. Fields are public and also have getters and setters,
 * so both routes reach the same state.
 */
package mobile.easypark.bean;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.math.BigDecimal;

public class TransactionDetails implements Serializable {
	
	/**
	 * Leaves every field null, including ServiceFee, unlike the JSON constructor.
	 */
	public TransactionDetails(){
		
	}
	
	public BigDecimal Amount;
	public BigDecimal ServiceFee;
	public BigDecimal Total;
	public String Name;
	public String EpmId;
	public String RefNumber;
	public String orderId;
	
	public BigDecimal getAmount() {
		return Amount;
	}

	public void setAmount(BigDecimal amount) {
		Amount = amount;
	}

	public BigDecimal getServiceFee() {
		return ServiceFee;
	}

	public void setServiceFee(BigDecimal serviceFee) {
		ServiceFee = serviceFee;
	}

	public BigDecimal getTotal() {
		return Total;
	}

	public void setTotal(BigDecimal total) {
		Total = total;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getEpmId() {
		return EpmId;
	}

	public void setEpmId(String epmId) {
		EpmId = epmId;
	}

	public String getRefNumber() {
		return RefNumber;
	}

	public void setRefNumber(String number) {
		RefNumber = number;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Reads each key on its own. For example {"amount":5,"total":5} gives Amount 5, Total 5,
	 * ServiceFee 0, and null Name, EpmId, RefNumber and orderId.
	 */
	public TransactionDetails(JsonObject jsonObj) {
		
		if(jsonObj.has("total"))
		{
			// Total is taken as sent, not computed from Amount and ServiceFee.
			Total =  jsonObj.get("total").getAsBigDecimal();
		}
		if(jsonObj.has("amount"))
		{
			Amount =  jsonObj.get("amount").getAsBigDecimal();
		}
		if(jsonObj.has("serviceFee"))
		{
			ServiceFee =  jsonObj.get("serviceFee").getAsBigDecimal();
		}
		else
		{
			// Defaulting to zero lets callers add the fee without a null check.
			ServiceFee = new BigDecimal(0);
		}
		if(jsonObj.has("name"))
		{
			Name =  jsonObj.get("name").getAsString();
		}
		
		if(jsonObj.has("epmId"))
		{
			EpmId =  jsonObj.get("epmId").getAsString();
		}
		if(jsonObj.has("refNumber"))
		{
			RefNumber =  jsonObj.get("refNumber").getAsString();
		}
		if(jsonObj.has("orderId"))
		{
			orderId =  jsonObj.get("orderId").getAsString();
		}
	}
	

}
