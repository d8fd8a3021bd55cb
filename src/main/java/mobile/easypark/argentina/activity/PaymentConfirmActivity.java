/*
 * Shows the shared transaction's amount, optional top-up fee and total, then on Continue starts
 * payment through the parking operator's gateway. PAYFLOW, PAYBOX, PAGUELO_FACIL and AUTHORIZE_NET
 * are charged here with AddCreditPayFlowTask. PAGO_EXPESS fetches a reference number with
 * PagoExpressGetRefrenceNumberTask, and the other listed gateways open their own activity.
 * TaskCompleted stores successful results in ClientApplication and opens the matching details
 * screen; any other task type is shown as an error. The on-screen Back button goes to whatever
 * screen Utilities.detectGatewayDestination picks for the gateway.
 */
package mobile.easypark.argentina.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobile.easypark.argentina.activity.exception.GenericExceptionHandler;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.myaccount.AddCreditPayFlowTask;
import mobile.easypark.argentina.activity.tasks.myaccount.PagoExpressGetRefrenceNumberTask;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.PagoExpresRefNumber;
import mobile.easypark.bean.PaymentGatewayType;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.service.OutputData;
import mobile.easypark.bean.service.ReturnType;
import mobile.easypark.bermuda.prod.R;

public class PaymentConfirmActivity extends DefaultBaseActivity implements View.OnClickListener {

    /**
     * Held so that repeated Continue taps do not start a second charge while one is running; the
     * reference-number task below is guarded the same way.
     */
    private AddCreditPayFlowTask payFlowInstancel;

