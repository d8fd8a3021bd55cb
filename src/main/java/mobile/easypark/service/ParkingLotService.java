/*
 * Sends parking-lot requests to the remote service: a nearby-lot lookup, a lot-info event, a pay
 * event and two gate-opening calls. getParkingLots and startParkingLotInfoEvent fill an InputData
 * and let a CoreRest typed to the result class perform the call. The pay and gate methods post
 * their parameters through HttpClient themselves and turn a null or empty body into a
 * NullOrEmptyResponseException. Parameters are added only when their source value is present, so
 * the same request shape serves callers with or without a client. startPayLotEvent turns the reply
 * into a PayLotOutput via parseObject, while the gate methods return the raw body.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.bean.Client;
import mobile.easypark.bean.ParkingLotInfoEvent;
import mobile.easypark.bean.ParkingLotsCollection;
import mobile.easypark.bean.PayLotOutput;
import mobile.easypark.bean.Point;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkingLotService {

	public ParkingLotService() {
		super();
	}

	/**
	 * Coordinates are sent as strings and the operator id as a long. Whatever doService returns is
	 * passed back unchanged, so any parsing or error handling for this call lives in CoreRest. A
	 * null point fails at its first getter, before any request is made.
	 */
	public ParkingLotsCollection getParkingLots(Point point, long operatorId, String token) throws UnsupportedEncodingException, IllegalStateException, IOException, InstantiationException, IllegalAccessException, CoreException
	{
		Logger.info(getClass(), getClass().getSimpleName() + ".ParkingLotsCollection(...) START");
		InputData data = new InputData();
		data.addData(InputData.Arguments.LONGITUDE, String.valueOf(point.getLongitude()));
		data.addData(InputData.Arguments.LATITUDE, String.valueOf(point.getLatitude()));
		data.addData(InputData.Arguments.OPERATOR_ID, operatorId);
		data.addData(InputData.Arguments.AUTH_TOKEN, token);
		
		CoreRest<InputData, ParkingLotsCollection> lots = new CoreRest<InputData, ParkingLotsCollection>("https://www.mobile-service.example/Service/event/parkingLotInfo",ParkingLotsCollection.class);
		ParkingLotsCollection parkingLots = lots.doService(data);
		Logger.info(getClass(), getClass().getSimpleName() + ".ParkingLotsCollection(...) END");
		
		return parkingLots;
	}
	
	public ParkingLotInfoEvent startParkingLotInfoEvent(String parkID, Client client, String tel, String PIN,String licensePlateNumber) throws CoreException, UnsupportedEncodingException, IllegalStateException, IOException, Exception
	{
		InputData data = new InputData();
		// Only the empty string skips the barcode; a null parkID is not equal to "" and is still
		// added.
		if(!"".equals(parkID))
			data.addData(InputData.Arguments.BARCODE, parkID);
		// The operator id needs both a client and its operator. Without an operator, the request
		// still goes out with the client id and token added below.
		if (client != null && client.getParkingOperator() != null)
		{
			data.addData(InputData.Arguments.OPERATOR_ID,String.valueOf(client.getParkingOperator().getIdOperator()));
		}
		if(tel!=null)
			data.addData(InputData.Arguments.PHONENUMBER, tel);
		
		if(PIN!=null)
			data.addData(InputData.Arguments.PIN, PIN);
		
		if(licensePlateNumber!=null)
			data.addData(InputData.Arguments.LPN, licensePlateNumber);
		
		if(client != null)
		{
			// This call sends the client id under OTHERCLIENT_ID, whereas the gate calls send it
			// under CLIENT_ID.
			data.addData(InputData.Arguments.OTHERCLIENT_ID, String.valueOf(client.getIdClient()));
			data.addData(InputData.Arguments.AUTH_TOKEN, client.AuthToken);
		}
		
		CoreRest<InputData, ParkingLotInfoEvent> z = new CoreRest<InputData, ParkingLotInfoEvent>("https://www.mobile-service.example/Service/event/parkingeventlotinfo", ParkingLotInfoEvent.class);
		ParkingLotInfoEvent LotEvent = z.doService(data);
		return LotEvent;
	}

	public PayLotOutput startPayLotEvent(String parkID, Client client, String tel, String PIN, String licensePlateNumber, int prepaidType) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception, CoreException
	{
		PayLotOutput lotOutput = null;
		HttpClient http = new HttpClient("https://www.mobile-service.example/Service/event/paylotevent");
		if(!"".equals(parkID))
		http.addParam(InputData.Arguments.BARCODE, parkID);
		
		if (client != null && client.getParkingOperator() != null)
		http.addParam(InputData.Arguments.OPERATOR_ID,String.valueOf(client.getParkingOperator().getIdOperator()));
		
		if (tel != null)
		http.addParam(InputData.Arguments.PHONENUMBER, tel);
		
		if (PIN != null)
		http.addParam(InputData.Arguments.PIN, PIN);
		
		if(licensePlateNumber!=null)
			http.addParam(InputData.Arguments.LPN, licensePlateNumber);
		
		if(client != null)
		{
			http.addParam(InputData.Arguments.OTHERCLIENT_ID, String.valueOf(client.getIdClient()));
			http.addParam(InputData.Arguments.AUTH_TOKEN, client.AuthToken);
		}
		
		// A prepaidType of 0 leaves the parameter out; any other value is sent as text, for
		// example 3 becomes "3".
		if (prepaidType != 0)
			{
				http.addParam(InputData.Arguments.PREPAID_TYPE, Integer.toString(prepaidType));
			}
				
		// The request must run before getResponse is read. The body is checked for null or empty
		// before parsing, so an empty reply surfaces as NullOrEmptyResponseException rather than
		// as a JSON parse error.
		http.execute(HttpRequestMethod.POST);
		String json = http.getResponse();
		
		if (json == null || json.equals("")) {
			throw new NullOrEmptyResponseException();
		}
		// Malformed JSON raises JSONException from parseObject; PayLotOutput receives the whole
		// top-level object.
		JSONObject object = parseObject(json);
		lotOutput = new PayLotOutput(object); 
		
		return lotOutput;
	}
	
	public String openGateEvent(long idGateScheme, Client client, long idEvent) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception, CoreException
	{
		HttpClient http = new HttpClient("https://www.mobile-service.example/Service/event/opengate");
		// Zero for idGateScheme or idEvent is treated as absent and that parameter is omitted. The
		// reply body is returned unparsed for the caller to interpret.
		if (idGateScheme!= 0)
		http.addParam(InputData.Arguments.EXIT_GATE, Long.toString(idGateScheme));
		
		if (client != null && client.getParkingOperator() != null)
		http.addParam(InputData.Arguments.OPERATOR_ID,String.valueOf(client.getParkingOperator().getIdOperator()));
		
		if (idEvent != 0)
		http.addParam(InputData.Arguments.EVENT_ID, Long.toString(idEvent));
		
		if(client != null)
		{
			http.addParam(InputData.Arguments.CLIENT_ID, String.valueOf(client.getIdClient()));
			http.addParam(InputData.Arguments.AUTH_TOKEN, client.AuthToken);
		}
		
		http.execute(HttpRequestMethod.POST);
		String response = http.getResponse();
		
		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}
		
		return response;
	}
	
	public String openGSMGateEvent(long idGateScheme, Client client) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception, CoreException
	{
		// Same flow as openGateEvent, except that the gate id goes under GATE_ID rather than
		// EXIT_GATE and no event id is sent.
		HttpClient http = new HttpClient("https://www.mobile-service.example/Service/event/openGSMGate");
		
		if (idGateScheme != 0)
		http.addParam(InputData.Arguments.GATE_ID, Long.toString(idGateScheme));
		
		if (client != null && client.getParkingOperator() != null)
		http.addParam(InputData.Arguments.OPERATOR_ID,String.valueOf(client.getParkingOperator().getIdOperator()));
		
		
		if(client != null)
		{
			http.addParam(InputData.Arguments.CLIENT_ID, String.valueOf(client.getIdClient()));
			http.addParam(InputData.Arguments.AUTH_TOKEN, client.AuthToken);
		}
		
		http.execute(HttpRequestMethod.POST);
		String response = http.getResponse();
		
		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}
		
		return response;
	}
	
	public JSONObject parseObject(String response) throws JSONException
	{
		// Thin wrapper over the JSONObject constructor, which throws JSONException when the text
		// is not a JSON object.
		JSONObject object = new JSONObject(response);
		
		return object;
	}
}
