/*
 * Edits parking reminder settings: how long before to remind, whether to repeat, and how often.
 * Initial values come from the cached Remainder first and from the logged client's settings
 * second. The two switches write their state straight to ClientApplication as they change. Confirm
 * saves a Remainder to the application cache and passes the before-time and on/off flag to
 * AddReminderTimeTask, whose completion shows a confirmation dialog. The screen closes whenever no
 * client is logged in.
 */
package mobile.easypark.argentina.activity;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Switch;

import java.lang.reflect.Field;

import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.WheelView;

import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.event.AddReminderTimeTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.Remainder;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.cache.CacheKey;

public class SetReminderTimeActivity extends DefaultBaseActivity implements
		View.OnClickListener, OnWheelClickedListener {

	NumberPicker		npBefore;
	NumberPicker		npEvery;
	Switch				swReminder;
	Switch				swReminderEvery;
	Button				bZonesConfirm;
	Button				bZonesCancel;
	Integer				mobileRemainderTime;
	Boolean				mobileRemainder;
	LinearLayout		rlReminderEvery;
	ImageView			ivSeparator;
	AddReminderTimeTask	addReminderTimeTask;
	ClientApplication	ca;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_reminder_time);
		ca = (ClientApplication) getApplication();
		// Checked before initUI, which reads the logged client; the return keeps initUI from
		// running after finish.
		if (ca.getLoggedClient() == null) {
			finish();
			return;
		}
		initUI();
		initDrawer(getTitle().toString(), (DefaultBaseActivity) this);

	}

	/**
	 * Replaces NumberPicker's private divider drawable through reflection, matching the field by
	 * the name "mSelectionDivider" and stopping at the first match. If no field has that name
	 * nothing changes, and access errors are only printed.
	 */
	private void setDividerColor(NumberPicker picker, int color) {
		 
	    Field[] pickerFields = NumberPicker.class.getDeclaredFields();
	    for (Field pf : pickerFields) {
	        if (pf.getName().equals("mSelectionDivider")) {
	            pf.setAccessible(true);
	            try {
	                pf.set(picker, new ColorDrawable(color));
	            } catch (IllegalArgumentException e) {
	                e.printStackTrace();
	            } catch (Resources.NotFoundException e) {
	                e.printStackTrace();
	            } catch (IllegalAccessException e) {
	                e.printStackTrace();
	            }
	            break;
	        }
	    }
	}	

	

	@Override
	public void onItemClicked(WheelView wheel, int itemIndex) {
		// Moves the wheel to the tapped item with animation.
		wheel.setCurrentItem(itemIndex, true);
	}

	private void initUI() {
		// Load Preferences from App Cache
		Remainder appCacheRemainder = (Remainder) getClientApplication().ApplicationCache.getObjectFromCache(CacheKey.REMAINDER, Remainder.class);

		// Get Preferences from App Settings
		mobileRemainderTime = ca.getLoggedClient().getMobileRemainderTime();
		// A client without a stored time starts at 1, the lowest value npBefore accepts.
		if (mobileRemainderTime == null)
			mobileRemainderTime  = 1;
		npBefore = (NumberPicker) findViewById(R.id.npBefore);
		// npBefore accepts 1 to 360.
		npBefore.setMaxValue(360);
		npBefore.setMinValue(1);

		// Set App Cache as first priority
		npBefore.setValue(
				HelperUtil.isNull(appCacheRemainder) ? mobileRemainderTime : appCacheRemainder.Before);

		npEvery = (NumberPicker) this.findViewById(R.id.npEvery);
		// npEvery accepts 1 to 10.
		npEvery.setMaxValue(10);
		npEvery.setMinValue(1);

		npEvery.setValue(
				HelperUtil.isNull(appCacheRemainder) ? 0 : appCacheRemainder.Every);

		bZonesConfirm = (Button) findViewById(R.id.bConfirm);
		bZonesConfirm.setOnClickListener(this);
		bZonesCancel = (Button) findViewById(R.id.bCancel);
		bZonesCancel.setOnClickListener(this);

		rlReminderEvery = (LinearLayout) findViewById(R.id.rlReminderEvery);
		swReminder = (Switch) findViewById(R.id.swReminder);
		swReminderEvery = (Switch) findViewById(R.id.swReminderEvery);
		ivSeparator = (ImageView) findViewById(R.id.ivSeparator);

		mobileRemainder = ca.getLoggedClient().getMobileRemainder();
		if (mobileRemainder)
			swReminder.setChecked(true);
		else
			swReminder.setChecked(false);
		// The repeat row and its separator follow the switch; the separator becomes INVISIBLE
		// rather than GONE, so it keeps its space while the row collapses.
		if (ca.reminderEvery()) {
			swReminderEvery.setChecked(true);
			rlReminderEvery.setVisibility(View.VISIBLE);
			ivSeparator.setVisibility(View.VISIBLE);
		} else {
			swReminderEvery.setChecked(false);
			rlReminderEvery.setVisibility(View.GONE);
			ivSeparator.setVisibility(View.INVISIBLE);
		}

		// Listeners are attached after the initial setChecked calls, so loading the saved state
		// doesn't write it back to ClientApplication.
		swReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// mobileRemainder is kept in step as well because Confirm passes it to
					// AddReminderTimeTask.
					mobileRemainder = true;
					ca.setReminder(true);
				} else {
					mobileRemainder = false;
					ca.setReminder(false);
				}
			}
		});
		swReminderEvery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if (isChecked) {
					// The repeat flag is stored at once, and Confirm reads it back through
					// ca.reminderEvery() to decide whether to keep npEvery's value.
					ca.setReminderEvery(true);
					rlReminderEvery.setVisibility(View.VISIBLE);
					ivSeparator.setVisibility(View.VISIBLE);
				} else {
					ca.setReminderEvery(false);
					rlReminderEvery.setVisibility(View.GONE);
					ivSeparator.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also closes the screen if the client logged out while it was in the background.
		if (((ClientApplication) getApplication()).getLoggedClient() == null)
			finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.bConfirm:
			// A second tap while the previous save task runs is ignored.
			if (TaskHelper.isRunning(addReminderTimeTask))
				return;
			Remainder remainder = new Remainder();
			remainder.Before = npBefore.getValue();
			// With repeating off, Every is saved as 0; for example, Before 15 with the switch off
			// caches Before 15 and Every 0.
			if (ca.reminderEvery())
				remainder.Every = npEvery.getValue();
			else
				remainder.Every = 0;
			mobileRemainderTime = npBefore.getValue();
			// Written before the task runs, so initUI picks these values first on the next visit.
			getClientApplication().ApplicationCache.putObjectToCahce(CacheKey.REMAINDER, remainder);
			// The task gets only the before-time and the on/off flag; the repeat interval stays in
			// the cache.
			addReminderTimeTask = new AddReminderTimeTask(SetReminderTimeActivity.this, mobileRemainderTime, mobileRemainder);
			addReminderTimeTask.execute();
			break;
		case R.id.bCancel:
			finish();
			break;
		}
	}

	@Override
	public void TaskCompleted(TaskType taskType, Object result) {
		if (taskType == TaskType.REMINDER_TIME) {
			DialogHelpers.showStopReminderDialog(SetReminderTimeActivity.this, getString(R.string.Reminders_are_set));
		}
	}
}
