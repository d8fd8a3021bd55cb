// Stand-in for Google Play services' activity recognition client (play-services-location). Its
// sensors and models live in the Play services app, which can't be had: requests and removals
// succeed, and the stand-in produces no transitions. As on a device, transitions reach an app only as
// a broadcast to its PendingIntent carrying an ActivityTransitionResult, which a run sends itself.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ActivityRecognitionClient {

    ActivityRecognitionClient() {
    }

    public Task<Void> requestActivityTransitionUpdates(ActivityTransitionRequest request, PendingIntent intent) {
        return Tasks.forResult(null);
    }

    public Task<Void> removeActivityTransitionUpdates(PendingIntent intent) {
        return Tasks.forResult(null);
    }
}
