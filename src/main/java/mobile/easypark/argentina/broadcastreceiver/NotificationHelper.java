/*
 * Builds and posts a notification on a channel the caller supplies. Both show methods first check
 * that the context, channel id and channel name are set, then create a PendingIntent. On Android O
 * and later they build the notification with the platform builder and a registered channel; on
 * older versions they use NotificationCompat. Both post under id 1, so a new notification from
 * this helper replaces the one currently shown, whichever method produced it.
 */
package mobile.easypark.argentina.broadcastreceiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import mobile.easypark.argentina.activity.ParkMainActivity;

public class NotificationHelper
{
	/**
	 * These fields are set once in the constructor. A null context, channel id or channel name
	 * makes both show methods do nothing.
	 */
	Context context;

	String channelId;
	String channelName;
	String channelDescription;

	public NotificationHelper(Context context, String channelId, String channelName, String channelDescription)
	{
		this.context = context;
		this.channelDescription = channelDescription;
		this.channelName = channelName;
		this.channelId = channelId;
	}

	void showTimerNotification(String title, String text, int icon)
	{
		if (context != null && channelName != null && channelId != null)
		{
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			// Casting the millisecond clock to int keeps its low 32 bits, which normally gives a
			// request code that differs between calls, so each PendingIntent stays distinct from
			// earlier ones.
			int requestID = (int) System.currentTimeMillis();

			Intent intent = new Intent(context, ParkMainActivity.class);

			// Together these flags bring an existing ParkMainActivity forward and clear the
			// activities above it, instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent. Android 12 and
			// later require a mutability flag such as FLAG_IMMUTABLE.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			Notification notification = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{

				int importance = NotificationManager.IMPORTANCE_DEFAULT;

				NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
				if (!"".equalsIgnoreCase(channelDescription))
					notificationChannel.setDescription(channelDescription);
				// Creating a channel that already exists does not fail. This call repeats on every
				// notification and at most updates the channel's name and description.
				notificationManager.createNotificationChannel(notificationChannel);
				Notification.Builder mBuilder = new Notification.Builder(context, channelId).setSmallIcon(icon).setContentTitle(title)
						.setContentText(text).setAutoCancel(true);
				mBuilder.setContentIntent(pendingIntent);
				notification = mBuilder.build();
			}
			else
			{
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(icon).setContentTitle(title)
						.setContentText(text).setAutoCancel(true);
				mBuilder.setContentIntent(pendingIntent);
				notification = mBuilder.build();
			}
			if (notification != null)
				notificationManager.notify(1, notification);
		}
	}

	public void showNewVersionNotification(String title, String text, int icon, String packageName)
	{
		if (context != null && channelName != null && channelId != null)
		{
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			int requestID = (int) System.currentTimeMillis();

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + packageName));
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// Immutable, like the pending intent of the timer notification.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, requestID, intent, PendingIntent.FLAG_IMMUTABLE);

			Notification notification = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{

				int importance = NotificationManager.IMPORTANCE_DEFAULT;

				NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
				if (!"".equalsIgnoreCase(channelDescription))
					notificationChannel.setDescription(channelDescription);
				notificationManager.createNotificationChannel(notificationChannel);
				Notification.Builder mBuilder = new Notification.Builder(context, channelId).setSmallIcon(icon).setContentTitle(title)
						.setContentText(text).setAutoCancel(true);
				mBuilder.setContentIntent(pendingIntent);
				notification = mBuilder.build();
			}
			else
			{
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(icon).setContentTitle(title)
						.setContentText(text).setAutoCancel(true);
				mBuilder.setContentIntent(pendingIntent);
				notification = mBuilder.build();
			}
			if (notification != null)
				notificationManager.notify(1, notification);
		}

	}
}
