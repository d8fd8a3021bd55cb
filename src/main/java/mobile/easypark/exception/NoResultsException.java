/*
 * Checked exception that holds only the message given by the caller.
 */
package mobile.easypark.exception;

public class NoResultsException extends Exception {
	private static final long serialVersionUID = 1L;

	public NoResultsException(String msg) {
		super(msg);
	}
}
