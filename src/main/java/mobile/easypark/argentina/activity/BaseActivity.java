/*
 * Base screen that collects location fixes, resolves the compass direction and the event type, and
 * gives subclasses cached access to the application and to intent extras. StartLocationTracker
 * clears the stored fixes and creates a tracking service that reports through locationChangedGPS
 * and locationChangedNetwork. The lookup methods read those two fields, preferring GPS, until
 * StopLocationTracker stops and drops the service. Task and alert callbacks do nothing here unless
 * a subclass overrides them.
 */
package mobile.easypark.argentina.activity;

import android.app.Activity;
import android.os.Bundle;

import mobile.easypark.argentina.activity.Advertisments.AdvertismentsHandler;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.AlertType;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.IGPSAndNetworkTracker;
import mobile.easypark.bean.Point;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.integration.faspark.data.enums.Direction;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.FusedGPSTrackingService;
import mobile.easypark.serviceslibrary.R;

public class BaseActivity extends Activity implements IGPSAndNetworkTracker
{
	public int MAX_WAITING_TIME_GPS = 5000; // 5 second
	public int THREAD_SLEEP_TIME = 1000; // 1 second
	private Point _locationGPS;
	private Point _locationNetwork;
	private ClientApplication ClientApp;
	private FusedGPSTrackingService tracker;
	private EventType currentEventType;
	
	protected Float azimut;
	
	@Override
	public void locationChangedGPS(double latitude, double longitude) {
		
		_locationGPS = new Point(latitude, longitude);
	}

	@Override
	public void locationChangedNetwork(double latitude, double longitude) {
		
		_locationNetwork = new Point(latitude, longitude);
	}
	
	public void StartLocationTracker() {

		// Clearing both fixes first means lookups return null or wait for the new tracker, never a
		// point from an earlier session.
		_locationNetwork = null;
		_locationGPS = null;
	
		tracker = new FusedGPSTrackingService(this, getApplicationContext());
		
		Logger.info(this.getClass(), this.getClass().getSimpleName() + ". StartLocationTracker");
	}

	public void StopLocationTracker() {

		if (tracker != null) {
			tracker.stopGPS();
			tracker = null;
			Logger.info(this.getClass(), this.getClass().getSimpleName() + ". StopLocationTracker");
		}
	}

	public Point GetLocationPoints() throws InterruptedException {
		
		return GetLocationPoints(false);
	}
	
	public Point GetLocationPoints(Boolean waitForFix) throws InterruptedException {
		
		Point p;

		// Waiting happens only when it is requested and the listener is running. The loop polls
		// once every THREAD_SLEEP_TIME milliseconds with no time limit, blocking the calling
		// thread until either fix arrives.
		if (tracker != null && tracker.IsListenerRunning() && waitForFix) {
			//if tracker is running wait until a GPS or network location arrives
			while (_locationGPS == null && _locationNetwork == null) {
				Thread.sleep(THREAD_SLEEP_TIME);
			}
		}
		
		// GPS wins over network when both exist; the result is null when neither has reported.
		p = (_locationGPS == null) ? _locationNetwork : _locationGPS;
		
		return p;
	}
	
	public Direction getCompassDirection(){
		
		if(azimut!=null)
			return Direction.getDirectionByDegrees(Math.toDegrees(azimut));
		else
			return Direction.N;
	}

	public Point GetLastGoodLocation() throws CoreException {
		
		Point p = new Point();
		
		// Throws when no tracker is running. Unlike GetLocationPoints it ignores the network fix,
		// so it returns null until GPS reports.
		if (HelperUtil.isNull(tracker) || !tracker.IsListenerRunning())
			throw new CoreException(getString(R.string.Location_Error));
		
		p = (_locationGPS == null) ? null : _locationGPS;
		
		if (p != null) Logger.info(this.getClass(), this.getClass().getSimpleName() 
				+ ". GetLastGoodLocation " + (p != null ? p.toString() : "null"));
		
		return p;
	}

	public void TaskCompleted(TaskType taskType, Object result) {
			
	}

	public void displayGPSSettingsDialog()
	{
		  
		
	}

	public void onAlertResult(AlertType alertType, boolean positiveClicked)
	{
		//Do nothing
	}
	
	public void BindAdvertisments() {
		new AdvertismentsHandler(this).BindAdvertisments();
	}

	public EventType GetEventTypeOld () {
		
		EventType currentEventType = EventType.HOURLY_EVENT;
		
		// An extra event type wins outright. Otherwise the stored type (hourly by default) is
		// replaced by daily when the selected zone has daily but no hourly rates: with no extra, a
		// stored HOURLY type and a daily-only zone, the result is DAILY_EVENT.
		if (getClientApplication().getEventExtraType() != null)
			return getClientApplication().getEventExtraType();
		else if (getClientApplication().getEventType() != null)
			currentEventType = getClientApplication().getEventType();
	
		if (getClientApplication().getSelectedParkingZone()!= null && 
				getClientApplication().getSelectedParkingZone().DailyRates && !getClientApplication().getSelectedParkingZone().HourlyRates)
			currentEventType = EventType.DAILY_EVENT;

		return currentEventType;
	}
	
	public EventType GetEventType () {		
		return getClientApplication().getCurrentEventType();
	}
	
	public ClientApplication getClientApplication() {
		
		// The application object is looked up once and cached.
		if (HelperUtil.isNull(ClientApp)) {
			ClientApp = (ClientApplication) getApplication();
		}
		return ClientApp;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getExtras(String key){
		T o = null;
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			// The cast is unchecked, so a wrong type fails only where the caller assigns the
			// result; a missing key or missing extras give null.
			o = (T) extras.get(key);
		}
		return o;
	}
	
	public String getCurrentLocationAsString() throws InterruptedException, CoreException{
		// Gives "latitude,longitude" from the non-waiting lookup, or an empty string when no fix
		// exists.
		String result="";
		Point p = GetLocationPoints();
		if(p!=null){
			result=p.getLatitude()+","+p.getLongitude();
		}
			
		
		return result;
	}
	
	/**
	 * Returns the given layout resource id unchanged.
	 * @return int
	 */
	public int getRTLResourceId(int loginRid)
	{
		return loginRid;
	}
	
	 
}
