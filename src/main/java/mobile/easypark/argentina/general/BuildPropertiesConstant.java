/*
 * Build-wide flags choosing the market (BERMUDA set, PARAGUAY cleared), the features switched on,
 * and the language; BuildProperties reads BERMUDA to pick its operator id and map center.
 */
package mobile.easypark.argentina.general;

import java.util.Locale;

public class BuildPropertiesConstant {
	public static final boolean BERMUDA = true;
	public static final boolean PARAGUAY = false;
	
	public static final boolean REF_NUMBERS = false; 
	public static final boolean CLIENT_TYPE = true; 
	public static final boolean ADD_CREDIT = true; 
	public static final boolean SUBSCRIPTION_PACKAGE = true;
	public static final boolean PERSONAL_DETAILS = true;
	public static final boolean PARKING_INFO = true;
	public static final boolean MY_CAR = true;
	public static final boolean MY_PERMITS = true;
	public static final boolean MY_BILlING_INFORMATION = true;
	public static final boolean MY_MOBILE_NUMBER = true;
	public static final boolean OPENGATE = true;
	public static final boolean PARKING_HISTORY = true;
	
	
	public static final String LANG = "en"; 

	public static final String PARAGUAY_LPN_FORMAT = "$$$###";
	
	/**
	 * Follows PARAGUAY, so it is false in this build.
	 */
	public static final boolean IS_PERSONAL_ID_AS_USERNAME = (PARAGUAY? true: false); 
	
	
	
	/**
	 * Locale.ENGLISH has the language code "en", the same as LANG above.
	 */
	public static final Locale locale = Locale.ENGLISH;
	public static final boolean REMINDER = true;
	

	

}
