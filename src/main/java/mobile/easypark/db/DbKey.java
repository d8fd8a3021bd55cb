/*
 * Lists the keys under which settings and cached data are stored in the items table of DbAdapter,
 * such as END_TIME, whose number ObjectDAO passes as the row id. Each constant's number is that
 * row's primary key.
 */
package mobile.easypark.db;

/**
 * Setting enumeration
 * 
 */
public enum DbKey
{
	OPERATOR(2),
	SELECTED_CITY(3),
	REGISTRATION_TERMS(4),
	MOBILE_NUMBER(5),
	SELECTED_PARKING_ZONE(6),
	PIN(7),
	HISTORY(8), 
	SUBSCRIPTION_PACKET_FEES(9), 
	MAX_TIME(10), 
	RATES(11), 
	TERMS(14), 
	START_PARKING(15), 
	STOP_PARKING(16),	
	START_TIME(17),
	ONE_TIME_REMINDER(20),
	REPEAT_REMINDER(21),
	FASPARK_USER_ID(22), 
	FASPARK_PARKING_OUTPUT(23), 
	APPLICATION_VERSION(24),
	END_TIME(25),
	SERVER(26),
	CCTYPES(28),
	VIEW_RATES(29),
	REMAINDER(30),
	PARK_OR_DURATION(31),

	LPN(32),
	ZONES_HASH_CODE(33),
	PINS_HASH_CODE(34),
	PARKING_ZONES_CODE(35),
	PINS_CODE(36),
	PARKING_ZONES_GPS_CODE(37),
	GET_EVENT_TYPE(38),
	SELECTED_GATE(39),
	REFERENCE_NUMBERS(40),
	REFERENCE_NUMBER(41),
	PAYMENT_GATEWAYS(42),
	IS_CHANGE_LPN_DISABLED(43),
	SELECTED_ZONE_GPS(44);
	
	/**
	 * The number must be unique across constants. If two constants shared a number,
	 * DbAdapter.createItem would delete the row of one whenever the other was written.
	 */
	private int key;

	private DbKey(int key)
	{
		this.key = key;

	}

	public int getKey()
	{
		return key;
	}
}
