/*
 * Street or lot zones with int codes. getById maps 1 and 2 back to constants and any other id to
 * null.
 */
package mobile.easypark.bean;

public enum ZoneType {
	// On Street
	ON_STREET(1),
	OFF_STREET(2); 

	private int zoneType;

	ZoneType(int zoneType) {
		this.zoneType = zoneType;
	}

	public int getType() {
		return this.zoneType;
	}
	
	public static ZoneType getById(int id) {
		switch (id) {
		case 1:
			return ZoneType.ON_STREET;

		case 2:
			return ZoneType.OFF_STREET;
		default:
			return null;
		}
	}
}
