/*
 * Loads parking zones and routes the user onward. When the host is a BaseActivity, the background
 * job restarts location tracking and reads the last good location. It then requests zones for that
 * location and stores the parsed zones, the GPS-selected zone and the zones hash code on
 * ClientApplication. It always returns EventType.NONE. In PostExecute, unsubscribed clients get a
 * GetRegistrationDataTask. Subscribed ones go to the main parking screen, with the location and,
 * when coming from login or splash, a first-run flag.
 */
package mobile.easypark.argentina.activity.tasks.event;

import android.content.Intent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.BaseActivity;
import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.LoginActivity;
import mobile.easypark.argentina.activity.ParkMainActivity;
import mobile.easypark.argentina.activity.SplashActivity;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.activity.tasks.GetRegistrationDataTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.ParkingZonesCollection;
import mobile.easypark.bean.Point;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.ParkingZoneService;
import mobile.easypark.service.parsers.ActiveEventParser;

import org.json.JSONObject;

public class InitParkingEvent extends
        AsyncTaskBase<Void, Integer, EventType, DefaultBaseActivity> {

    /**
     * Stays null when the host is not a BaseActivity or tracking throws. The zone request then
     * gets a null location, and no LOCATION extra is added.
     */
    private Point _location = null;

    public InitParkingEvent(DefaultBaseActivity activity, boolean showProgress) {
        super(activity, TaskType.INIT_PARKING_EVENT);
        this.ShowProgress = showProgress;
        this.UseGPS = true;
    }

    @Override
    protected EventType BackgroundJob(Void... params)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception,
            CoreException {
        // Holds this task's monitor for the whole job.
        synchronized (this) {
            long starttime = System.currentTimeMillis();
            Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) START");

            EventType eventType = EventType.NONE;
            ParkingZoneService _ParkingZoneService = new ParkingZoneService(ContextInstance);
            ActiveEventParser _ActiveEventParser = new ActiveEventParser();

            ClientApplication clientApp = ContextInstance.getClientApplication();
            if (ContextInstance instanceof BaseActivity) {
                try {
                    BaseActivity ba = (BaseActivity) ContextInstance;
                    ((BaseActivity) ContextInstance).StopLocationTracker();
                    ba.StartLocationTracker();

                    _location = ((BaseActivity) ContextInstance).GetLastGoodLocation();
                } catch (CoreException e) {
                    e.printStackTrace();
                }
            }

            String parkingZones = _ParkingZoneService.getParkingZones(clientApp,
                    _location);

            ParkingZonesCollection resutlParkingZones = _ParkingZoneService
                    .parse(parkingZones);
            // The GPS-selected zone id is stored even when the collection is empty.
            clientApp.setSelectedZoneGPS(resutlParkingZones.getSelectedZoneID());
            // Zones and hash code are replaced only for a non-empty result, so an empty response
            // keeps the previous zones. The hash code is read from the raw JSON, and a missing
            // zonesHashCode key makes getInt throw.
            if (resutlParkingZones.size() != 0) {
                clientApp.setParkingZones(resutlParkingZones);
                clientApp.setZonesHashCode(new JSONObject(parkingZones)
                        .getInt("zonesHashCode"));
            }
            long endtime = System.currentTimeMillis();
            Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) END - "
                    + (endtime - starttime));
            return eventType;
        }
    }

    @Override
    public void PostExecute(EventType result) {
        ClientApplication clientApp = ContextInstance.getClientApplication();
        // Dereferences the logged client, so one must exist. The subscription flag picks between
        // registration and the main screen.
        boolean isSubscribe = clientApp.getLoggedClient().isClientSubscribed();
        if (!isSubscribe) {
            GetRegistrationDataTask registrationData = new GetRegistrationDataTask(
                    ContextInstance);
            registrationData.fromPackageSubscription = true;
            registrationData.execute();
        } else {
            Class<?> nextActivity = ChangeActivityListener
                    .SwitchOffStreetActivity(ParkMainActivity.class);
            Intent nextIntent = new Intent(ContextInstance, nextActivity);

            if (!HelperUtil.isNull(_location))
                nextIntent.putExtra(ExtrasDefinition.LOCATION.toString(),
                        _location);

            // FIRST_RUN is added only when the host is the login or splash screen.
            if (ContextInstance instanceof LoginActivity
                    || ContextInstance instanceof SplashActivity) {
                nextIntent.putExtra(ExtrasDefinition.FIRST_RUN.toString(), true);
            }

            // Only this branch finishes the host; the registration branch leaves it open.
            ContextInstance.startActivity(nextIntent);
            ContextInstance.finish();
        }
    }
}
