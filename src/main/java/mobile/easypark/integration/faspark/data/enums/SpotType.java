package mobile.easypark.integration.faspark.data.enums;

/**
 * Kind of spot a parking search asks for; getValue gives the parameter value. The app names no
 * value of its own: nothing sets one, and the parameter is then left out.
 */
public enum SpotType {
	;

	private String value;

	private SpotType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
