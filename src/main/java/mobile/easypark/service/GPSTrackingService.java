/*
 * Listens to Android LocationManager providers and forwards fixes to an IGPSAndNetworkTracker,
 * keeping GPS and network fixes apart: GPSLocationListener calls locationChangedGPS and
 * NetworkLocationListener calls locationChangedNetwork. The first constructor registers both
 * listeners on the GPS and network providers outright. The second picks providers through coarse
 * and fine Criteria and registers only what is available. stopGPS removes both listeners, and
 * resumeGPS re-registers them on the fixed GPS and network providers whichever constructor was
 * used. getLastBestLocation works from cached fixes only and does not depend on the listeners.
 */
package mobile.easypark.service;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import mobile.easypark.argentina.activity.BaseActivity;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.IGPSAndNetworkTracker;

/**
 * Service class that controls the GPS listener.
 */
public class GPSTrackingService {

	private IGPSAndNetworkTracker main;
	private boolean isRunning;
	private LocationManager mlocManager;
	private LocationListener mlocListener;
	private LocationListener mlocListenerNetwork;
	private int MAX_DISTANCE = 10000;
	/**
	 * 15 * 60 * 1000 = 900000 ms, the fifteen-minute age limit below which getLastBestLocation
	 * treats a cached fix as fresh.
	 */
	private long MAX_TIME = 15 * 60 * 1000;

	public GPSTrackingService(BaseActivity myMain,
			IGPSAndNetworkTracker setMainListener) {

		main = setMainListener;
		mlocManager = (LocationManager) myMain
				.getSystemService(Context.LOCATION_SERVICE);
		mlocListener = new GPSLocationListener();
		mlocListenerNetwork = new NetworkLocationListener();
		// A minimum time and distance of 0 ask for every update the provider produces.
		mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				mlocListener);
		mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,
				0, mlocListenerNetwork);
		isRunning = true;
	
	}

	public GPSTrackingService(IGPSAndNetworkTracker myMain) {
		main = myMain;
		// The tracker passed here must be an Activity, since it is cast to one to reach the
		// location service.
		mlocManager = (LocationManager) ((Activity) main)
				.getSystemService(Context.LOCATION_SERVICE);
		mlocListener = new GPSLocationListener();
		mlocListenerNetwork = new NetworkLocationListener();

		// Whatever provider the coarse criteria select is wired to the network listener, so its
		// fixes arrive through locationChangedNetwork; passing true restricts the choice to
		// enabled providers.
		String provider = mlocManager.getBestProvider(createCoarseCriteria(),
				true);
		if (HelperUtil.isNull(provider) == false) {
			final LocationProvider info = mlocManager.getProvider(provider);
			mlocManager.requestLocationUpdates(info.getName(), 0, 0,
					mlocListenerNetwork);
			isRunning = true;
		}

		// The fine provider is used only when it is the GPS provider; if neither lookup succeeds,
		// isRunning stays false.
		provider = mlocManager.getBestProvider(createFineCriteria(), true);
		if (HelperUtil.isNull(provider) == false && provider.equals(LocationManager.GPS_PROVIDER)) {
			final LocationProvider info = mlocManager.getProvider(provider);
			mlocManager.requestLocationUpdates(info.getName(), 0, 0,
					mlocListener);
			isRunning = true;
			
		}
	}

	public static Criteria createCoarseCriteria() {

		Criteria c = new Criteria();
		c.setAccuracy(Criteria.ACCURACY_COARSE);
		c.setAltitudeRequired(false);
		c.setBearingRequired(false);
		c.setSpeedRequired(false);
		c.setCostAllowed(true);
		c.setPowerRequirement(Criteria.POWER_HIGH);
		return c;

	}

	public static Criteria createFineCriteria() {

		Criteria c = new Criteria();
		c.setAccuracy(Criteria.ACCURACY_FINE);
		c.setAltitudeRequired(false);
		c.setBearingRequired(false);
		c.setSpeedRequired(false);
		c.setCostAllowed(true);
		c.setPowerRequirement(Criteria.POWER_HIGH);
		return c;

	}

	/**
	 * Stop GPS
	 */
	public void stopGPS() {
		// Both listeners are removed whichever ones were registered, and isRunning is cleared
		// unconditionally.
		mlocManager.removeUpdates(mlocListener);
		mlocManager.removeUpdates(mlocListenerNetwork);
		isRunning = false;
	}

	/**
	 * Start GPS
	 */
	public void resumeGPS() {
		// Unlike the second constructor, this registers on the GPS and network providers directly,
		// without consulting the criteria.
		mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				mlocListener);
		mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,
				0, mlocListenerNetwork);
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

	/**
	 * Location listener for the GPS provider
	 */
	public class GPSLocationListener implements LocationListener {
		@Override
		public void onLocationChanged(Location loc) {
			main.locationChangedGPS(loc.getLongitude(), loc.getLatitude());
		}

		@Override
		public void onProviderDisabled(String provider) {
			// Only the GPS listener reacts to a disabled provider, by asking the tracker to show
			// the GPS settings dialog; the network listener ignores it.
			main.displayGPSSettingsDialog();
		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	}

	public class NetworkLocationListener implements LocationListener {
		@Override
		public void onLocationChanged(Location loc) {
			main.locationChangedNetwork(loc.getLongitude(), loc.getLatitude());
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	}

	/**
	 * Returns the last best location
	 */
	public Location getLastBestLocation() {
		// Fixes with a time after minTime count as fresh.
		long minTime = System.currentTimeMillis() - MAX_TIME;
		long bestTime = Long.MIN_VALUE;
		float bestAccuracy = Float.MAX_VALUE;
		Location bestResult = null;

		for (String provider : mlocManager.getAllProviders()) {
			Location location = mlocManager.getLastKnownLocation(provider);
			if (location != null) {
				float accuracy = location.getAccuracy();
				long time = location.getTime();

				// Among fresh fixes, the smallest accuracy value wins; an older fix is kept only
				// while no fresh one has been seen, and then the newest older fix wins. Example: a
				// 20-minute-old fix at 10 m and a 5-minute-old fix at 50 m yield the 5-minute one
				// in either provider order, because once a fresh fix sets bestAccuracy, old fixes
				// are skipped. A fix exactly at minTime matches neither branch.
				if (time > minTime && accuracy < bestAccuracy) {
					bestResult = location;
					bestAccuracy = accuracy;
					bestTime = time;
				} else if (time < minTime && bestAccuracy == Float.MAX_VALUE
						&& time > bestTime) {
					bestResult = location;
					bestTime = time;
				}
			}
		}

		// Null when no provider has a cached fix.
		return bestResult;

	}

	public boolean IsListenerRunning() {
		return this.isRunning;
	}
}
