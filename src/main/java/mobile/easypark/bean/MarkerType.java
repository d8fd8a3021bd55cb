/*
 * Two map marker kinds, each with a fixed integer code.
 */
package mobile.easypark.bean;

public enum MarkerType{
	
	EasyPark(1),
	ParkingLot(2);
	
	private int markerType;
	
	MarkerType(int markerType) {
		this.markerType = markerType;
	}
	
	public int getMarkerType() {
		return markerType;
	}
}
