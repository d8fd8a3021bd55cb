/*
 * Sends a parked notice for one location and direction to CoreFasParkService on Android's
 * AsyncTask worker thread. The constructor captures both values. doInBackground makes a single
 * parkedService call between START and END log lines and returns no result.
 */
package mobile.easypark.argentina.activity.tasks.event;

import android.os.AsyncTask;

import mobile.easypark.integration.faspark.data.enums.Direction;
import mobile.easypark.integration.faspark.service.CoreFasParkService;
import mobile.easypark.logging.Logger;

public class FastParkParkedTask extends AsyncTask<Void, Integer, Void> {
    private Direction _direction;
    /**
     * Created with the task, so each task instance uses its own service object.
     */
    private CoreFasParkService _parkedServiceFasPark = new CoreFasParkService();
    private String _location;

    public FastParkParkedTask(String location, Direction direction) {
        _location = location;
        _direction = direction;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Logger.info(this.getClass(), this.getClass().getSimpleName() + ".DoInBackground(...) START");
        _parkedServiceFasPark.parkedService(_location, _direction);
        Logger.info(this.getClass(), this.getClass().getSimpleName() + ".DoInBackground(...) END");
        return null;
    }
}
