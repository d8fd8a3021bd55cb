package mobile.easypark.exception;

/**
 * enum with exception codes Error Exception All error codes' must be declared in this enum.
 */
public enum ExceptionCodes {

	NONE(0),
	AUTH_TOKEN_EXPIRED(100),
	BUY_CREDIT(101),
	PACKAGE_WITH_ONE_LPN(122),
	CLIENT_NOT_SUBSCRIBED(105);

	private int code;

	private ExceptionCodes(int c) {
		code = c;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Scans every constant. Any unknown code, e.g. 999, maps to NONE instead of throwing.
	 */
	public static ExceptionCodes getError(int code) {
		for (ExceptionCodes error : ExceptionCodes.values())
			if (error.code == code)
				return error;
		return NONE;
	}
}
