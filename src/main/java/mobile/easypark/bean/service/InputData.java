package mobile.easypark.bean.service;

import java.util.ArrayList;
import java.util.List;

import mobile.easypark.http.HttpClient;

/**
 * The Class InputData.
 */
public class InputData {

	/** The input data. */
	private List<Data<Arguments, Object>> inputData = new ArrayList<Data<Arguments, Object>>(0);

	/**
	 * Adds the data.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 * @return the input data
	 */
	public InputData addData( Arguments key, Object value )
	{
		// Returns this so calls can be chained; a key added twice is sent twice.
		inputData.add( new Data<Arguments, Object>( key, value ) );
		return this;
	}

	/**
	 * To parameters.
	 * 
	 * @param client
	 *            the client
	 */
	public void toParameters( HttpClient client )
	{
		if ( inputData.size( ) > 0 ) {
			// A null value is sent as an empty string, and the key is sent under its wire name
			// from Arguments.toString, not under the constant name.
			for ( Data<Arguments, Object> data : inputData )
				client.addParam( data.key.toString( ), data.value != null ? data.value.toString( ) : "");
		}
	}

	/**
	 * The Class Data.
	 * 
	 * @param <K>
	 *            the key type
	 * @param <V>
	 *            the value type
	 */
	public class Data<K, V>
	{
		
		/** The key. */
		K key;
		
		/** The value. */
		V value;

		/**
		 * Instantiates a new data.
		 * 
		 * @param key
		 *            the key
		 * @param value
		 *            the value
		 */
		public Data( K key, V value )
		{
			this.key = key;
			this.value = value;
		}

	}

	/**
	 * The Enum Arguments.
	 */
	public static enum Arguments {

		/**
		 * Each constant carries the parameter name the server expects. Only that string is sent,
		 * so a constant can be renamed but its string cannot. CLIENT_ID and clientId send
		 * different names.
		 */
		MSISDN( "msisdn" ), 
		CITY( "city" ), 
		PARKING_ZONE( "parkingZone" ), 
		LPN( "lpn" ), 
		USER_TYPE( "userType" ), 
		LONGITUDE( "longitude" ), 
		LATITUDE( "latitude" ),
		CLIENT_ID( "client.id" ), 
		clientId( "clientId" ), 
		PERMIT_ID( "permit.id" ), 
		MOBILE_ID( "mobile.id" ), 
		LPN_ID( "lpn.id" ), 
		MOBILE_NUMBER( "mobileNumber" ), 
		OPERATOR_ID( "operator.id" ), 
		PARKING_ZONE_ID( "parkingZoneId" ), 
		PHONENUMBER( "phoneNumber" ), 
		PIN( "pin" ), 
		DURATION( "duration" ), 
		OTHERCLIENT_ID( "otherClient.id" ), 
		CITY_ID( "city.id" ), 
		ORIGIN( "origin" ), 
		EVENT_TYPE( "eventType" ), 
		DESTINATION( "destination" ), 
		ZONE_ID( "zone.id" ), 
		SENSOR( "sensor" ), 
		ACCOUNT( "account" ), 
		EXPIRE_DATE( "expDate" ), 
		CVV( "cvv" ), 
		AMOUNT( "amount" ), 
		EXTRADURATION( "extraDuration" ), 
		CODE( "code" ),
		SUBSCRIPTIONPACKAGE_ID( "subscriptionPackage.id" ),
		PRESETDURATION( "presetDuration" ),
		MODE( "mode" ),
		TOP_UP_FEE( "topUpFee" ),
		PERCENTAGE( "percentage" ),
		CCHOLDERNAME("ccHolderName"),
		TOP_UP_AMOUNT( "topUpAmount" ),
		APPNUMBER("appNumber"),
		MESSAGE("message"),
		PARKINGEVENT_ID("parkingEvent.id"),
		PAYMENTMETHOD_ID("paymentMethod.id"), 
		AUTH_TOKEN("authToken"),
		PASSWORD("password"), 
		RADIUS("radius"), 
		VALID_FROM("validFrom"), 
		PIN_IDS("pinIds"), 
		ATTRIBUTE_IDS("attributeIds"), 
		ATTRIBUTE_VALUES("attributeValues"),
		CLIENT_PERMIT_ID( "clientPermit.id" ),
		BARCODE( "barcodeNumber" ),  
		PREPAID_TYPE( "prepaidType" ), 
		EXIT_GATE( "exitGate.id" ),
		EVENT_ID( "eventId" ),
		ITEM_NUMBER( "itemNumber" ),
		GATE_ID( "gateId" ),
		PAYMENT_GATEWAY_TYPE( "paymentGatewayType" ), 
		CREDIT_CARD_UPDATE( "isUpdateCreditCard" ),
		CARD_ID( "card.id" ),
		
		API_KEY("key");

		/** The value. */
		private String value;

		/**
		 * Instantiates a new arguments.
		 * 
		 * @param value
		 *            the value
		 */
		Arguments( String value )
		{
			this.value = value;
		}

		/*
		 * (non-Javadoc)
		 * @see java.lang.Enum#toString()
		 */
		@Override
		public String toString()
		{
			// Returns the wire name, not the constant name; name() still gives the constant.
			return value;
		}

	}

}
