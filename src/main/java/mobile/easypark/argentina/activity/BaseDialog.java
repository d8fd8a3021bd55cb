/*
 * Dialog base whose getRTLResourceId maps a resource id to the layout of the same name in the
 * app's package, or to 0 if none exists.
 */
package mobile.easypark.argentina.activity;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context);
		
	}

	protected int getRTLResourceId(int loginRid) {	
		String resourceName = getContext().getResources().getResourceName(loginRid);
		
		return getContext().getResources().getIdentifier(resourceName, "layout", getContext().getPackageName());
	}
}
