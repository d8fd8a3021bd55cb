/*
 * Click handler that starts a park request on the find-parking screen through a
 * FindParkingParkTask stored on the activity.
 */
package mobile.easypark.argentina.activity.flowListeners;

import android.view.View;

import mobile.easypark.argentina.activity.FindParkingActivity;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.event.FindParkingParkTask;

public class ParkActivityListener implements View.OnClickListener {

    private FindParkingActivity source;

    public ParkActivityListener(final FindParkingActivity source) {
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        // Checking the stored task keeps repeated clicks from launching a second park request
        // while one is still running.
        if (!TaskHelper.isRunning(source.ParkTask)) {
            source.ParkTask = new FindParkingParkTask(source);
            source.ParkTask.execute();
        }
    }
}
