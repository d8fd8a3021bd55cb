/*
 * Groups a row layout with its city zone text and the Rate it shows. The constructor leaves
 * SubLayout null, so it must be set separately.
 */
package mobile.easypark.bean;

import android.widget.LinearLayout;

public class RateItemHolder {

	public RateItemHolder(LinearLayout root, String cityZone, Rate item) {
		this.RootLayout = root;
		this.CityZoneText = cityZone;
		this.RateItem = item;
	}

	public LinearLayout RootLayout;
	public LinearLayout SubLayout;
	public String CityZoneText;

	public Rate RateItem;
}
