/*
 * Shows a map of parking zones and parking lots around the user's current location. onCreate binds
 * the buttons, requests the map asynchronously, starts location tracking and runs a
 * CollectParkingZonesGeoPointsTask that is handed this activity. drawPointsOnMap then clears the
 * map, draws the user's position, adds one marker per zone and per lot, and routes marker clicks
 * to a FindParkingItemizedOverlay. The googleMap field is set only inside the onMapReady callback,
 * so any drawing depends on that callback having run first. The my-location layer and compass are
 * switched on in onResume, and off in onDestroy and before each redraw.
 */
package mobile.easypark.argentina.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import mobile.easypark.argentina.activity.flowListeners.FindParkListener;
import mobile.easypark.argentina.activity.flowListeners.ParkActivityListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.event.FindParkingParkTask;
import mobile.easypark.argentina.activity.tasks.maps.CollectParkingZonesGeoPointsTask;
import mobile.easypark.argentina.activity.tasks.maps.FindParkingItemizedOverlay;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.GeoPointParkingZone;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.MarkerType;
import mobile.easypark.bean.ParkingLotItem;
import mobile.easypark.bean.ParkingLotsCollection;
import mobile.easypark.bean.Point;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.ZoneItem;
import mobile.easypark.bean.ZoneType;
import mobile.easypark.bean.service.ReturnType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.logging.Logger;

