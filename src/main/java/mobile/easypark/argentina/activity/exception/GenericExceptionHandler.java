/*
 * Uncaught-exception handler that turns a crash into a delayed crash-report broadcast and a jump
 * to another activity. It builds the stack trace plus the app version, and through AlarmManager
 * schedules a broadcast to CrushReportMessageReceiver one second later. It then asks
 * ChangeActivityListener to open the destination activity and ends the process with exit code 2.
 * The alarm lets the report go out after this process is gone.
 */
package mobile.easypark.argentina.activity.exception;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import mobile.easypark.argentina.activity.ParkMainActivity;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.broadcastreceiver.CrushReportMessageReceiver;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.logging.Logger;

public class GenericExceptionHandler implements Thread.UncaughtExceptionHandler {
	private Context _context;
	private Class<?> _destination;

	public GenericExceptionHandler(Context context) {
		_context =context;
		// ParkMainActivity is the destination unless one is given.
		_destination=  ParkMainActivity.class;
	}

	public GenericExceptionHandler(Context context, Class<?> destination) {
		_context =context;
		_destination = destination;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		
		AlarmManager alarms = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
		
		String exMsg= Log.getStackTraceString(exception);
		String versionName="";
		
		try{
		// If the package lookup fails, the stack trace is printed and the message is sent without
		// a version suffix.
		PackageInfo packageInfo = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
		if(packageInfo!=null){
			versionName= packageInfo.versionName;
			exMsg= exMsg + " AppVersion=" + versionName;
		}
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(_context,CrushReportMessageReceiver.class);
		intent.putExtra(ExtrasDefinition.EXCEPTION.toString(), exMsg);
		
		Logger.error("EXCEPTION", exception.toString());
	   
	
		// Request code 0 with FLAG_CANCEL_CURRENT cancels any still-pending report broadcast for
		// this receiver, so only the latest crash text is delivered.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(_context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		// The crash report broadcast fires 1 second from now.
		alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1 * 1000, pendingIntent);
		
		
		ChangeActivityListener.changeActivityAfterCrush(_context, _destination);
		System.exit(2);// kill off the crashed app
	}
}
