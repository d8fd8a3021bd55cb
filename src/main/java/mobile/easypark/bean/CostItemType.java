/*
 * The two fee kinds a CostItem can hold, chosen from its numeric code.
 */
package mobile.easypark.bean;

public enum CostItemType {

	CONVENIENCE_FEE,
	PARKING_FEE;
	
}
