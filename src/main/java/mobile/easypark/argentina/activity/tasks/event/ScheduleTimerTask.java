/*
 * Counts down an active park event on the UI thread. The work is the same as the per-second
 * countdown, but for type 1 each run lowers both the scheduler's action length and the circle
 * countdown by a full minute and moves the knob up by one minute. Other types lower the action
 * length by a second and leave the countdown unchanged. The button shows the countdown in whole
 * minutes. The same stop rules apply: no active event, action 3, or under 1 ms left. In the last
 * minute type 1 stops early, and under two minutes the next hourly segment is requested.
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

public class ScheduleTimerTask extends TimerTask {

	// ///////////////////////////////////////////////////////////////////////////
	// Constants

	private static final int MILLSEC_IN_SEC = 1000;
	/**
	 * 60,000 ms; this is the type 1 step per run, the last-minute threshold, and half of the
	 * next-segment threshold.
	 */
	private static final int MILLSEC_IN_MIN = MILLSEC_IN_SEC * 60;

	// ///////////////////////////////////////////////////////////////////////////
	// Member Variables

	private ParkMainActivity mainActivity;
	/**
	 * Knob moved forward one minute per type 1 run while the action is 2.
	 */
	private RotaryKnobView jogView;
	/**
	 * Button whose text shows the countdown in whole minutes.
	 */
	private ParkButton btEvent;
	/**
	 * 1 selects the minute step, the countdown update and the early last-minute stop; other values
	 * step the action length by a second.
	 */
	private int type;

	/**
	 * Runs on the UI thread because it changes views; reads and updates the application's active
	 * park event on each run.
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

			// For example, an action length of 180,000 becomes 120,000 for type 1, or 179,000 for
			// any other type.
			if (type == 1) {
				timerScheduler.setActionLength(timerScheduler.getActionLength() - MILLSEC_IN_MIN);
			} else {
				timerScheduler.setActionLength(timerScheduler.getActionLength() - MILLSEC_IN_SEC);
			}
			
			// For types other than 1, this value is written back unchanged.
			long countDownTime = activeParkEvent.getCircleCountDownTime() ;
			
			if (type == 1) {
				countDownTime = activeParkEvent.getCircleCountDownTime() - MILLSEC_IN_MIN;
			}

			// get the current action for the current timer schedule
			if (timerScheduler.getAction().getAction() == 2) {
				// update the rotary knob
				if(type == 1){
				// The knob counts upward by one minute per run, while the countdown goes down by
				// one minute.
				jogView.setTimerMinutes(jogView.getTimerMinutes() + 1);
				}
				
				// Requests a redraw so the knob shows its new minute value.
				jogView.postInvalidate();
				
				// Integer division drops the leftover seconds; for example, 150,000 ms is shown as
				// 2 minutes.
				btEvent.setElapsedTimeText(Utils.formatMinutes((int)(countDownTime / MILLSEC_IN_MIN)));

				// update the active park event
				activeParkEvent.setCircleCountDownTime(countDownTime);

			} else if (timerScheduler.getAction().getAction() == 3) {
				// stop the timer
				Stop();
				return;
			}
			
			// Logs the run time and the remaining action length in milliseconds.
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
					// early; other types keep going until the length drops below 1.
					if(type == 1){
					// Cancels this task and passes the remaining milliseconds, for example 30000,
					// to the activity.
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
				// the check repeats on each run, a request can start on every run until the next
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

	public ScheduleTimerTask(ParkMainActivity activity, RotaryKnobView jogView, ParkButton btEvent, int type) {

		mainActivity = activity;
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