    private PagoExpressGetRefrenceNumberTask pagoExpressGetRefrenceNumberTask;
    private LinearLayout llTopUpFee;
    private LinearLayout llTopUpFee1;
    private ImageView llTopUpFeeImage;
    private ImageView llTopUpFeeImage1;
    private TextView tvAmount;
    private TextView tvFee;
    private TextView tvTotal;
    private TextView tvTopAmount;
    private TextView tvTopUpAmountFee;
    private TextView tvTopUpFeeText;
    private Button btnBack;
    private Button btnContinue;
    private RelativeLayout rlTopTitleBar;
    // bar title
    private TextView tvTitle;
    private TextView tvTitlePagoExpress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is set before super.onCreate. It reads the transaction through
        // getTransaction, so ClientApplication must already hold one.
        if (getTransaction().IsRegistarForm) {
            Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, LoginActivity.class));
        }
        super.onCreate(savedInstanceState);
        setContentView(getRTLResourceId(R.layout.payflow_confirm));
        inIt();
        BindControls();
    }

    private void inIt() {
        rlTopTitleBar = (RelativeLayout) this.findViewById(R.id.rlTop);
        // The title bar is hidden by default and shown only for PAGO_EXPESS, together with its own
        // title.
        rlTopTitleBar.setVisibility(View.GONE);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(this);

        tvAmount = (TextView) findViewById(R.id.tvAmount);

        tvFee = (TextView) findViewById(R.id.tvFee);
        tvTotal = (TextView) findViewById(R.id.tvTotal);

        llTopUpFee = (LinearLayout) findViewById(R.id.llTopUpFee);
        llTopUpFee1 = (LinearLayout) findViewById(R.id.llTopUpFee1);

        llTopUpFeeImage = (ImageView) findViewById(R.id.llTopUpFeeImage);
        llTopUpFeeImage1 = (ImageView) findViewById(R.id.llTopUpFeeImage1);

        tvTopUpFeeText = (TextView) findViewById(R.id.tvTopUpFeeText);

        // bar title
        tvTitle = (TextView) findViewById(R.id.bar_title);
        tvTitle.setText(getTitle().toString());
        tvTitlePagoExpress = (TextView) findViewById(R.id.tvTitlePagoExpress);
        tvTitlePagoExpress.setVisibility(View.GONE);
        // Needs the transaction's Client and parking operator to be set, as
        // PayPalAddCreditActivity does from the logged client before the fee request.
        if (getClientApplication().getTransaction().Client.getParkingOperator().PaymentGateway == PaymentGatewayType.PAGO_EXPESS) {
            tvTitlePagoExpress.setVisibility(View.VISIBLE);
            rlTopTitleBar.setVisibility(View.VISIBLE);
        }

        tvTopAmount = (TextView) findViewById(R.id.tvTopUpAmount);
        tvTopUpAmountFee = (TextView) findViewById(R.id.tvTopUpAmountFee);

    }

    private void BindControls() {

        PaymentTransaction tr = getTransaction();
        // Every amount is formatted with the transaction's country and the logged client's
        // settings, so a logged client is required here.
        tvAmount.setText(HelperUtil.addSumbol(tr.Amount.Amount, tr.Conutry, this.getClientApplication().getLoggedClient().ClientSettings));

        // The fee rows and their images appear only when the top-up fee is active. The percentage
        // is appended to the label's layout text, and because BindControls runs once from onCreate
        // it is appended only once.
        if (tr.Amount.isTopUpFeeActive) {
            tvFee.setText(HelperUtil.addSumbol(tr.Amount.TopUpFee, tr.Conutry, this.getClientApplication().getLoggedClient().ClientSettings));

            tvTopUpFeeText.setText(tvTopUpFeeText.getText() + " " + tr.Amount.getPercenatage());
            llTopUpFee.setVisibility(View.VISIBLE);
            llTopUpFeeImage.setVisibility(View.VISIBLE);
            llTopUpFee1.setVisibility(View.VISIBLE);
            llTopUpFeeImage1.setVisibility(View.VISIBLE);

            tvTopUpAmountFee.setText(HelperUtil.addSumbol(tr.Amount.TopUpAmount, tr.Conutry, this.getClientApplication().getLoggedClient().ClientSettings));

        } else {
            llTopUpFee.setVisibility(View.GONE);
            llTopUpFeeImage.setVisibility(View.GONE);
            llTopUpFee1.setVisibility(View.GONE);
            llTopUpFeeImage1.setVisibility(View.GONE);

        }

        // The total comes from the Amount bean's getTotal rather than being summed here.
        tvTotal.setText(HelperUtil.addSumbol(tr.Amount.getTotal(), tr.Conutry, this.getClientApplication().getLoggedClient().ClientSettings));
    }

    @Override
    public void onClick(View v) {
        // The gateway is read on each click, so Back and Continue both follow the operator's
        // current setting.
        PaymentGatewayType paymentGatewayType = getClientApplication().getTransaction().Client.getParkingOperator().PaymentGateway;
        switch (v.getId()) {
            case R.id.btnBack:

                // The Back button navigates to a gateway-chosen screen instead of closing this
                // one.
                ChangeActivityListener.changeActivity(this,
                        Utilities.detectGatewayDestination(this, paymentGatewayType), true);

                break;
            case R.id.btnContinue:

                // These four gateways are charged from this screen; all the others hand over to
                // another activity or task.
                if (paymentGatewayType == PaymentGatewayType.PAYFLOW || paymentGatewayType == PaymentGatewayType.PAYBOX || paymentGatewayType == PaymentGatewayType.PAGUELO_FACIL
                        || paymentGatewayType == PaymentGatewayType.AUTHORIZE_NET) {
                    if (payFlowInstancel == null
                            || !payFlowInstancel.getStatus().equals(AsyncTask.Status.RUNNING)) {

                        // The task gets the current shared transaction and reports back through
                        // TaskCompleted with ADD_CREDIT.
                        PaymentTransaction tr = this.getTransaction();
                        payFlowInstancel = new AddCreditPayFlowTask(this, tr);

                        payFlowInstancel.execute();
                    }
                } else if (paymentGatewayType == PaymentGatewayType.PAYPAL) {
                    ChangeActivityListener.changeActivity(this,
                            PayPalAccountActivity.class, true);
                } else if (paymentGatewayType == PaymentGatewayType.BANCARD) {
                    ChangeActivityListener.changeActivity(this,
                            PanCardAccountActivity.class, true);
                } else if (paymentGatewayType == PaymentGatewayType.PERSONAL) {
                    ChangeActivityListener.changeActivity(this,
                            PersonalAccountActivity.class, true);
                } else if (paymentGatewayType == PaymentGatewayType.TIGO) {
                    ChangeActivityListener.changeActivity(this,
                            TigoAccountActivity.class, true);
                } else if (paymentGatewayType == PaymentGatewayType.PAYLINK) {
                    ChangeActivityListener.changeActivity(this,
                            PayLinkAccountActivity.class, true);
                } else if(paymentGatewayType == PaymentGatewayType.BANK_TRANSACTION) {
                    ChangeActivityListener.changeActivity(this, BankInstructionsActivity.class, true);
                } else if (paymentGatewayType == PaymentGatewayType.PAGO_EXPESS) {
                    // PAGO_EXPESS does not charge here; it first obtains a payment reference
                    // number, which is handled in TaskCompleted.
                    if (pagoExpressGetRefrenceNumberTask == null
                            || !pagoExpressGetRefrenceNumberTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        PaymentTransaction tr = this.getTransaction();
                        pagoExpressGetRefrenceNumberTask = new PagoExpressGetRefrenceNumberTask(this, tr);
                        pagoExpressGetRefrenceNumberTask.execute();
                    }


                } else if (paymentGatewayType == PaymentGatewayType.TRANZWARE) {
                    ChangeActivityListener.changeActivity(this,
                            TranzwareAccountActivity.class, true);
                }
                // A gateway not listed above makes Continue do nothing.
                break;
        }
    }

    public PaymentTransaction getTransaction() {
        return getClientApplication().getTransaction();
    }

    @Override
    public void TaskCompleted(TaskType taskType, Object data) {
        if (taskType == TaskType.ADD_CREDIT) {
            PaymentTransaction paymentTransaction = (PaymentTransaction) data;
            // The registration flag is copied from the current transaction onto the result,
            // because later screens branch on it. A non-SUCCESS result leaves the user on this
            // screen.
            paymentTransaction.IsRegistarForm = getTransaction().IsRegistarForm;
            if (paymentTransaction.returnType == ReturnType.SUCCESS) {
                getClientApplication().setTransaction(paymentTransaction);
                Intent intent = new Intent();
                intent.setClass(this, PaymentTransactionDetailsActivity.class);
                startActivity(intent);
                finish();
            }
        } else if (taskType == TaskType.PAGO_EXPRESS_GET_REFERNCE_NUMBER) {
            PagoExpresRefNumber pagoExpresRefNumber = (PagoExpresRefNumber) data;
            // Both a SUCCESS return and a non-empty reference number are needed; the number is
            // stored in ClientApplication for the next screen to read.
            if ((pagoExpresRefNumber.returnType == ReturnType.SUCCESS) && (!pagoExpresRefNumber.getPaymentReferenceNumber().isEmpty())) {
                getClientApplication().setPagoExpresRefNumber(pagoExpresRefNumber);
                Intent intent = new Intent();
                intent.setClass(this, PagoExpressTransactionDetailsActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            // show error dialog
            OutputData outputData = (OutputData) data;
            // Any other task type is treated as an error, and its data must be OutputData carrying
            // the message to show.
            DialogHelpers.showAlertDialog(this, outputData.ErrorMessage);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key keeps the default close behaviour, unlike the Back button, which
        // navigates to the gateway screen.
        super.onBackPressed();
    }
}
