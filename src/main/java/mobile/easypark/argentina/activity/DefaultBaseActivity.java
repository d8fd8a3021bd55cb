/*
 * Base activity for screens with the shared title bar. initDrawer wires the navigation button to a
 * slide-out MenuActivity, and for prepaid logged-in clients it shows the balance and an add-credit
 * button that starts a gateway or balance task. Typed getters and setters keep parking events in
 * the application cache so other activities can read them, and TaskCompleted shows the About
 * dialog. Subclasses call initDrawer after setContentView, since it looks up bar_title,
 * nav_button, btnAddCredit, llBalance and tvCredit in the given activity's layout.
 */
package mobile.easypark.argentina.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.helper.SlideoutHelper;
import mobile.easypark.argentina.activity.tasks.myaccount.PaymentBalanceTask;
import mobile.easypark.argentina.activity.tasks.myaccount.PaymentGatweysTask;
import mobile.easypark.argentina.logic.ClientLogic;
import mobile.easypark.bean.About;
import mobile.easypark.bean.BillingType;
import mobile.easypark.bean.City;
import mobile.easypark.bean.Country;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.ParkingDurationEvent;
import mobile.easypark.bean.ParkingInfoEvent;
import mobile.easypark.bean.ParkingLotInfoEvent;
import mobile.easypark.bean.PaymentGatewayType;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.cache.CacheKey;

public abstract class DefaultBaseActivity extends BaseActivity
{
	public boolean ccInfoTaskChangeActivityOnCalback = true;
	PaymentBalanceTask balanceTask;
	PaymentGatweysTask paymentGatweysTask;

	public void initDrawer(final String text, final Activity activity)
	{
		TextView titleBar = (TextView) activity.findViewById(R.id.bar_title);
		Button btnAddCredit = (Button) activity.findViewById(R.id.btnAddCredit);

		titleBar.setText(text);

		activity.findViewById(R.id.nav_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Converts 60 dp to pixels for the current screen, for example 120 px at density
				// 2.0; overridePendingTransition(0, 0) below turns off the transition animation.
				int shiftVal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f,
						getResources().getDisplayMetrics());

				SlideoutHelper.prepare(activity, R.id.rlTop, shiftVal, text);

				Intent intent = new Intent(activity, MenuActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
		});

		if (getClientApplication().getLoggedClient() != null
				&& getClientApplication().getLoggedClient().getParkingOperator() != null)
		{
			// The credit controls appear only under prepaid billing, and never on the add-credit
			// or open-gate screens themselves.
			if (getClientApplication().getLoggedClient().getParkingOperator().getSubscriptionPackage().getBillingType() == BillingType.PREPAID
					&& !(activity instanceof PayFlowAddCreditActivity) && !(activity instanceof OpenGateActivity))
			{
				btnAddCredit.setVisibility(View.VISIBLE);
				activity.findViewById(R.id.llBalance).setVisibility(View.VISIBLE);

				activity.findViewById(R.id.btnAddCredit).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// With more than one payment gateway, PaymentGatweysTask runs; with
						// exactly one, that gateway's type is set on the parking operator before
						// the balance task runs. The status checks keep a second task from
						// starting while one is still running.
						if (getClientApplication().getLoggedClient().paymentGatewayCollection.paymentGateways.size() > 1)
						{
							if (paymentGatweysTask == null || !paymentGatweysTask.getStatus().equals(AsyncTask.Status.RUNNING))
							{
								paymentGatweysTask = new PaymentGatweysTask((DefaultBaseActivity) activity, true);
								paymentGatweysTask.execute();
							}
						}
						else
						{
							getClientApplication().getLoggedClient().getParkingOperator().PaymentGateway = PaymentGatewayType
									.getType(getClientApplication().getLoggedClient().paymentGatewayCollection.get(0)
											.getPaymentGatewayType());

							if (balanceTask == null || !balanceTask.getStatus().equals(AsyncTask.Status.RUNNING))
							{
								balanceTask = new PaymentBalanceTask((DefaultBaseActivity) activity, true);
								balanceTask.execute();
							}
						}
					}
				});

				// The balance is shown only once a transaction with a Balance exists; it is
				// formatted for the country of the operator's first city and the client's
				// settings.
				if (getClientApplication().getTransaction() != null && getClientApplication().getTransaction().Balance != null)
				{
					Country currentCountry = ((City) getClientApplication().getLoggedClient().getParkingOperator().getCity().get(0)).getCountry();
					((TextView) activity.findViewById(R.id.tvCredit)).setText(HelperUtil.addSumbol(getClientApplication()
							.getTransaction().Balance, currentCountry, getClientApplication().getLoggedClient().ClientSettings));
				}
			}
			else
			{
				activity.findViewById(R.id.btnAddCredit).setVisibility(View.GONE);
				activity.findViewById(R.id.llBalance).setVisibility(View.GONE);
			}
			// Runs after the prepaid branch, so a sub-user never sees the add-credit button, even
			// under prepaid billing.
			if (new ClientLogic(this).isSubUser())
				activity.findViewById(R.id.btnAddCredit).setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The hardware menu key opens the slide-out menu only for a logged-in client and not from
		// MenuActivity itself; returning true consumes the key, and every other case falls through
		// to default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU && !this.getClass().equals(MenuActivity.class))
		{
			if (getClientApplication().getLoggedClient() != null)
			{
				int shiftVal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, getResources().getDisplayMetrics());

				SlideoutHelper.prepare(this, R.id.rlTop, shiftVal, this.getTitle().toString());

				Intent intent = new Intent(this, MenuActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);

				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * These getter and setter pairs share parking events between activities through the
	 * application cache, each under its own CacheKey; a getter returns whatever was last stored
	 * under its key.
	 */
	public void setParkingInfoEvent(ParkingInfoEvent parkingInfoEvent)
	{
		getClientApplication().ApplicationCache.putObjectToCahce(CacheKey.PARKING_INFO_EVENT, parkingInfoEvent);
	}

	public ParkingInfoEvent getParkingInfoEvent()
	{
		return (ParkingInfoEvent) getClientApplication().ApplicationCache.getObjectFromCache(CacheKey.PARKING_INFO_EVENT,
				ParkingInfoEvent.class);
	}

	public void setParkingLotInfoEvent(ParkingLotInfoEvent parkingLotInfoEvent)
	{
		getClientApplication().ApplicationCache.putObjectToCahce(CacheKey.PARKING_LOT_INFO_EVENT, parkingLotInfoEvent);
	}

	public ParkingLotInfoEvent getParkingLotInfoEvent()
	{
		return (ParkingLotInfoEvent) getClientApplication().ApplicationCache.getObjectFromCache(CacheKey.PARKING_LOT_INFO_EVENT,
				ParkingLotInfoEvent.class);
	}

	public void setParkingDurationEvent(ParkingDurationEvent parkingDurationEvent)
	{
		getClientApplication().ApplicationCache.putObjectToCahce(CacheKey.PARKING_DURATION_EVENT, parkingDurationEvent);
	}

	public ParkingDurationEvent getParkingDurationEvent()
	{
		return (ParkingDurationEvent) getClientApplication().ApplicationCache.getObjectFromCache(CacheKey.PARKING_DURATION_EVENT,
				ParkingDurationEvent.class);
	}

	@Override
	public void TaskCompleted(TaskType taskType, Object result)
	{
		// Subclasses that override TaskCompleted must call super, or the About dialog is never
		// shown.
		if (taskType == TaskType.ABOUT && !HelperUtil.isNull(result))
		{
			About about = (About) result;
			DialogHelpers.showAboutDialog(about, this);
		}
	}

}
