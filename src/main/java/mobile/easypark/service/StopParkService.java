/*
 * Sends requests that stop a parking event, either a regular one or one started by QR code, and
 * parses a stop response into a StopPark. Both senders return the raw body and throw
 * NullOrEmptyResponseException when it is null or empty. parse reads the required event fields,
 * then adds payment lines, a time to open and a customer-care number only when those keys are
 * present, and keeps the full response text on the result.
 */
package mobile.easypark.service;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;

import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.CostItem;
import mobile.easypark.bean.CostItemType;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.PaymentInfo;
import mobile.easypark.bean.StopPark;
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

public class StopParkService {

    /**
     * Stops an event through a GET query with dotted parameter names and returns the unparsed
     * body.
     */
    public String stop(Client client,
                       String phoneNumberId,
                       String pinId,
                       String lpn,
                       EventType eventType)
            throws NoResultsException,
            NullOrFalseSuccess,
            NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception {

        Logger.info(this.getClass(), ""+this.getClass().getSimpleName()+".stop(...) START");

        HttpClient cr = new HttpClient("https://www.parkingservice.example/api/event/stop");

        // client must be non-null here, since its parking operator is read before anything else.
        if (client.getParkingOperator()!=null) {
            cr.addParam("operator.id", String.valueOf(client.getParkingOperator().getIdOperator()));
        }

        if (phoneNumberId != null) {
            cr.addParam("phoneNumber", phoneNumberId);
        }
        if (pinId!=null) {
            cr.addParam("pin", pinId);
        }
        if (lpn!=null) {
            cr.addParam("lpn", lpn);
        }

        // The client id is sent as otherClient.id, next to its auth token.
        if (client!=null) {
            cr.addParam("otherClient.id", String.valueOf(client.getIdClient()));
            cr.addParam(Arguments.AUTH_TOKEN, client.AuthToken);
        }
        // Logs the event type, or "NULL" when none was given, to the Android debug log.
        if (eventType!=null) {
            Log.d("EVENT_TYPE",eventType.toString());
        }else{
            Log.d("EVENT_TYPE","NULL");
        }

        // eventType is added to the query only when one was given.
        if (eventType!=null) {
            cr.addParam("eventType", ""+eventType.toString());
        }

        // The request runs synchronously, so getResponse below holds the finished body.
        cr.execute(HttpRequestMethod.GET);
        Logger.info(this.getClass(), ""+this.getClass().getSimpleName()+".stop(...) END");
        String res = cr.getResponse();

        if (res==null || res.equals("")) {
            throw new NullOrEmptyResponseException();
        }

        return res;
    }

    /*
        Metodo para parar ParkingEvent QR
     */
    public String stopQRParkingEvent(Client client,
                                     String phoneNumberId,
                                     String pinId,
                                     String lpn) throws NoResultsException,
                                                                     NullOrFalseSuccess,
                                                                     NullOrEmptyResponseException,
                                                                     UnsupportedEncodingException,
                                                                     IllegalStateException,
                                                                     IOException,
                                                                     Exception {

        Logger.info(this.getClass(), ""+this.getClass().getSimpleName()+".stop(...) START");

        // Same flow as stop, but it uses the InputData argument keys, sends CLIENT_ID rather than
        // otherClient.id, sends no event type, and uses POST.
        HttpClient cr = new HttpClient("https://www.parkingservice.example/api/event/stopQRParkingEvent");

        // As in stop, client must be non-null because its operator is read first.
        if (client.getParkingOperator()!=null) {
            cr.addParam(Arguments.OPERATOR_ID, String.valueOf(client.getParkingOperator().getIdOperator()));
        }

        if (phoneNumberId != null) {
            cr.addParam(Arguments.PHONENUMBER, phoneNumberId);
        }
        if (pinId!=null) {
            cr.addParam(Arguments.PIN, pinId);
        }
        if (lpn!=null) {
            cr.addParam(Arguments.LPN, lpn);
        }

        if (client!=null) {
            cr.addParam(Arguments.CLIENT_ID, String.valueOf(client.getIdClient()));
            cr.addParam(Arguments.AUTH_TOKEN, client.AuthToken);
        }

        cr.execute(HttpRequestMethod.POST);
        Logger.info(this.getClass(), ""+this.getClass().getSimpleName()+".stop(...) END");
        String res = cr.getResponse();

        if (res==null || res.equals("")) {
            throw new NullOrEmptyResponseException();
        }

        return res;
    }

