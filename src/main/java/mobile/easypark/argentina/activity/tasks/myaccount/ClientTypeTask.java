/*
 * Loads the clients linked to the currently selected mobile number into the client application and
 * then opens ClientTypeActivity. BackgroundJob looks up clients by the selected number's string
 * value through LoginService, converts the reply with parseList and stores the list on the
 * application. PostExecute then switches screens. Unlike most tasks in this package, the lookup is
 * keyed on the mobile number, not on the logged-in client.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.ClientTypeActivity;
import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.LoginService;

public class ClientTypeTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity> {
    
    public ClientTypeTask(DefaultBaseActivity context) {
        super(context);
    }
    
    @Override
    protected Void BackgroundJob(Void... params)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception,
            CoreException {
                
        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) START");
        LoginService service = new LoginService();
        ClientApplication application = ContextInstance.getClientApplication();
        // Uses getNumber, where AddDefaultLpnTask uses getIdMobile. A null selected mobile number
        // fails here with a NullPointerException before getClients is called.
        application.setClients(service.parseList(service.getClients(application.getSelectedMobileNumber().getNumber())));                

        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) END");
        return null;
    }
    
    @Override
    public void PostExecute(Void result) {
          
        // The client list travels through the application object; the task result itself is always
        // null.
        ChangeActivityListener.changeActivity(ContextInstance, ClientTypeActivity.class);
    }
}
