/*
 * Reloads parking zone points for the find-parking screen in the background, closing any open
 * window first.
 */
package mobile.easypark.argentina.activity.flowListeners;

import android.os.AsyncTask;
import android.view.View;

import mobile.easypark.argentina.activity.FindParkingActivity;
import mobile.easypark.argentina.activity.tasks.maps.CollectParkingZonesGeoPointsTask;

public class FindParkListener implements View.OnClickListener {
	
	private FindParkingActivity context;
	
	public FindParkListener(FindParkingActivity context) {
		this.context = context;
	}

	@Override
	public void onClick(View view) {
        // The task is kept on the activity, so a repeated click while it is RUNNING is ignored. An
        // unstarted or finished task is replaced with a new instance, since an AsyncTask runs only
        // once.
        if (this.context.collectParkingZonesGeoPointsTask == null || !this.context.collectParkingZonesGeoPointsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            context.closeOpenedWindow();
            this.context.collectParkingZonesGeoPointsTask = new CollectParkingZonesGeoPointsTask(context);
            this.context.collectParkingZonesGeoPointsTask.execute();
        }
	}
    
}
