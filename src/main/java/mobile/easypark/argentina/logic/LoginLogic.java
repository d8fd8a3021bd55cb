/*
 * Picks the activity to open after an automatic login. loginByID logs in again through
 * LoginService, using the stored client and the selected mobile number. On success it stores the
 * app version and the new client, then loads the pins. With no selected number, or if the login
 * fails, logOutAndSetVersion clears the local database and in-memory state and the landing
 * activity is returned. loginAsDummyUser sets a dummy client with one test number and does not
 * call the service.
 */
package mobile.easypark.argentina.logic;

import android.app.Activity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.helper.RemainderHelpers;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.MobileNumber;
import mobile.easypark.bean.OutputDataCollection;
import mobile.easypark.bean.PinsCollection;
import mobile.easypark.db.DbAdapter;
import mobile.easypark.db.DbKey;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.LogOutException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.service.LoginService;
import mobile.easypark.service.PinService;
import mobile.easypark.service.VersionService;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginLogic {
    private Activity context;
    private ClientApplication clientApp;

    public LoginLogic(Activity context){
        this.context = context;
        this.clientApp = (ClientApplication)this.context.getApplication();
    }

    /**
     * Returns mainTabActivity or landingActivity. Errors from the login call are swallowed and
     * count as a failed login, but errors from loading pins reach the caller after the new client
     * has been stored.
     */
    public Class<?> loginByID(Class<?> mainTabActivity, Class<?> landingActivity) throws UnsupportedEncodingException, IllegalStateException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, JSONException, NoResultsException, LogOutException, CoreException{
        LoginService service = new LoginService();
        Class<?> nextActivity = mainTabActivity;

        if (!HelperUtil.isNull(clientApp.getSelectedMobileNumber())) {
            Client loginClient = null;

            try {
                // Any exception, including a parse failure, leaves loginClient null and leads to
                // the logout path.
                loginClient = service.parse(service.loginClient(clientApp.getLoggedClient(), clientApp.getSelectedMobileNumber().getNumber()));
            }
            catch(Exception ex){}

            if (loginClient != null) {
                clientApp.setVersion(VersionService.getFullVersionFromManifest(context));
                // Must come before getLPNs, because the pin request is built from clientApp.
                clientApp.setLoggedClient(loginClient);
                getLPNs();
            } else {
                logOutAndSetVersion();
                nextActivity = landingActivity;
            }
        }
        else {
            logOutAndSetVersion();
            nextActivity = landingActivity;
        }

        return nextActivity;
    }

    public Class<?> loginAsDummyUser(Class<?> mainTabActivity){
        // Only local state is set; no service is contacted.
        clientApp.setLoggedClient(Client.getDummyClient());
        //Add Test phone number to dummy user
        OutputDataCollection<MobileNumber> clientMobileNumbers = new OutputDataCollection<>();
        // One fixed test number is given, so screens that need a selected mobile number have one.
        MobileNumber testMobileNumber = new MobileNumber();
        testMobileNumber.setNumber("070112233");
        clientMobileNumbers.add(testMobileNumber);
        clientApp.setClientMobileNumbers(clientMobileNumbers);
        return mainTabActivity;
    }

    /**
     * Wipes every stored item, then writes the app version and the default server address back so
     * they exist on the next start, and only after closing the database clears memory state and
     * stops reminders.
     */
    public void logOutAndSetVersion(){
        DbAdapter dbHelper = new DbAdapter(context);
        dbHelper.open();
        dbHelper.deleteAllItems();
        dbHelper.createItem(DbKey.APPLICATION_VERSION.getKey(), VersionService.getFullVersionFromManifest(context));
        dbHelper.createItem(DbKey.SERVER.getKey(), "https://www.mobile-parking.example/Service/");
        dbHelper.close();
        clientApp.cleanAllResources();
        RemainderHelpers.stopReminders(context);
        clientApp.setVersion(VersionService.getFullVersionFromManifest(context));
    }

    /**
     * The response must have a top-level "data" object, or a JSONException is thrown; pins are
     * replaced only when "pins" is present, otherwise the current pins stay.
     */
    private void getLPNs() throws UnsupportedEncodingException, IllegalStateException, IOException, NullOrEmptyResponseException, JSONException, CoreException {
        PinService service = new PinService();
        String pinsRequestResult = service.getPins(clientApp, clientApp.getSelectedMobileNumber().getNumber());
        JSONObject pinsObj = new JSONObject(pinsRequestResult).getJSONObject("data");

        if(pinsObj.has("pins")) {
            PinsCollection newPinsCollection = service.parse(pinsRequestResult);
            // The hash is stored with the collection; getInt throws if "pinsHashCode" is missing.
            clientApp.setPins(newPinsCollection, pinsObj.getInt("pinsHashCode"));
        }
    }
}
