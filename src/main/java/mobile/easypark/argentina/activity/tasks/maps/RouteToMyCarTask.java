/*
 * Background task that builds a walking route from the user's current location to the car's
 * location for the route-to-car screen. BackgroundJob waits for the location tracker, reads the
 * current position, falls back to the last good one, and fails with Location_Error when it has
 * neither. getPathToCar asks the find-park service for walking directions. It copies each returned
 * point, in order, into a polyline, which travels inside the RouteToCar result together with both
 * endpoints.
 */
package mobile.easypark.argentina.activity.tasks.maps;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.BaseActivity;
import mobile.easypark.argentina.activity.RouteToCarActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.Point;
import mobile.easypark.bean.RouteToCar;
import mobile.easypark.bean.RoutesGoogleDirection;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.TravelMode;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.FindParkService;

public class RouteToMyCarTask extends AsyncTaskBase<Object, Integer, RouteToCar, RouteToCarActivity>{
	
	private Context context;

	public RouteToMyCarTask(RouteToCarActivity contextInstance) {
		super(contextInstance, TaskType.ROUTE_TO_CAR);
		UseGPS = true;
		this.context = contextInstance;
	}

	@Override
	protected RouteToCar BackgroundJob(Object... params)throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException 
	{
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");
		RouteToCar result=null;
		
		// Waits three seconds before reading a location, then logs how many milliseconds
		// GetLocationPoints(false) took under the TIME-GPS tag.
		Thread.sleep(3000);
		long startDate = System.currentTimeMillis();
		Point start=ContextInstance.GetLocationPoints(false);
		long endDate = System.currentTimeMillis();
		Logger.error("TIME-GPS",String.valueOf(endDate-startDate));
		Point detest =ContextInstance.getCarLocation();
		if (ContextInstance instanceof BaseActivity)
		{
		try
		{
		 // The tracker is restarted, and when the fresh read gave nothing the last good location
		 // is used. A CoreException here is only printed, so the null check below still decides
		 // the outcome.
		 BaseActivity _self=((BaseActivity)ContextInstance);
		 _self.StopLocationTracker();
		 _self.StartLocationTracker();
		if (HelperUtil.isNull(start))
		 {
			//Get the last known GPS location
			start=_self.GetLastGoodLocation();
		   }
		} 
		catch (CoreException e) 
		{
			e.printStackTrace();
		}
		}
		
		// With neither a fresh nor a last good location the task fails with the Location_Error
		// text.
		if (start==null)
		{
			throw new CoreException(ContextInstance.getString(R.string.Location_Error));
		}
		result = new RouteToCar(start,detest,getPathToCar(start,detest));
		 Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");
		 return result;
		 
	}

	private PolylineOptions getPathToCar(Point s, Point d)throws UnsupportedEncodingException, IllegalStateException, InstantiationException, IllegalAccessException, IOException, CoreException 
	{
		PolylineOptions _directions_polyline_track=new PolylineOptions();
		FindParkService _findParkService = new FindParkService();
		RoutesGoogleDirection _directionResult=null;
		  try
		  {
		   _directionResult=_findParkService.getDirectionsFromGoogleMaps(context,s,d,TravelMode.WALKING);
		   }
		  catch (CoreException | PackageManager.NameNotFoundException ex) 
		  {
			   // A failure that has a message is thrown with that message. A failure without a
			   // message throws ERROR_ROUTE_TO_CARE.
			   if (HelperUtil.isNull(ex) || HelperUtil.isNullOrEmptyString(ex.getMessage()))
			   {
				   throw new CoreException(ContextInstance.getString(R.string.ERROR_ROUTE_TO_CARE));
			   } 
			   throw new CoreException(ex.getMessage());
		   }
		  // A null result or a null list yields an empty polyline rather than an error. Otherwise
		  // each direction point is cast to LatLng and appended in the order returned, so a list
		  // of three points gives a line with three vertices.
		  if (_directionResult!=null && _directionResult.getDirections()!=null)
		  {
              if ((_directionResult.getDirections().size() > 0))
		         {
		                 for (int i = 0; i < _directionResult.getDirections().size(); i++) 
		                 {
		                	 _directions_polyline_track.add((LatLng) _directionResult.getDirections().get(i));
		                 }
				   }
		   }
		return _directions_polyline_track;
	}
	 
}
