/*
 * Background task that finds the device's location, then fetches parking-zone geo points and
 * parking lots around it, and loads advertisement modules once per application. BackgroundJob
 * restarts the activity's location tracker, picks a location and fills the _easyParkZones and
 * _parkingLots fields. PostExecute then draws from those fields rather than from its result. The
 * same task serves a first load, which reports completion or a location error, and a silent
 * refresh, which redraws only after a large move from the first fix. Advertisements are bound
 * after every run.
 */
package mobile.easypark.argentina.activity.tasks.maps;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.Advertisments.AdvertismentsHandler;
import mobile.easypark.argentina.activity.BaseActivity;
import mobile.easypark.argentina.activity.FindParkingActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.BuildProperties;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.GeoPointParkingZone;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.ParkingLotsCollection;
import mobile.easypark.bean.Point;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.AdvertismentService;
import mobile.easypark.service.FindParkService;
import mobile.easypark.service.ParkingLotService;

public class CollectParkingZonesGeoPointsTask extends AsyncTaskBase<Void, Integer, Point, FindParkingActivity>
{
	/**
	 * When true the task runs without a progress indicator, and PostExecute redraws only on a
	 * large move and never reports completion or a location error.
	 */
	private boolean _isAsynRefresh = false;
	private Point _newLocation;
	/**
	 * Location the map was first drawn at; only read during an asynchronous refresh, to measure
	 * how far the user has moved.
	 */
	private Point _locationFirstFix = null;
	private ParkingLotsCollection _parkingLots;
	private GeoPointParkingZone _easyParkZones;
	
	public CollectParkingZonesGeoPointsTask(FindParkingActivity contextInstance,boolean asynRefresh,Point firstPoint)
	{
		this(contextInstance);
		this._locationFirstFix = firstPoint;
		this._isAsynRefresh = asynRefresh;
		if (asynRefresh) 
		{
			ShowProgress = false;
		}
	}
	public CollectParkingZonesGeoPointsTask(FindParkingActivity contextInstance)
	{
		super(contextInstance, TaskType.FIND_PARK);
		UseGPS = true;
		// Both start as empty collections, so PostExecute can still pass them to drawPointsOnMap
		// when no location was found and nothing was fetched.
		_parkingLots=new ParkingLotsCollection();
		_easyParkZones=new GeoPointParkingZone();
	
	}
	

	@Override
	protected Point BackgroundJob(Void... params)throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException 
	{
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");
		ClientApplication appContext=(ClientApplication)ContextInstance.getApplication();
		// The operator id comes from the logged client's parking operator; without a login it
		// falls back to the build-time OPERATOR_ID.
		Long _idOperator=null;
		if(appContext.getLoggedClient()!=null)
		 {
			_idOperator=appContext.getLoggedClient().getParkingOperator().getIdOperator();
		 }
		 else
		 {
			 _idOperator=BuildProperties.OPERATOR_ID;	
		 }
		
		FindParkService _findParkService=new FindParkService();
		ParkingLotService _parkingLotService=new ParkingLotService();
		
		// Get Current Location
		BaseActivity _self=ContextInstance;
		_self.StopLocationTracker();
		_self.StartLocationTracker();
		if (_isAsynRefresh) 
		{
			_newLocation =_self.GetLocationPoints(true);
		}
		else
		{
			 // A first load waits three seconds for the restarted tracker, prefers the last good
			 // location, and only then asks GetLocationPoints(false).
			 Thread.sleep(3000);
		  _newLocation= _self.GetLastGoodLocation();
		  if (HelperUtil.isNull(_newLocation)) 
		  {
			   _newLocation =_self.GetLocationPoints(false);
		  } 
		}
		 
		// Without a location nothing is fetched, and the empty collections from the constructor
		// are kept.
		if (!HelperUtil.isNull(_newLocation))
		{
			if (appContext.getLoggedClient()!=null)
			{
				_easyParkZones=_findParkService.collectParkingZoneGeoPoints(_idOperator, _newLocation, getAuthToken(),appContext.getLoggedClient());
			}
			else
			{
				_easyParkZones=_findParkService.collectParkingZoneGeoPoints(_idOperator, _newLocation, getAuthToken(),null);
			}
			 
			 if (appContext.getLoggedClient()!=null)
			 {
				  // A logged client gets parking lots only when its EnableParkingLot setting is
				  // on, and uses the client's own AuthToken; an anonymous user always gets them
				  // with the task's token.
				  if(appContext.getLoggedClient().ClientSettings.EnableParkingLot)
				  {
					  _parkingLots=_parkingLotService.getParkingLots(_newLocation,appContext.getLoggedClient().getParkingOperator().getIdOperator(),appContext.getLoggedClient().AuthToken);
				  }
			}
			else
			{
				_parkingLots=_parkingLotService.getParkingLots(_newLocation, _idOperator, getAuthToken());

			}
		}
		
		try
		{
			AdvertismentService advertismentService=new AdvertismentService();
			// Advertisement modules are cached on the application and fetched only while that
			// cache is null. A failure resets it to null, so a later run retries, and it never
			// fails this task.
			if (appContext.Advertisments==null)
			{
				appContext.Advertisments=advertismentService.getAdvertismetsModules(appContext.getLoggedClient());
			}	
		}
		catch (Exception ex) 
		{
			appContext.Advertisments=null;
		}
		
		
		
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");
		 return _newLocation;
	}

	@Override
	public void PostExecute(Point result) 
	{
		ClientApplication appContext=((ClientApplication)ContextInstance.getApplication());
		if (_isAsynRefresh) 
		{
			// A refresh redraws only when a location was found and either there is no first fix or
			// the new point lies more than 2000 from it, as distanceTo measures. For example, a
			// move of 1500 leaves the map as it is.
			if (!HelperUtil.isNull(_newLocation) && (HelperUtil.isNull(_locationFirstFix) || _newLocation.getLocation().distanceTo(_locationFirstFix.getLocation()) > 2000)) 
			{
				ContextInstance.drawPointsOnMap(_easyParkZones,_parkingLots,_newLocation);
			}
		}
		else
		{
			 // A first load without a location shows Location_Error and skips TaskCompleted.
			 if (!HelperUtil.isNull(_newLocation))
			  {
				 ContextInstance.drawPointsOnMap(_easyParkZones,_parkingLots,_newLocation );
				 ContextInstance.TaskCompleted(TaskType.FIND_PARK, _newLocation);
			    }
			     else
			    {
					 showErrorMessage(ContextInstance.getString(R.string.Location_Error));
		
				}
		}
		

		// Advertisements are bound after every run, whatever the outcome of the location lookup.
		AdvertismentsHandler advertismentsHandler=new AdvertismentsHandler(ContextInstance);
		advertismentsHandler.BindAdvertisments();
		
		
		
	}

}
