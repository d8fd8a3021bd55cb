/*
 * Registers an LPN for the logged-in client, refreshes the application's cached pins, and then
 * moves to MyCarsActivity. BackgroundJob sends lpn, password and the application's replace-default
 * flag through LPNService.addLPN and parses the reply. It then fetches pins for the selected
 * mobile number. It stores them with their hash code only when the reply's data object has a pins
 * entry. PostExecute clears the replace-default flag and switches to the cars screen.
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
import mobile.easypark.service.LPNService;
import mobile.easypark.service.PinService;

import org.json.JSONObject;

public class AddLPNTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity> {

    /**
     * lpn and password are read only in BackgroundJob, so reassigning these public fields before
     * it runs changes what is sent.
     */
    public String lpn;
    public String password;
    public boolean replaceDefault;

    /**
     * Add LPN Task Constructor
     * 
     * @param context
     * @param lpn
     * @param password
     */
    public AddLPNTask(DefaultBaseActivity context, String lpn, String password) {

        super(context);
        this.lpn = lpn;
        this.password = password;

    }

    @Override
    protected Void BackgroundJob(Void... params)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception,
            CoreException {
        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) START");
        LPNService service = new LPNService();
        PinService pinService = new PinService();
        ClientApplication application = ContextInstance.getClientApplication();
        
        // The replace-default choice comes from the application, not from this task, and is reset
        // to false only in PostExecute.
        service.parseElement(service.addLPN(application.getLoggedClient(), lpn, password, application.isReplaceDefault()));

        //Reload pins after adding the LPN
        String pins = pinService.getPins(application, application.getSelectedMobileNumber().getNumber());
        System.out.println(pins);
        // The pins string is read twice: here as JSON to inspect its data object, and again by
        // pinService.parse below. getJSONObject throws a JSONException when data is absent.
        JSONObject jObj = new JSONObject(pins);
        jObj = jObj.getJSONObject("data");
        
        // Without a pins key, the cached pins and hash code stay as they were. With one,
        // pinsHashCode must also be present or getInt throws.
        if(jObj.has("pins")){
            application.setPins(pinService.parse(pins),jObj.getInt("pinsHashCode"));
        }
        
        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) END");

        return null;

    }
    
    @Override
    public void PostExecute(Void v)
    {
        // Resetting the flag here keeps a later add from reusing this add's replace-default
        // choice.
        ContextInstance.getClientApplication().setReplaceDefault(false);
        ChangeActivityListener.changeActivity(ContextInstance, MyCarsActivity.class);
    }
}
