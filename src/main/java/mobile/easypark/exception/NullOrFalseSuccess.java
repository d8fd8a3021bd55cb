/*
 * Checked exception that holds only the message given by the caller.
 */
package mobile.easypark.exception;

public class NullOrFalseSuccess extends Exception 
{	
	private static final long serialVersionUID = 1L;

	public  NullOrFalseSuccess(String msg)
	{
		super(msg);
	}
}
