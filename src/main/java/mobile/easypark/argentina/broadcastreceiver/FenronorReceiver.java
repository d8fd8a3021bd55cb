/*
 * Relays a parking update broadcast inside the app. When the action matches, it copies the Lat and
 * Long extras into a new broadcast limited to this package, under the keys lat and long.
 */
package mobile.easypark.argentina.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FenronorReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			System.out.println("Receiver start");
			if (intent.getAction().equals("fenronor.pd.service.intent.PARKING_UPDATE"))
			{
				Bundle bundle = intent.getExtras();
				// Absent keys read as 0.0; a null action or bundle throws and is caught below.
				double lat = bundle.getDouble("Lat");
				double longi = bundle.getDouble("Long");
				Intent i = new Intent();
				i.setAction("fenronor.to.activity.transfer");
				i.setPackage(context.getPackageName());
				i.putExtra("lat", lat);
				i.putExtra("long", longi);
				context.sendBroadcast(i);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
