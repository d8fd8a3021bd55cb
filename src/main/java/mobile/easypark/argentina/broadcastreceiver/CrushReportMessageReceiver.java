/*
 * Receives a broadcast that carries an exception text, hands it to SendCrashReportTask as a
 * CrashReport, and shows a generic error toast. The toast is shown whether or not extras were
 * present. Any exception inside onReceive is caught and only its message is logged.
 */
package mobile.easypark.argentina.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import mobile.easypark.argentina.activity.exception.SendCrashReportTask;
import mobile.easypark.bean.CrashReport;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.logging.Logger;

public class CrushReportMessageReceiver extends BroadcastReceiver
{
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{

			Bundle bundle = intent.getExtras();
			if (!HelperUtil.isNull(bundle))
			{
				Logger.error(CrushReportMessageReceiver.class.getSimpleName(), "GET_EXTRA");
				String exception = bundle.getString(ExtrasDefinition.EXCEPTION.toString());
				// A missing exception text is only logged; the report below is still sent, with a
				// null text.
				if (HelperUtil.isNull(exception))
				{
					Logger.error(CrushReportMessageReceiver.class.getSimpleName(), "NO_EXTRA");
				}
				new SendCrashReportTask().execute(new CrashReport(exception));
				Logger.error(CrushReportMessageReceiver.class.getSimpleName(), "END");
			}
			else
			{
				Logger.error(CrushReportMessageReceiver.class.getSimpleName(), "NO_EXTRA");
			}
			// Both branches reach this line, so the user sees the error even when nothing was
			// reported.
			Toast.makeText(context, R.string.Generic_Error, Toast.LENGTH_SHORT).show();
			Logger.error("BRODCASR_RECEIVE", "GENERIC EXCEPTION");
		}
		catch(Exception ex)
		{
			Logger.error("CrushReportMessageReceiver_ERROR", ex.getMessage());
		}
		
	}

}
