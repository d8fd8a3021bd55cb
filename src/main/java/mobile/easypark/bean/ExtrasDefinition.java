/*
 * Named string keys. toString returns the key text rather than the constant name, so
 * CREDIT_CARD_TYPES prints as "ccTypes" while name() still returns "CREDIT_CARD_TYPES".
 */
package mobile.easypark.bean;

public enum ExtrasDefinition{
	OPERATORS_LIST("operators_list"),
	LOCATION("location"),
	CITY_LIST("cityList"),
	HISTORY("history"),
	TERMS("terms"),
	EVENT_ID("event_id"),
	REMAINDER("remainder"),
	CREDIT_CARD_TYPES("ccTypes"),
	SELECTED_PERMIT("selected_permit"),
	FIRST_RUN("firstRun"),
	INFO_MESSAGE("infoMessage"),
	EXCEPTION("exception");
	
	private String value;
	ExtrasDefinition(String value){ this.value = value;}
	
	public String toString() { 
		return this.value; 
	} 
 }
