/*
 * Holds one priced line item read from a server JSON entry, keeping its name as the description
 * and turning its numeric code into a fee type.
 */
package mobile.easypark.bean;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class CostItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String description;
	private CostItemType code;
	
	public CostItem() {
		
	}
	
	public CostItem(JsonObject json) {
		// The values sit in a nested "costItem" object, which must have both "name" and "code".
		JsonObject costItemJson = json.getAsJsonObject("costItem");
		description = costItemJson.get("name").getAsString();
		// Code 5 becomes CONVENIENCE_FEE; any other value, such as 1, becomes PARKING_FEE.
		code = (costItemJson.get("code").getAsInt() == 5) ? CostItemType.CONVENIENCE_FEE : CostItemType.PARKING_FEE;  
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public CostItemType getCode() {
		return code;
	}
	
	public void setCode(CostItemType code) {
		this.code = code;
	}

}
