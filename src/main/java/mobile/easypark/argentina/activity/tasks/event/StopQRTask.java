/*
 * Stops the client's active QR parking event. The plate and phone number come from the active
 * event's start record, and the PIN comes from the plate's stored PIN. The stop request carries no
 * event type. The parsed StopPark is attached to the active event, and the compass direction and
 * location are kept for PostExecute. PostExecute launches FaskParkDepartedTask with those values
 * and then defers to the base class.
 */
package mobile.easypark.argentina.activity.tasks.event;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.ActiveEvent;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.LPN;
import mobile.easypark.bean.StopPark;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.integration.faspark.data.enums.Direction;
import mobile.easypark.integration.faspark.service.CoreFasParkService;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PinService;
import mobile.easypark.service.StopParkService;

public class StopQRTask extends AsyncTaskBase<Void, Integer, StopPark, DefaultBaseActivity> {
    /**
     * Set inside BackgroundJob and consumed in PostExecute for the departure notice; until then
     * they are null.
     */
    private Direction _currentDirection;
    private String _currentLocation;
    /**
     * Compared with DAILY_EVENT to choose whether BackgroundJob returns the StopPark.
     */
    private EventType eventType;

    /**
     * Only the context is taken; the active event itself supplies the plate and number.
     */
    public StopQRTask(DefaultBaseActivity _context) {
        super(_context, TaskType.STOP_QR_TASK);

    }


    @Override
    protected StopPark BackgroundJob(Void... params) throws UnsupportedEncodingException, IllegalStateException, NoResultsException,
            NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException {

        StopPark stopPark;
        // The lock is this task instance, which only serializes against code that locks the same
        // object.
        synchronized (this) {
            Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");

            StopParkService _stopParkSevice = new StopParkService();
            ClientApplication _client = ContextInstance.getClientApplication();
            ActiveEvent activeEvent = _client.getActiveParkEvent();
            // A missing active event or start record throws NullPointerException before any
            // request is sent.
            LPN active_lpn = activeEvent.getStartPark().getLpn();

            // The PIN must exist for the active plate, since getValue is called on the lookup
            // result without a null check.
            stopPark = _stopParkSevice.parse(_stopParkSevice.stopQRParkingEvent(_client.getLoggedClient(),
                    activeEvent.getStartPark().getMobileNumber().getNumber(),
                    PinService.getPinByLPN(active_lpn, _client).getValue(), // pin
                    active_lpn.getLpn() // lpn

            ));
            // The parsed stop record is attached to the shared active event, so other code reading
            // the client state sees it.
            activeEvent.StopPark = stopPark;
            // Logs the raw JSON response at error level, so JsonResposeString must be non-null.
            Log.e("REQUEST_STOP_RESPONCE", stopPark.JsonResposeString.toString());

            CoreFasParkService coreFasParkService = new CoreFasParkService();
            _currentDirection = ContextInstance.getCompassDirection();
            _currentLocation = ContextInstance.getCurrentLocationAsString();

            Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");
        }

        // The StopPark is returned only when eventType equals DAILY_EVENT; in every other case the
        // result is null.
        if (eventType == EventType.DAILY_EVENT) {
            return stopPark;
        }
        else {
            return null;
        }
    }

    @Override
    public void PostExecute(StopPark result) {
        // The departure report is launched before the base handling, with location and direction
        // taken from BackgroundJob.
        new FaskParkDepartedTask(_currentLocation, _currentDirection).execute();
        super.PostExecute(result);
    }
}
