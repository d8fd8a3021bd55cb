/*
 * Returns the Day string resource, lowercased, when day is 1, and the lowercased Days resource for
 * any other value, including 0 and negative numbers.
 */
package mobile.easypark.helpers;

import android.content.Context;

import mobile.easypark.serviceslibrary.R;

public class EventHelpers {
	
	public static String getDayString(Context context, int day) {
		String daysStr = context.getResources().getString(R.string.Days).toLowerCase();
		if (day == 1){

			daysStr = context.getResources().getString(R.string.Day).toLowerCase();
		}
		return daysStr;
	}
	


}
