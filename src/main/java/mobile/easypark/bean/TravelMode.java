package mobile.easypark.bean;

/**
 * Travel mode of a directions request; toString gives the value the directions API takes.
 */
public enum TravelMode {
	DRIVING("driving"), WALKING("walking");

	private String value;

	private TravelMode(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
