/*
 * Fetches the client's maximum parking allowance for the currently selected zone and caches it on
 * ClientApplication. For an hourly event it asks MaxTimeService for a max time, and for any other
 * event type for max days. The result is both stored and returned. The event type is read from the
 * host activity at run time, not passed to the constructor.
 */
package mobile.easypark.argentina.activity.tasks.event;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.MaxTime;
import mobile.easypark.bean.ParkingZone;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.service.MaxTimeService;

public class MaxTimeTask extends
        AsyncTaskBase<Void, Integer, MaxTime, DefaultBaseActivity> {

    public MaxTimeTask(DefaultBaseActivity activity, boolean showProgress) {
        super(activity, TaskType.MAX_TIME_EVENT);
        this.ShowProgress = showProgress;
    }

    @Override
    protected MaxTime BackgroundJob(Void... params)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception,
            CoreException {
        // Holds this task's monitor for the whole fetch and store.
        synchronized (this) {
            ClientApplication clientApp = ContextInstance.getClientApplication();
            return getMaxTime(clientApp);
        }
    }

    private MaxTime getMaxTime(ClientApplication clientApp)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception {
        // Built per call with the current auth token.
        MaxTimeService maxTimeService = new MaxTimeService(this.getAuthToken());
        MaxTime maxTime;
        // The selected zone is passed as is to either request.
        ParkingZone parkingZone = clientApp.getSelectedParkingZone();
        // Anything other than HOURLY_EVENT, including NONE and DAILY_EVENT, takes the max-days
        // request.
        if (ContextInstance.GetEventType() == EventType.HOURLY_EVENT) {
            maxTime = maxTimeService.getMaxTime(clientApp.getLoggedClient(),
                    parkingZone);

        } else {
            maxTime = maxTimeService.getMaxDays(clientApp.getLoggedClient(),
                    parkingZone);
        }
        // Cached before returning, so ClientApplication and the task result hold the same object.
        clientApp.setMaxTime(maxTime);
        return maxTime;
    }

}
