/*
 * Checked exception that carries an ExceptionCodes value with its message. The constructor taking
 * only a message sets the code to NONE.
 */
package mobile.easypark.exception;

/**
 * CoreException
 * 
 */
public class CoreException extends Exception
{
	public ExceptionCodes ErrorCode;

	/**
	 * Constructor
	 * 
	 * @param msg
	 * @param exceptionCodeValue
	 */
	public CoreException(String msg, ExceptionCodes exceptionCodeValue)
	{
		super(msg);
		ErrorCode = exceptionCodeValue;
	}
	
	public CoreException(String msg)
	{
		super(msg);
		ErrorCode = ExceptionCodes.NONE;
	}
}
