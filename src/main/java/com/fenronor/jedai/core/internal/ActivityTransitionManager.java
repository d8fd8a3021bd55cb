/*
 * Fans out Google Play activity-transition events to registered listeners. The shared listener
 * first hands each event to the injected Settings, logs it, and then posts the same event to every
 * registered listener on that listener's own Handler. obtain() returns that single listener, so
 * the one instance serves as both the event source's callback and the dispatcher.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.google.android.gms.location.ActivityTransitionEvent;

import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityTransitionManager extends ListenerRegistry2
    {

    static final JedAILogger LOG = JedAILogger.getLogger(ActivityTransitionManager.class);

    private static long decodeKey = -8713392042269428748L;

    // Decrypts a string whose first char is the per-string key.
    private static String decodeString(String string){
        char[] chars = string.toCharArray();
        char key = chars[0];
        char[] result = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            result[i - 1] = (char) (i * key ^ chars[i] ^ decodeKey);
        }
        return new String(result);
    }

    public final ActivityTransitionListener activityListener = new ActivityTransitionListener() {

        @Override
        public final void onActivityTransition(ActivityTransitionEvent event)
            {

            int activityType = event.getActivityType();
            // This is true only when the transition type is 0, which the Play services API uses
            // for entering an activity; every other type yields false.
            boolean loop = event.getTransitionType() == 0;
            final long L = event.getElapsedRealTimeNanos();
            // Settings sees the event synchronously, before any listener, because the listeners
            // are only posted to their handlers below.
            config.onEvent(activityType, loop, L);
            LOG.fine(decodeString("").intern(),
                    ActivityEvent.activityToString(ActivityRecord.activityTypeToFlag(activityType)),
                    Boolean.valueOf(loop), Long.valueOf(L));
            // Each HandlerKey pairs a listener with a Handler, so every callback runs later on
            // that handler's thread rather than on this one.
            Iterator<HandlerKey> loop2 = listeners.iterator();
            while (loop2.hasNext()) {
                final HandlerKey key = loop2.next();
                key.handler.post(new Runnable() {
                    @Override
                    public final void run() {

                        ((ActivityTransitionListener) key.value).onActivityTransition(event);
                    }
                });
            }
        }
    };

    @Inject
    public ActivityTransitionManager(Settings config) {

        super(config);
    }

    @Override
    public final Object obtain()
        {

        return activityListener;
    }
}
