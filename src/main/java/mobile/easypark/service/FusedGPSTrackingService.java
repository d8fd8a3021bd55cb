/*
 * Wraps a Google Play services location client and forwards fused location fixes to an
 * IGPSAndNetworkTracker. The two-argument constructor builds and connects the client at once. When
 * onConnected fires, it registers for high-accuracy updates and pushes the last known fix straight
 * away; onLocationChanged then forwards each later fix. isRunning records whether the client was
 * asked to connect, and stopGPS, resumeGPS and onConnectionFailed flip it. A failed connection
 * replaces the client with a fresh, unconnected one that resumeGPS will connect.
 */
package mobile.easypark.service;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import mobile.easypark.bean.IGPSAndNetworkTracker;
import mobile.easypark.logging.Logger;

public class FusedGPSTrackingService implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
	private IGPSAndNetworkTracker main;
	private boolean isRunning;
	public GoogleApiClient mGoogleApiClient;
	private LocationRequest mLocationRequest;
	/**
	 * Set only in onConnected; null until the first connection, or when the provider has no cached
	 * fix.
	 */
	public Location mLastLocation;
	Context context;

	/**
	 * Leaves the client, tracker and context unset, so only the two-argument constructor yields a
	 * working tracker.
	 */
	public FusedGPSTrackingService() {

	}

	public FusedGPSTrackingService(IGPSAndNetworkTracker myMain, Context ctx) {
		main = myMain;
		context = ctx;
		buildGoogleApiClient(ctx);
		mGoogleApiClient.connect();
		isRunning = true;
	}

	/**
	 * Stop GPS
	 */
	public void stopGPS() {
		// The guard makes a second stopGPS a no-op, as it is after onConnectionFailed has cleared
		// the flag.
		if (isRunning) {
			mGoogleApiClient.disconnect();

			isRunning = false;
		}
	}

	/**
	 * Start GPS
	 */
	public void resumeGPS() {
		mGoogleApiClient.connect();
		isRunning = true;
	}

	/**
	 * Returns true if it is running
	 * 
	 * @return isRunning
	 */
	public boolean isRunning() {
		return isRunning;
	}

	@Override
	public void onConnected(Bundle bundle) {
		Logger.info(getClass(), getClass().getSimpleName()
				+ ". GPSTracking service is connected.");

		mLocationRequest = LocationRequest.create();
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		// 300000 ms is five minutes; together with the 5 m smallest displacement, an update is
		// delivered only when the device has moved at least that far.
		mLocationRequest.setInterval(300000); // in milliseconds
		mLocationRequest.setSmallestDisplacement(5); // in meters

		// Updates are requested before the last location is read, so the listener is registered
		// even when no cached fix exists.
		LocationServices.FusedLocationApi.requestLocationUpdates(
				mGoogleApiClient, mLocationRequest, this);

		Logger.info(getClass(), getClass().getSimpleName()
				+ ". GPSTracking service location updated requested.");
		mLastLocation = LocationServices.FusedLocationApi
				.getLastLocation(mGoogleApiClient);

		if (mLastLocation != null) {
			// The tracker takes longitude first, then latitude.
			main.locationChangedGPS(mLastLocation.getLongitude(),
					mLastLocation.getLatitude());

			Logger.info(getClass(), getClass().getSimpleName()
					+ ". GPSTracking service - Last location:"
					+ mLastLocation.getLatitude() + ","
					+ mLastLocation.getLongitude());
			Logger.info(getClass(), getClass().getSimpleName()
					+ ". GPSTracking service - Accuracy:"
					+ mLastLocation.getAccuracy());
			Logger.info(getClass(), getClass().getSimpleName()
					+ ". GPSTracking service - Provider:"
					+ mLastLocation.getProvider());
		}
	}

	@Override
	public void onConnectionSuspended(int i) {
		// Reconnects straight away; onConnected will then request updates again on the same
		// client.
		mGoogleApiClient.connect();

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Builds a fresh client but does not connect it here. isRunning is cleared so resumeGPS connects it.
		buildGoogleApiClient(context);
		isRunning = false;
	}

	synchronized void buildGoogleApiClient(Context ctx) {
		mGoogleApiClient = new GoogleApiClient.Builder(ctx)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API).build();
	}

	@Override
	public void onLocationChanged(Location location) {
		Logger.info(getClass(), getClass().getSimpleName()
				+ ". GPSTracking service - Location changed:"
				+ location.getLatitude() + "," + location.getLongitude());

		// Same longitude-then-latitude order as the initial fix pushed in onConnected.
		main.locationChangedGPS(location.getLongitude(), location.getLatitude());
	}

	public boolean IsListenerRunning() {

		Logger.info(getClass(), getClass().getSimpleName()
				+ ". GPSTracking service - Is running: " + isRunning);

		return isRunning;
	}
}
