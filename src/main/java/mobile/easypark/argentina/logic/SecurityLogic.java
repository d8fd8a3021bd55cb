/*
 * Static checks on the logged client. isClientAuthorized returns false when one of the client's
 * activity restrictions is for the given class. isTrail returns true only for DUMMY_USER.
 */
package mobile.easypark.argentina.logic;

import android.app.Activity;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.Restriction;
import mobile.easypark.bean.UserType;

public class SecurityLogic {
    public static boolean isClientAuthorized(Activity context, Class<?> clazz) {
        ClientApplication clientApp = (ClientApplication) context.getApplication();
        Client loggedClient = clientApp.getLoggedClient();
        boolean bResult = true;

        // Any exception while reading the restrictions, such as a null list, leaves the result
        // true.
        try{
            for (Restriction rest : loggedClient.ActivityRestrictions) {
                // Class objects are compared by identity, so only the exact class matches, not a
                // subclass.
                if(rest.getClassInstance() == clazz) {
                    bResult =  false;
                    break;
                }
            }
        }catch(Exception ex){}

        return bResult;
    }

    public static boolean isTrail(Activity context) {
        boolean bResult = false;
        ClientApplication clientApp = (ClientApplication) context.getApplication();
        Client loggedClient = clientApp.getLoggedClient();

        if(loggedClient.UserType == UserType.DUMMY_USER)
            bResult = true;

        return bResult;
    }
}
