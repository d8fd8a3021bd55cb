package mobile.easypark.integration.faspark.data.enums;

/**
 * How near the destination a parking search looks; getValue gives the parameter value. The app names no
 * value of its own: nothing sets one, and the parameter is then left out.
 */
public enum Proximity {
	;

	private String value;

	private Proximity(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
