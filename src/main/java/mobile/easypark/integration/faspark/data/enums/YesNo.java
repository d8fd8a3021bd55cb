package mobile.easypark.integration.faspark.data.enums;

/**
 * A yes or no request flag; getValue gives the parameter value. The app names no value of its
 * own: nothing sets one, and the parameter is then left out.
 */
public enum YesNo {
	;

	private String value;

	private YesNo(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
