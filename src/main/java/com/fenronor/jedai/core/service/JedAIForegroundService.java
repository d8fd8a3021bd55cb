/*
 * Runs a started, unbound Android service that stays in the foreground only while the API wrapper
 * can supply a notification. start builds an intent with a fixed action and uses
 * startForegroundService on Android O and later, otherwise startService. onStartCommand checks the
 * intent, its action and the notification, then either promotes the service with startForeground
 * or stops it. The action string and the log messages all come from decodeStringUgly.
 */
package com.fenronor.jedai.core.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.internal.CharPermuter;
import com.fenronor.jedai.core.logger.JedAILogger;

public class JedAIForegroundService extends Service {

	private static final JedAILogger LOG = JedAILogger.getLogger(JedAIForegroundService.class);

    public static void start(Context context) {
        Intent intent = new Intent(context, JedAIForegroundService.class);
        intent.setAction(decodeStringUgly("").intern());
        // From Android O, a service started from the background must use startForegroundService
        // and must then call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, JedAIForegroundService.class);
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LOG.info(decodeStringUgly("").intern());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so callers reach the service only through start and stop.
        throw new UnsupportedOperationException(decodeStringUgly("").intern());
    }

    @Override
    public void onDestroy() {
        LOG.info(decodeStringUgly("").intern());
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LOG.info(decodeStringUgly("").intern(), startId);
        // The system passes a null intent when it recreates a sticky service after its process was
        // killed, and the service then stops instead of running without an action.
        if(intent == null) {
            stopSelf(startId);
            return Service.START_NOT_STICKY;
        }

        String action = intent.getAction();
        if (action == null) {
            stopSelf(startId);
            return Service.START_NOT_STICKY;
        }
        LOG.info(decodeStringUgly("").intern(),
                action, startId);
        // Any action other than the one set in start ends the service; unlike the other exits,
        // this stopSelf takes no startId, so it stops even if newer start requests are pending.
        if (!action.equals(decodeStringUgly("").intern())) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        Notification notification = JedAIApiWrapperThreadSafe.getForegroundNotification();
        if (notification != null) {
            LOG.info(decodeStringUgly("").intern());
            // START_STICKY asks the system to recreate the service if it is killed, and that
            // restart arrives with a null intent, which is handled above.
            startForeground(261210366, notification);
            return START_STICKY;
        }

        // No foreground notification is available, so the service stops itself
        LOG.info(decodeStringUgly("").intern());
        stopSelf(startId);
        return Service.START_NOT_STICKY;
    }

	private static long sDecodeKey = 5514450088623414320L;
    /**
     * Permutes the characters of str with sDecodeKey, then XORs each character from index 4 on
     * with one of the first four characters (index i % 4) and with (i-4) times the key; the first
     * four characters are dropped from the returned string.
     */
    private static String decodeStringUgly(String str) {
        char[] a  = (str != null) ? str.toCharArray() : null;
        char[] d = CharPermuter.permute(sDecodeKey, a);
        for (int i = 4; i < d.length; i++) {
            d[i] = (char)(d[i] ^ d[i % 4] ^ (i-4) * sDecodeKey);
        }
        return new String(d, 4, d.length - 4);
    }
}