public class FindParkingActivity extends DefaultBaseActivity {
    public AlertDialog OpenWindow = null;
    public CollectParkingZonesGeoPointsTask collectParkingZonesGeoPointsTask;
    public FindParkingParkTask ParkTask;
    public ZoneItem SelectedZone;
    public Circle myLocation;
    public Circle myLocationArea;
    /**
     * Zoom used when the camera is first placed in onMapReady; it keeps its default of 0 until
     * drawMyLocation copies the computed level into it.
     */
    float animateZomm;
    ClientApplication clientApplication;
    /**
     * Zoom derived from the radius of the temporary area circle in drawMyLocation.
     */
    float currentZoomLevel;
    private Button btnFind;
    private Button btnGoTo;
    private Button btnPark;
    public GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getRTLResourceId(R.layout.find_parking));
        // Must be assigned before bindComponents, which reads the logged client to decide whether
        // Park is enabled.
        clientApplication = (ClientApplication) getApplication();
        bindComponents();
        StartLocationTracker();
        // The task receives this activity so it can report back; it starts only after the buttons
        // and the map request are in place.
        collectParkingZonesGeoPointsTask = new CollectParkingZonesGeoPointsTask(this);
        collectParkingZonesGeoPointsTask.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BindAdvertisments();
        // Re-enables the my-location layer and compass on each resume; this does nothing while
        // googleMap is still null.
        disableMyLocationListener(false);
    }

    private void bindComponents() {
        btnFind = (Button) findViewById(R.id.btnFind);
        btnPark = (Button) findViewById(R.id.btnPark);

        btnPark.setOnClickListener(new ParkActivityListener(this));
        btnFind.setOnClickListener(new FindParkListener(this));

        // Check if the user is logged in
        if (clientApplication.getLoggedClient() != null)
            btnPark.setEnabled(true);
        else {
            // Without a logged client, Park is disabled and also held in the pressed state.
            btnPark.setEnabled(false);
            btnPark.setPressed(true);
        }

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously; until this callback runs, the googleMap field stays
        // null.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {

                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.setMyLocationEnabled(true);
                // Centers on fixed coordinates at animateZomm, which is still 0 here unless
                // drawMyLocation has already set it.
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(32.30699157714844, -64.77291870117188), animateZomm);
                googleMap.moveCamera(center);

                // Published to the field only after the initial camera move; every later map call
                // in this class reads this field.
                FindParkingActivity.this.googleMap = googleMap;
            }
        });


    }


    @Override
    public void TaskCompleted(TaskType taskType, Object result) {

    }

    /**
     * Acts only when the zone lookup returned SUCCESS; any other result leaves the map untouched.
     * A null location shows an error dialog instead of drawing. Otherwise the steps run in order:
     * clear, draw position, add markers, recenter at zoom 15.
     */
    public void drawPointsOnMap(GeoPointParkingZone geoPointParkingZone, ParkingLotsCollection parkingLotsCollection, Point currentLocationPoint) {
        if (geoPointParkingZone.returnType == ReturnType.SUCCESS) {
            if (currentLocationPoint == null) {
                DialogHelpers.showAlertDialog(FindParkingActivity.this, R.string.Location_Error);
            } else {

                // Init map
                initMap();
                // Set my location
                drawMyLocation(currentLocationPoint);

                // create the map itemized overlay object, and set it's
                // marker to be for map icons for locations
                final FindParkingItemizedOverlay itemizedoverlay = new FindParkingItemizedOverlay(
                        getResources().getDrawable(R.drawable.ic_map_on_street_green), this, googleMap);
                // add the current location to beginning of the list
                itemizedoverlay.addSource(currentLocationPoint);

                // Each marker click passes the marker's position to the overlay, which holds the
                // ZoneItem registered for it through addMarker.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        itemizedoverlay.onClick(marker.getPosition());

                        // Returning false keeps the map's default click behaviour, which centers
                        // on the marker and shows its info window.
                        return false;
                    }
                });

                // differentiating between street spot zones and off street
                // zones
                drawEasyParkPoints(geoPointParkingZone, itemizedoverlay);
                // Parking lots are added after the zones, on top of the same overlay and map.
                drawParkingLotPoints(parkingLotsCollection, itemizedoverlay);

                setCenterOnMap(currentLocationPoint);

            }
        }
    }

    private void initMap() {
        // Turns off the my-location layer and compass; drawMyLocation turns them back on after the
        // clear.
        disableMyLocationListener(true);

        // Removes every earlier marker and circle, so repeated calls do not stack duplicates.
        googleMap.clear();
        googleMap.getUiSettings().setZoomControlsEnabled(true);
    }


    private void setCenterOnMap(Point currentLocationPoint) {

        // set the center to current location
        googleMap.stopAnimation();
        // Zoom 15 is fixed here, independent of the level computed in drawMyLocation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(currentLocationPoint.getLatitude(), currentLocationPoint.getLongitude()), 15.0f));


    }

    private void drawMyLocation(Point currentLocationPoint) {
        // handle the location
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        // Circle of radius 100 m that follows the device through the location-change listener
        // below.
        myLocation = googleMap.addCircle(new CircleOptions().center(
                new LatLng(currentLocationPoint.getLatitude(), currentLocationPoint.getLongitude())).radius(100));
        // Temporary circle that exists only so getZoomLevel can read its radius; it is removed
        // right after.
        myLocationArea = googleMap.addCircle(new CircleOptions().center(
                new LatLng(currentLocationPoint.getLatitude(), currentLocationPoint.getLongitude()))
                .radius(999.99720514).strokeColor(Color.BLACK).strokeWidth(5f));
        myLocationArea.isVisible();
        // Example: radius 999.99720514 gives scale ≈ 1.99999 and log2 ≈ 0.999996, so 16 − 0.999996
        // = 15.000004, which truncates to 15 and becomes 15.5.
        currentZoomLevel = getZoomLevel(myLocationArea);
        myLocationArea.remove();
        animateZomm = currentZoomLevel;

        googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Moves only the small circle; the camera does not follow the device.
                myLocation.setCenter(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        });
    }

    private void drawParkingLotPoints(ParkingLotsCollection parkingLotsCollection, FindParkingItemizedOverlay itemizedoverlay) {

        // Measures the milliseconds spent adding lot markers and logs the elapsed time at error
        // level.
        long DrwoTime = System.currentTimeMillis();
        for (ParkingLotItem parkingLotItem : parkingLotsCollection.ParkingLots) {

            // Wraps each lot as a ZoneItem of type ParkingLot so the overlay can tell lots apart
            // from EasyPark zones on click.
            ZoneItem zoneItem = new ZoneItem(parkingLotItem.Location, parkingLotItem.ParkingLotDetils, MarkerType.ParkingLot);

            itemizedoverlay.addMarker(new LatLng(zoneItem.point.getLatitude(), zoneItem.point.getLongitude()), zoneItem);

            googleMap.addMarker(new MarkerOptions().position(new LatLng(zoneItem.point.getLatitude(), zoneItem.point.getLongitude()))
                    .title(zoneItem.title).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_parking_lot)));

        }
        Logger.error("MAP_DROW_TIME_addOverlay", String.valueOf(System.currentTimeMillis() - DrwoTime));

    }

    /**
     * Every zone is registered with the overlay; only the marker icon depends on whether its
     * parking zone is OFF_STREET or not.
     */
    private void drawEasyParkPoints(GeoPointParkingZone geoPointParkingZone, FindParkingItemizedOverlay itemizedoverlay) {

        for (GeoPointParkingZone zone : geoPointParkingZone.getGeoPoints()) {
            ZoneItem zoneItem = new ZoneItem(zone.getPoint(), zone.getZoneStreet(), MarkerType.EasyPark);
            // OverlayItem of each location
            itemizedoverlay.addMarker(new LatLng(zoneItem.point.getLatitude(), zoneItem.point.getLongitude()), zoneItem);

            // Any type other than OFF_STREET, including an unknown one, gets the on-street icon.
            if (zone.getZoneStreet().getParkingZone().Type == ZoneType.OFF_STREET) {
                googleMap.addMarker(new MarkerOptions().position(new LatLng(zoneItem.point.getLatitude(), zoneItem.point.getLongitude()))
                        .title(zoneItem.title).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_off_street_green)));
            } else {

                googleMap.addMarker(new MarkerOptions().position(new LatLng(zoneItem.point.getLatitude(), zoneItem.point.getLongitude()))
                        .title(zoneItem.title).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_on_street_green)));
            }
        }

    }

    public void closeOpenedWindow() {
        // Clears the reference after dismissing, so a second call does nothing.
        if (!HelperUtil.isNull(OpenWindow)) {
            OpenWindow.dismiss();
            OpenWindow = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StopLocationTracker(); // stop the location tracker
        disableMyLocationListener(true);
    }

    /**
     * true hides the my-location layer and compass, false shows them; this is a no-op before the
     * map is ready.
     */
    private void disableMyLocationListener(Boolean cond) {
        if (!HelperUtil.isNull(googleMap)) {
            if (cond) {
                googleMap.setMyLocationEnabled(false);
                googleMap.getUiSettings().setCompassEnabled(false);
            } else {
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setCompassEnabled(true);
            }
        }
    }

    /**
     * Picks a zoom level from a circle's radius, with 500 m mapping to 16 and each doubling of the
     * radius lowering it by one. The (int) cast truncates toward zero and 0.5 is then added. A
     * null circle yields 0.5.
     */
    public float getZoomLevel(Circle circle) {
        int zoomLevel = 0;
        if (circle != null) {
            double radius = circle.getRadius();
            double scale = radius / 500;
            zoomLevel = (int) (16 - Math.log(scale) / Math.log(2));
        }
        return (float) zoomLevel + 0.5F;
    }


}
