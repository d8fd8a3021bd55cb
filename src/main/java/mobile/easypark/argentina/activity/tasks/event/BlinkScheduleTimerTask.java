/*
 * Counts down the active event's current timer scheduler on each timer firing, doing the work on
 * the main activity's UI thread. Type 1 ticks a minute at a time and other types a second.
 * Countdown actions (action 2) advance the jog dial and elapsed text and store the shortened
 * circle countdown. The task stops on action 3, when no event remains, or when less than a minute
 * is left. It requests a forced next schedule when under two minutes remain and no next scheduler
 * exists.
 */
package mobile.easypark.argentina.activity.tasks.event;

import java.util.TimerTask;

import mobile.easypark.argentina.activity.ParkMainActivity;
import mobile.easypark.argentina.activity.helper.RemainderHelpers;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.ActiveEvent;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.TimerScheduler;
import mobile.easypark.logging.Logger;
import mobile.easypark.widget.ParkButton;
import mobile.easypark.widget.RotaryKnobView;

public class BlinkScheduleTimerTask extends TimerTask
{
	private final static int MILLSEC_IN_MIN = 60000;
	/**
	 * 60000 / 60 = 1000 ms.
	 */
	private final static int MILLSEC_IN_SEC = MILLSEC_IN_MIN/60;
	
	private ParkMainActivity mainActivity;
	private int type; 
	private RotaryKnobView jogView; 
	private ParkButton btEvent;

	public BlinkScheduleTimerTask(ParkMainActivity context, RotaryKnobView jogView, ParkButton btEvent, int type)
	{
		mainActivity = context;
		this.type = type;
		this.jogView = jogView; 
		this.btEvent = btEvent;
		Logger.error("TIME_LEFT_START_TIMER_TYPE_IN_"+type, ""+System.currentTimeMillis());
	}	
	
	@Override
	public void run() {
		
		// The view and model updates must happen on the UI thread, while TimerTask runs on the
		// Timer's own thread.
		mainActivity.runOnUiThread(mainRunable);
		
	}
	
	private Runnable mainRunable = new Runnable() {
		
		@Override
		public void run() {
			
			Logger.info(getClass(),getClass().getSimpleName()+".mainRunnable(...) START");
			
			ClientApplication application = (ClientApplication) mainActivity.getApplication();
			
			ActiveEvent event = application.getActiveParkEvent();
			
			if(event == null)
			{
				Stop();
				return;
			}
			
			TimerScheduler nextScheduleTimer = event.getCurrentTimerScheduler();
			
			// type 1 ticks once a minute, any other type once a second
			if(type == 1)
				nextScheduleTimer.setActionLength(nextScheduleTimer.getActionLength() - MILLSEC_IN_MIN);
			else
				nextScheduleTimer.setActionLength(nextScheduleTimer.getActionLength() - MILLSEC_IN_SEC);
			
			// Only type 1 shortens the circle countdown; for other types the stored value is
			// written back unchanged. For example, 300000 becomes 240000 and the text shows 4
			// minutes.
			long circleTime = event.getCircleCountDownTime();
			
			if(type == 1)
				circleTime = event.getCircleCountDownTime() - MILLSEC_IN_MIN;
				
			if(nextScheduleTimer.getAction().getAction() == 2)//CounDown time
			{	
				if(type == 1)
					jogView.setTimerMinutes(jogView.getTimerMinutes()+1);
								
				jogView.postInvalidate();
				//this will text view shall be used only in the "circle type" elapsed time - shall contain the time in minutes
				btEvent.setElapsedTimeText(Utils.formatMinutes((int)(circleTime/(MILLSEC_IN_MIN))));
				
				event.setCircleCountDownTime(circleTime);//update the model
				
			}
			else if(nextScheduleTimer.getAction().getAction() == 3)
			{
				Stop();
				return;
			}
			
			Logger.error("TIME_LEFT_START_TIMER_TYPE_IN_"+type, ""+System.currentTimeMillis());
			Logger.error("TIME_LEFT", ""+nextScheduleTimer.getActionLength());
			
			// Action 1 is exempt from this check. For example, 45000 ms left: type 1 hands it to
			// StopFull, other types just skip this tick; zero or less calls Stop.
			if(nextScheduleTimer.getActionLength() < MILLSEC_IN_MIN && nextScheduleTimer.getAction().getAction() != 1)
			{
				if(nextScheduleTimer.getActionLength() < 1)
					Stop();
				else if(type == 1)
					StopFull(nextScheduleTimer.getActionLength());
				return;
			}
			//in case we have a rotten schedule, send a forced schedule -
			TimerScheduler nextTimer = event.getNextTimerScheduler();
			
			// For example, 90000 ms left with no next scheduler starts an hourly
			// NextScheduleTimeTask, and this repeats on every tick until a next scheduler appears.
			if(nextScheduleTimer.getActionLength() < (MILLSEC_IN_MIN*2) && nextTimer == null)//X MIN BEFORE END OF... THAN SEND A FORCED SCHEDULE
			{
				NextScheduleTimeTask scheduleTimeTask = new NextScheduleTimeTask(mainActivity, EventType.HOURLY_EVENT);
				
				scheduleTimeTask.execute();
			}
			
			Logger.info(getClass(),getClass().getSimpleName()+".BackgroundJob(...) END");
		}
	};
	/**
	 * cancel only stops further runs of this TimerTask. Reminders, the activity's timer and the
	 * hourly total are then handled explicitly.
	 */
	private void Stop()
	{
		cancel();
		Logger.error("TIME_LEFT_STOP_TIMER_TYPE_IN_"+type, ""+System.currentTimeMillis());
		RemainderHelpers.stopReminders(mainActivity);
		mainActivity.KillTimer();		
		mainActivity.startTotal(EventType.HOURLY_EVENT.getEvent());
	}
	
	/**
	 * Unlike Stop, this keeps reminders and the activity timer running and passes the remaining
	 * milliseconds to the activity.
	 */
	private void StopFull(long lastMin)
	{
		cancel();
		Logger.error("TIME_LEFT_STOP_FULL_TIMER_TYPE_IN_"+type, ""+System.currentTimeMillis());
		Logger.error("TIME_LEFT_STOP", ""+lastMin);
		mainActivity.setLastMinTimerStop(lastMin);
	}

}
