/*
 * Fetches rates for a fixed parking zone and event type in the background, parses them into
 * ViewRates, stores them on ClientApplication and returns them. The zone and type are set at
 * construction. The logged-in client is read from the application at run time.
 */
package mobile.easypark.argentina.activity.tasks.event;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.ParkingZone;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.ViewRates;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.ViewRatesService;

public class GetParkingRatesTask extends
        AsyncTaskBase<Void, Integer, ViewRates, DefaultBaseActivity> {

    private ParkingZone parkingZone;
    private EventType eventType;

    public GetParkingRatesTask(DefaultBaseActivity activity,
                               EventType eventType, ParkingZone parkingZone) {
        super(activity, TaskType.PARKING_RATES);
        this.eventType = eventType;
        this.parkingZone = parkingZone;
    }

    @Override
    protected ViewRates BackgroundJob(Void... params)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception {
        Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) START");

        ViewRatesService viewRatesService = new ViewRatesService();

        ClientApplication clientApp = ContextInstance.getClientApplication();

        // Passes 0 as the event id, where ParkRatesTask passes a caller-supplied id.
        String response = viewRatesService.getRates(parkingZone,
                clientApp.getLoggedClient(), (long) 0, eventType);

        ViewRates viewRates = viewRatesService.parse(response);

        // Stored before returning, so code reading ClientApplication sees the same object this
        // task returns.
        clientApp.setViewRateItems(viewRates);
        Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) END");
        return viewRates;
    }

}
