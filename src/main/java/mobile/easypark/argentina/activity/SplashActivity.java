/*
 * Start-up screen that clears the application cache, reads notification extras, and makes sure
 * location and camera permissions are granted before starting the mobility service. With the
 * permissions in place it opens NotificationMessageInfoActivity when the launch carried a
 * notification body, and otherwise runs SplashActivityTask. Without them it asks for permissions
 * and continues from onRequestPermissionsResult, where a refusal brings up an exit prompt that
 * either asks again or closes the screen. onAlertResult handles the retry-or-exit choice when
 * there is no connection and the store redirect when a new version is available.
 */
package mobile.easypark.argentina.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Locale;

import mobile.easypark.argentina.activity.tasks.SplashActivityTask;
import mobile.easypark.bean.AlertType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.logging.Logger;

public class SplashActivity extends DefaultBaseActivity implements
		ActivityCompat.OnRequestPermissionsResultCallback {
	/**
	 * Set when the launch extras carry a non-null "body" value.
	 */
	boolean	fromNotification		= false;
	/**
	 * Request code used for each permission request this activity makes, including the one that
	 * also covers camera and storage.
	 */
	private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
	private static final int MY_PERMISSIONS_REQUEST_CAMERA = 2;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".onCreate(...) CALLED");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// Cleared at each start of this screen, before anything else reads the cache.
		getClientApplication().ApplicationCache.clearCache();
		if (getIntent().getExtras() != null) {
			// Each extra is logged; the "body" and "title" keys match case-insensitively, so
			// "Body" counts as well.
			for (String key : getIntent().getExtras().keySet()) {
				Object value = getIntent().getExtras().get(key);
				Log.e("FirebaseDataReceiver", "Key: " + key + " Value: "
						+ value);
				if (key.equalsIgnoreCase("body") && value != null) {
					getClientApplication().setInfoMessage(value.toString());
					fromNotification = true;
				}
				if (key.equalsIgnoreCase("title") && value != null)

				{
					getClientApplication().setInfoTitle(value.toString());
				}
			}

		}
		// Both location and camera must already be granted to skip the request; storage is not
		// checked here even though it is requested below.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED &&
			ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
				== PackageManager.PERMISSION_GRANTED) {
			// Continue with anagok
			getClientApplication().startFenronorMobilityService();
			// A notification launch goes straight to the message screen and does not run
			// SplashActivityTask.
			if (fromNotification)
				startActivity(new Intent(this,
						NotificationMessageInfoActivity.class));
			else
				new SplashActivityTask(this).execute();
		} else {
			// request the permission.
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
					MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
			// the callback method onRequestPermissionsResult(int, String[], int[]) will be called next.
		}

	}

	// Start the mobility service when the permission is granted, otherwise ask whether to exit
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
				// Only the first result is checked, which is fine location because it comes first
				// in both request arrays. Camera and storage results don't decide the path, and an
				// empty result array leads to the exit prompt.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Continue with anagok
					getClientApplication().startFenronorMobilityService();
					new SplashActivityTask(this).execute();
				} else {
					// The dialog is shown first and its content is then swapped for the custom
					// confirm layout, where the message and buttons are looked up.
					final AlertDialog alert = new AlertDialog.Builder(this).create();
					alert.show();
					alert.setContentView(this.getRTLResourceId(R.layout.custom_confirm_dialog));

					TextView tvConfirmMessage = (TextView) alert.findViewById(R.id.tvConfirmMessage);
					tvConfirmMessage.setText(getString(R.string.Are_you_sure_you_want_to_exit_the_application));
					Button bConfirmCancel = (Button) alert.findViewById(R.id.bConfirmCancel);
					bConfirmCancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Cancel on the exit prompt means stay: the dialog closes and location
							// and camera are requested again, which brings control back to this
							// method.
							alert.cancel();
							//request the permission.
							ActivityCompat.requestPermissions(SplashActivity.this,
									new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA},
									MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
								// the callback method onRequestPermissionsResult(int, String[], int[]) will be called next.
						}
					});
					Button bConfirmOK = (Button) alert.findViewById(R.id.bConfirmOK);
					bConfirmOK.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							alert.dismiss();
							// OK on the exit prompt closes the splash screen without starting the
							// mobility service.
							finish();

						}
					});
				}
				break;
			} case MY_PERMISSIONS_REQUEST_CAMERA: {
				break;
			}

		}

	}

	/**
	 * Builds a Locale from the literal tag, makes it the JVM default and pushes it into the base
	 * context's resource configuration so resources resolve for that locale.
	 */
	public void forceIzraelLoacaleWhenRtl() {
		Locale locale = new Locale("iw_IL");
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources()
				.updateConfiguration(config,
						getBaseContext().getResources().getDisplayMetrics());
	}

	// Retry to connect to the server or close the application when no internet
	// connection
	@Override
	public void onAlertResult(AlertType alertType, boolean alertOK) {
		// For NO_INTERNET, OK retries SplashActivityTask; any other answer finishes the activity,
		// calls System.exit and then kills the process.
		if (alertType == AlertType.NO_INTERNET) {
			if (alertOK) {
				new SplashActivityTask(this).execute();
			} else {
				finish();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		} else if (alertType == AlertType.NEW_VERSION) {
			if (alertOK) {
				// Opens the store page for this app's own package through a market URI; the splash
				// screen closes after either answer, and alert types other than these two are
				// ignored.
				final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + appPackageName));
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		}
	}
}
