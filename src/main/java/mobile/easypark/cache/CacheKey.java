package mobile.easypark.cache;

/**
 * The Enum CacheKey.
 */
public enum CacheKey {
	/**
	 * The numbers are the stored row keys; changing one leaves data saved under the old number
	 * unreachable. Gaps are allowed.
	 */
	LOGGED_CLIENT ( 1 ),
	REMAINDER( 2 ),
	CLIENT_ID( 3 ),
	REMAINDER_ACTIVE( 4 ),
	PAY_PAL_URL( 5 ),
	PIN(7),
	CLIENT(8),
	MOBILE_NUMBERS( 12 ),
	SELCTED_MOBILE_NUMBER( 13 ),
	
	INVOICES(18),
	
	CLIENTS(19),
	
	APPLICATION_VERSION(24),
	
	TRANSACTION(27),
	
	LAST_ACTIVITY(29),
	
	OPERATOR(31),
	
	PARKING_INFO_EVENT(32), 
	
	PARKING_ZONES(33), 
	
	LAST_PARKS(34),
	LAST_LPNS(34),
	
	PARKING_DURATION_EVENT(36),
	
	PARKING_LOT_INFO_EVENT(37),
	PAY_LOT_OUTPUT(38),
	
	INFO_MESSAGE(39);

	/** The _key. */
	private int _key;

	/**
	 * Instantiates a new cache key.
	 * 
	 * @param key the key
	 */
	private CacheKey( int key )
	{
		this._key = key;
	}

	/**
	 * Gets the key.
	 * 
	 * @return the key
	 */
	public int getKey()
	{
		return _key;
	}
}
