/*
 * Refreshes two values kept in ClientApplication, the pins for the selected mobile number and the
 * flag for whether plate changes are disabled, then switches to MyCarsActivity. The pins are
 * replaced only when the data object has a pins key. The flag defaults to false when its key is
 * absent.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.MyCarsActivity;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PinService;

import org.json.JSONObject;

public class MyCarsTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity> {

    public MyCarsTask(DefaultBaseActivity a) {
        super(a);
    }

    @Override
    protected Void BackgroundJob(Void... params) throws UnsupportedEncodingException,
            IllegalStateException, NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception, CoreException {
        Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");

        PinService pinService = new PinService();

        ClientApplication ca = ContextInstance.getClientApplication();

        String pinJson = pinService.getPins(ca, ca.getSelectedMobileNumber().getNumber());
        // getJSONObject throws JSONException when the response has no data object, so such a
        // response stops the task before any state changes.
        JSONObject _data = new JSONObject(pinJson).getJSONObject("data");
        if (_data.has("pins")){
            // pinsHashCode is read only inside this branch. A pins key without pinsHashCode makes
            // getInt throw after nothing has been stored yet.
            ca.setPins(pinService.parse(pinJson), _data.getInt("pinsHashCode"));
        }

        // The flag is written on every run, so a reply without the key resets an earlier true. For
        // example, a first reply with isChangeLPNDisabled true followed by a reply lacking it
        // leaves false.
        if (_data.has("isChangeLPNDisabled")) {
            ca.setIsChangeLPNDisabled(_data.getBoolean("isChangeLPNDisabled"));
        } else {
            ca.setIsChangeLPNDisabled(false);
        }

        Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");

        return null;
    }

    @Override
    public void PostExecute(Void v) {
        ChangeActivityListener.changeActivity(ContextInstance, MyCarsActivity.class);
    }
}
