/*
 * Serializable holder for one gross payment amount and its cost item, built either empty or from a
 * JSON object.
 */
package mobile.easypark.bean;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class PaymentInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private double amountGross = 0.d;
	private CostItem costItem;
	
	public PaymentInfo(){}
	
	public PaymentInfo(JsonObject jsonObj){
		// amountGross is required: when the key is missing, get returns null and getAsDouble
		// throws NullPointerException.
		amountGross = jsonObj.get("amountGross").getAsDouble();
		costItem = new CostItem(jsonObj.getAsJsonObject("costItem"));
	}

	public double getAmountGross() {
		return amountGross;
	}

	public void setAmountGross(double amountGross) {
		this.amountGross = amountGross;
	}

	public CostItem getCostItem() {
		return costItem;
	}

	public void setCostItem(CostItem costItem) {
		this.costItem = costItem;
	}

}
