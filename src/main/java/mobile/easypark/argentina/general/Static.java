/*
 * Application-wide constants: the API base address, version numbers, service names as bare
 * strings, a second tracker address, and a few location and formatting values. Most are
 * compile-time constants, so classes that use them get the value built in and must be recompiled
 * when one changes. SERVER and OPERATOR_ID instead take their values from BuildProperties.
 */
package mobile.easypark.argentina.general;

public class Static {
	/**
	 * Same text as BuildProperties.BASE_URL_HTTPS but declared separately, so editing one leaves
	 * the other unchanged.
	 */
	public static final String BASE_URL_HTTPS = "https://www.parking-service.example/api/";
	public static final String TIGO_URL = "getTigoUrl";
	/**
	 * Four version parts, kept apart from the CORE_ values further down.
	 */
	public static final int VERSION_APP_NUMBER = 1;
	public static final int VERSION_MAJOR = 2;
	public static final int VERSION_PATCH = 24;
	public static final int VERSION_REVISION_NUMBER = 0;

	public static final String START_PARK = "start";  
	public static final String STOP_PARK = "stop";
	public static final String EXTEND_TIME = "extendTime";
	public static final String OPEN_GATE="opengate";

	/**
	 * Joined at compile time into ".../api/event/"; it is the only address in this class built
	 * from another constant.
	 */
	public static final String SERVICE_BASE_URL = BASE_URL_HTTPS
			+ "event/";
		
	/**
	 * Reads BuildProperties.IS_TESTING, not the IS_TESTING declared below in this class, so only
	 * that flag switches the host.
	 */
	public static final String SERVER = (BuildProperties.IS_TESTING? "parking-service.example" : "www.parking-service.example");
	/**
	 * Copies BuildProperties.OPERATOR_ID, which is 56681 in this build; as a Long it is set when
	 * the class initializes rather than being inlined.
	 */
	public static final Long OPERATOR_ID = BuildProperties.OPERATOR_ID;
	
	/**
	 * Same values as BuildProperties.CORE_MAJOR, CORE_PATCH and CORE_APP_NUMBER, held here as
	 * separate literals.
	 */
	public static final  int CORE_APP_NUMBER = 0;
	public static final  int CORE_MAJOR = 5;
	public static final  int CORE_PATCH = 44;

	/**
	 * Independent of BuildProperties.IS_TESTING; nothing in this class reads it.
	 */
	public static final boolean IS_TESTING = false; 
	public static final boolean RTL_APPLICATION = false;
	public static final String TOCKEN_NAME = "tocken";

