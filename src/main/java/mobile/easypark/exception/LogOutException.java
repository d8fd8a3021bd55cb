/*
 * Checked exception that holds only the message given by the caller.
 */
package mobile.easypark.exception;

public class LogOutException extends Exception {
	public LogOutException(String msg) {
		super(msg);
	}
}
