/*
 * Exception whose message is the Generic_Error string resource, looked up through the given
 * Activity when the exception is built.
 */
package mobile.easypark.exception;

import android.app.Activity;

import mobile.easypark.serviceslibrary.R;

public class EmptyResponseException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public EmptyResponseException(Activity activity){
		super(activity.getString(R.string.Generic_Error));
	}
}
