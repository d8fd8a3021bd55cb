/*
 * Closes a zone's info window and loads that zone's parking rates in a background ParkRatesTask,
 * choosing daily or hourly rates from the zone's flags.
 */
package mobile.easypark.argentina.activity.flowListeners;

import android.app.AlertDialog;
import android.view.View;

import mobile.easypark.argentina.activity.FindParkingActivity;
import mobile.easypark.argentina.activity.tasks.event.ParkRatesTask;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.ZoneStreet;

public class DetailsListener implements View.OnClickListener {

    private FindParkingActivity context;
    private ZoneStreet zoneStreet;
    private AlertDialog window;

    public DetailsListener(FindParkingActivity context, ZoneStreet zoneStreet, AlertDialog window) {
        this.context = context;
        this.zoneStreet = zoneStreet;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        this.window.dismiss();

        EventType type = EventType.HOURLY_EVENT;

        // Daily is chosen only for a zone with daily rates and no hourly rates; a zone with both,
        // or with neither, falls back to hourly.
        if (this.zoneStreet.getParkingZone().DailyRates && !this.zoneStreet.getParkingZone().HourlyRates) {
            type = EventType.DAILY_EVENT;
        }

        ParkRatesTask task = new ParkRatesTask(context, (long) 0, type, zoneStreet);
        task.execute();
    }

}
