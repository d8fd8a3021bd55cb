/*
 * Shows a driving route to a zone or parking lot on a Google map. The constructor turns the
 * route's direction points into a polyline once. Each click then dismisses the info window, wipes
 * the map, drops a single marker at the target and draws that polyline.
 */
package mobile.easypark.argentina.activity.flowListeners;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import mobile.easypark.bean.MarkerType;
import mobile.easypark.bean.RoutesGoogleDirection;
import mobile.easypark.bean.ZoneItem;
import mobile.easypark.bean.ZoneType;
import mobile.easypark.bermuda.prod.R;

public class DriveToListener implements View.OnClickListener {
    private GoogleMap map;
    private PolylineOptions polylineOptions;
    private ZoneItem item;
    private AlertDialog window;
    
    public DriveToListener(GoogleMap map, RoutesGoogleDirection direction, ZoneItem item, AlertDialog window) {
        this.map = map;
        this.item = item;
        this.polylineOptions = new PolylineOptions();
        this.window = window;
        
        // With no directions the polyline stays empty, so a click shows only the marker.
        if (direction.getDirections() != null) {
            for(int i = 0; i < direction.getDirections().size(); i ++) {
                polylineOptions.add(direction.getDirections().get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        this.window.dismiss();
        // Clearing first removes every earlier marker and route, so only this target and its route
        // remain.
        map.clear();
        // Parking lots get the parking-lot icon; other items go by their zone type, off-street
        // green or else on-street green. The zone is read only when the item is not a parking lot.
        if (this.item.MarkerType == MarkerType.ParkingLot) {
            map.addMarker(new MarkerOptions().position(new LatLng(this.item.point.getLatitude(), this.item.point.getLongitude())).title(this.item.title).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_parking_lot)));
        } else if (this.item.ZoneStreet.getParkingZone().Type == ZoneType.OFF_STREET) {
            map.addMarker(new MarkerOptions().position(new LatLng(this.item.point.getLatitude(), this.item.point.getLongitude())).title(this.item.title).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_off_street_green)));
        } else {
            map.addMarker(new MarkerOptions().position(new LatLng(this.item.point.getLatitude(), this.item.point.getLongitude())).title(this.item.title).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_on_street_green)));
        }
        map.addPolyline(this.polylineOptions);
    }

}
