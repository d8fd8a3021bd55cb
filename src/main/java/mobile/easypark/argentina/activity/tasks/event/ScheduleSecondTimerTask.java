/*
 * Counts down an active park event one second per run: the timer thread calls run, and run posts
 * the real work to the activity's UI thread. Each tick lowers the current timer scheduler's action
 * length by a second. For type 1 it also lowers the event's circle countdown and redraws the knob
 * and button. The tick stops everything once there is no active event, once the action is 3, or
 * once the remaining length falls below 1 ms. In the last minute, type 1 instead cancels only this
 * task and gives the remaining time to the activity. Under two minutes, with no next scheduler
 * yet, it requests the next hourly segment.
 */
package mobile.easypark.argentina.activity.tasks.event;

import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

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

public class ScheduleSecondTimerTask extends TimerTask {

	// ///////////////////////////////////////////////////////////////////////////
	// Constants

	private static final int MILLSEC_IN_SEC = 1000;
	/**
	 * 60,000 ms; this is the threshold for the last-minute stop, and twice it is the threshold for
	 * requesting the next segment.
	 */
	private static final int MILLSEC_IN_MIN = MILLSEC_IN_SEC * 60;

	// ///////////////////////////////////////////////////////////////////////////
	// Member Variables

	private ParkMainActivity mainActivity;
	/**
	 * Knob redrawn on each tick while the action is 2.
	 */
	private RotaryKnobView jogView;
	/**
	 * Button whose text shows the countdown with seconds.
	 */
	private ParkButton btEvent;
	/**
	 * Only 1 counts the circle down and ends early in the last minute; any other value only keeps
	 * the scheduler's action length moving.
	 */
	private int type;

	/**
	 * Runs on the UI thread because it changes views; reads and updates the application's active
	 * park event on each tick.
	 */
	private Runnable mainRunable = new Runnable() {
		public void run() {
			Logger.info(getClass(), getClass().getSimpleName() + ".mainRunnable(...) START");

			// get the active park event
			ActiveEvent activeParkEvent = ((ClientApplication) mainActivity.getApplication()).getActiveParkEvent();

			// With no active event left there is nothing to count, so the full stop sequence runs.
			if (activeParkEvent == null) {
				// stop the clock
				Stop();

				return;
			}

			// get the current timer schedule
			TimerScheduler timerScheduler = activeParkEvent.getCurrentTimerScheduler();

			// The scheduler is lowered by a second on every tick, whatever the type.
			timerScheduler.setActionLength(timerScheduler.getActionLength() - MILLSEC_IN_SEC);
			
			// For types other than 1, this value is written back unchanged, so the circle
			// countdown stays where it is.
			long countDownTime = activeParkEvent.getCircleCountDownTime() ;
			
			if (type == 1) {
				countDownTime = activeParkEvent.getCircleCountDownTime() - MILLSEC_IN_SEC;
			}

			// get the current action for the current timer schedule
			if (timerScheduler.getAction().getAction() == 2) {
				// update the rotary knob
				if(type == 1){
				// Uses the circle countdown before this tick's update. Both values are treated as
				// milliseconds and cut to whole minutes; for example, an offset of 1,800,000 and a
				// countdown of 600,000 give 30 - 10 = 20 minutes.
				jogView.setTimerMinutes((int)TimeUnit.MILLISECONDS.toMinutes(jogView.getOffsetMinutes()) - (int)TimeUnit.MILLISECONDS.toMinutes(activeParkEvent.getCircleCountDownTime()));
					
				}
								

				jogView.postInvalidate();
				
				// Shows the new countdown value, including seconds.
				btEvent.setElapsedTimeText(""+ Utils.formatNotificationWithSec(countDownTime));
				
				// update the active park event
				activeParkEvent.setCircleCountDownTime(countDownTime);

			} else if (timerScheduler.getAction().getAction() == 3) {
				// stop the timer
				Stop();
				return;
			}
			
			// Logs the tick time and the remaining action length in milliseconds.
			Logger.error("TIME_LEFT_START_TIMER_TYPE_IN_" +type,"" + System.currentTimeMillis());
			Logger.error("TIME_LEFT", "" + timerScheduler.getActionLength());

			// if we are in the last minute then just close after it expires
			if ((timerScheduler.getActionLength() < MILLSEC_IN_MIN) && timerScheduler.getAction().getAction() != 1) {
				// If the time is up
				if (timerScheduler.getActionLength() < 1) {
					// stop timer
					Stop();
				} else{
					// From 1 up to 59,999 ms left, and with an action other than 1, type 1 stops
					// early here, while other types keep ticking until the length drops below 1.
					if(type == 1){
					// For example, 45,000 ms left cancels this task and passes 45000 to the
					// activity, without stopping reminders or the activity's timer.
					StopFull(timerScheduler.getActionLength());
					}
				}

				// Returning here skips the next-segment request for the whole last minute.
				return;

			}

			// test if we need to schedule the next segment
			// within two minutes so we can get any next segments?
			if (timerScheduler.getActionLength() < 2 * MILLSEC_IN_MIN && activeParkEvent.getNextTimerScheduler() == null) {
				// Runs when less than 120,000 ms are left and no next scheduler is set. Because
				// the check repeats on each tick, a request can start on every tick until the next
				// scheduler appears.
				NextScheduleTimeTask nextScheduleTimeTask = new NextScheduleTimeTask(mainActivity,
						EventType.HOURLY_EVENT);
				nextScheduleTimeTask.execute();

			}
			Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");

		}
	};

	// ///////////////////////////////////////////////////////////////////////////
	// Constructor(s)

	public ScheduleSecondTimerTask(ParkMainActivity activity, RotaryKnobView jogView, ParkButton btEvent, int type) {

		this.mainActivity = activity;
		this.type = type;
		this.jogView = jogView;
		this.btEvent = btEvent;

		Logger.error("TIME_LEFT_START_TIMER_TYPE_IN_" +type,"" + System.currentTimeMillis());
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Public Methods

	@Override
	public void run() {
		// TimerTask runs on the timer's thread, so the view work is posted to the UI thread.
		mainActivity.runOnUiThread(mainRunable);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Private Methods

	private void Stop() {
		// Cancelling first means this task gets no further runs while the activity tears its timer
		// down.
		super.cancel();
		Logger.error("TIME_LEFT_STOP_TIMER_TYPE_IN_" +type,"" + System.currentTimeMillis());
		// Stops reminders, kills the activity's timer, then starts the total for the hourly event,
		// in that order.
		RemainderHelpers.stopReminders(mainActivity);
		mainActivity.KillTimer();
		mainActivity.startTotal(EventType.HOURLY_EVENT.getEvent());

	}
	
	/**
	 * Cancels only this task and gives the remaining milliseconds to the activity; reminders and
	 * the activity's timer are left running.
	 */
	private void StopFull(long remainingTime) {
		super.cancel();
		Logger.error("TIME_LEFT_STOP_FULL_TIMER_TYPE_IN_" +type,"" + System.currentTimeMillis());
		Logger.error("TIME_LEFT_STOP", ""+remainingTime);
		mainActivity.setLastMinTimerStop(remainingTime);

	}

}
