/*
 * Holds a list of GPS entries and renders them as JSON array text through org.json's JSONArray
 * when toString is called.
 */
package mobile.easypark.integration.faspark.data;

import java.util.List;

import org.json.JSONArray;

public class GpsInfo {

	private List<GpsEntry> gpsEntry;

	public List<GpsEntry> getGpsEntry() {
		return gpsEntry;
	}

	public void setGpsEntry(List<GpsEntry> gpsEntry) {
		this.gpsEntry = gpsEntry;
	}

	@Override
	public String toString() {
		return new JSONArray(gpsEntry).toString();
	}

}