    /**
     * Reads a stop response into a StopPark, or throws CoreException with the server's message
     * when success is false.
     */
    public StopPark parse(String response)
            throws JSONException,
            CoreException,
            NoResultsException,
            ParseException {

        JSONObject json = new JSONObject(response);
        Boolean success = json.getBoolean("success");

        if ((success != null) && success) {

            JSONObject jsonEvent = json.getJSONObject("event");
            StopPark stopPark = getStopPark(jsonEvent);

            // Unlike the start response, payment lines are optional; without the key, no payment
            // list is set on the result.
            if (json.has("paymentInfo")) {
                JSONArray jsonPaymentsInfo = json.getJSONArray("paymentInfo");
                int jsonPaymentsInfoLength = jsonPaymentsInfo.length();
                ArrayList<PaymentInfo> paymentsInfo = new ArrayList<PaymentInfo>();

                PaymentInfo paymentInfo;
                JSONObject jsonPaymentInfo;
                for (int i = 0; i < jsonPaymentsInfoLength; i++) {
                    jsonPaymentInfo = jsonPaymentsInfo.getJSONObject(i);
                    paymentInfo = new PaymentInfo();
                    paymentInfo.setAmountGross(jsonPaymentInfo
                            .getDouble("amountGross"));
                    // The payment entry's costItem is passed on, and getCostItem reads another
                    // costItem nested inside it.
                    paymentInfo.setCostItem(this.getCostItem(jsonPaymentInfo.getJSONObject("costItem")));
                    paymentsInfo.add(paymentInfo);
                }

                stopPark.setPaymentInfos(paymentsInfo);
            }

            // timeToOpen is read from the top level of the response, not from the event.
            if (json.has("timeToOpen")){
                stopPark.setTimeToOpen(json.getInt("timeToOpen"));
            }

            // When the event has a parkingLot object, that object must hold
            // customerCarePhoneNumber, or JSONException is thrown.
            if (jsonEvent.has("parkingLot")){
                stopPark.setCustomerCareNumber( jsonEvent.getJSONObject("parkingLot")
                                                    .getString("customerCarePhoneNumber") );
            }

            // The whole response text is kept on the result as well as the parsed fields.
            stopPark.JsonResposeString = response;

            return stopPark;
        } else {
            String error;
            // The error is built as in the start parse: the single "error" string, or else every
            // "msg" in "errors" followed by a space; if "errors" is missing too, JSONException is
            // thrown.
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
     * Only code 5 maps to CONVENIENCE_FEE; every other code maps to PARKING_FEE.
     */
    private CostItem getCostItem(JSONObject jsonCostItem) throws JSONException {

        JSONObject jsonCT = jsonCostItem.getJSONObject("costItem");
        CostItem costItem = new CostItem();
        costItem.setCode(jsonCT.getInt("code") == 5 ? CostItemType.CONVENIENCE_FEE
                : CostItemType.PARKING_FEE);
        costItem.setDescription(jsonCT.getString("name"));

        return costItem;
    }

    /**
     * All seven event fields read here are required; the three date strings pass through
     * Utils.getDate, which may throw ParseException, and type is stored as a raw int.
     */
    public static StopPark getStopPark(JSONObject jsonEvent)
            throws JSONException,
            ParseException {

        StopPark stopPark = new StopPark();
        stopPark.setStartTime(Utils.getDate(jsonEvent.getString("startTime")));
        stopPark.setEndTime(Utils.getDate(jsonEvent.getString("endTime")));
        stopPark.setEvenType(jsonEvent.getInt("type"));
        stopPark.setRealStartTime(Utils.getDate(jsonEvent.getString("realStartTime")));
        stopPark.setPresetDuration(jsonEvent.getInt("presetDuration"));
        stopPark.setLpn(PinService.getLPN(jsonEvent.getJSONObject("lpn")));
        stopPark.setMobileNumber(MobileNumberService.getMobileNumber(jsonEvent
                .getJSONObject("mobile")));
        return stopPark;
    }
}
