/*
 * Sets the before value of a parking reminder and, when the repeat switch is on, its every value.
 * The pickers start from the cached reminder, or fall back to the client's stored time when none
 * is cached. Confirm builds a Remainder for the event id in the launch extras, hands it to
 * AddRemainderTask and marks both the client and the application as having an active reminder. The
 * stop button cancels reminders, removes the active one from cache and clears both flags. The
 * repeat switch writes straight to ClientApplication, so its state outlasts this screen.
 */
package mobile.easypark.argentina.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.Switch;

import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.WheelView;

import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.helper.RemainderHelpers;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.event.AddRemainderTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.Remainder;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.cache.CacheKey;

public class ReminderActivity extends DefaultBaseActivity implements View.OnClickListener, OnWheelClickedListener {
	Button bZonesConfirm, bZonesCancel, btnStopReminder;
	NumberPicker npBefore, npEvery;
    /**
     * Start value of the before picker when no reminder is cached. It stays 1 unless the client
     * has a stored time.
     */
    Integer mobileRemainderTime = 1;
    View llReminder, rlReminderEvery;
	ClientApplication clientApplication;
	Switch swReminderEvery;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_reminder_time);
        clientApplication = (ClientApplication) getApplication();
		initUI();
		initDrawer(getTitle().toString(), this);
    }


	@Override
	public void onItemClicked(WheelView wheel, int itemIndex) {
		// Moves the clicked wheel to the tapped item, with animation.
		wheel.setCurrentItem(itemIndex, true);
	}

	private void initUI() {
        llReminder = findViewById(R.id.llReminder);
        llReminder.setVisibility(View.GONE);

        Remainder remainder ;
        // With an active parking event and an active reminder, the running reminder is shown, or 1
        // when none is cached. Otherwise the saved reminder is shown, with the client's stored
        // time, or 1 if none, as the fallback when nothing is cached.
        if (clientApplication.getActiveParkEvent()!=null && clientApplication.activeReminder()) {
            remainder=(Remainder) getClientApplication().ApplicationCache.getObjectFromCache(CacheKey.REMAINDER_ACTIVE, Remainder.class);
        } else {
            remainder=(Remainder)getClientApplication().ApplicationCache.getObjectFromCache(CacheKey.REMAINDER,Remainder.class);
            mobileRemainderTime = clientApplication.getLoggedClient().getMobileRemainderTime();
            if(mobileRemainderTime==null) {
                mobileRemainderTime = 1;
            }
        }

		// SwitchReminder
        swReminderEvery = (Switch) findViewById(R.id.swReminderEvery);

        rlReminderEvery = findViewById(R.id.rlReminderEvery);
        // The switch starts from the application-wide flag, and each toggle writes the flag back.
        // Confirm reads that flag to decide whether Every is sent.
        if (clientApplication.reminderEvery()) {
            swReminderEvery.setChecked(true);
            rlReminderEvery.setVisibility(View.VISIBLE);
		} else {
            swReminderEvery.setChecked(false);
            rlReminderEvery.setVisibility(View.GONE);
        }
        swReminderEvery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    clientApplication.setReminderEvery(true);
                    rlReminderEvery.setVisibility(View.VISIBLE);

                } else {
                    clientApplication.setReminderEvery(false);
                    rlReminderEvery.setVisibility(View.GONE);
                }
            }
		});

		//NumberPickers
		npBefore = (NumberPicker) findViewById(R.id.npBefore);
		// Range 1 to 360, starting from the cached reminder's Before, or from the fallback when
		// nothing is cached.
		npBefore.setMaxValue(360);
		npBefore.setMinValue(1);
		npBefore.setValue(HelperUtil.isNull(remainder) ? mobileRemainderTime : remainder.Before);


		npEvery = (NumberPicker) findViewById(R.id.npEvery);
		// Range 1 to 10, starting from the cached reminder's Every.
		npEvery.setMaxValue(10);
		npEvery.setMinValue(1);
		npEvery.setValue(HelperUtil.isNull(remainder) ? 0 : remainder.Every);


		bZonesConfirm = (Button) findViewById(R.id.bConfirm);
		bZonesConfirm.setOnClickListener(this);
		bZonesCancel = (Button) findViewById(R.id.bCancel);
		bZonesCancel.setOnClickListener(this);

        btnStopReminder = (Button) findViewById( R.id.btnStopReminder);
        btnStopReminder.setVisibility(View.VISIBLE);
        btnStopReminder.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ClientApplication clientApplication = (ClientApplication) getApplication();
		// Closes the screen when it resumes with no client logged in.
		if (clientApplication.getLoggedClient() == null) {
			finish();
		}
	}
	AddRemainderTask _remainderTaskInstance;
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.bCancel:
                finish();
				break;
			case R.id.bConfirm:


                // Only one AddRemainderTask runs at a time, and taps while it runs are ignored.
                // With the switch off, Every is sent as 0 whatever the picker shows.
                if (!TaskHelper.<AddRemainderTask>isRunning(_remainderTaskInstance)) {
                    Remainder remainder = new Remainder();
                    // The event id is read from the launch extras under EVENT_ID.
                    remainder.ActiveEventId = (Long) getExtras(ExtrasDefinition.EVENT_ID.toString());
                    remainder.Before = npBefore.getValue();
                    if (clientApplication.reminderEvery()) {
                        remainder.Every = npEvery.getValue();
                    } else {
                        remainder.Every = 0;
                    }

                    // Both flags are set before the task runs, not when it completes.
                    clientApplication.getLoggedClient().setMobileRemainder(true);
                    clientApplication.setActiveReminder(true);
                    _remainderTaskInstance = new AddRemainderTask(this, remainder);
                    _remainderTaskInstance.execute();
                }

				break;
            case R.id.btnStopReminder:

                // After stopping, initUI on the next visit shows the saved reminder, because the
                // active-reminder flag is now false.
                RemainderHelpers.stopReminders(this);
                getClientApplication().ApplicationCache.putObjectToCahce(CacheKey.REMAINDER_ACTIVE, null);
                clientApplication.getLoggedClient().setMobileRemainder(false);
                clientApplication.setActiveReminder(false);
                DialogHelpers.stopReminderDialog(this, "Reminders stop");
                break;

		}
	}
}
