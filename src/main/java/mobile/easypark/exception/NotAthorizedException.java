/*
 * Checked exception with no constructor of its own, so getMessage returns null.
 */
package mobile.easypark.exception;

public class NotAthorizedException extends Exception
{	
}
