/*
 * Asks ParkingLotService to open a gate, either for a parking event or over GSM, and turns the
 * JSON reply into a Boolean. A reply with success true returns true. Success false gathers error
 * text and throws NullOrFalseSuccess with it, so false is never returned. The raw response, status
 * and error message stay in fields after the run.
 */
package mobile.easypark.argentina.activity.tasks.event;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.ParkingLotService;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenGateTask extends
        AsyncTaskBase<Void, Integer, Boolean, DefaultBaseActivity> {

    long openGate;
    String errorMessage;
    String response;
    boolean status;
    boolean isGSM = false;
    long eventId;

    /**
     * Event constructor: isGSM stays false, so BackgroundJob calls openGateEvent with this event
     * id.
     */
    public OpenGateTask(DefaultBaseActivity activity, long openGate, long eventId) {
        super(activity, TaskType.OPEN_GATE);
        this.openGate = openGate;
        this.eventId = eventId;
    }

    /**
     * GSM constructor: eventId stays 0, which the GSM path does not use.
     */
    public OpenGateTask(DefaultBaseActivity activity, long openGate, boolean isGSM) {
        super(activity, TaskType.OPEN_GATE);
        this.openGate = openGate;
        this.isGSM = isGSM;
    }

    @Override
    protected Boolean BackgroundJob(Void... params)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception {
        Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) START");
        ParkingLotService _ParkingLotService = new ParkingLotService();

        ClientApplication clientApp = ContextInstance.getClientApplication();

        if (!isGSM) {
            response = _ParkingLotService.openGateEvent(openGate,
                    clientApp.getLoggedClient(), eventId);
        } else {
            response = _ParkingLotService.openGSMGateEvent(
                    openGate, clientApp.getLoggedClient());
        }
        JSONObject response_json = new JSONObject(response);
        // getBoolean throws when the success key is missing or not boolean, before any error
        // parsing.
        status = response_json.getBoolean("success");
        if (!status) {
            StringBuilder errors = new StringBuilder();
            // Uses the single error string when present. If reading it throws, the errors array is
            // read instead and each entry's msg is joined with spaces. Example: errors
            // [{msg:A},{msg:B}] gives "A B ".
            try {
                errors.append(response_json.getString("error") + "\n");
            } catch (Exception ex) {

                // The response is parsed again here. If it has no errors array either, the
                // resulting exception leaves BackgroundJob.
                JSONArray errorsJson = new JSONObject(response)
                        .getJSONArray("errors");
                int size = errorsJson.length();

                for (int i = 0; i < size; i++) {
                    JSONObject object = errorsJson.getJSONObject(i);
                    errors.append(object.getString("msg") + " ");
                }
            }
            errorMessage = errors.toString();
            throw new NullOrFalseSuccess(errorMessage);
        }
        Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) END");
        return status;

    }

}
