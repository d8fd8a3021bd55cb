/*
 * Stops the client's active parking event. The plate and mobile number come from the event's start
 * record, and the PIN comes from the plate's stored PIN. The stop response is parsed into a
 * StopPark and attached to the active event. BackgroundJob also records the compass direction and
 * the current location in fields. PostExecute then uses those fields to launch
 * FaskParkDepartedTask before the base handling runs.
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

public class StopParkTask extends AsyncTaskBase<Void, Integer, StopPark, DefaultBaseActivity> {
    private EventType eventType;
    /**
     * Written in BackgroundJob and read in PostExecute; until BackgroundJob assigns them they are
     * null.
     */
    private Direction _currentDirection;
    private String _currentLocation;

    public StopParkTask(DefaultBaseActivity context, EventType eventType) {
        super(context, TaskType.STOP_PARK);
        this.eventType = eventType;
    }


    @Override
    protected StopPark BackgroundJob(Void... params) throws UnsupportedEncodingException, IllegalStateException, NoResultsException,
            NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException {

        StopPark stopPark;
        // The lock is the task object itself, so it only orders this block against other code that
        // synchronizes on the same task.
        synchronized (this) {
            Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");

            StopParkService _stopParkSevice = new StopParkService();
            ClientApplication _client = ContextInstance.getClientApplication();
            ActiveEvent activeEvent = _client.getActiveParkEvent();
            // An active event with a start record must exist; a null event or start record throws
            // NullPointerException here.
            LPN active_lpn = activeEvent.getStartPark().getLpn();

            // The PIN lookup result is dereferenced directly, so the active plate must have a
            // stored PIN. The event type is sent along with the stop request.
            stopPark = _stopParkSevice.parse(_stopParkSevice.stop(_client.getLoggedClient(),
                    activeEvent.getStartPark().getMobileNumber().getNumber(),
                    PinService.getPinByLPN(active_lpn, _client).getValue(), // pin
                    active_lpn.getLpn(), // lpn
                     eventType));
            activeEvent.StopPark = stopPark;
            // Logs the raw JSON response at error level, and it fails if the parsed StopPark has
            // no JsonResposeString.
            Log.e("REQUEST_STOP_RESPONCE", stopPark.JsonResposeString.toString());

            CoreFasParkService coreFasParkService = new CoreFasParkService();
            _currentDirection = ContextInstance.getCompassDirection();
            _currentLocation = ContextInstance.getCurrentLocationAsString();

            Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");
        }

        // The StopPark is returned only for daily events, otherwise null, but it is attached to
        // the active event in both cases.
        if (eventType == EventType.DAILY_EVENT) {
            return stopPark;
        }
        else {
            return null;
        }
    }

    @Override
    public void PostExecute(StopPark result) {
        // The departure notice starts before the base PostExecute runs, using the direction and
        // location captured in the background step.
        new FaskParkDepartedTask(_currentLocation, _currentDirection).execute();
        super.PostExecute(result);
    }
}
