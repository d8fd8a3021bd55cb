/*
 * Fetches valet guidance for a parking request and turns the JSON reply into a ParkingOutput with
 * an ordered list of way points. getValetResponse sends the request as GET parameters and returns
 * the raw body, rejecting a null or empty one. parse then reads the envelope fields and hands each
 * array element to parseWayPoint, which can also be used on its own.
 */
package mobile.easypark.integration.faspark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.integration.faspark.data.ParkingInput;
import mobile.easypark.integration.faspark.data.ParkingOutput;
import mobile.easypark.integration.faspark.data.WayPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FasParkValetService {

	public String getValetResponse( ParkingInput parkingInput ) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception {
		HttpClient httpGet = new HttpClient( "https://api.valet-nav.example/api/v1/valet" );
		parkingInput.toParameters( httpGet );		
		httpGet.execute( HttpRequestMethod.GET );
		String responseBody = httpGet.getResponse();
		// An empty body is rejected here so parse never receives a string that cannot start a JSON
		// object.
		if (responseBody == null || responseBody.equals(""))
		{
			throw new NullOrEmptyResponseException();
		}
		return (responseBody);
	}
	
	public ParkingOutput parse( String responseBody ) throws JSONException, NullOrFalseSuccess, NoResultsException		
	{
		// Create JSON object
		JSONObject json = new JSONObject(responseBody);
		
		// Create ParkingOutput object
		ParkingOutput parkingOutput = new ParkingOutput();
		// Each getter throws JSONException when its key is absent, so all five envelope fields and
		// the wayPoints array are required.
		parkingOutput.setError( json.getString( "error" ) );
		parkingOutput.setErrorNumber( json.getInt( "errorNumber" ) );	
		parkingOutput.setRequestId( json.getString( "requestId" ) );		
		parkingOutput.setEmpty( json.getBoolean( "empty" ) );
		parkingOutput.setInError( json.getBoolean( "inError" ) );
		
		// Add wayPoints
		JSONArray jsonWayPoints = json.getJSONArray( "wayPoints" );
		int numberOfPoints = jsonWayPoints.length();
		List<WayPoint> wayPoints = null;
		// setWayPoints is called only when at least one point exists; an empty array leaves the
		// output's way points at whatever a new ParkingOutput holds.
		if ( numberOfPoints > 0 ) {			
			wayPoints = new ArrayList<WayPoint>();
			for ( int i = 0; i < numberOfPoints; i++ ) {
				JSONObject jsonWayPoint = jsonWayPoints.getJSONObject( i );
				// Points are added in array order, so the list keeps the back-end's order.
				wayPoints.add( FasParkValetService.parseWayPoint( jsonWayPoint ) );	
			}	
			parkingOutput.setWayPoints( wayPoints );			
		}
		
		return (parkingOutput);
	}
	
	/**
	 * Requires all twelve keys; a missing or mistyped one throws JSONException and aborts the
	 * whole parse.
	 */
	public static WayPoint parseWayPoint( JSONObject json ) throws JSONException {
		
		WayPoint wayPoint = new WayPoint();		
		wayPoint.setLocation( json.getString( "location" ) );
		wayPoint.setInstruction( json.getString( "instruction" ) );
		wayPoint.setPercentage( json.getDouble( "percentage" ) );
		wayPoint.setLatitude( json.getDouble( "latitude" ) );
		wayPoint.setLongitude( json.getDouble( "longitude" ) );
		wayPoint.setImage( json.getString( "image" ) );		
		wayPoint.setTurnAngle( json.getDouble( "turnAngle" ) );	
		wayPoint.setTurnFrom( json.getString( "turnFrom" ) );
		wayPoint.setTurnTo( json.getString( "turnTo" ) );
		wayPoint.setAngleFrom( json.getDouble( "angleFrom" ) );
		wayPoint.setAngleTo( json.getDouble( "angleTo" ) );				
		wayPoint.setTurn( json.getBoolean( "turn" ) );
		return (wayPoint);
	}
}
