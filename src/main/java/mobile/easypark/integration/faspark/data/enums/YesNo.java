package mobile.easypark.integration.faspark.data.enums;

/**
 * A yes or no request flag; getValue gives the parameter value.
 */
public enum YesNo {

	YES("yes"),
	NO("no");

	private String value;

	private YesNo(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
