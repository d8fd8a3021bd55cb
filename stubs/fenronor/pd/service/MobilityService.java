// Stand-in for the mobility service of another library of the location SDK's maker, which the app
// starts by class name (ClientApplication.startFenronorMobilityService) and which can't be had here.
// It detects nothing and broadcasts no parking update: it starts and, having nothing to do, stops.
package fenronor.pd.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MobilityService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
