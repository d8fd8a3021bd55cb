/*
 * Starts a paid parking event for the chosen plate and then reports the car's position to the
 * FasPark service. When the context is a BaseActivity, it restarts location tracking and waits up
 * to five seconds for a network fix, which is attached to the start request. The request carries
 * the client's selected zone, phone number, the plate's PIN (or null) and a signature made from
 * the duration and the event type. On success the returned event becomes the client's active park
 * event before the FasPark call, and the duration of each remote call is logged.
 */
package mobile.easypark.argentina.activity.tasks.event;

import android.content.Context;
import android.location.LocationManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.BaseActivity;
import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.ActiveEvent;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.LPN;
import mobile.easypark.bean.Point;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.service.ReturnType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.integration.faspark.data.enums.Direction;
import mobile.easypark.integration.faspark.service.CoreFasParkService;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PinService;
import mobile.easypark.service.StartParkService;

public class StartParkTask extends AsyncTaskBase<Void, Integer, ActiveEvent, DefaultBaseActivity> {

    /**
     * Time value from the constructor's time argument; it becomes the leading part of the event
     * signature.
     */
    private int duration;
    private LPN selectedLPN;
    private EventType eventType;
    LocationManager locManager;
    /**
     * Stays null unless the network wait below finds a location, and is passed to addPoint either
     * way.
     */
    private Point point = null;

    public StartParkTask(DefaultBaseActivity context, LPN selectedLPN, int time, EventType eventType ) {
        super(context, TaskType.START_PARK);
        this.duration = time;
        this.selectedLPN = selectedLPN;
        this.eventType = eventType;
    }

    @Override
    protected ActiveEvent BackgroundJob(Void... params) throws UnsupportedEncodingException, IllegalStateException, NoResultsException,
            NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException {

        Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");

        StartParkService _startParkSevice = new StartParkService();
        ClientApplication _client = ContextInstance.getClientApplication();
        // int plus String concatenation writes the duration as decimal text in front of the type's
        // signature, so a duration of 60 yields "60" followed by that signature.
        String eventSignature = duration + eventType.GetEventSignature();
        long t1;
        long t2;

        // The location step runs only for BaseActivity contexts; for any other context addPoint is
        // never called.
        if ((ContextInstance instanceof BaseActivity)) {
            try {
                BaseActivity local = (BaseActivity) ContextInstance;
                local.StopLocationTracker();
                local.StartLocationTracker();
                locManager = (LocationManager) local.getSystemService(Context.LOCATION_SERVICE);
                // With the network provider off there is no wait at all, and point keeps its null
                // value.
                if (locManager.isProviderEnabled("network")) {
                    // Trying to get location via network for up to five seconds:
                    final long requestLocationBeginningTimestamp = System.currentTimeMillis();
                    final long requestLocationTimeLimit = 5000L;
                    // Polls every 100 ms and stops as soon as a non-null location is assigned to
                    // point or 5000 ms have passed, so it makes about 50 attempts at most; an
                    // InterruptedException from the sleep is not caught here and leaves
                    // BackgroundJob.
                    while (System.currentTimeMillis() < requestLocationBeginningTimestamp + requestLocationTimeLimit
                            && (this.point = ((BaseActivity) ContextInstance).GetLastGoodLocation()) == null) {
                        Thread.sleep(100);
                    }
                }

                _startParkSevice.addPoint(point);
            } catch (CoreException e) {
                e.printStackTrace();
            }
        }
        t1 = System.currentTimeMillis();

        // The PIN is looked up twice, once to test for null and once to read it; a plate with no
        // stored PIN sends null.
        ActiveEvent pendingEvent = _startParkSevice.startParkingEvent(_client.getLoggedClient(),
                _client.getSelectedParkingZone(),
                _client.getSelectedMobileNumber().getNumber(),
                PinService.getPinByLPN(selectedLPN, _client) != null
                        ? PinService.getPinByLPN(selectedLPN, _client).getValue() : null,
                selectedLPN.getLpn(),
                eventSignature,
                eventType);

        t2 = System.currentTimeMillis();

        // A FAIL result is turned into a CoreException carrying the server message, so none of the
        // client state below is touched.
        if (pendingEvent.returnType == ReturnType.FAIL) {
            throw new CoreException(pendingEvent.ErrorMessage);
        }

        // The client state is updated before the FasPark call, so it remains set even if that
        // later call throws.
        pendingEvent.setParkingZone(_client.getSelectedParkingZone());
        _client.setNewParking(false);
        _client.setActiveParkEvent(pendingEvent);
        _client.setEventType(eventType);
        // Logs the elapsed milliseconds of the start call, t2 - t1, under the error level.
        Logger.error("START_PARK_SERVICE", String.valueOf(t2 - t1));
        long t3, t4;
        CoreFasParkService coreFasParkService = new CoreFasParkService();
        // Direction and location are read from the context at this moment and sent with the parked
        // notice.
        Direction direction = ContextInstance.getCompassDirection();
        String locationString = ContextInstance.getCurrentLocationAsString();
        t3 = System.currentTimeMillis();
        ReturnType parkedReturnType = coreFasParkService.parkedService(locationString, direction).returnType;
        t4 = System.currentTimeMillis();
        Logger.error("START_PARK_FASTPARKSERVICE", String.valueOf(t4 - t3));

        Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");

        // The active event is returned only for daily events; other event types give null even
        // though the event is stored.
        if (eventType == EventType.DAILY_EVENT) {
            return pendingEvent;
        }
        else{
            return null;
        }
    }
}
