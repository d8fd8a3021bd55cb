/*
 * Starts and extends parking sessions on the parking service and reads the replies. start sends a
 * GET with optional fields and returns raw JSON, which parse turns into a StartPark via
 * getStartPark. startParkingInfoEvent, StartEvent and addParkingInfoDuration instead fill an
 * InputData bundle and let CoreRest send it and map the reply onto ParkingInfoEvent,
 * DailyActiveEvent or ParkingDurationEvent. Each of these four request methods needs a non-null
 * eventType, since its toString is called unconditionally. getStartPark relies on PinService and
 * MobileNumberService to read the nested plate and mobile objects.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;

import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.CostItem;
import mobile.easypark.bean.CostItemType;
import mobile.easypark.bean.DailyActiveEvent;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.MaxTime;
import mobile.easypark.bean.ParkingDurationEvent;
import mobile.easypark.bean.ParkingInfoEvent;
import mobile.easypark.bean.ParkingOperator;
import mobile.easypark.bean.ParkingZone;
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

public class ParkingInfoService {

	/**
	 * Returns the raw body for parse. Unlike the CoreRest methods, it sends the zone as a number
	 * or name and the other client's id as "otherClient.id", with no auth token.
	 */
	public String start(final ParkingOperator op, final ParkingZone parkingZone, final String phoneNumber,
			final String pin, final String lpn, final String extraDuration, final Client c, final EventType eventType)
			throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".start(...) START");

		HttpClient httpClient = new HttpClient("https://www.parkingservice.example/Service/event/start");

		if (op != null) {
			httpClient.addParam("operator.id", String.valueOf(op.getIdOperator()));
		}

		if (parkingZone != null) {
			String parkingZoneString = null;

			// the operator decides whether zones are identified by number or by name
			parkingZoneString = op.isNumberLetter() ? String.valueOf(parkingZone.getNumber()) : String
					.valueOf(parkingZone.getName());
			// The zone is sent by number when isNumberLetter is true, so zone 12 named "Centro"
			// goes as "12"; otherwise it goes by name. This branch reads op, so passing a zone
			// also requires an operator.
			httpClient.addParam("parking", parkingZoneString);
		}
		if (phoneNumber != null) {
			httpClient.addParam("phoneNumber", phoneNumber);
		}
		if (pin != null) {
			httpClient.addParam("pin", pin);
		}
		if (lpn != null) {
			httpClient.addParam("lpn", lpn);
		}
		if (extraDuration != null) {
			httpClient.addParam("duration", extraDuration);
		}

		if (c != null) {
			httpClient.addParam("otherClient.id", String.valueOf(c.getIdClient()));
		}

		// eventType must be non-null here.
		httpClient.addParam("eventType", eventType.toString());

		httpClient.execute(HttpRequestMethod.GET);

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".start(...) END");

		String response = httpClient.getResponse();

		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}

		return response;
	}

	/**
	 * Identifies the zone by its id rather than by number or name. The passed client is sent as
	 * both the other-client id and the token owner.
	 */
	public ParkingInfoEvent startParkingInfoEvent(final Client client, final ParkingZone parkingZone,
			final String phoneNumber, final String pin, final String lpn, final String extraDuration,
			final EventType eventType) throws CoreException, UnsupportedEncodingException, IllegalStateException,
			IOException, Exception {
		InputData inputData = new InputData();

		// The operator comes from the client, not from a parameter, so client must be non-null
		// from this first line on.
		if (client.getParkingOperator() != null) {
			inputData.addData(InputData.Arguments.OPERATOR_ID,
					String.valueOf(client.getParkingOperator().getIdOperator()));
		}

		if (parkingZone != null) {
			inputData.addData(InputData.Arguments.PARKING_ZONE_ID, parkingZone.getIdParkingZone());
		}
		if (phoneNumber != null) {
			inputData.addData(InputData.Arguments.PHONENUMBER, phoneNumber);
		}
		if (pin != null) {
			inputData.addData(InputData.Arguments.PIN, pin);
		}
		if (lpn != null) {
			inputData.addData(InputData.Arguments.LPN, lpn);
		}
		if (extraDuration != null) {
			inputData.addData(InputData.Arguments.DURATION, extraDuration);
		}

		if (client != null) {
			inputData.addData(InputData.Arguments.OTHERCLIENT_ID, String.valueOf(client.getIdClient()));
			inputData.addData(InputData.Arguments.AUTH_TOKEN, client.AuthToken);
		}

		inputData.addData(InputData.Arguments.EVENT_TYPE, eventType.toString());
		CoreRest<InputData, ParkingInfoEvent> rest = new CoreRest<InputData, ParkingInfoEvent>(
				"https://www.parkingservice.example/Service/event/parkingInfo", ParkingInfoEvent.class);
		return rest.doService(inputData);
	}

	/**
	 * Sends the same fields as startParkingInfoEvent, but to the start endpoint, and maps the
	 * reply onto DailyActiveEvent.
	 */
	public DailyActiveEvent StartEvent(final Client client, final ParkingZone parkingZone, final String phoneNumber,
			final String pin, final String lpn, final String extraDuration, final EventType eventType)
			throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {
		InputData inputData = new InputData();

		if (client.getParkingOperator() != null) {
			inputData.addData(InputData.Arguments.OPERATOR_ID,
					String.valueOf(client.getParkingOperator().getIdOperator()));
		}

		if (parkingZone != null) {
			inputData.addData(InputData.Arguments.PARKING_ZONE_ID, parkingZone.getIdParkingZone());
		}
		if (phoneNumber != null) {
			inputData.addData(InputData.Arguments.PHONENUMBER, phoneNumber);
		}
		if (pin != null) {
			inputData.addData(InputData.Arguments.PIN, pin);
		}
		if (lpn != null) {
			inputData.addData(InputData.Arguments.LPN, lpn);
		}
		if (extraDuration != null) {
			inputData.addData(InputData.Arguments.DURATION, extraDuration);
		}

		if (client != null) {
			inputData.addData(InputData.Arguments.OTHERCLIENT_ID, String.valueOf(client.getIdClient()));
			inputData.addData(InputData.Arguments.AUTH_TOKEN, client.AuthToken);
		}

		inputData.addData(InputData.Arguments.EVENT_TYPE, eventType.toString());

		CoreRest<InputData, DailyActiveEvent> rest = new CoreRest<InputData, DailyActiveEvent>(
				"https://www.parkingservice.example/Service/event/start", DailyActiveEvent.class);
		return rest.doService(inputData);
	}

	public StartPark parse(final String jsonDataString) throws JSONException, CoreException, NoResultsException,
			ParseException {

		StartPark startPark = null;

		JSONObject jsonObject = new JSONObject(jsonDataString);
		// A missing "success" throws JSONException. On success, the "event" object supplies the
		// dates, plate, mobile and maxTime, while currentTime and startTimeMillis come from the
		// top-level object.
		Boolean success = jsonObject.getBoolean("success");

		if (success != null && success.booleanValue()) {
			JSONObject jsonObjectStartPark = jsonObject.getJSONObject("event");
			startPark = getStartPark(jsonObjectStartPark);
			startPark.setCurrentTime(jsonObject.getLong("currentTime"));
			startPark.setStartTimeMillis(jsonObject.getLong("startTimeMillis"));
			startPark.setMaxTime(new MaxTime(jsonObjectStartPark.getInt("maxTime")));
		} else {
			// error text comes either as "error" or as a list of "errors" with "msg" entries
			String msgError = "";
			try {
				msgError = jsonObject.getString("error");
			} catch (Exception e) {
				JSONArray errors = jsonObject.getJSONArray("errors");
				for (int i = 0; i < errors.length(); i++) {
					msgError += errors.getJSONObject(i).getString("msg") + " ";
				}
			}
			// If neither "error" nor "errors" exists, a JSONException escapes from the catch
			// instead of this CoreException.
			throw new CoreException(msgError);
		}
		return startPark;
	}

	/**
	 * Reads the nested "costItem" object. Code 5 becomes CONVENIENCE_FEE and any other code, such
	 * as 1, becomes PARKING_FEE; "name" becomes the description.
	 */
	public static CostItem getCostItem(final JSONObject jSaleObj) throws JSONException {
		JSONObject jsonCostItem = jSaleObj.getJSONObject("costItem");
		CostItem costItem = new CostItem();
		costItem.setCode(jsonCostItem.getInt("code") == 5 ? CostItemType.CONVENIENCE_FEE : CostItemType.PARKING_FEE);
		costItem.setDescription(jsonCostItem.getString("name"));
		return costItem;
	}

	/**
	 * startTime and endTime go through Utils.getDate, which can throw ParseException. "lpn" and
	 * "mobile" must be objects, read by PinService.getLPN and MobileNumberService.getMobileNumber.
	 * Current time, start millis and max time are not set here; parse adds them.
	 */
	public static StartPark getStartPark(final JSONObject jStartPark) throws JSONException, ParseException {
		StartPark startPark = new StartPark();
		startPark.setStartTime(Utils.getDate(jStartPark.getString("startTime")));
		startPark.setPresetDuration(jStartPark.getInt("presetDuration"));
		startPark.setEndTime(Utils.getDate(jStartPark.getString("endTime")));
		startPark.setLpn(PinService.getLPN(jStartPark.getJSONObject("lpn")));
		startPark.setMobileNumber(MobileNumberService.getMobileNumber(jStartPark.getJSONObject("mobile")));

		return startPark;
	}

	public ParkingDurationEvent addParkingInfoDuration(final ParkingOperator operator, final String phoneNumber,
			final String pin, final String lpn, final String extraDuration, final Client c, final EventType eventType)
			throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		// This instance is replaced by the CoreRest result, so the caller gets whatever doService
		// returns.
		ParkingDurationEvent parkingDurationEvent = new ParkingDurationEvent();

		InputData inputData = new InputData();

		if (operator != null) {
			inputData.addData(InputData.Arguments.OPERATOR_ID, String.valueOf(operator.getIdOperator()));
		}
		if (phoneNumber != null) {
			inputData.addData(InputData.Arguments.PHONENUMBER, phoneNumber);
		}
		if (pin != null) {
			inputData.addData(InputData.Arguments.PIN, pin);
		}
		if (lpn != null) {
			inputData.addData(InputData.Arguments.LPN, lpn);
		}
		if (extraDuration != null) {
			// Extra time goes under the EXTRADURATION key, not the DURATION key the start methods
			// use.
			inputData.addData(InputData.Arguments.EXTRADURATION, extraDuration);
		}

		// Here the auth token comes from c, which may be null, so the request can be sent without
		// any token or other-client id.
		if (c != null) {
			inputData.addData(InputData.Arguments.OTHERCLIENT_ID, String.valueOf(c.getIdClient()));
			inputData.addData(InputData.Arguments.AUTH_TOKEN, c.AuthToken);
		}

		inputData.addData(InputData.Arguments.EVENT_TYPE, eventType.toString());

		CoreRest<InputData, ParkingDurationEvent> rest = new CoreRest<InputData, ParkingDurationEvent>(
				"https://www.parkingservice.example/Service/event/parkingInfoExtend", ParkingDurationEvent.class);
		parkingDurationEvent = rest.doService(inputData);

		return parkingDurationEvent;
	}

}
