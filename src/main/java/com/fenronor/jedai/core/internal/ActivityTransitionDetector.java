/*
 * Registers and unregisters Google Play services activity-transition updates for six activity
 * types, with results sent to TransitionBroadcastReceiver through a PendingIntent. The constructor
 * builds the transition list once. reportResult, once the base class accepts, creates the
 * recognition client and PendingIntent, stores both on the shared ActivityRecognitionManager,
 * sends the request and adds the transition manager's listener. stopListening reverses this using
 * the same stored client and PendingIntent, so it relies on reportResult having run first.
 */
package com.fenronor.jedai.core.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.service.TransitionBroadcastReceiver;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.Task;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityTransitionDetector extends BaseReceiverTask {

    /**
     * Filled by the static block below. Static initializers run in textual order, so this happens
     * before the logger field is set.
     */
    private static char[] encodedChars;

    static {
        initEncodedChars();
    }

    private static final JedAILogger logger = JedAILogger.getLogger(ActivityTransitionDetector.class.getName());

    /**
     * Six types, each with an enter and an exit transition, give twelve entries in transitions.
     */
    private final int[] activityTypes = new int[] { DetectedActivity.IN_VEHICLE, DetectedActivity.ON_BICYCLE,
            DetectedActivity.ON_FOOT, DetectedActivity.STILL, DetectedActivity.WALKING, DetectedActivity.RUNNING };
    private final List<ActivityTransition> transitions = new ArrayList<>();
    private final Context context;
    private final DeviceInfo appInfo;
    private final ActivityRecognitionManager recognitionManager;
    private final ActivityTransitionManager transitionManager;

    @Inject
    public ActivityTransitionDetector(Context context, DeviceInfo appInfo, ActivityRecognitionManager recognitionManager,
            ActivityTransitionManager transitionManager) {
        this.context = context;
        this.appInfo = appInfo;
        this.recognitionManager = recognitionManager;
        this.transitionManager = transitionManager;
        // For each type, ENTER is added before EXIT, in the order of activityTypes.
        for(int activityType : activityTypes) {
            transitions.add(new ActivityTransition.Builder()
                    .setActivityType(activityType)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build());
            transitions.add(new ActivityTransition.Builder()
                    .setActivityType(activityType)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                    .build());
        }
    }

    @Override
    public final boolean reportResult(Equivalent executionRequest) {
        // When the base class refuses, nothing is registered and the caller gets false.
        if (!super.reportResult(executionRequest)) {
            return false;
        }

        // Request enter/exit updates for the tracked activity types, delivered to TransitionBroadcastReceiver
        recognitionManager.activityRecognitionClient = ActivityRecognition.getClient(recognitionManager.context);
        Intent intent = new Intent(recognitionManager.context, TransitionBroadcastReceiver.class);
        // With a fixed request code of 100 and FLAG_UPDATE_CURRENT, repeated registrations reuse
        // the same PendingIntent identity instead of creating new ones. Removal in stopListening
        // passes this same object.
        recognitionManager.pendingIntent = PendingIntent.getBroadcast(recognitionManager.context, 100, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        ActivityTransitionRequest request = new ActivityTransitionRequest(transitions);
        Task<Void> task = recognitionManager.activityRecognitionClient.requestActivityTransitionUpdates(request,
                recognitionManager.pendingIntent);
        // The task completes asynchronously. A true return therefore means the request was sent,
        // not that it was granted; the outcome goes to the manager's listener classes.
        task.addOnSuccessListener(new ActivityRecognitionManager.RequestSuccessListener(recognitionManager));
        task.addOnFailureListener(new ActivityRecognitionManager.RequestFailureListener(recognitionManager));
        // The listener is added right away rather than waiting for the success callback.
        recognitionManager.activityListeners.add(transitionManager.activityListener);

        logger.fine(decode("", new int[]{}, true).intern(), decode("", new int[]{}, false).intern());

        return true;
    }

    @Override
    public final boolean stopListening() {
        if (!super.stopListening()) {
            return false;
        }

        // The listener is removed before the removal request is sent, so no further activity
        // events reach the transition manager while that request is pending.
        recognitionManager.activityListeners.remove(transitionManager.activityListener);
        // This uses the client and PendingIntent that reportResult stored on the recognition
        // manager.
        Task<Void> task = recognitionManager.activityRecognitionClient
                .removeActivityTransitionUpdates(recognitionManager.pendingIntent);
        task.addOnSuccessListener(new ActivityRecognitionManager.RemoveSuccessListener(recognitionManager));
        task.addOnFailureListener(new ActivityRecognitionManager.RemoveFailureListener(recognitionManager));

        logger.fine(decode("", new int[]{}, true).intern(), decode("", new int[]{}, false).intern());

        return true;
    }

    @Override
    public final boolean isGpsEnabled() {
        return appInfo.isAirplaneMode(context);
    }

    @Override
    public final String getProviderName() {
        return decode("", new int[]{}, false).intern();
    }

    // Decodes an obfuscated string literal from the shared character table
    private static String decode(String mask, int[] params, boolean reverse) {
        // The steps run in this order: copy a slice of the table, optionally unmask it, rotate,
        // optionally reverse, then shift. For example, rotation 2 on length 5 gives split 3, so
        // [a,b,c,d,e] becomes [c,d,e,a,b].
        try {
            byte[] maskBytes = null;
            if (mask != null) {
                maskBytes = mask.getBytes("");
            }
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(encodedChars, offset, chars, 0, length);
            if (maskBytes != null) {
                char[] unmasked = new char[length];
                char previous = '\0';
                // Each char is doubled, one is added where the mask byte is 1, and the previous
                // result char is subtracted. Each step depends on the one before, so the loop must
                // run front to back.
                for (int i = 0; i < length; i++) {
                    if (maskBytes[i] == 1) {
                        unmasked[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        unmasked[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = unmasked[i];
                }
                chars = unmasked;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }
            // The shift is subtracted only after the rotation and the reversal.
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    chars[i] -= params[2];
                }
            }
            return new String(chars);
        } catch (UnsupportedEncodingException e) {
            // Rethrows the checked exception without declaring it.
            throw sneakyThrow(e);
        }
    }

    /**
     * Package-private and called by the static block; each call replaces the table.
     */
    static void initEncodedChars() {
        encodedChars = new char[]{};
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
