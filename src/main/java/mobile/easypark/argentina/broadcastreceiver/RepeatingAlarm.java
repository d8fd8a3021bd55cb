/*
 * Turns a repeating alarm intent into a time-left notification through NotificationHelper on a
 * dedicated channel, after comparing the endTime extra with the current time. If building or
 * posting the notification throws, it shows a generic error toast, stops the reminders, and sends
 * a crash report directly through CrashReportService. If that send also fails, only its message is
 * logged.
 */
package mobile.easypark.argentina.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.legacy.content.WakefulBroadcastReceiver;

import java.util.Date;

import mobile.easypark.argentina.activity.helper.RemainderHelpers;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.CrashReport;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.CrashReportService;

/**
 * Shows a notification with the time left while the parking end time is still ahead, otherwise stops the reminders.
 */
public class RepeatingAlarm extends WakefulBroadcastReceiver
{
	public static final String REPATING_ALARM_CHANNEL_ID = "repeating-alarm-chanel-id-0";
	public static final String REPEATING_ALARM_CHANEL = "repeating-alarm-chanel";
	public static final String REPEATING_ALARM_CHANEL_DESCRIPTION = "";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A missing endTime reads as 0 and so always takes the stop branch.
		Long endTime = intent.getLongExtra("endTime", 0);
		Date date = new Date();
		if (endTime > date.getTime())
		{
			try
			{
				String firstText = context.getString(R.string.Scheduled_Parking_Reminder);
				// Utils.formatNotificationTextTimeLeft derives the time-left text from endTime; an
				// exception from it falls into the catch below.
				String secondText = context.getString(R.string.is_going_to_be_ended_at) + " " + Utils.formatNotificationTextTimeLeft(endTime);
				NotificationHelper notificationHelper = new NotificationHelper(context, REPATING_ALARM_CHANNEL_ID, REPEATING_ALARM_CHANEL,
						REPEATING_ALARM_CHANEL_DESCRIPTION);
				notificationHelper.showTimerNotification(firstText, secondText, R.drawable.ic_launcher_bermuda);
			}
			catch (Exception ex)
			{
				Toast.makeText(context, R.string.Generic_Error, Toast.LENGTH_LONG).show();
				RemainderHelpers.stopReminders(context);
				CrashReportService crashReportService = new CrashReportService();
				try
				{
					// The report is sent inside onReceive itself. Its own failure is caught
					// separately, so it cannot escape the receiver.
					crashReportService.sendCrashReport(new CrashReport(ex));
				}
				catch(Exception exception)
				{
					Logger.error("CRUSH_REPORT_SENDING_ERROR",exception.getMessage());
				}

			}
		}
		else
		{
			RemainderHelpers.stopReminders(context);
		}
	}

}
