package com.fenronor.jedai.core.internal;

import android.app.PendingIntent;
import android.content.Context;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.google.android.gms.location.ActivityRecognitionClient;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityRecognitionManager {
    static final JedAILogger logger = JedAILogger.getLogger(ActivityRecognitionManager.class.getName());
    public final Context context;
    public ActivityRecognitionClient activityRecognitionClient;
    public List<ActivityTransitionListener> activityListeners = new ArrayList<>();
    public PendingIntent pendingIntent;

    @Inject
    public ActivityRecognitionManager(Context context) {
        this.context = context;
    }
}
