/*
 * Checks whether the logged client may start parking from the find-parking screen: it throws
 * NotAthorizedException when the given activity class is restricted and CoreException with a
 * localized message when the client is not subscribed. Returning normally means parking is
 * allowed, and the restriction is checked first.
 */
package mobile.easypark.argentina.logic;

import android.app.Activity;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NotAthorizedException;
import mobile.easypark.serviceslibrary.R;

public class ParkingEventLogic {
    private Activity context;
    private ClientApplication clientApp;

    public ParkingEventLogic(Activity context){
        this.context = context;
        this.clientApp = (ClientApplication)context.getApplication();
    }

    public void isParkingAllowedFromFindParking(Class<?> clazz) throws NotAthorizedException, CoreException{
        if(!SecurityLogic.isClientAuthorized(context, clazz))
            throw new NotAthorizedException();

        if(!clientApp.getLoggedClient().isClientSubscribed())
            throw new CoreException(context.getString(R.string.Client_account_is_not_subscribed));
    }
}
