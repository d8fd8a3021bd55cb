/*
 * Keeps the map's zone markers keyed by position and, on a tap, starts a directions task from the
 * stored source point to the tapped zone.
 */
package mobile.easypark.argentina.activity.tasks.maps;

import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

import mobile.easypark.argentina.activity.FindParkingActivity;
import mobile.easypark.bean.Point;
import mobile.easypark.bean.ZoneItem;

public class FindParkingItemizedOverlay
{
	private FindParkingActivity mContext;
	private GoogleMap googleMap;
	private HashMap<LatLng, ZoneItem> mMarkers = new HashMap<>();
	/**
	 * Start point for directions; it stays null until addSource is called, and each call replaces
	 * it.
	 */
	private Point source;
    	

	public FindParkingItemizedOverlay(Drawable defaultMarker, FindParkingActivity context,GoogleMap googleMap) 
	{		
		this.mContext = context;
		this.googleMap=googleMap;
	
	}
	public void addMarker(LatLng math, ZoneItem value) 
	{
		mMarkers.put(math, value);
	}
	public int size()
	{
		return	mMarkers.size();
	}
	
	/**
	 * The LatLng must be a key given to addMarker. Zones with AllowTap false start no task, yet
	 * the tap is still reported as handled by returning true.
	 */
	public boolean onClick(LatLng math) 
	{
		ZoneItem item = mMarkers.get(math);
		 if (item.AllowTap) 
		 {
			DirectionsFromGoogleMapsTask _directionsFromGoogleMaps=new DirectionsFromGoogleMapsTask(mContext,googleMap, item);
			_directionsFromGoogleMaps.execute(source,item.point);
		 }
		 return true;
	}
	public void addSource(Point source) {
		this.source=source;
	}
}
