/*
 * Refreshes the app's parking state on a background job. The activity's location tracker is
 * restarted when the context is a BaseActivity. The job then either asks the active-event service
 * about the current position or, with checkMaxTimeOnly set, fetches only the selected zone's
 * maximum time. Results go into the shared ClientApplication: invalid-email flag, GPS zone, pins
 * and zones with their hash codes, and the active event with its zone, city and event type.
 * setGPSPoint and setCheckMaxTimeOnly only take effect if called before the task runs, and the job
 * returns the parsed event or null.
 */
package mobile.easypark.argentina.activity.tasks.event;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.BaseActivity;
import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.ActiveEvent;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.MaxTime;
import mobile.easypark.bean.ParkingZone;
import mobile.easypark.bean.Point;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.ActiveEventService;
import mobile.easypark.service.MaxTimeService;
import mobile.easypark.service.ParkingZoneService;
import mobile.easypark.service.PinService;
import mobile.easypark.service.parsers.ActiveEventParser;

import org.json.JSONObject;

public class ActiveEventTask extends AsyncTaskBase<Void, Integer, ActiveEvent, DefaultBaseActivity>{

	/**
	 * GPS position sent to the service; set through setGPSPoint and replaced during the job by the
	 * activity's last good location.
	 */
	private Point point = null;
	
	private boolean checkMaxTimeOnly = false;

	public ActiveEventTask(DefaultBaseActivity context) {
		super(context, TaskType.ACTIVE_EVENT);
	}

	@Override
	protected ActiveEvent BackgroundJob(Void... params)
			throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, IOException, Exception, CoreException {
		
		// Locks on this task object, so overlapping calls on the same instance run one at a time;
		// separate task instances are not serialized against each other.
		synchronized (this) 
		{
			long CMS = System.currentTimeMillis();			
			Logger.info(getClass(),getClass().getSimpleName()+".BackgroundJob(...) START");
			ActiveEventService service = new ActiveEventService(this.getAuthToken());
			service.addPoint(this.point);
			
			ClientApplication application = ContextInstance.getClientApplication();
			
			// Only a BaseActivity has a location tracker; stopping and restarting it before
			// GetLastGoodLocation refreshes the point, and a CoreException there is printed while
			// the job carries on with the previous point.
			if(ContextInstance instanceof BaseActivity)
			{
				try 
				{
					BaseActivity mainActivity = ((BaseActivity) ContextInstance);
					mainActivity.StopLocationTracker();
					mainActivity.StartLocationTracker();			
					point = ((BaseActivity) ContextInstance).GetLastGoodLocation();
				}
				catch (CoreException e) 
				{
					e.printStackTrace();
				}
			}
			ActiveEvent activeEvent = null;
			try 
			{
				// When checkMaxTimeOnly is set, only the zone's maximum time is asked for. The
				// response stays "" and isActive stays false, so the JSON branch is skipped and the
				// stored active event is kept.
				String response = "";
				Boolean isActive = false;
				if(!this.checkMaxTimeOnly)
				{
					service.addPoint(this.point);
					response = service.activeEvent(application);				
					isActive = service.hasActiveEvent(response);
				}
				else
					getMaxTime(application);
				
				JSONObject jResponse;
				// Metadata is read only when the server reports no active event and a response
				// exists; a missing or JSON-null "zone" leaves the selected GPS zone as it was.
				if(!isActive && !"".equals(response))
				{
					jResponse = new JSONObject(response);
					if(jResponse.has("hasInvalidEmail"))
					{
						application.getLoggedClient().setHasInvalidEmaill(jResponse.getBoolean("hasInvalidEmail"));
					}
					if(!jResponse.isNull("zone"))
						application.setSelectedZoneGPS(jResponse.getInt("zone"));
					
					// Pins and zones are parsed from the whole response string by their own
					// services; a present list without its hash-code key makes getInt throw a
					// JSONException.
					if(jResponse.has("pins"))
					{
						application.setPins(new PinService().parse(response));
						application.setPinsHashCode(jResponse.getInt("pinsHashCode"));
					}
					if(jResponse.has("zones"))
					{
						application.setParkingZones(new ParkingZoneService(application).parse(response));
						application.setZonesHashCode(jResponse.getInt("zonesHashCode"));
					}
				}
				
				// A server-side active event is ignored while isNewParking is true, and the else
				// branch then clears the stored event, unless only the maximum time was asked for.
				if(isActive && application.isNewParking() == false)
				{
					// The parsed event's zone and city are stored straight away, so the parser
					// must return an event that has a parking zone.
					activeEvent = new mobile.easypark.service.parsers.ActiveEventParser().parse(response);
					application.setSelectedParkingZone(activeEvent.getParkingZone());
					application.setSelectedCity(activeEvent.getParkingZone().getCity());
					application.setActiveParkEvent(activeEvent);	
					EventType eventType = service.GetEventType(response);
					application.setEventType(eventType);
				}
				else if(!this.checkMaxTimeOnly)
				{
					application.setActiveParkEvent(null);
					// With no active event and no cached pins, an LPN refresh is requested.
					if(application.getPins() == null)			
						CheckObjectService.RefreshLPNs();
					
				}
			}catch (CoreException e) 
			{
				// A CoreException with a null or empty message is swallowed and activeEvent is
				// returned as it stood; any other CoreException reaches the caller.
				if(!HelperUtil.isNullOrEmptyString(e.getMessage()))
					throw e;
			}
			// Elapsed wall time in milliseconds, logged with the END marker.
			long CME = System.currentTimeMillis();
			long CT = CME-CMS;
			Logger.info(getClass(),getClass().getSimpleName()+".BackgroundJob(...) END - "+CT);
			return activeEvent;
		}
	}	

	/**
	 * Switches the inherited task type to MAX_TIME_EVENT. An hourly event type on the activity
	 * calls getMaxTime and any other type calls getMaxDays. The result is stored on the
	 * application even when it is null.
	 */
	private void getMaxTime(ClientApplication application) throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception
	{
		MaxTimeService service = new MaxTimeService(getAuthToken());
		ParkingZone Zone = application.getSelectedParkingZone();
		MaxTime startTime = null;
		Type = TaskType.MAX_TIME_EVENT;
		
		if(ContextInstance.GetEventType() == EventType.HOURLY_EVENT)
			startTime = service.getMaxTime(application.getLoggedClient(),Zone);
		else 
			startTime = service.getMaxDays(application.getLoggedClient(),Zone);	
		
		application.setMaxTime(startTime);
	}

	public boolean isCheckMaxTimeOnly() {
		return checkMaxTimeOnly;
	}

	/**
	 * Must be set before the task executes; BackgroundJob reads it once per run.
	 */
	public void setCheckMaxTimeOnly(boolean tCheckMaxTimeOnly) {
		checkMaxTimeOnly = tCheckMaxTimeOnly;
	}
	
	public void setGPSPoint(Point tPoint)
	{
		point = tPoint; 
	}
}
