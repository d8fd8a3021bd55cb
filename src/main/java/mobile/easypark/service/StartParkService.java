/*
 * Builds and sends the requests that start a parking event, extend it, or start it from a QR code,
 * and turns a start response's JSON into a StartPark. addDuration, startParkingEvent and
 * startQRParkingEvent fill an InputData with only the non-null arguments and hand it to CoreRest,
 * which returns a typed response object. start instead builds a GET query on HttpClient and
 * returns the raw body, and parse reads such a body. The point field is instance state: a location
 * set with addPoint is sent by every later startParkingEvent call on the same object.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;

import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.ActiveEvent;
import mobile.easypark.bean.AddDurationResponse;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.CostItem;
import mobile.easypark.bean.CostItemType;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.MaxTime;
import mobile.easypark.bean.ParkingOperator;
import mobile.easypark.bean.ParkingZone;
import mobile.easypark.bean.PaymentInfo;
import mobile.easypark.bean.Point;
import mobile.easypark.bean.StartPark;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.bean.service.InputData.Arguments;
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

public class StartParkService {

    /**
     * Optional device location; stays null until addPoint is called, and while null
     * startParkingEvent sends no latitude or longitude.
     */
    Point point = null;

    /**
     * Must be called before startParkingEvent for the location to be sent; the point is kept for
     * all later calls until replaced.
     */
    public void addPoint(Point point) {
        this.point = point;
    }


    /**
     * Asks the server to extend a running event and returns its AddDurationResponse; the extra
     * duration is passed on as the caller's string, unparsed.
     */
    public AddDurationResponse addDuration(ParkingOperator poe,
                                           String phoneNumberId,
                                           String pinId,
                                           String lpn,
                                           String extraDuration,
                                           Client otherClient,
                                           EventType eventType)
            throws NoResultsException,
            NullOrFalseSuccess,
            NullOrEmptyResponseException,
            UnsupportedEncodingException,
            IllegalStateException,
            IOException,
            Exception {
        Logger.info(this.getClass(), "" + this.getClass().getSimpleName() + ".addDuration(...) START");
        InputData inputData = new InputData();

        // Every optional argument is left out of the request entirely when null, rather than sent
        // empty.
        if (poe!=null) {
            inputData.addData(Arguments.OPERATOR_ID, String.valueOf(poe.getIdOperator()));
        }

        if (phoneNumberId != null) {
            inputData.addData(Arguments.PHONENUMBER, phoneNumberId);
        }
        if (pinId!=null) {
            inputData.addData(Arguments.PIN, pinId);
        }
        if (lpn!=null) {
            inputData.addData(Arguments.LPN, lpn);
        }
        if (extraDuration!=null) {
            inputData.addData(Arguments.EXTRADURATION, extraDuration);
        }
        if (otherClient!=null) {
            inputData.addData(Arguments.OTHERCLIENT_ID, String.valueOf(otherClient.getIdClient()));
        }

        // eventType is required: calling toString on null throws NullPointerException before any
        // request is made.
        inputData.addData(Arguments.EVENT_TYPE, eventType.toString());

        // CoreRest sends the collected arguments to the extend-time endpoint and maps the reply
        // onto AddDurationResponse.
        CoreRest<InputData, AddDurationResponse> cr = new CoreRest<InputData, AddDurationResponse>(
                "https://www.parkingservice.example/api/event/extendTime",
                AddDurationResponse.class);

        AddDurationResponse response = cr.doService(inputData);
        Logger.info(this.getClass(), ""+this.getClass().getSimpleName()+".addDuration(...) END");

        return response;
    }

    /**
     * Starts an event through a GET query with dotted parameter names and returns the unparsed
     * response body.
     */
    public String start(ParkingOperator poe,
                        ParkingZone parkingZone,
                        String phoneNumberId,
                        String pinId,
                        String lpn,
                        String duration,
                        Client otherClient,
                        EventType eventType)
            throws NoResultsException,
            NullOrFalseSuccess,
            NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception {

        Logger.info(this.getClass(), ""+this.getClass().getSimpleName()+".start(...) START");

        HttpClient client = new HttpClient("https://www.parkingservice.example/api/event/start");

        if (poe!=null) {
            client.addParam("operator.id", String.valueOf(poe.getIdOperator()));
        }
        if (parkingZone!=null) {
            String pn = null;
            // The zone is identified by number only when an operator is given and it reports
            // isNumberLetter; otherwise, including when poe is null, the zone name is sent.
            if (poe != null && poe.isNumberLetter()) {
                pn = String.valueOf(parkingZone.getNumber());
            } else{
                pn = String.valueOf(parkingZone.getName());
            }
            client.addParam("parking", pn);
        }

        if (phoneNumberId != null) {
            client.addParam("phoneNumber", phoneNumberId);
        }
        if (pinId!=null) {
            client.addParam("pin", pinId);
        }
        if (lpn!=null) {
            client.addParam("lpn", lpn);
        }
        if (duration!=null) {
            client.addParam("duration", duration);
        }
        if (otherClient!=null) {
            client.addParam("otherClient.id",String.valueOf(otherClient.getIdClient()));
        }
        client.addParam("eventType", eventType.toString());

        // The request runs synchronously here, so getResponse below already holds the finished
        // body.
        client.execute(HttpRequestMethod.GET);
        Logger.info(this.getClass(), ""+this.getClass().getSimpleName()+".start(...) END");
        String res = client.getResponse();

        // A null or empty body is reported as NullOrEmptyResponseException instead of being
        // returned.
        if (res==null || res.equals("")) {
            throw new NullOrEmptyResponseException();
        }

        return res;
    }


    /*
        Metodo para iniciar ParkingEvent
     */
    public ActiveEvent startParkingEvent(Client client,
                                               ParkingZone parkingZone,
                                               String phoneNumberId,
                                               String pinId,
                                               String lpn,
                                               String duration,
                                               EventType eventType) throws CoreException,
                                                                        UnsupportedEncodingException,
                                                                        NoResultsException,
                                                                        NullOrFalseSuccess,
                                                                        NullOrEmptyResponseException,
                                                                        IllegalStateException,
                                                                        IOException,
                                                                        java.lang.Exception {

        Logger.info(this.getClass(), ""+this.getClass().getSimpleName()+".startParkingEvent(...) START");

        // Unlike start, the zone is sent by its id, and the caller's client supplies the operator,
        // the client id and the auth token.
        InputData inputData = new InputData();

        // The operator id is only sent when the client has a parking operator.
        if (client != null && client.getParkingOperator()!=null) {
            inputData.addData(Arguments.OPERATOR_ID, String.valueOf(client.getParkingOperator().getIdOperator()));
        }

        if (parkingZone != null) {
            inputData.addData(Arguments.PARKING_ZONE_ID, parkingZone.getIdParkingZone());
        }

        if (phoneNumberId != null) {
            inputData.addData(Arguments.PHONENUMBER, phoneNumberId);
        }

        if (pinId!=null) {
            inputData.addData(Arguments.PIN, pinId);
        }

        if (lpn!=null) {
            inputData.addData(Arguments.LPN, lpn);
        }

        if (duration!=null) {
            inputData.addData(Arguments.DURATION, duration);
        }

        // Coordinates come from the last addPoint call, not from the arguments.
        if (point!=null) {
            inputData.addData(Arguments.LATITUDE, String.valueOf(point.getLatitude()));
            inputData.addData(Arguments.LONGITUDE, String.valueOf(point.getLongitude()));
        }

        // The caller's own id goes under OTHERCLIENT_ID, together with its auth token.
        if (client!=null) {
            inputData.addData(Arguments.OTHERCLIENT_ID, String.valueOf(client.getIdClient()));
            inputData.addData(Arguments.AUTH_TOKEN, client.AuthToken);
        }
        inputData.addData(Arguments.EVENT_TYPE, eventType.toString());

        // doService is called without a method here, so CoreRest's default request method is used.
        CoreRest<InputData, ActiveEvent> cr = new CoreRest<InputData, ActiveEvent>("https://www.parkingservice.example/api/event/start",
                                                                ActiveEvent.class);

        ActiveEvent response = (ActiveEvent)cr.doService(inputData);
        Logger.info(this.getClass(), ""+this.getClass().getSimpleName()+".startParkingEvent(...) END");

        return response;
    }

     /*
        Metodo para iniciar ParkingEvent QR
     */
    public ActiveEvent startQRParkingEvent(Long idQR,
                                           Client client,
                                           String phoneNumberId,
                                           String pinId,
                                           String lpn) throws CoreException,
            UnsupportedEncodingException,
            NoResultsException,
            NullOrFalseSuccess,
            NullOrEmptyResponseException,
            IllegalStateException,
            IOException,
            Exception {

        Logger.info(this.getClass(), ""+this.getClass().getSimpleName()+".startParkingEvent(...) START");

        InputData inputData = new InputData();

        // The QR id is added as the Long itself, not turned into a String like the other ids.
        if (idQR!=null) {
            inputData.addData(Arguments.GATE_ID, idQR);
        }
        if (client != null && client.getParkingOperator()!=null) {
            inputData.addData(Arguments.OPERATOR_ID, String.valueOf(client.getParkingOperator().getIdOperator()));
        }

        if (phoneNumberId != null) {
            inputData.addData(Arguments.PHONENUMBER, phoneNumberId);
        }

        if (pinId!=null) {
            inputData.addData(Arguments.PIN, pinId);
        }

        if (lpn!=null) {
            inputData.addData(Arguments.LPN, lpn);
        }

        // Here the client id goes under CLIENT_ID, and no event type is sent.
        if (client!=null) {
            inputData.addData(Arguments.CLIENT_ID, String.valueOf(client.getIdClient()));
            inputData.addData(Arguments.AUTH_TOKEN, client.AuthToken);
        }

        CoreRest<InputData, ActiveEvent> cr = new CoreRest<InputData, ActiveEvent>("https://www.parkingservice.example/api/event/startQRParkingEvent",
                ActiveEvent.class);

        // This call asks CoreRest for POST explicitly.
        ActiveEvent response = (ActiveEvent)cr.doService(inputData,HttpRequestMethod.POST);
        Logger.info(this.getClass(), ""+this.getClass().getSimpleName()+".startParkingEvent(...) END");

        return response;
    }

    /**
     * Reads a start response: on success it builds a StartPark from the event object, the
     * paymentInfo array and the top-level times; otherwise it throws CoreException carrying the
     * server's message.
     */
    public StartPark parse(String response)
            throws JSONException, CoreException, NoResultsException, ParseException {

        JSONObject json = new JSONObject(response);
        Boolean success = json.getBoolean("success");


        // getBoolean throws JSONException when "success" is missing, so that case never reaches
        // the error branch.
        if ((success != null) && success) {

            JSONObject jsonEvent = json.getJSONObject("event");
            // paymentInfo is required in a start response; a missing array throws JSONException.
            JSONArray jsonPaymentsInfo = json.getJSONArray("paymentInfo");
            int jsonPaymentsInfoLength = jsonPaymentsInfo.length();
            ArrayList<PaymentInfo> paymentsInfo = new ArrayList<PaymentInfo>();

            PaymentInfo paymentInfo;
            JSONObject jsonPaymentInfo;
            for (int i = 0; i < jsonPaymentsInfoLength; i++) {
                jsonPaymentInfo = jsonPaymentsInfo.getJSONObject(i);
                paymentInfo = new PaymentInfo();
                paymentInfo.setAmountGross(jsonPaymentInfo.getDouble("amountGross"));
                // The entry's costItem object is passed on, and getCostItem reads a further
                // costItem nested inside it.
                paymentInfo.setCostItem(this.getCostItem(jsonPaymentInfo
                        .getJSONObject("costItem")));
                paymentsInfo.add(paymentInfo);
            }

            // Event fields are read first, then currentTime and startTimeMillis are taken from the
            // top level of the response, not from the event.
            StartPark startPark = getStartPark(jsonEvent);
            startPark.setCurrentTime(json.getLong("currentTime"));
            startPark.setStartTimeMillis(json.getLong("startTimeMillis"));
            startPark.setPaymentInfos(paymentsInfo);
            // maxTime is read from the event object as an int and wrapped in MaxTime.
            startPark.setMaxTime(new MaxTime(jsonEvent.getInt("maxTime")));

            return startPark;
        } else {
            String error;
            // A single "error" string wins; without it, each "msg" in "errors" is joined with a
            // trailing space, so messages A and B give "A B ". If "errors" is also missing,
            // JSONException is thrown from the catch block.
            try{
                error = json.getString("error");
            }catch (Exception e){
                // no single error message: join the messages of the "errors" array
                JSONArray errors = json.getJSONArray("errors");
                error = "";

                for (int i = 0; i < errors.length(); i++) {
                    error += errors.getJSONObject(i).getString("msg") + " ";
                }
            }

            throw new CoreException(error);
        }
    }

    /**
     * Expects an object that holds a nested costItem with an int code and a name.
     */
    public static CostItem getCostItem(JSONObject jsonCostItem) throws JSONException {

        JSONObject jsonCT = jsonCostItem.getJSONObject("costItem");
        CostItem costItem = new CostItem();
        // Only code 5 becomes CONVENIENCE_FEE; any other code, for example 1 or 7, becomes
        // PARKING_FEE.
        costItem.setCode(jsonCT.getInt("code") == 5 ? CostItemType.CONVENIENCE_FEE
                : CostItemType.PARKING_FEE);
        costItem.setDescription(jsonCT.getString("name"));

        return costItem;
    }

    /**
     * Builds a StartPark from the event's startTime, presetDuration, endTime, lpn and mobile; each
     * is required, and a date string Utils.getDate cannot read raises ParseException.
     */
    public static StartPark getStartPark(JSONObject jsonEvent)
            throws JSONException, ParseException {
        StartPark startPark = new StartPark();
        startPark.setStartTime(Utils.getDate(jsonEvent.getString("startTime")));
        startPark.setPresetDuration(jsonEvent.getInt("presetDuration"));
        startPark.setEndTime(Utils.getDate(jsonEvent.getString("endTime")));
        startPark.setLpn(PinService.getLPN(jsonEvent.getJSONObject("lpn")));
        startPark.setMobileNumber(MobileNumberService.getMobileNumber(jsonEvent
                .getJSONObject("mobile")));
        return startPark;
    }
}
