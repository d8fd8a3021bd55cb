/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed registration token is sent to the
 * server for the logged-in client. An incoming message that carries a notification payload is
 * shown as a system notification, and data payloads are only logged. The service lifecycle runs
 * onCreate before any callback, and onNewToken relies on the application object stored there.
 * Tapping the notification opens NotificationMessageInfoActivity with the title and body passed as
 * intent extras.
 */
package mobile.easypark.argentina.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import mobile.easypark.argentina.activity.NotificationMessageInfoActivity;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.exception.CoreException;
import mobile.easypark.service.RegisterService;

import org.json.JSONException;

public class FirebaseService extends FirebaseMessagingService {

    /**
     * Application object cached in onCreate; onNewToken reads the logged-in client from it.
     */
    private ClientApplication clientApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // The cast requires the app's application class to be ClientApplication; any other class
        // throws ClassCastException when the service starts.
        clientApp = ((ClientApplication) getApplication());
    }
    @Override
    public void onNewToken(String token) {

        RegisterService service = new RegisterService();
        String returnedData;

        // onNewToken cannot declare checked exceptions. A failure in the server call or in parsing
        // its reply is therefore logged and the token update is dropped.
        try {
            // The raw server reply is kept so that parse can check it in a second step.
            returnedData = service.updateFirebaseToken(clientApp.getLoggedClient(), token);
        } catch (Exception e) {
            Log.e("FirebaseService", "Token update failed", e);
            // Without a reply there is nothing to parse, so the method stops here.
            return;
        }
        try {
            service.parse(returnedData);
        } catch (JSONException e) {
            Log.e("FirebaseService", "Token update reply could not be parsed", e);
        } catch (CoreException e) {
            Log.e("FirebaseService", "Token update rejected", e);
        }

    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Only a notification payload produces a visible notification. The data map is checked
        // separately, so a message carrying both is shown and also logged.
        if (remoteMessage.getNotification() != null) {

            // Log.d rejects a null message, and a notification may come without a body
            Log.d("Message Body:", String.valueOf(remoteMessage.getNotification().getBody()));
            sendNotification(remoteMessage);

        }
        if (remoteMessage.getData() != null) {
            Log.d("Message Body:", remoteMessage.getData().toString());
        }
    }

    private void sendNotification(RemoteMessage remoteMessage) {

        RemoteMessage.Notification notification = remoteMessage.getNotification();

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O. Registering a channel whose id already
        // exists does not add a second one, so repeating this for every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("YOUR_CHANNEL_ID", "YOUR_CHANNEL_NAME", importance);
            notificationChannel.setDescription("NOTIFICATION_CHANNEL_DESCRIPTION");

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        if (notification != null) {

            Bitmap largeIconBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher_bermuda);

            // The builder's channel id must match the channel registered above, or on Android O
            // and later the notification is not posted.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "YOUR_CHANNEL_ID")
                    .setSmallIcon(R.drawable.ic_launcher_bermuda)
                    .setLargeIcon(largeIconBitmap)
                    .setContentTitle(notification.getTitle())
                    .setContentText(notification.getBody())
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getBody()))
                    .setAutoCancel(true);

            Intent intent = new Intent(this, NotificationMessageInfoActivity.class);
            // If the activity is already in the task, the activities above it are closed and it
            // comes to the front.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("FROM_NOTIFICATION", true);
            intent.putExtra("TITLE", notification.getTitle());
            intent.putExtra("MESSAGE", notification.getBody());

            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent whose extras are replaced by the latest message. Android 12 and later
            // require a mutability flag such as FLAG_IMMUTABLE.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            notificationBuilder.setContentIntent(pendingIntent);

            if (notificationManager != null) {
                // The fixed id 0 makes each new message replace the notification already shown
                // instead of adding another.
                notificationManager.notify(0, notificationBuilder.build());
            }
        }
    }
}
