/*
 * Loads parking rates for one event and opens the rates screen. An explicit ZoneStreet, when
 * given, supplies the zone and also becomes the selected zone and city. Otherwise, for daily or
 * hourly events, the zone comes from the active park event or the selected zone. The parsed
 * ViewRates are stored on ClientApplication. PostExecute starts ViewRatesActivityBase with the
 * event type, plus a findPark flag when launched from the find-parking screen.
 */
package mobile.easypark.argentina.activity.tasks.event;

import android.app.Activity;
import android.content.Intent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.FindParkingActivity;
import mobile.easypark.argentina.activity.ViewRatesActivityBase;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.ParkingZone;
import mobile.easypark.bean.ViewRates;
import mobile.easypark.bean.ZoneStreet;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.ViewRatesService;

public class ParkRatesTask extends AsyncTaskBase<Void, Integer, Void, Activity> {

    private String download;
    private Long eventID;
    private EventType eventType;
    private ZoneStreet zoneStreet;

    /**
     * Delegates to the three-argument constructor, then adds the zone street; the other
     * constructor leaves zoneStreet null.
     */
    public ParkRatesTask(Activity activity, Long eventID, EventType eventType,
                         ZoneStreet zoneStreet) {
        this(activity, eventID, eventType);
        this.zoneStreet = zoneStreet;
    }

    public ParkRatesTask(Activity activity, Long eventID, EventType eventType) {
        super(activity);
        this.eventID = eventID;
        this.eventType = eventType;
    }

    @Override
    protected Void BackgroundJob(Void... params)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception {
        // Holds this task's monitor while resolving the zone and fetching rates.
        synchronized (this) {
            Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) START");

            ViewRatesService _ViewRatesService = new ViewRatesService();
            ClientApplication clientApp = (ClientApplication) ContextInstance
                    .getApplication();

            String response;
            ParkingZone parkingZone = null;

            // Branch order matters: an explicit zone street wins over any active event.
            if (!HelperUtil.isNull(zoneStreet)) {
                parkingZone = zoneStreet.getParkingZone();
                clientApp.setSelectedParkingZone(parkingZone);
                clientApp.setSelectedCity(zoneStreet.getParkingZone().getCity());
            } else if (eventType == EventType.DAILY_EVENT
                    || eventType == EventType.HOURLY_EVENT) {
                // For daily or hourly events the active event's zone is preferred, falling back to
                // the selected zone when no event is active.
                if (!HelperUtil.isNull(clientApp.getActiveParkEvent())) {
                    parkingZone = clientApp.getActiveParkEvent()
                            .getParkingZone();
                } else {
                    parkingZone = clientApp.getSelectedParkingZone();
                }
            }
            // A missing zone ends the job before any rate request. This includes any other event
            // type without a zone street.
            if (HelperUtil.isNull(parkingZone)) {
                throw new NullOrFalseSuccess("You haven't select parking zone");
            }
            // Unlike GetParkingRatesTask, the caller's eventID is sent with the request.
            response = _ViewRatesService.getRates(parkingZone,
                    clientApp.getLoggedClient(), eventID, eventType);
            ViewRates viewRates = _ViewRatesService.parse(response);

            clientApp.setViewRateItems(viewRates);
        }
        Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) END");

        return null;
    }

    @Override
    public void PostExecute(Void result) {
        Intent intent = new Intent(ContextInstance, ViewRatesActivityBase.class);
        // getEvent is called on eventType, so it must be non-null here.
        intent.putExtra(InputData.Arguments.EVENT_TYPE.toString(), this.eventType.getEvent());
        // Compares exact classes, so a subclass of FindParkingActivity does not get the findPark
        // flag.
        if (ContextInstance.getClass() == FindParkingActivity.class) {
            intent.putExtra("findPark", true);
        }
        ContextInstance.startActivity(intent);
    }

}
