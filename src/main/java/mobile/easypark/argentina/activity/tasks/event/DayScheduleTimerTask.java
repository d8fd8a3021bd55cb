/*
 * Drives the daily-event timer as a chain of one-shot tasks. Each run posts to the UI thread,
 * which shows the current scheduler's elapsed time on the jog view and button for countdown
 * actions. A background thread then fetches the next daily schedule. Action 3, or no active event,
 * stops everything; otherwise a new DayScheduleTimerTask is scheduled on a fresh Timer after the
 * schedule's action length.
 */
package mobile.easypark.argentina.activity.tasks.event;

import java.util.Timer;
import java.util.TimerTask;

import mobile.easypark.argentina.activity.ParkMainActivity;
import mobile.easypark.argentina.activity.exception.ExceptionHandler;
import mobile.easypark.argentina.activity.helper.RemainderHelpers;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.ActiveEvent;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.TimerScheduler;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.TimerSchedulerService;
import mobile.easypark.widget.ParkButton;
import mobile.easypark.widget.RotaryKnobView;

public class DayScheduleTimerTask extends TimerTask {

	private ParkMainActivity context; 
	private RotaryKnobView jogView;
	private ParkButton btEvent;
	public DayScheduleTimerTask(ParkMainActivity context, RotaryKnobView jogView, ParkButton btEvent) 
	{
		super();
		this.context = context;
		this.jogView = jogView;
		this.btEvent = btEvent;
	}

	@Override
	public void run() 
	{
		context.runOnUiThread(mainRunable);
	}
	/**
	 * Posted to the UI thread by run, since it touches views.
	 */
	private Runnable mainRunable = new Runnable() 
	{
		@Override
		public void run() 
		{
			Logger.info(getClass(),getClass().getSimpleName()+".run() START");
			final TimerSchedulerService service = new TimerSchedulerService();
			
			final ClientApplication application = (ClientApplication) context.getApplication();
			
			ActiveEvent event = application.getActiveParkEvent();
			
			if(event == null)
			{
				Stop();
				return;
			}
			TimerScheduler nextScheduleTimer = event.getCurrentTimerScheduler();
			
			if(nextScheduleTimer.getAction().getAction() == 2)
			{	
				jogView.setTimerMinutes((int) nextScheduleTimer.getElapsedTime());
				jogView.postInvalidate();
				//this will text view shall be used only in the "circle type" elapsed time - shall contain the time in minutes
				btEvent.setElapsedTimeText(String.valueOf(nextScheduleTimer.getElapsedTime()));
			}
			
			// Final copy so the background thread can fall back to the current scheduler when the
			// fetch fails.
			final TimerScheduler currentScheduleTimer = nextScheduleTimer;
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					TimerScheduler nextScheduleTimer = currentScheduleTimer;
					try 
					{
						// This network call runs on a background thread. On failure the error is
						// reported and handled, and the chain continues with the current
						// scheduler's action length.
						nextScheduleTimer = service.getNetScheduleTime(application.getLoggedClient(), application.getSelectedMobileNumber().getNumber(),EventType.DAILY_EVENT);
						
						if(nextScheduleTimer.getAction().getAction() == 3)
						{
							context.runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									Stop();
								}
							});
							return;
						}
					} 
					catch (final Exception ce) 
					{
						Logger.error(getClass(), getClass().getSimpleName(), ce);
						ExceptionHandler.SendErrorToServer(ce);
						context.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								ExceptionHandler.handleError(context, ce);
							}
						});
					}
					
					// Each link creates its own Timer for a single run, so the chain lasts only
					// while each run schedules the next.
					Timer timer = new Timer();
					timer.schedule(new DayScheduleTimerTask(context, jogView, btEvent), nextScheduleTimer.getActionLength());
				}
			}).start();
			
			Logger.info(getClass(),getClass().getSimpleName()+".run() END");
		}
	};
	/**
	 * Cancels this task, stops reminders and the activity's timer, then starts the daily total;
	 * callers from the background thread post it to the UI thread first.
	 */
	private void Stop()
	{
		cancel();
		
		RemainderHelpers.stopReminders(context);
		context.KillTimer();
		
		context.startTotal(EventType.DAILY_EVENT.getEvent());
	}

}
