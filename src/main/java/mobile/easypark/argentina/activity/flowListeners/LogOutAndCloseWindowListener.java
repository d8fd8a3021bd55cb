/*
 * Logs the user out from a dialog button: closes the dialog, clears the application cache,
 * launches the login screen in a new task and then ends the process.
 */
package mobile.easypark.argentina.activity.flowListeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import mobile.easypark.argentina.activity.LoginActivity;
import mobile.easypark.argentina.general.ClientApplication;

public class LogOutAndCloseWindowListener implements View.OnClickListener {

    private AlertDialog dialogContext;
    private Activity activityContext;

    public LogOutAndCloseWindowListener(AlertDialog context, Activity activity) {
        this.dialogContext = context;
        this.activityContext = activity;
    }

    @Override
    public void onClick(View v) {
        this.dialogContext.dismiss();

        ((ClientApplication) activityContext.getApplication()).ApplicationCache.clearCache(true);

        ChangeActivityListener.changeActivityAfterCrush(activityContext, LoginActivity.class);
        // The login start is requested before the process exits with status 2.
        System.exit(2);
    }

}