	public static final String LANG = "en";
	public static final String TOCKEN_VALUE = "client";
	/**
	 * From here on each string is a bare service name with no host or slash; this class joins none
	 * of them to BASE_URL_HTTPS.
	 */
	public static final String REMOVE_MOBILE_NUMBER_SERVICE_NAME = "removeMobileNumber";
	public static final String MOBILE_NUMBER_SERVICE_NAME = "mobiles";
	public static final String CLIENTS = "accounts";
	public static final String INVOICES = "invoices";
	public static final String MY_PERMITS = "myPermits";
	public static final String ACTIVE_EVENT = "activeEvent";
	public static final String PAYFLOW_CREDITCARDPAY = "creditCardPayment";
	/**
	 * Some values differ from their constant names, for example ADD_LPN_NUMBER holds addCarNumber2
	 * and UPDATE_USER_SERVICE_NAME holds updateUser2, so match server calls by value.
	 */
	public static final String ADD_LPN_NUMBER = "addCarNumber2";
	public static final String NEXT_INTERVAL_SERVICE_NAME = "nextInterval";
	public static final String MAX_DAYS_SERVICE_NAME = "maxDays";
	public static final String MAX_TIME_SERVICE_NAME = "maxTime";
	public static final String PARKING_ZONE_SERVICE_NAME = "parkingZones";
	public static final String OPERATOR_SERVICE_NAME = "operators";
	public static final String LPN_SERVICE_NAME = "carNumbers";
	public static final String REMOVE_LPN_SERVICE_NAME = "removeLpn";
	public static final String LOGIN_SERVICE_NAME = "login";
	public static final String ADD_MOBILE_NUMBER_SERVICE_NAME = "addMobileNumber";
	/**
	 * Holds loginMobiles, a separate name from the plain login above.
	 */
	public static final String LOGIN_SERVICE_NAME_BUNDLE = "loginMobiles";
	public static final String LOGIN_BY_ID_SERVICE_NAME = "loginById";
	public static final String LOGIN_BY_ID_PINS_SERVICE_NAME = "loginPins";
	public static final String REGISTER_USER_SERVICE_NAME = "register";
	public static final String ADD_DEAFAULT_LPN = "setDefaultLpn";
	public static final String UPDATE_USER_SERVICE_NAME = "updateUser2";
	public static final String UPDATE_USER_SERVICE_PERSONAL_DETAILS = "updateUser3";
	public static final String CC_INFO = "getcards";
	public static final String REMOVE_CREDIT_CARD = "deleteCard";
	public static final String SET_DEFAULT_CARD = "defaultCard";
	public static final String PAGO_EXPRESS_REF_NUMBERS = "getRefNumbers";
	public static final String PAGO_EXPRESS_REF_NUMBER = "getPagoRefNumber";
	public static final String BAN_CARD_URL = "getBancardUrl";
	public static final String TRANZWARE_URL = "getTranzwareUrl";
	public static final String PAY_PAL_URL = "getPayPalUrl";
	public static final String OPEN_GSM_GATE = "openGSMGate";
	public static final String PARKING_INFO = "parkingInfo";
	public static final String EXTEND_TIME_INFO = "parkingInfoExtend";
	public static final String PARKING_LOT_INFO = "parkingLotInfo";
	public static final String PAY_LOT_EVENT = "paylotevent";
	public static final String AVAILABLE_PERMITS = "availablePermits";
	/**
	 * Holds getLastThreeEvents, not a name derived from LAST_PARKS.
	 */
	public static final String LAST_PARKS = "getLastThreeEvents";
	public static final String FIND_PARKING = "findParking";
	public static final String START_QR_PARKING_EVENT = "startQRParkingEvent";
	public static final String STOP_QR_PARKING_EVENT = "stopQRParkingEvent";
	public static final String BANK_INSTRUCTIONS = "getBankInstructions";
	public static final String ADD_CREDIT = "addCredit";
	public static final String ADD_CREDIT_SCRATCH_CARD = "addCreditRequestScratchCard";
	public static final String PERSONAL_URL = "addCreditRequestPersonal";
	public static final String PARKING_EVENT_LOT_INFO = "parkingeventlotinfo";
	/**
	 * Unlike the names around it, this is a full HTTPS address on its own host.
	 */
	public static final String GOOGLE_DIRECTIONS_API = "https://maps.googleapis.com/maps/api/directions/json";
	public static final String SUBSCRIPTION_PACKAGE_FEES_SERVICE_NAME = "operatorFees";
	public static final String ADD_CREDIT_SUBSCRIBE = "addCreditSubscribe";
	public static final String PERMIT_SUBSCRIBE = "permitSubscribe";
	public static final String PERMIT_REJECT = "rejectPermit";
	public static final String HISTORY = "history";
	public static final String ADVERTISMENTS = "advertisment";
	public static final String HELP_SCREEN_TEXT = "getHelpText";
	public static final String PARKING_RATES_SERVICE_NAME = "parkingRates";
	public static final String TOP_UP_FEE = "topUpFee";
	public static final String REMAIN_TIME = "remainTime";

	public static final String USER_ID = "YOUR_USER_ID";
	public final static String appID = "YOUR_APP_ID";

	
	
	public static final String FASPARK_TRACKER = "tracker";
	public static final String FASPARK_PARKED = "fasParkParked";
	public static final String FASPARK_DEPARTED = "fasParkDeparted";
	public static final String FASPARK_VALET = "valet";
	public static final String FASPARK_API_KEY = "YOUR_API_KEY";
	/**
	 * A second base address on its own host, apart from BASE_URL_HTTPS and SERVICE_BASE_URL.
	 */
	public static final String FASPARK_BASE_URL = "http://tracker.example/api/v1/";

	public static final String CITY_SERVICE_NAME = "cities";
	public static final String ABOUT = "about";
	public static final String TERMS = "terms";
	public static final String PAY_LINK_URL = "getPayLinkUrl";
	public static final String PAY_LINK_TRANSACTION_DETAILS_URL = "processPayLinkTransaction";
	public static final String FORGOTTEN_PASSWORD = "forgottenPassword";
	public static final String ADD_REMINDER_TIME = "setRemainder";
	public static final String CRUSH_REPORT = "logException";
	public static final String VERSION = "version";
	public static final String GET_PASSWORD_FORMAT ="getPasswordFormat";
	public static final String CHANGE_PASSWORD ="changePassword";
	public static final String CITY_INFO = "cityInfo";
	public static final String OPERATOR_CITIES = "operatorCities";
	public static final String CREDIT_CARDS = "creditCards";
	public static final String CREDIT_LEFT = "creditLeft";
	public static final String UPDATE_USER_FIREBASE_TOKEN = "setFirebaseRegistrationToken";
	public static final String RESEND_ACTIVATION_LINK = "resendActivationLink";
	
	/**
	 * A format with two decimal places: String.format(No_DECIMAL, 3.5) gives 3.50 in an English
	 * locale.
	 */
	public static final String No_DECIMAL = "%.2f";
	public static final int CITY_MAP_ACCURACY = 70;
	public static final int CITY_MAP_DISPLACEMENT = 5;
	/**
	 * Folds to 300000 at compile time, well inside the int range.
	 */
	public static final int CITY_MAP_TIMEOUT = 5*60*1000;
	
	
	
}
