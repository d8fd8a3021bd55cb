package mobile.easypark.integration.faspark.data.enums;

/**
 * Language of a parking search answer; getValue gives the parameter value. The app names no value
 * of its own: nothing sets one, and the parameter is then left out.
 */
public enum Language {
	;

	private String value;

	private Language(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
