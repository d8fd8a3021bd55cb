/*
 * Confirmation screen shown before a parking session is started or an active one is extended. Each
 * resume checks for a logged-in client, picks park or duration mode from the application's
 * park-or-duration flag, and fills the city, zone, time, duration and cost fields plus a table of
 * discount tiers. Confirm runs a start-park or add-duration background task, and a task already
 * running is not started again. Results come back through TaskCompleted, where a started park may
 * chain into reminder setup before the screen closes. The mode must match between initialisation
 * and Confirm, because startDuration relies on durationExtend set by initValuesDuration.
 */
package mobile.easypark.argentina.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;

import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.helper.RemainderHelpers;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.event.AddDurationTask;
import mobile.easypark.argentina.activity.tasks.event.SetRemainderTask;
import mobile.easypark.argentina.activity.tasks.event.StartParkTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.DateFormatType;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.ActiveEvent;
import mobile.easypark.bean.City;
import mobile.easypark.bean.Country;
import mobile.easypark.bean.DiscountInfo;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.NavigationHistory;
import mobile.easypark.bean.ParkingDurationEvent;
import mobile.easypark.bean.ParkingInfoEventBase;
import mobile.easypark.bean.ParkingZone;
import mobile.easypark.bean.PaymentInfo;
import mobile.easypark.bean.Remainder;
import mobile.easypark.bean.StartPark;
import mobile.easypark.bean.StopPark;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.cache.CacheKey;
import mobile.easypark.helpers.EventHelpers;
import mobile.easypark.logging.Logger;

/**
 * Implements OnClickListener itself, so initUI registers this activity as the handler for both
 * buttons and onClick dispatches on the view id.
 */
