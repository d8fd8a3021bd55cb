/*
 * Lets the user add account credit by typing a scratch-card code. Confirm checks that the code
 * isn't empty and starts a ScratchCardAddCreditTask, ignoring the tap while one is already
 * running; Cancel closes the screen. When the task reports ADD_CREDIT_BY_SCRATCH_CARD, its result
 * is wrapped in a PaymentTransaction, stored on the application and shown by
 * PaymentTransactionDetailsActivity.
 */
package mobile.easypark.argentina.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import mobile.easypark.argentina.activity.exception.GenericExceptionHandler;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.myaccount.ScratchCardAddCreditTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.City;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.TransactionDetails;
import mobile.easypark.bermuda.prod.R;

public class ScratchCardsActivity extends DefaultBaseActivity implements
		View.OnClickListener {

	private Button		bCancel;
	private Button		bConfirm;

	private EditText	etScratchCardCode;
	private RelativeLayout rlMain;
	
	private ScratchCardAddCreditTask scratchCardAddCreditTask;
	private ClientApplication ca;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_credit_scratch_card);
		ca = (ClientApplication)super.getApplication();
		// In the registration flow the top bar is hidden, and uncaught exceptions go to
		// GenericExceptionHandler with LoginActivity as its target.
		if (this.getClientApplication().getTransaction().IsRegistarForm) {
			Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, LoginActivity.class));
			findViewById(R.id.rlTop).setVisibility(View.GONE);
		}
		// Init must run before BindItems, because BindItems uses rlMain, which Init looks up.
		Init();
		BindItems();
		initDrawer(getTitle().toString(), (DefaultBaseActivity)this);
	}

	// Initial the UI
	private void Init() {
		
		etScratchCardCode = (EditText) this.findViewById(R.id.etScratchCardCode);

		bCancel = (Button) this.findViewById(R.id.bCancel);
		bCancel.setOnClickListener(this);
		bConfirm = (Button) this.findViewById(R.id.bConfirm);
		bConfirm.setOnClickListener(this);
		rlMain = (RelativeLayout) this.findViewById(R.id.rlMain);
	}

	// bind the UI to the inisialise transaction
	private void BindItems() {
		ca.getTransaction();
		// Gives focus to the layout rather than to the code field.
		rlMain.requestFocus();
	}

	private String formatDecimalPrice(Double num) {
		// Rounds to two decimals using the default locale, e.g. 3.456 becomes "3.46".
		return String.format("%.2f", num);
	}

	// Pay the parking
	private void PayWithScratchCard() {
		// A new task is created only when none exists or the previous one is no longer RUNNING, so
		// a double tap doesn't submit the code twice.
		if (scratchCardAddCreditTask == null
				|| !scratchCardAddCreditTask.getStatus()
						.equals(AsyncTask.Status.RUNNING)) {
			if (!validateInput()) {
				return;
			}
			scratchCardAddCreditTask = new ScratchCardAddCreditTask(ScratchCardsActivity.this, etScratchCardCode.getText().toString());
			// The task gets its input through the constructor, so it is executed with an empty
			// argument array.
			scratchCardAddCreditTask.execute(new TransactionDetails[]{});
		}
	}

	// Validate the user input
	private Boolean validateInput() {
		// Only an empty or null code is rejected here; any further checking of the code is left to
		// the task.
		if (HelperUtil.isNullOrEmptyString(etScratchCardCode.getText().toString())) {
			DialogHelpers.showAlertDialog(this,
					R.string.Scratch_Card_Mandatory);
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.bConfirm:
				PayWithScratchCard();
				break;
			case R.id.bCancel:
				finishActivity();
				break;
		}
	}
	
	private void finishActivity() {
		finish();
	}

	@Override
	public void TaskCompleted(TaskType taskType, Object result) {
		if (taskType == TaskType.ADD_CREDIT_BY_SCRATCH_CARD) 
		{
			PaymentTransaction paymentTransaction = new PaymentTransaction();
			// The country comes from the first city of the logged client's parking operator.
			paymentTransaction.Conutry = ((City) ca.getLoggedClient().getParkingOperator().getCity().get(0)).getCountry();
			// The task result is cast to TransactionDetails.
			paymentTransaction.PaymentDetails = (TransactionDetails)result;
			this.getClientApplication().setTransaction(paymentTransaction);
			ChangeActivityListener.changeActivity(this,
					PaymentTransactionDetailsActivity.class, true);
		}
	}
}
