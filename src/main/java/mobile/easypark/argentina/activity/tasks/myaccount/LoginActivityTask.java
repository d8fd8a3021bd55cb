/*
 * Logs in as a chosen client account using the current session's auth token and installs the
 * returned client as the logged-in client in ClientApplication. It then refreshes that client's
 * pins for the selected mobile number and finishes the calling activity. A client with no parking
 * operator or no subscription package is rejected with a localized CoreException. When the login
 * parse yields null, nothing is stored and the task still returns normally.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.PinsCollection;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.LoginService;
import mobile.easypark.service.PinService;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivityTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity> {

    /**
     * Account to switch to; BackgroundJob overwrites its AuthToken field.
     */
    Client selectedClient;

    public LoginActivityTask(DefaultBaseActivity a, Client selectedClient) {
        super(a);
        this.selectedClient = selectedClient;
    }

    @Override
    protected Void BackgroundJob(Void... params) throws UnsupportedEncodingException,
            IllegalStateException, NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, CoreException, JSONException {
        Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");

        LoginService loginService = new LoginService();
        PinService pinService = new PinService();

        ClientApplication ca = ContextInstance.getClientApplication();

        // Copies the token of the client already logged in onto the selected client, so the login
        // request carries it. This changes the object passed to the constructor.
        selectedClient.AuthToken = ca.getLoggedClient().AuthToken;
        Client client = loginService.parse(loginService.loginClient(selectedClient, null));

        if (client != null) {
            client.isChanged = true;

            // Both checks run before setLoggedClient, so a rejected account leaves the previously
            // logged client in place.
            if (client.getParkingOperator() == null || client.getParkingOperator().getSubscriptionPackage() == null) {
                String noSubscriptionMessage = ContextInstance.getString(R.string.Client_account_is_not_subscribed);
                throw new CoreException(noSubscriptionMessage);
            }

            ca.setLoggedClient(client);
            // Runs after setLoggedClient, so anything getPins reads from ca already reflects the
            // new client. The mobile number is still taken from ClientApplication's current
            // selection.
            String pinResponse = pinService.getPins(ca, ca.getSelectedMobileNumber().getNumber());
            JSONObject _data = new JSONObject(pinResponse).getJSONObject("data");
            if (_data.has("pins")) {
                ca.setPins(pinService.parse(pinResponse), _data.getInt("pinsHashCode"));
                // Debug log of the whole pins collection serialized to JSON with Gson.
                Log.d("USER_PINS", new Gson().toJson(ca.getPins(), PinsCollection.class));
            }
        }

        Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");


        return null;
    }

    @Override
    public void PostExecute(Void v) {

        // Closes the calling activity once the switch has been made.
        ContextInstance.finish();

    }
}
