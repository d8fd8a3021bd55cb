/*
 * Requests the client's active parking event and decodes it. activeEvent builds GET parameters
 * from the application's logged client, selected mobile number, stored token and optional point,
 * then returns the raw body. parseActiveEvent, hasActiveEvent and GetEventType read that body.
 * getActiveEventNew and getEventRemainingTime take the same endpoint family through CoreRest and
 * return typed beans directly. The point set by addPoint and the token given to the constructor
 * are kept on the instance and reused by every later request.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.ActiveEvent;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.MaxTime;
import mobile.easypark.bean.MobileNumber;
import mobile.easypark.bean.PaymentInfo;
import mobile.easypark.bean.Point;
import mobile.easypark.bean.Remainder;
import mobile.easypark.bean.StartPark;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Requests the active park event of the logged client from the back-end
 * and parses the response.</p>
 */
public class ActiveEventService 
{	
	/**
	 * Optional location; when set, activeEvent sends it as latitude and longitude.
	 */
	Point point= null;
	/**
	 * Added to each request only when non-null.
	 */
	private String _authToken;
	
	public ActiveEventService(String authToken)
	{
		_authToken = authToken;
	}
	
	/**
	 * <p>Requests the active park event from the back-end without an event type filter.</p>
	 */
	public String activeEvent(ClientApplication clientApplication) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception 
	{
		// EventType.NONE is the value that leaves the event type parameter off the request.
		return activeEvent(clientApplication, EventType.NONE);
	}
	
	public void addPoint(Point point) 
	{
		// Must be called before activeEvent for the coordinates to be sent; the point stays set
		// for later calls on this instance.
		this.point = point;
	}
	
	/**
	 * <p>Requests the active park event from the back-end and returns the raw response body.</p>
	 */		
	public String activeEvent(ClientApplication clientApplication, EventType eventType) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception {
		
		//initialize start time
		final long startTime = System.currentTimeMillis();				
		//log start time
		Logger.info( getClass() , getClass().getSimpleName() + ".activeEvent(...) START" );
		
		//get logged client from the client application object
		Client loggedClient = clientApplication.getLoggedClient();
		
		// get selected mobile number from the client application object
		MobileNumber selectedMobileNumber = clientApplication.getSelectedMobileNumber();
		
		//initialize HTTP Client		
		HttpClient httpPost = new HttpClient( "https://www.citypay-backend.example/Backend/event/activeEvent" );
		
		// Add parameters
		// CLIENT
		if (loggedClient != null) {
			// Client id and mobile number are sent only when the application has them, so a
			// request can go out with neither.
			httpPost.addParam( "client.id", String.valueOf( loggedClient.getIdClient() ) );
		}			
		
		// MOBILE NUMBER
		if (selectedMobileNumber != null) {
			httpPost.addParam( "mobileNumber",  String.valueOf( selectedMobileNumber.getNumber( ) ) );		
		}
		
		
		if(_authToken != null )
		{
			httpPost.addParam(InputData.Arguments.AUTH_TOKEN,_authToken);
		}
		
		if (point != null) {
			httpPost.addParam( "latitude", String.valueOf( point.getLatitude( ) ) );
			httpPost.addParam( "longitude", String.valueOf( point.getLongitude( ) ) );
		}
		
		// Both hash codes are sent on every call, turned into strings by concatenation.
		httpPost.addParam( "zonesHashCode", ""+clientApplication.getZonesHashCode( ) );
	    httpPost.addParam( "pinsHashCode", ""+clientApplication.getPinsHashCode( ) );
	    
		// The event type filter is added only for a value other than NONE.
		if(eventType != EventType.NONE)
		{
			httpPost.addParam(InputData.Arguments.EVENT_TYPE.toString(), eventType.toString());
		}
		
		// Execute
		httpPost.execute( HttpRequestMethod.GET );
		
		// log end time
		final long endTime = System.currentTimeMillis(); 
		// Logs the elapsed request time in milliseconds after the request has run.
		Logger.info( getClass() , getClass().getSimpleName() + ".activeEvent(...) END" + " - " + String.valueOf( (endTime - startTime) )  );
		
		// Get Response
		String responseBody = httpPost.getResponse();
		if (responseBody == null || responseBody.equals(""))
		{
			throw new NullOrEmptyResponseException();
		}
		return (responseBody);
	}
	
	public ActiveEvent getActiveEventNew(Client client, MobileNumber mobile, EventType eventType) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception {
		
		
		InputData
		inputData = new InputData();
		
		
		if (client != null) {
			inputData.addData(InputData.Arguments.CLIENT_ID, client.getIdClient());
		}			
		
		// MOBILE NUMBER
		if (mobile != null) {
			inputData.addData(InputData.Arguments.MOBILE_NUMBER, mobile.getNumber());	
		}
		
		
		// Unlike activeEvent, the event type is always sent, NONE included, and a null eventType
		// throws NullPointerException here.
		inputData.addData(InputData.Arguments.EVENT_TYPE, eventType.toString());
		
		
		if(_authToken != null )
		{
			inputData.addData(InputData.Arguments.AUTH_TOKEN, _authToken);
		}
		
		// Same activeEvent endpoint as the string-based path, but CoreRest maps the reply straight
		// to an ActiveEvent.
		CoreRest<InputData, ActiveEvent> coreRest =  new CoreRest<InputData, ActiveEvent>( "https://www.citypay-backend.example/Backend/event/activeEvent", ActiveEvent.class );		
		ActiveEvent alleventTrackers = coreRest.doService( inputData );
		 
		return (alleventTrackers);
	}	
	
