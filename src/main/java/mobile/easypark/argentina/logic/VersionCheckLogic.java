/*
 * Compares the installed version name with the service and reports the result as a
 * VersionCheckStatus. A private Play check turns the dotted version name into an integer and posts
 * a notification when a newer build exists. The three constants are the notification id, channel
 * and description passed to NotificationHelper.
 */
package mobile.easypark.argentina.logic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.broadcastreceiver.NotificationHelper;
import mobile.easypark.bean.VersionCheckStatus;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.service.VersionService;

public class VersionCheckLogic {

    public Context context;
    public static final String NEW_VERSION_ID = "new-version-id-0";
    public static final String NEW_VERSION_CHANEL = "new-version-chanel";
    public static final String NEW_VERSION_CHANEL_DESCRIPTION = "";

    public VersionCheckLogic(Context context){
        this.context = context;
    }

    /**
     * Starts as INVALID_VERSION and becomes VALID_VERSION when the service accepts the version
     * name. Any exception, including a missing package, gives NO_INTERNET. Only a valid version
     * can become PILOT_VERSION, and checIsPilotVersion as shown returns false.
     */
    public VersionCheckStatus checkVersion(){
        VersionService service = new VersionService();
        VersionCheckStatus retval = VersionCheckStatus.INVALID_VERSION;

        try {
            if (service.checkVersion(getPackageInfo(context.getPackageName()).versionName)) {
                retval = VersionCheckStatus.VALID_VERSION;
            }
        }
        catch(Exception e){
            retval = VersionCheckStatus.NO_INTERNET;
        }

        if(retval == VersionCheckStatus.VALID_VERSION && checIsPilotVersion())
            retval = VersionCheckStatus.PILOT_VERSION;

        return retval;
    }

    private void checkVersionOnPlay() throws PackageManager.NameNotFoundException, UnsupportedEncodingException, IllegalStateException, IOException{
        VersionService service = new VersionService();
        String packageName = context.getPackageName();
        // Dots are removed to form the number, e.g. "2.3.1" becomes 231; any other non-digit makes
        // parseInt throw NumberFormatException.
        Integer versionNumber = Integer.parseInt(getPackageInfo(packageName).versionName.replace(".",""));

        if(service.checkForNewVersionOnPlay(packageName, versionNumber)) {
            try {
                // Errors while showing the notification are dropped so the check itself does not
                // fail.
                showNewVersionNotification(packageName);
            }
            catch(Exception ex){}
        }
    }

    private void showNewVersionNotification(String packageName){
        String title = this.context.getString(R.string.New_Version_Notification);
        String subtitle = this.context.getString(R.string.New_Version_Notification_Details);
        NotificationHelper helper = new NotificationHelper(this.context, NEW_VERSION_ID, NEW_VERSION_CHANEL, NEW_VERSION_CHANEL_DESCRIPTION);
        helper.showNewVersionNotification(title, subtitle, R.drawable.ic_launcher_bermuda, packageName);
    }

    public boolean checIsPilotVersion(){
        return false;
    }

    private PackageInfo getPackageInfo(String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when the package is not installed.
        return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
    }
}