public class StartParkConfirmAcitivity extends DefaultBaseActivity implements
		OnClickListener
{
	/**
	 * Kept between clicks so startPark can ask TaskHelper whether the previous start request is
	 * still running before creating another.
	 */
	StartParkTask startParkTask;
	TextView tvCity;
	TextView tvZone;
	TextView tvDuration;
	TextView tvStart;
	TextView tvEnd;
	TextView tvCost;

	Button btnConfirm;
	Button btnCancel;
	TableLayout discountTable;

	/**
	 * Rebuilt on every onResume and stored under CacheKey.LAST_ACTIVITY to record this screen as
	 * the last one shown.
	 */
	NavigationHistory lastActivity;

	/**
	 * Same role as startParkTask, for the duration extension request.
	 */
	AddDurationTask addDurationTask;
	/**
	 * Extra duration for AddDurationTask; it stays at the int default of zero until
	 * initValuesDuration has run.
	 */
	int durationExtend;
	/**
	 * Loaded by initValuesDuration; its present duration and total cost drive the duration-mode
	 * display.
	 */
	ParkingDurationEvent parkingDurationEvent;
	/**
	 * Created fresh by reminderUI after each successful park start; it is not checked with
	 * TaskHelper before starting.
	 */
	SetRemainderTask setRemainderTask;
	private TextView tvTotalCost;
	/**
	 * Wraps the discounted total; it is hidden when there are no discounts, so only the plain cost
	 * line shows.
	 */
	private LinearLayout llTotalCostHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_park_confirm);
		initUI();
	}

	/**
	 * Blanks every text field so nothing stale shows before onResume fills them.
	 */
	private void initUI()
	{
		tvCity = (TextView) findViewById(R.id.tvCityText);
		tvCity.setText("");
		tvZone = (TextView) findViewById(R.id.tvZoneText);
		tvZone.setText("");
		tvStart = (TextView) findViewById(R.id.tvStartText);
		tvStart.setText("");
		tvEnd = (TextView) findViewById(R.id.tvEndText);
		tvEnd.setText("");
		tvDuration = (TextView) findViewById(R.id.tvDurationText);
		tvDuration.setText("");
		tvCost = (TextView) findViewById(R.id.tvCostText);
		tvCost.setText("");
		discountTable = (TableLayout) findViewById(R.id.discount_table);

		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(this);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		tvTotalCost = (TextView) findViewById(R.id.tvTotalCost);
		llTotalCostHolder = (LinearLayout) findViewById(R.id.llTotalCostHolder);
	}

	/**
	 * Values are filled here rather than in onCreate, so they are refreshed each time the screen
	 * returns to the foreground.
	 */
	@Override
	protected void onResume()
	{

		super.onResume();
		ClientApplication app = (ClientApplication) getApplication();
		if (app.getLoggedClient() == null)
			ChangeActivityListener.changeActivity(
					StartParkConfirmAcitivity.this, LoginActivity.class, true);
		else
		{
			if (isParkEvent())
				initValuesPark(app);
			else
				initValuesDuration(app);
		}
		// Runs even when the client is sent to LoginActivity, so the cache still names this screen
		// as the last activity.
		lastActivity = new NavigationHistory();
		lastActivity.LastActivityName = StartParkConfirmAcitivity.class.getName();
		app.ApplicationCache.putObjectToCahce(CacheKey.LAST_ACTIVITY, lastActivity);
	}

	/**
	 * Confirm re-reads isParkEvent at click time, so the task chosen follows the application's
	 * current mode.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnConfirm:
				if (isParkEvent())
					startPark();
				else
					startDuration();
				break;

			case R.id.btnCancel:
				finish();
				break;

		}

	}

	/**
	 * Does nothing when the application already holds an active park event, so a session is never
	 * started on top of another.
	 */
	public void startPark()

	{
		ClientApplication clientApplication = ((ClientApplication) getApplication());
		if (clientApplication.getActiveParkEvent() == null)
		{
			// Both branches pass the same plate and preset duration from the start-park data and
			// differ only in the event type sent.
			if (GetEventType() == EventType.DAILY_EVENT)
			{
				if (!TaskHelper.isRunning(startParkTask))
				{
					startParkTask = new StartParkTask(
							StartParkConfirmAcitivity.this,
							getParkingInfoEvent().getStartPark().getLpn(),
							getParkingInfoEvent().getStartPark()
									.getPresetDuration(), EventType.DAILY_EVENT);
					startParkTask.execute();
				}
			}
			else
			{
				if (!TaskHelper.isRunning(startParkTask))
				{
					startParkTask = new StartParkTask(
							StartParkConfirmAcitivity.this,
							getParkingInfoEvent().getStartPark().getLpn(),
							getParkingInfoEvent().getStartPark()
									.getPresetDuration(),
							EventType.HOURLY_EVENT);
					startParkTask.execute();
				}
			}
		}
	}

	/**
	 * Always sends HOURLY_EVENT, with the duration difference computed in initValuesDuration.
	 */
	public void startDuration()
	{
		if (!TaskHelper.isRunning(addDurationTask))
		{
			addDurationTask = new AddDurationTask(
					StartParkConfirmAcitivity.this, durationExtend,
					EventType.HOURLY_EVENT);
			addDurationTask.execute();
		}
	}

	/**
	 * Fills the screen for a new session, preferring stop-park data for duration and cost when it
	 * is present and falling back to start-park data.
	 */
	public void initValuesPark(ClientApplication app)
	{
		String durStr = "";
		String eventType = getIntent().getStringExtra("eventType");
		ParkingInfoEventBase parkingInfoEvent = getParkingInfoEvent();
		StartPark startPark = parkingInfoEvent.getStartPark();
		StopPark stopPark = parkingInfoEvent.StopPark;
		// Daily events show a count plus a day word; other events show minutes through
		// Utils.formatMinutes.
		if (GetEventType() == EventType.DAILY_EVENT)
		{
			int tempNumber = 0;
			if (stopPark != null)
			{
				tempNumber = stopPark.getPresetDuration();
			}
			else
			{
				tempNumber = startPark.getPresetDuration();
			}
			durStr = String.valueOf(tempNumber) + " " + EventHelpers.getDayString(this, tempNumber);
		}
		else
		{
			durStr = Utils.formatMinutes(stopPark != null ? stopPark
					.getPresetDuration() : startPark.getPresetDuration());
		}
		ParkingZone parkingZone = parkingInfoEvent.getParkingZone();
		City city = parkingZone.getCity();
		String startTimeStr = Utils.getFullFormatedDateByType(startPark.RealStartTime, getClientApplication(), DateFormatType.DATE_FOMAT_TIME_NO_SEC);
		tvStart.setText(startTimeStr);
		String endTimeStr = Utils.getFullFormatedDateByType(startPark.getEndTime(), getClientApplication(), DateFormatType.DATE_FOMAT_TIME_NO_SEC);
		tvEnd.setText(endTimeStr);
		tvDuration.setText(durStr);
		tvCity.setText(city.getName());
		tvZone.setText(parkingZone.getName());
		// Sums the gross amount of every payment line; for example, lines of 10.0 and 5.5 show
		// 15.5, and an empty list shows 0.
		double costNumber = 0;
		if (stopPark == null)
		{
			ArrayList<PaymentInfo> tempPaymentInfos = startPark
					.getPaymentInfos();
			for (PaymentInfo paymentInfo : tempPaymentInfos)
			{
				costNumber += paymentInfo.getAmountGross();
			}
		}
		else
		{
			ArrayList<PaymentInfo> tempPaymentInfos = stopPark
					.getPaymentInfos();
			for (PaymentInfo paymentInfo : tempPaymentInfos)
			{
				costNumber += paymentInfo.getAmountGross();
			}
		}
		// The currency comes from the first city of the logged client's parking operator, not from
		// the zone's own city.
		Country country = ((City) app.getLoggedClient().getParkingOperator()
				.getCity().get(0)).getCountry();
		tvCost.setText(HelperUtil.addSumbol(costNumber, country,
				app.getLoggedClient().ClientSettings));
		// The early return below also skips the cost updates at the end of this block, so on a
		// later resume tvCost keeps the summed payment value set above.
		if (startPark.getDiscountInfos() != null
				&& startPark.getDiscountInfos().size() > 0)
		{

			TableLayout table = (TableLayout) findViewById(R.id.discount_table);
			// discount rows were already added on an earlier resume
			if (table.getChildCount() > 0)
				return;

			// Header row with the discount label, added before any tier rows.
			TableRow row = new TableRow(this);

			TextView tv = new TextView(this);
			tv.setText(R.string.discount);
			tv.setTextColor(getApplication().getResources().getColor(R.color.parkingInfo));
			tv.setTypeface(null, Typeface.BOLD);
			tv.setTextSize(20);
			row.addView(tv);
			table.addView(row);
			Double totalDiscount = 0.0;
			int discountCount = 0;

			for (DiscountInfo discountInfo : startPark.getDiscountInfos())
			{
				TableRow amountDetailsRow = new TableRow(this);
				amountDetailsRow.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

				// The weight is replaced by 1 on the next line, while the amount column keeps 0.5,
				// so with zero widths the description takes two thirds of the row and the amount
				// one third.
				LayoutParams params1 = new TableRow.LayoutParams(
						0, LayoutParams.WRAP_CONTENT,
						0.5f);
				params1.weight = 1;

				TextView tvDescription = new TextView(this);

				// Descriptions are parsed as minutes; the first tier starts at 00:00 and runs to
				// its own value, and a percentage of exactly "100" is shown as Free instead of a
				// minus percentage.
				if (discountCount == 0)
				{
					tvDescription.setText("00:00 - "
							+ Utils.minutesToTime(Double
									.parseDouble(discountInfo.getDescription()))
							+ "("
							+ (discountInfo.getPercentage().equals("100") ? "Free"
									: "-" + discountInfo.getPercentage() + "%")
							+ ")");
				}
				else
				{
					// A later tier starts at the previous entry's value and ends at that value
					// plus its own; for example, descriptions "60" then "30" give a second row
					// from minutesToTime(60) to minutesToTime(90).
					tvDescription.setText(Utils.minutesToTime(Double
							.parseDouble(startPark.getDiscountInfos()
									.get(discountCount - 1).getDescription()))
							+ " - "
							+ Utils.minutesToTime(Double.parseDouble(startPark
									.getDiscountInfos().get(discountCount - 1)
									.getDescription())
									+ Double.parseDouble(discountInfo
											.getDescription()))
							+ "("
							+ (discountInfo.getPercentage().equals("100") ? "Free"
									: "-" + discountInfo.getPercentage() + "%")
							+ ")");

				}
				tvDescription.setTextColor(getApplication().getResources().getColor(R.color.parkingInfo));
				tvDescription.setTextSize(15);
				tvDescription.setLayoutParams(params1);
				amountDetailsRow.addView(tvDescription);

				LayoutParams params2 = new TableRow.LayoutParams(
						0, LayoutParams.WRAP_CONTENT,
						0.5f);

				TextView tvDescriptionAmount = new TextView(this);
				tvDescriptionAmount.setText("-"
						+ String.valueOf(discountInfo.getDiscountAmount()) + " "
						+ country.getCurrency().getSymbol());
				tvDescriptionAmount.setTextColor(getApplication().getResources().getColor(R.color.parkingInfo));
				tvDescriptionAmount.setTextSize(15);
				tvDescriptionAmount.setLayoutParams(params2);
				amountDetailsRow.addView(tvDescriptionAmount);

				table.addView(amountDetailsRow);

				totalDiscount += discountInfo.getDiscountAmount();
				discountCount++;
			}
			// Replaces the payment sum shown earlier with the start-park total cost, and the total
			// line shows that cost minus the summed discount amounts.
			tvCost.setText(HelperUtil.addSumbol(startPark.getTotalCost(),
					country, app.getLoggedClient().ClientSettings));
			tvTotalCost.setText(HelperUtil.addSumbol(startPark.getTotalCost()
					- totalDiscount, country, app.getLoggedClient().ClientSettings));
		}
		else
		{
			// No discounts means no discounted total to show.
			llTotalCostHolder.setVisibility(View.GONE);
		}

	}

	/**
	 * Fills the screen for extending the active session, reading discount tiers from the active
	 * event's start-park data rather than from the duration event.
	 */
	public void initValuesDuration(ClientApplication app)
	{
		parkingDurationEvent = getParkingDurationEvent();
		ActiveEvent activeParkEvent = getClientApplication()
				.getActiveParkEvent();

		String durStr = Utils.formatMinutes(parkingDurationEvent
				.getPresentDuration());
		ParkingZone parkingZone = parkingDurationEvent.getParkingZone();
		City city = parkingZone.getCity();

		String startTimeStr = Utils.getFullFormatedDateByType(parkingDurationEvent.getRealStartTime(), getClientApplication(), DateFormatType.DATE_FOMAT_TIME_NO_SEC);
		tvStart.setText(startTimeStr);
		String endTimeStr = Utils.getFullFormatedDateByType(parkingDurationEvent.getEndTime(), getClientApplication(), DateFormatType.DATE_FOMAT_TIME_NO_SEC);
		tvEnd.setText(endTimeStr);
		tvDuration.setText(durStr);
		tvCity.setText(city.getName());
		tvZone.setText(parkingZone.getName());

		Country country = ((City) app.getLoggedClient().getParkingOperator()
				.getCity().get(0)).getCountry();
		tvCost.setText(HelperUtil.addSumbol(
				parkingDurationEvent.getTotalCost(), country, app
						.getLoggedClient().ClientSettings));

		// There is no child-count check here, so each resume in duration mode appends another
		// header and another set of tier rows to the table.
		if (activeParkEvent.getStartPark().getDiscountInfos().size() > 0)
		{

			TableLayout table = (TableLayout) findViewById(R.id.discount_table);
			TableRow row = new TableRow(this);

			TextView tv = new TextView(this);
			tv.setText(R.string.discount);
			tv.setTextColor(Color.BLACK);
			tv.setTypeface(null, Typeface.BOLD);
			tv.setTextSize(20);
			row.addView(tv);
			table.addView(row);
			Double totalDiscount = 0.0;
			int discountCount = 0;

			for (DiscountInfo discountInfo : activeParkEvent.getStartPark()
					.getDiscountInfos())
			{
				TableRow amountDetailsRow = new TableRow(this);
				amountDetailsRow.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

				LayoutParams params1 = new TableRow.LayoutParams(
						0, LayoutParams.WRAP_CONTENT,
						0.5f);
				params1.weight = 1;

				TextView tvDescription = new TextView(this);

				if (discountCount == 0)
				{
					tvDescription.setText("00:00 - "
							+ Utils.minutesToTime(Double
									.parseDouble(discountInfo.getDescription()))
							+ "("
							+ (discountInfo.getPercentage().equals("100") ? "Free"
									: "-" + discountInfo.getPercentage() + "%")
							+ ")");
				}
				else
				{
					tvDescription
							.setText(Utils
									.minutesToTime(Double.parseDouble(activeParkEvent
											.getStartPark()
											.getDiscountInfos()
											.get(discountCount - 1)
											.getDescription()))
									+ " - "
									+ Utils.minutesToTime(Double
											.parseDouble(activeParkEvent
													.getStartPark()
													.getDiscountInfos()
													.get(discountCount - 1)
													.getDescription())
											+ Double.parseDouble(discountInfo
													.getDescription()))
									+ "("
									+ (discountInfo.getPercentage().equals(
											"100") ? "Free" : "-"
											+ discountInfo.getPercentage()
											+ "%") + ")");

				}
				tvDescription.setTextColor(Color.BLACK);
				tvDescription.setTextSize(18);
				tvDescription.setLayoutParams(params1);
				amountDetailsRow.addView(tvDescription);
				LayoutParams params2 = new TableRow.LayoutParams(
						0, LayoutParams.WRAP_CONTENT,
						0.5f);
				TextView tvDescriptionAmount = new TextView(this);
				tvDescriptionAmount.setText("-"
						+ String.valueOf(discountInfo.getDiscountAmount()) + " "
						+ country.getCurrency().getSymbol());
				tvDescriptionAmount.setTextColor(Color.BLACK);
				tvDescriptionAmount.setTextSize(18);
				tvDescriptionAmount.setLayoutParams(params2);
				amountDetailsRow.addView(tvDescriptionAmount);

				table.addView(amountDetailsRow);

				totalDiscount += discountInfo.getDiscountAmount();
				discountCount++;

			}
			// With discounts, tvCost itself shows the discounted figure, and tvTotalCost is not
			// set in this mode.
			tvCost.setText(HelperUtil.addSumbol(parkingDurationEvent
					.getTotalCost() - totalDiscount, country, app
					.getLoggedClient().ClientSettings));
		}
		else
		{
			tvCost.setText(HelperUtil.addSumbol(
					parkingDurationEvent.getTotalCost(), country, app
							.getLoggedClient().ClientSettings));
			llTotalCostHolder.setVisibility(View.GONE);
		}

		// Extension is the new present duration minus the active session's preset duration; for
		// example, 90 and 60 give 30.
		durationExtend = (parkingDurationEvent.getPresentDuration() - activeParkEvent
				.getStartPark().getPresetDuration());
	}

	/**
	 * Only a value of 1 means duration mode; 0 and every other value count as a park event.
	 */
	public boolean isParkEvent()
	{
		return (getClientApplication().getParkOrDuration()
				.intValue() == 1 ? false : getClientApplication()
				.getParkOrDuration().intValue() == 0 ? true : true);
	}

	/**
	 * Any other task type is ignored here, and the screen stays open.
	 */
	@Override
	public void TaskCompleted(TaskType type, Object res)
	{
		if (type == TaskType.START_PARK)
		{
			ClientApplication app = (ClientApplication) getApplication();
			StopLocationTracker();
			/* start reminder */
			if (app.isReminder())
			{
				reminderUI();
			}
			else
			{
				finish();
			}
		}
		else if (type == TaskType.REMINDER)
		{
			ClientApplication app = (ClientApplication) getApplication();
			Remainder remainder = (Remainder) res;
			if (remainder != null)
			{

				// The end time is measured from now using the remaining time from the result, and
				// running reminders are stopped before the new ones are started, so only the fresh
				// schedule stays active.
				remainder.EndTime = System.currentTimeMillis()
						+ remainder.EventRemainingTime;
				/* stop running reminders */
				RemainderHelpers.stopReminders(StartParkConfirmAcitivity.this);
				/* start reminders */
				RemainderHelpers.startRemainders(
						StartParkConfirmAcitivity.this, remainder);
				/* set status Reminders */
				app.setActiveReminder(true);
				// The screen closes only after reminders are scheduled; on failure it stays open
				// behind the dialog.
				finish();
			}
			else
			{
				// A null result means reminder setup failed; the park itself has already started
				// by this point.
				DialogHelpers
						.showStopReminderDialog(StartParkConfirmAcitivity.this,
								"Reminders can not be started");
			}
		}
	}

	/**
	 * The REMINDER branch of TaskCompleted is the handler that consumes a Remainder result.
	 */
	private void reminderUI()
	{
		ClientApplication app = (ClientApplication) getApplication();
		ActiveEvent aEvent = ((ClientApplication) getApplication())
				.getActiveParkEvent();
		Remainder remainder_APP = (Remainder) getClientApplication().ApplicationCache
				.getObjectFromCache(CacheKey.REMAINDER, Remainder.class);

		// Ties the new reminder to the active event's id and copies the Before and Every settings
		// from the cached Remainder, which must already be cached.
		Remainder remainder = new Remainder();
		remainder.ActiveEventId = aEvent.EventID;
		remainder.Before = remainder_APP.Before;
		remainder.Every = remainder_APP.Every;

		Logger.error("REMAINDER_EVENT_ENDTIME_reminderUI_START_PARK", ""
				+ remainder.Before);
		Logger.error("REMAINDER_EVENT_ENDTIME_reminderUI", "" + remainder.Every);
		// Marks the logged client as using mobile reminders before the request is sent.
		app.getLoggedClient().setMobileRemainder(true);
		setRemainderTask = new SetRemainderTask(this, remainder);
		setRemainderTask.execute();
	}

}
