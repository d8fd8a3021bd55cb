package mobile.easypark.integration.faspark.data.enums;

/**
 * Language of a parking search answer; getValue gives the parameter value. English is the one the
 * app sends with every request.
 */
public enum Language {

	EN("en");

	private String value;

	private Language(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
