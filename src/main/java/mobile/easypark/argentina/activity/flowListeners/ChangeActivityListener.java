/*
 * Moves from one activity to another, either as a click handler or through static helpers that
 * other code calls directly. Every route first passes the destination through
 * SwitchOffStreetActivity. The regular route checks SecurityLogic authorization and shows a
 * permission dialog instead of navigating when it fails. The post-crash route skips that check and
 * starts the activity in a new task.
 */
package mobile.easypark.argentina.activity.flowListeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.logic.SecurityLogic;

public class ChangeActivityListener implements View.OnClickListener {

    private Activity _source;
    private Class<?> _destination;
    private boolean _finishActivity;

    public ChangeActivityListener(Activity source, Class<?> destination) {
        _source = source;
        _destination = destination;
        _finishActivity = false;
    }

    public ChangeActivityListener(Activity source, Class<?> destination, boolean finishActivity) {
        this(source, destination);
        _finishActivity = finishActivity;
    }

    @Override
    public void onClick(View v) {
        changeActivity(_source, _destination, _finishActivity);
    }

    public static void changeActivity(Activity source, Class<?> destination) {
        // This form never finishes the source activity.
        changeActivity(source, SwitchOffStreetActivity(destination), false);
    }

    public static void changeActivity(Activity source, Class<?> destination, Boolean finishActivity) {

        Class<?> activityToInvoke = SwitchOffStreetActivity(destination);

        // When authorization fails nothing else happens: the source stays open and no activity
        // starts.
        if (!SecurityLogic.isClientAuthorized(source, activityToInvoke)) {
            DialogHelpers.showPermissionDialog(source);

            return;
        }

        if (finishActivity) {
            source.finish();
        }

        Intent i = new Intent(source, activityToInvoke);
        source.startActivity(i);
    }

    public static void changeActivityAfterCrush(Context context, Class<?> destination) {
        Class<?> activityToInvoke = SwitchOffStreetActivity(destination);

        Intent intent = new Intent(context, activityToInvoke);
        // NEW_TASK lets the start work from a non-activity Context; CLEAR_TOP removes activities
        // above an existing instance of the destination.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Returns the given class unchanged.
     */
    public static Class<?> SwitchOffStreetActivity(Class<?> destination) {
        return destination;
    }
}
