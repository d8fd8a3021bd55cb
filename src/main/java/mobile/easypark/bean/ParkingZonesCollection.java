/*
 * A list of parking zones, held by OutputDataCollection, together with the ids of the selected
 * zone and city. With the no-arg constructor both ids stay 0.
 */
package mobile.easypark.bean;

import java.util.ArrayList;

public class ParkingZonesCollection extends OutputDataCollection<ParkingZone> {

	private int selectedZoneID;
	private int selectedCityID;	
	
	public ParkingZonesCollection(){
		
	}
	public ParkingZonesCollection(ArrayList<ParkingZone> parkingZones, int selectedZoneID, int selectedCityID) {
		super(parkingZones);
		this.selectedZoneID = selectedZoneID;
		this.selectedCityID = selectedCityID;
	}

	public int getSelectedZoneID() {
		return selectedZoneID;
	}

	public void setSelectedZoneID(int selectedZoneID) {
		this.selectedZoneID = selectedZoneID;
	}

	public int getSelectedCityID() {
		return selectedCityID;
	}

	public void setSelectedCityID(int selectedCityID) {
		this.selectedCityID = selectedCityID;
	}

}
