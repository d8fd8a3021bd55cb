/*
 * Schedules and cancels parking reminder alarms through AlarmManager. startRemainders sets one
 * repeating RepeatingAlarm broadcast. stopReminders cancels that alarm and any OneTimeAlarm
 * broadcast, matching each by receiver class and request code 0.
 */
package mobile.easypark.argentina.activity.helper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

import mobile.easypark.argentina.broadcastreceiver.OneTimeAlarm;
import mobile.easypark.argentina.broadcastreceiver.RepeatingAlarm;
import mobile.easypark.bean.Remainder;
import mobile.easypark.logging.Logger;

public class RemainderHelpers {

    public static void stopReminders(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, OneTimeAlarm.class);
        // Cancel finds the alarm only when the intent targets the same receiver with the same
        // request code used when it was scheduled.
        PendingIntent pendingIntentOverdue = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntentOverdue);

        Intent intent2 = new Intent(context, RepeatingAlarm.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }

    public static void startRemainders(Activity context, Remainder remainderSettings) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, RepeatingAlarm.class);

        // The receiver gets the repeat interval and the end time as the "time" and "endTime"
        // extras.
        alarmIntent.putExtra("time", remainderSettings.Every);
        alarmIntent.putExtra("endTime", remainderSettings.EndTime);

        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Before and Every are minutes, turned into milliseconds. With Before 15 the first alarm
        // fires 900000 ms before EndTime, and with Every 5 it repeats every 300000 ms.
        long remainderTime = remainderSettings.EndTime - remainderSettings.Before * 60 * 1000;
        Logger.error("REMAINDER_START_TIME", new Date(remainderTime).toString());
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, remainderTime, remainderSettings.Every * 60 * 1000, alarmPendingIntent);
    }
}