	public boolean hasActiveEvent(String jsonData) throws JSONException {
		
		JSONObject jObj = new JSONObject(jsonData);		
		boolean activeEventExists = false;
			
		// Returns false when "success" is absent instead of throwing.
		if ( jObj.has( "success" ) ) {
			activeEventExists = jObj.getBoolean( "success" );
		}
		return (activeEventExists);
	}
	
	public EventType GetEventType(String jsonData) throws JSONException
	{
		JSONObject jObj = new JSONObject(jsonData);
		JSONObject event;
		event = jObj.getJSONObject( "event" );
		
		// Requires an "event" object with an integer "type"; EventType.getType does the mapping.
		return EventType.getType(event.getInt( "type" ));
	}
	
	public ActiveEvent parseActiveEvent( String jsonData ) throws JSONException,  NullOrFalseSuccess, NoResultsException ,ParseException,CoreException
	{
		//Create JSON Object
		JSONObject jObj = new JSONObject(jsonData);		
		JSONObject event;
		
		
		JSONObject mobile;
		JSONObject parkingZone;
		JSONObject costItem;		
		
		
		Boolean success = jObj.getBoolean( "success" );		
		if (success != null) 
		{
			// success true builds the event; success false returns null rather than throwing, so
			// callers must check for null.
			if (success) 
			{
				//Populate event object
				event = jObj.getJSONObject( "event" );
				
				/* PAYMENT INFO */
				JSONArray jArray = jObj.getJSONArray("paymentInfo");
				// "paymentInfo" is required; each entry needs "amountGross" and a "costItem"
				// object, decoded by StartParkService.getCostItem.
				int count = jArray.length();
				ArrayList<PaymentInfo> paymentList = new ArrayList<PaymentInfo>();
				
				for(int i = 0; i < count; i++ )
				{
					JSONObject dataObj = jArray.getJSONObject( i );
					PaymentInfo paymentInfo = new PaymentInfo();
					
					//Construct paymentInfo bean
					paymentInfo.setAmountGross( dataObj.getDouble( "amountGross" ) );
					costItem = dataObj.getJSONObject( "costItem" );
					
					//Construct costItem bean
					paymentInfo.setCostItem( StartParkService.getCostItem( costItem ) );
					paymentList.add(paymentInfo);
				}
				
				// The StartPark comes from the nested event, but its current time, start time and
				// payments come from the top level of the reply.
				StartPark startPark = StartParkService.getStartPark( event );
				startPark.setCurrentTime( jObj.getLong( "currentTime" ) );
				startPark.setStartTimeMillis( jObj.getLong( "startTimeMillis" ) );
				startPark.setPaymentInfos(paymentList);
				
				ActiveEvent activeEvent = new ActiveEvent();
				// The maximum time is read as an integer from the nested event.
				activeEvent.setMaxTime( new MaxTime(event.getInt( "maxTime" ) ) );
				activeEvent.setStartPark( startPark );
				
				//Construct parking zone bean
				parkingZone = event.getJSONObject( "parkingZone" );					
				activeEvent.setParkingZone( ParkingZoneService.getParkingZone( parkingZone ) );
				
				//Construct mobile number bean
				mobile = event.getJSONObject( "mobile" );		
				activeEvent.setMobileNumber( MobileNumberService.getMobileNumber( mobile ) );
								
				//Circle Timer
				activeEvent.setCircleTimerElapsed( jObj.getLong( "elapsedTime" ) );
				
				// The id is optional; without it EventID keeps its default.
				if (event.has( "id" )) {
					activeEvent.EventID = event.getLong( "id" );
				}
				return (activeEvent);
			}
			else 
			{
				return (null);
			}
		}		
		else 
		{			
			String errorMessages = "";
			try 
			{
				errorMessages = jObj.getString( "error" );
			}
			catch (Exception e) 
			{
				// Same fallback as elsewhere: "error" first, else the "msg" values of "errors"
				// joined with trailing spaces.
				JSONArray jsonErrors = jObj.getJSONArray( "errors" );
				for(int i = 0; i < jsonErrors.length(); i++) {					
					errorMessages += jsonErrors.getJSONObject( i ).getString( "msg" ) + " ";				
				}
			}
			
			throw new CoreException(errorMessages);
		}
	}	
	

	/**
	 * Sends only the event id and lets CoreRest map the reply to a Remainder; failures surface as
	 * the declared exceptions.
	 */
	public Remainder getEventRemainingTime(long parkingEvent_id) throws InstantiationException, IllegalAccessException, UnsupportedEncodingException, IllegalStateException, IOException, CoreException {
		
		InputData inputDate = new InputData();
		
		inputDate.addData( InputData.Arguments.PARKINGEVENT_ID, parkingEvent_id );
		
		CoreRest<InputData, Remainder> coreRest =  new CoreRest<InputData, Remainder>(  "https://www.citypay-backend.example/Backend/event/remainTime", Remainder.class );		
		Remainder remainingTime = coreRest.doService( inputDate );
		 
		return (remainingTime);		
	}
	
}
