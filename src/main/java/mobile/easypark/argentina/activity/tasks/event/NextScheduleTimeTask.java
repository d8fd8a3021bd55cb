/*
 * Looks up the next timer schedule for the logged client's selected mobile number and a given
 * event type, with no progress indicator. Any exception from the lookup is logged and replaced by
 * a TimerScheduler carrying ActionType(3), so BackgroundJob does not fail on service errors.
 * PostExecute writes the result onto the active park event: as the current scheduler for daily
 * events, or as the next one for hourly events.
 */
package mobile.easypark.argentina.activity.tasks.event;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.ActionType;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.TimerScheduler;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.TimerSchedulerService;

public class NextScheduleTimeTask extends
        AsyncTaskBase<Void, Integer, TimerScheduler, DefaultBaseActivity> {

    private EventType eventType;

    public NextScheduleTimeTask(DefaultBaseActivity activity,
                                EventType eventType) {
        super(activity);

        this.eventType = eventType;
        // Progress is switched off regardless of the caller.
        this.ShowProgress = false;
    }

    @Override
    protected TimerScheduler BackgroundJob(Void... params)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception {
        Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) START");

        TimerSchedulerService schedulerService = new TimerSchedulerService();
        ClientApplication clientApp = ContextInstance.getClientApplication();
        TimerScheduler response;
        try {

            response = schedulerService.getNetScheduleTime(
                    clientApp.getLoggedClient(), clientApp
                            .getSelectedMobileNumber().getNumber(), eventType);
        } catch (Exception ex) {
            Logger.error(this.getClass(), this.getClass().getSimpleName() + "", ex);
            response = new TimerScheduler();
            response.setAction(new ActionType(3));
        }
        Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) END");
        return response;
    }

    @Override
    public void PostExecute(TimerScheduler result) {
        ClientApplication clientApp = ContextInstance.getClientApplication();

        // Other event types, such as NONE, leave the active event untouched. Both handled branches
        // need getActiveParkEvent to be non-null.
        if (eventType == EventType.DAILY_EVENT) {
            clientApp.getActiveParkEvent().setCurrentTimerScheduler(result);
        } else if (eventType == EventType.HOURLY_EVENT) {
            clientApp.getActiveParkEvent().setNextTimerScheduler(result);
        }
    }
}
