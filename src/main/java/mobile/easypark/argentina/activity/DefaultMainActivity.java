/*
 * Hub screen shown after startup. It installs a crash handler that restarts from SplashActivity
 * and shows any exception message passed in as an extra. It also starts ActiveEventTask, whose
 * ACTIVE_EVENT callback opens the off-street or on-street main screen and finishes this one. It
 * also asks for notification permission on Android 13 and later, stores the Firebase messaging
 * token, sends it to the server and subscribes to the "ANDROID" topic. While no client is logged
 * in, resuming redirects to the login screen.
 */
package mobile.easypark.argentina.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import mobile.easypark.argentina.activity.exception.GenericExceptionHandler;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.UpdateFirebaseTokenTask;
import mobile.easypark.argentina.activity.tasks.event.ActiveEventTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.logging.Logger;

public class DefaultMainActivity extends ExtendedServisCalback implements ActivityCompat.OnRequestPermissionsResultCallback
{
	public static final String EXCEPTION_MESSAGE_EXTRA = "Exception";
	public static final int PERMISSION_REQUEST_CODE = 101;
	private static final int REQUEST_POST_NOTIFICATIONS = 102;

	private ActiveEventTask activeTask;
	ClientApplication ca;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".onCreate(...) CALLED");
		// Set before super.onCreate so that failures during creation are also caught; it is
		// installed again in onResume and onPause so the handler is built with the current
		// instance.
		Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, SplashActivity.class));
		super.onCreate(savedInstanceState);

		setContentView(getRTLResourceId(R.layout.default_main));

		ca = (ClientApplication) getApplication();

		checkException();

		if (!TaskHelper.isRunning(activeTask))
		{
			activeTask = new ActiveEventTask(this);
			// The thread pool lets this task run alongside other AsyncTasks instead of waiting in
			// the default serial queue.
			activeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		// POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
		// request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			checkAndRequestNotificationPermission();
		}

		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
			@Override
			public void onComplete(Task<String> task)
			{
				// On failure the token is only logged; nothing is stored or sent.
				if (task.isSuccessful() == false) {
					Log.w("getInstanceId failed", task.getException());
					return;
				}

				// Get the token
				if (task.getResult() != null) {
					String notificationToken = task.getResult();
					// Mode 0 is Context.MODE_PRIVATE; apply() writes the token in the background,
					// and the token is then sent to the server.
					SharedPreferences.Editor editor = getSharedPreferences("settings", 0).edit();
					editor.putString("notification_token", notificationToken);
					editor.apply();
					Log.d("THE TOKEN IS ", notificationToken);
					new UpdateFirebaseTokenTask(DefaultMainActivity.this, notificationToken).execute();
				}
			}
		});

		getClientApplication().subscribeToMessagingTopic("ANDROID");
	}

	/**
	 * Request notification permission for Android 13+
	 */
	private void checkAndRequestNotificationPermission()
	{
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_POST_NOTIFICATIONS);
		}
	}

	@Override
	protected void onResume()
	{
		Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, SplashActivity.class));
		super.onResume();
		// go to login when no client is logged in
		if (ca.getLoggedClient() == null) {
			ChangeActivityListener.changeActivity(this, LoginActivity.class, true);
		}
	}

	protected void checkException()
	{
		// An exception message arrives as an extra under EXCEPTION_MESSAGE_EXTRA; a missing or
		// empty message shows no dialog.
		Bundle b = getIntent().getExtras();
		String exception = null;
		if(b != null && b.containsKey(EXCEPTION_MESSAGE_EXTRA))
			exception = b.getString(EXCEPTION_MESSAGE_EXTRA);

		if(!HelperUtil.isNullOrEmptyString(exception))
			DialogHelpers.showAlertDialog(this, exception);
	}

	@Override
	protected void onPause()
	{
		Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, SplashActivity.class));

		super.onPause();
	}

	@Override
	public void onBackPressed()
	{
		// After a new parking, Back clears the flag and reruns ActiveEventTask instead of leaving,
		// so its callback opens the main parking screen again. This run uses the default serial
		// executor.
		if(ca.isNewParking()) {
			ca.setNewParking(false);
			if (!TaskHelper.isRunning(activeTask)) {
				activeTask = new ActiveEventTask(this);
				activeTask.execute();
			}
		}else {
			// Otherwise the default back handling runs, the location tracker is stopped and the
			// activity finishes.
			super.onBackPressed();
			StopLocationTracker();
			finish();
		}
	}


	/**
	 * Only servisCallbackActiveEvent does any work here; the other callbacks are empty and ignore
	 * their results.
	 */
	@Override
	protected void servisCallbackParkingStop(TaskType taskType, Object result)
	{

	}

	@Override
	protected void servisCallbackParkingLotInfo(TaskType taskType, Object result)
	{

	}

	@Override
	protected void servisCallbackParkingInfo(TaskType taskType, Object result)
	{

	}

	@Override
	protected void servisCallbackStartParking(TaskType taskType, Object result)
	{

	}

	@Override
	protected void servisCallbackAbout(TaskType taskType, Object result)
	{

	}

	@Override
	protected void servisCallbackCityInfo(TaskType taskType, Object result)
	{

	}

	@Override
	protected void servisCallbackReminder(TaskType taskType, Object result)
	{

	}

	@Override
	protected void servisCallbackActiveEvent(TaskType taskType, Object result)
	{
		ca = (ClientApplication)getApplication();
		Class next;
		// The off-street default flag decides whether OffStreetMainActivity or ParkMainActivity
		// opens; finishing this activity takes it off the back stack.
		if(ca.isOffStreetDefault()) {
			next = OffStreetMainActivity.class;
		} else {
			next = ParkMainActivity.class;
		}
		Intent mainActivityIntent = new Intent(DefaultMainActivity.this, next);
		startActivity(mainActivityIntent);
		finish();
	}

	@Override
	protected void servisCallbackBalance(TaskType taskType, Object result)
	{

	}

	@Override
	protected void servisCallbackLastPark(TaskType taskType, Object result)
	{

	}

	@Override
	protected void servisCallbackMaxTime(TaskType taskType, Object result)
	{

	}

	@Override
	protected void servisCallbackOpenGate(TaskType taskType, Object result)
	{

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				// An empty grantResults array counts as not granted; the application's mobility
				// service starts only when the first result is granted.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission granted, start the Fenronor mobility service
					ca.startFenronorMobilityService();
				}
				break;
			case REQUEST_POST_NOTIFICATIONS:
				// nothing to do for the notification permission result
				break;
		}
	}
}
