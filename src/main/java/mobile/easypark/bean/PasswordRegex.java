package mobile.easypark.bean;

/**
 * The operator's password rule as the password format service returns it; the same rule as
 * PasswordValidation, which the operator data carries.
 */
public class PasswordRegex extends PasswordValidation {

	public PasswordRegex(String regex, String message) {
		setRegEx(regex);
		setMessage(message);
	}

	public String getRegex() {
		return getRegEx();
	}
}
