/*
 * Starts a parking flow from the find-parking screen. The background job rejects a missing or
 * lot-type zone and asks ActiveEventService whether the user already has an active event. If so,
 * it stores that event's zone, city, event and type on ClientApplication; if not, it stores the
 * chosen zone's ids and closes the open window. It also records the current location point.
 * PostExecute then caches a navigation record, opens the screen chosen by ChangeActivityListener
 * with the location attached, and finishes the find-parking activity.
 */
package mobile.easypark.argentina.activity.tasks.event;

import android.content.Intent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.FindParkingActivity;
import mobile.easypark.argentina.activity.ParkMainActivity;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.logic.ParkingEventLogic;
import mobile.easypark.bean.ActiveEvent;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.MarkerType;
import mobile.easypark.bean.NavigationHistory;
import mobile.easypark.bean.Point;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.cache.CacheKey;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.ActiveEventService;

public class FindParkingParkTask extends
        AsyncTaskBase<Void, Integer, EventType, FindParkingActivity> {

    private ParkingEventLogic _eventLogic;
    private ClientApplication _clientApp;

    /**
     * Result of the active-event check; it picks which branch updates ClientApplication.
     */
    private boolean _hasActiveEvent;

    /**
     * Filled during the background job and attached as an extra in PostExecute only when non-null.
     */
    private Point _location = null;

    public FindParkingParkTask(FindParkingActivity activity) {
        super(activity);
        // Marks this task for GPS use in AsyncTaskBase; the point itself is read in BackgroundJob
        // through GetLocationPoints.
        UseGPS = true;
        _clientApp = (ClientApplication) ContextInstance.getApplication();

        _eventLogic = new ParkingEventLogic(activity);
    }

    @Override
    protected EventType BackgroundJob(Void... params)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception,
            CoreException {
        Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) START");

        // Built per run with the current auth token. The single raw response string is then reused
        // for the has-event check, the event type and the parsed event.
        ActiveEventService _ActiveEventService = new ActiveEventService(getAuthToken());
        EventType eventType = EventType.NONE;

        _eventLogic.isParkingAllowedFromFindParking(ParkMainActivity.class);
        // A null selection or a ParkingLot marker ends the job with a CoreException carrying a
        // localized message, so no active-event request is made in those cases.
        if (HelperUtil.isNull(((FindParkingActivity) ContextInstance).SelectedZone)) {
            throw new CoreException(ContextInstance
                    .getString(R.string.Select_Destination_Zone));
        }
        if (((FindParkingActivity) ContextInstance).SelectedZone.MarkerType == MarkerType.ParkingLot) {
            throw new CoreException(ContextInstance
                    .getString(R.string.Parking_Not_Allowed_For_Zone));
        }

        String activeEventResult = _ActiveEventService.activeEvent(_clientApp);

        _hasActiveEvent = _ActiveEventService.hasActiveEvent(activeEventResult);

        _location = ContextInstance.GetLocationPoints();

        // With an active event, application state is taken from the server's event, and the zone
        // selected on screen is not used.
        if (_hasActiveEvent) {
            eventType = _ActiveEventService.GetEventType(activeEventResult);
            ActiveEvent activeEvent = _ActiveEventService
                    .parseActiveEvent(activeEventResult);
            _clientApp.setSelectedParkingZone(activeEvent.getParkingZone());
            _clientApp.setSelectedCity(activeEvent.getParkingZone().getCity());
            _clientApp.setActiveParkEvent(activeEvent);
            _clientApp.setEventType(eventType);
        } else {

            // Without an active event, the tapped zone's zone and city ids become the selection
            // and eventType stays NONE.
            _clientApp
                    .getParkingZones()
                    .setSelectedZoneID(
                            ((FindParkingActivity) ContextInstance).SelectedZone.ZoneStreet
                                    .getParkingZone().getIdParkingZone());
            _clientApp
                    .getParkingZones()
                    .setSelectedCityID(
                            ((FindParkingActivity) ContextInstance).SelectedZone.ZoneStreet
                                    .getParkingZone().getCity().getIdCity());
            ContextInstance.closeOpenedWindow();

        }
        Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) END");
        return eventType;
    }

    @Override
    public void PostExecute(EventType result) {
        super.PostExecute(result);

        // The target screen is derived from ParkMainActivity whatever event type BackgroundJob
        // returned.
        Class<?> nextActivity = ChangeActivityListener
                .SwitchOffStreetActivity(ParkMainActivity.class);
        Intent nextIntent = new Intent(ContextInstance, nextActivity);

        if (!HelperUtil.isNull(nextIntent)) {
            if (!HelperUtil.isNull(_location))
                nextIntent.putExtra(ExtrasDefinition.LOCATION.toString(),
                        _location);

            ((ClientApplication) ContextInstance.getApplication())
                    .ApplicationCache.putObjectToCahce(
                    CacheKey.LAST_ACTIVITY,
                    new NavigationHistory(ContextInstance));

            // The NavigationHistory cached just above records this screen under LAST_ACTIVITY;
            // finishing afterwards takes find-parking off the back stack.
            ContextInstance.startActivity(nextIntent);
            ContextInstance.finish();
        }
    }
}
