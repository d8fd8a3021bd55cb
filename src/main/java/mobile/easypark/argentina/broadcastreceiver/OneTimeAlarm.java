/*
 * Turns an alarm intent into a reminder through NotificationHelper on a dedicated one-time
 * channel. The endTime extra decides whether to notify, and the time extra builds the text.
 */
package mobile.easypark.argentina.broadcastreceiver;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import java.util.Date;

import mobile.easypark.argentina.activity.helper.RemainderHelpers;
import mobile.easypark.bermuda.prod.R;

/**
 * Shows a reminder notification while the parking end time is still ahead, otherwise stops the reminders.
 */
public class OneTimeAlarm extends WakefulBroadcastReceiver
{
	public static final String ONE_TIME_ALARM_ID = "one-time-alarm-id-0";
	public static final String ONE_TIME_ALARM_CHANEL = "one-time-alarm-chanel";
	public static final String ONE_TIME_ALARM_CHANEL_DESCRIPTION = "";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A missing endTime reads as 0, which is never later than the current time, so such an
		// intent stops the reminders instead of notifying.
		Long endTime = intent.getLongExtra("endTime", 0);
		Date date = new Date();
		if (endTime > date.getTime())
		{
			String firstText = context.getString(R.string.Scheduled_Parking_Reminder);
			// With time 15, the second line reads 15 followed by the Min and Before_Time_Expire
			// strings. A missing time extra gives 1.
			String secondText = intent.getIntExtra("time", 1) + " " + context.getString(R.string.Min) + " " + context.getString(R.string.Before_Time_Expire);
			NotificationHelper notificationHelper = new NotificationHelper(context, ONE_TIME_ALARM_ID, ONE_TIME_ALARM_CHANEL, ONE_TIME_ALARM_CHANEL_DESCRIPTION);
			notificationHelper.showTimerNotification(firstText, secondText, R.drawable.ic_launcher_bermuda);
		}
		else
		{
			RemainderHelpers.stopReminders(context);
		}

	}
}
