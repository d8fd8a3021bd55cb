/*
 * Shows a map with the user's position, the car's last known position and a route between them.
 * onResume loads the last in-vehicle point from JedAIHelper into lastPointOfMyCar, and onMapReady
 * passes it to setCarLocation. setCarLocation either shows a no-location dialog or starts a
 * RouteToMyCarTask with this activity. When that task reports ROUTE_TO_CAR through TaskCompleted,
 * the map is cleared, both markers and the route polyline are drawn, and the camera is fitted to
 * the route points. JedAI is started in onCreate when location and storage permissions are already
 * granted, or else after the user answers the permission request.
 */
package mobile.easypark.argentina.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.helper.JedAIHelper;
import mobile.easypark.argentina.activity.tasks.maps.RouteToMyCarTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.Point;
import mobile.easypark.bean.RouteToCar;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.exception.CoreException;

public class RouteToCarActivity extends DefaultBaseActivity implements
		OnMapReadyCallback {

	/**
	 * Marker for the car; a new one is added each time a route result is drawn.
	 */
	public Marker				carLocation;
	/**
	 * Marker for the user's position; the location-change listener set in drawMyLocation moves it.
	 */
	public Marker				myLocation;
	Context						context;
	/**
	 * Last in-vehicle point, refreshed on each onResume and read in onMapReady.
	 */
	LatLng						lastPointOfMyCar;
	/**
	 * Car position as last passed to setCarLocation, including the sentinel pair; getCarLocation
	 * returns it.
	 */
	Point						carLocationPoint;
	GoogleMap					googleMap;
	public RouteToMyCarTask		routeToCarTask;
	ClientApplication			ca;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.route_to_car);
		MapFragment mapFragment = (MapFragment) getFragmentManager()
				.findFragmentById(R.id.map);
		// The map arrives later through onMapReady, so googleMap stays null until then, and
		// TaskCompleted checks for that.
		mapFragment.getMapAsync(this);

		// check permissions and request it if required
		if (requestCheckPermissions())
			JedAIHelper.StartJedAi();
	}

	@Override
	public void onMapReady(GoogleMap map) {
		googleMap = map;
		googleMap.getUiSettings().setZoomControlsEnabled(true);

		try {
			// Turns on the map's own location layer; a SecurityException only means the location
			// permission is still missing, and the map works without it.
			googleMap.setMyLocationEnabled(true);
		} catch (SecurityException ex) {
			// Location permission may not be granted yet.
		}
		// get last point location from the Fenronor JedAI

		setCarLocation(lastPointOfMyCar.longitude, lastPointOfMyCar.latitude);

		// Moves the camera to a fixed point at zoom 12; setZoomLevel refits the camera once a
		// route arrives.
		googleMap.moveCamera(CameraUpdateFactory
				.newLatLngZoom(new LatLng(32.306991577148438, -64.772918701171875), 12));
	}

	private boolean requestCheckPermissions() {
		// Returns true only when both fine location and external storage writes are granted;
		// otherwise it asks for both under request code 0 and returns false, so JedAI is started
		// from onRequestPermissionsResult instead.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat
						.checkSelfPermission(
								this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
			return true;
		this.requestPermissions(
				new String[] {
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.WRITE_EXTERNAL_STORAGE },
				0);
		return false;
	}

	public Point getCarLocation() throws CoreException {
		return carLocationPoint;
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode,
			final String permissions[], final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Stops at the first denied permission so the toast appears at most once; JedAI is started
		// after the loop whether or not every permission was granted.
		for (int grantResult : grantResults)
			if (grantResult != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(
						this,
						"You have to accept all permission for using this app!",
						Toast.LENGTH_LONG).show();
				break;
			}
		JedAIHelper.StartJedAi();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Get the last car location
		try {
			// Any exception is swallowed, which leaves lastPointOfMyCar at its previous value.
			lastPointOfMyCar = JedAIHelper.getLastInVehicleEvent();
		} catch (Exception e) {
		}

	}

	public void setCarLocation(Double carLongitude, Double carLatitude) {

		// A car position is missing only when both coordinates equal -1000; for example, (-1000,
		// 5) still starts a route task.
		final double NO_CAR_LOCATION = -1000;

		if (carLongitude.compareTo(NO_CAR_LOCATION) == 0
				&& carLatitude.compareTo(NO_CAR_LOCATION) == 0) {
			DialogHelpers.showFenronorAlertDialog(context,
					this.getResources().getString(R.string.No_Car_Location));
		} else {
			routeToCarTask = new RouteToMyCarTask(this);
			routeToCarTask.execute();
		}
		// Stored in both branches, so getCarLocation also returns the sentinel pair when no
		// location is known.
		carLocationPoint = new Point(carLongitude, carLatitude);
	}

	private void drawCarLocation(Point carLocationPoint) {
		// Point keeps longitude and latitude apart, and LatLng takes latitude first, so they are
		// passed in that order here.
		final LatLng CARPOINT = new LatLng(carLocationPoint.getLatitude(), carLocationPoint.getLongitude());
		carLocation = googleMap.addMarker(new MarkerOptions()
				.position(CARPOINT)
				.title("My Car")
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_my_car)));
	}
	
	@Override
	public void TaskCompleted(TaskType taskType, Object result) {
		// Results of other task types, and results that arrive before the map is ready, are
		// ignored.
		if (taskType == TaskType.ROUTE_TO_CAR)
			if (!HelperUtil.isNull(googleMap)) {
				RouteToCar routeToCar = (RouteToCar) result;
				// DrowPointsOnMap clears the map, so the polyline has to be added after it or it
				// would be wiped.
				DrowPointsOnMap(routeToCar);
				DrowPathToCar(routeToCar);
				setZoomLevel(routeToCar.polylineOptions.getPoints());
			}
	}

	private void DrowPointsOnMap(RouteToCar routeToCar) {
		// Removes the markers and polyline of an earlier result so repeated results don't stack
		// up.
		googleMap.clear();
		drawMyLocation(routeToCar.MyLocationPoint);
		drawCarLocation(routeToCar.CarLocationPoint);
	}

	private void DrowPathToCar(RouteToCar routeToCar) {

		// When the polyline is null, both markers stay drawn without a route.
		if (routeToCar.polylineOptions != null)
			googleMap.addPolyline(routeToCar.polylineOptions);
	}

	private void drawMyLocation(Point myLocationPoint) {
		try {
			googleMap.setMyLocationEnabled(true);
		} catch (SecurityException ex) {
			// Location permission may not be granted yet.
		}
		googleMap.getUiSettings().setCompassEnabled(true);
		final LatLng MYPOINT = new LatLng(myLocationPoint.getLatitude(),
				myLocationPoint.getLongitude());
		myLocation = googleMap.addMarker(new MarkerOptions()
				.position(MYPOINT)
				.title("My Location")
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_map_my_location)));

		// Keeps the marker in step with live fixes by moving whatever marker the myLocation field
		// holds, which is the one just added.
		googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
			@Override
			public void onMyLocationChange(Location location) {
				final LatLng MYPOINT = new LatLng(location.getLatitude(),
						location.getLongitude());
				myLocation.setPosition(MYPOINT);

			}
		});
	}

	/**
	 * Computes the smallest box around all route points and fits the camera to it with 40 dp of
	 * padding. For example, points (10, 20) and (12, 18) give south-west (10, 18) and north-east
	 * (12, 20). An empty list leaves the camera unchanged.
	 */
	private void setZoomLevel(List<LatLng> list) {
		LatLngBounds bounds = new LatLngBounds(new LatLng(0, 0), new LatLng(0,
				0));
		if (list.isEmpty())
			return;
		// Each bound starts at the opposite extreme so the first point always replaces it.
		double minLat = 90, maxLat = -90, maxLong = -180, minLong = 180;
		for (LatLng point : list) {
			maxLat = Math.max(point.latitude, maxLat);
			minLat = Math.min(point.latitude, minLat);
			maxLong = Math.max(point.longitude, maxLong);
			minLong = Math.min(point.longitude, minLong);
		}

		bounds = new LatLngBounds(new LatLng(minLat, minLong), new LatLng(
				maxLat, maxLong));
		// The instant move puts the camera on the bounds, and the animation that follows targets
		// the same bounds.
		googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,
				HelperUtil.convertDpToPixel(40, this)));
		googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,
				HelperUtil.convertDpToPixel(40, this)));

	}
}
