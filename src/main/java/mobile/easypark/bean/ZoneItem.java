/*
 * Builds a map marker either from a street zone or from parking lot details. Only the matching
 * data field is set; the other stays null.
 */
package mobile.easypark.bean;

import java.util.List;

public class ZoneItem {

	public ZoneItem(Point point,ZoneStreet z,MarkerType t )
	{
		this.point = point;
		ZoneStreet = z;
		AllowTap = true;
		MarkerType = t;
		// Requires z and its parking zone to be non-null; the title shows the zone name and the
		// snippet the street name.
		title = z.getParkingZone().getName();
		snippet = z.getStreetName();
	}
	
	public ZoneItem(Point point,List<ParkingLotDetailsItem>  parkingDetails,MarkerType t )
	{
		this.point = point;
		this.ParkingLotDetils = parkingDetails;
		AllowTap = true;
		MarkerType = t;
		// Lot markers get empty text instead of null, so text readers need no null check.
		title = "";
		snippet = "";
	}
	
	
	public Point point;
	public Boolean AllowTap;
	public ZoneStreet ZoneStreet;
	public MarkerType MarkerType;
	public String title;
	public String snippet;
	public List<ParkingLotDetailsItem> ParkingLotDetils;
	
}
