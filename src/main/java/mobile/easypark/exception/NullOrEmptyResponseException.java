/*
 * Checked exception whose message is always the fixed text "Null or empty response".
 */
package mobile.easypark.exception;

public class NullOrEmptyResponseException extends Exception {
	private static final long serialVersionUID = 1L;

	public NullOrEmptyResponseException() {
		super("Null or empty response");
	}
}
