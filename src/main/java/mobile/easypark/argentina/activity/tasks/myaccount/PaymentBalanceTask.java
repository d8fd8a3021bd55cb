/*
 * Loads the logged-in client's balance for the operator's payment gateway, then opens the
 * add-credit screen that matches that gateway. The constructor fixes the gateway from the logged
 * client's parking operator. BackgroundJob fetches the balance through PayFlowService, stores the
 * credit card types on the ClientApplication for card-based gateways, and tags the transaction
 * with the gateway. PostExecute stores the transaction on the application and, only when the task
 * was built with showProgressDialog true, picks the destination screen from the same gateway. Both
 * phases read the one gateway field.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.AuthorizeNetAddCreditActivity;
import mobile.easypark.argentina.activity.BankInstructionsActivity;
import mobile.easypark.argentina.activity.BuyPermitActivity;
import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.PagoExpressAddCreditActivity;
import mobile.easypark.argentina.activity.PaguelFacilAddCreditActivity;
import mobile.easypark.argentina.activity.PanCardAddCreditActivity;
import mobile.easypark.argentina.activity.PayFlowAddCreditActivity;
import mobile.easypark.argentina.activity.PayPalAddCreditActivity;
import mobile.easypark.argentina.activity.PermitDetailsActivity;
import mobile.easypark.argentina.activity.PersonalAddCreditActivity;
import mobile.easypark.argentina.activity.ScratchCardsActivity;
import mobile.easypark.argentina.activity.TigoAddCreditActivity;
import mobile.easypark.argentina.activity.TranzwareAddCreditActivity;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.CreditCardType;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.PaymentGatewayType;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.service.ReturnType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.exception.EmptyResponseException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PayFlowService;

public class PaymentBalanceTask extends AsyncTaskBase<Void, Integer, PaymentTransaction, DefaultBaseActivity> {

	/**
	 * Captured once in the constructor, so a later change on the operator is not seen by either
	 * phase of this task.
	 */
	private PaymentGatewayType _paymentGateway;
	
	public PaymentBalanceTask(DefaultBaseActivity context,
			Boolean showProgressDialog) {
		super(context,TaskType.BALANCE);
		// ShowProgress also gates navigation: with false, PostExecute still stores the transaction
		// but opens no add-credit screen.
		ShowProgress = showProgressDialog;
		
		// Needs a logged client with a parking operator when the task is constructed. The gateway
		// read here decides both the card type fetch and the screen choice.
		_paymentGateway = context.getClientApplication().getLoggedClient().getParkingOperator().PaymentGateway;		
	}

	@Override
	protected PaymentTransaction BackgroundJob(Void... paramsArray)
			throws UnsupportedEncodingException, IllegalStateException,
			NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException,
			IOException, Exception {
		
		long start = System.currentTimeMillis();
		Logger.info( getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START" );
		
		PayFlowService service = new PayFlowService();
		// The balance is requested by the logged client's id before any null check. A null
		// response therefore still lets the card type request below run and store its result.
		PaymentTransaction transaction = service.getBalance(ContextInstance.getClientApplication().getLoggedClient().getIdClient());
		
		// Only these four gateways fetch the card type list. For example, a PAYPAL operator skips
		// this second request and leaves the stored card types as they were.
		if (_paymentGateway == PaymentGatewayType.PAYFLOW || _paymentGateway == PaymentGatewayType.PAYBOX || _paymentGateway ==PaymentGatewayType.PAGUELO_FACIL || _paymentGateway == PaymentGatewayType.AUTHORIZE_NET) {
			CreditCardType cCTypes = service.getCreditCardTypes();
			ContextInstance.getClientApplication().setCCTypes(cCTypes);
		}
		
		
		
		// A null balance response ends the job with EmptyResponseException, so no gateway is
		// stamped and no transaction is returned.
		if (HelperUtil.isNull(transaction))
			throw new EmptyResponseException(ContextInstance);
		
		// The gateway is copied onto the transaction that PostExecute then stores on the
		// application.
		transaction.PaymentGatewayType = _paymentGateway;
		
		long end = System.currentTimeMillis();
		Logger.info( getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END - " + (end - start) );
		return transaction;
	}

	@Override
	public void PostExecute(PaymentTransaction result) {

		// we always need an instance of the client to persist things on it
		ClientApplication application = ContextInstance.getClientApplication();
		// The base PostExecute and the clearing of the stored pay response are skipped when the
		// caller is the permit purchase or permit details screen. Every other caller gets both.
		if (!(ContextInstance instanceof BuyPermitActivity) 
				&& !(ContextInstance instanceof PermitDetailsActivity)) {
			super.PostExecute(result);
			application.setPayResponse(null);
		}
		// A FAIL result shows its ErrorMessage and stores nothing; any other return type is
		// treated as success.
		if (result.returnType == ReturnType.FAIL) {
			showErrorMessage(result.ErrorMessage);
		} else {
			
			// Stored before navigation so the add-credit screen opened below can read it from the
			// application.
			application.setTransaction(result);
			
			if (ShowProgress) {
				// Each gateway maps to one screen. PAYFLOW and PAYBOX share
				// PayFlowAddCreditActivity, and PAYPAL and PAYLINK both open
				// PayPalAddCreditActivity.
				if (_paymentGateway == PaymentGatewayType.PAYFLOW || _paymentGateway == PaymentGatewayType.PAYBOX)
					ChangeActivityListener.changeActivity(ContextInstance,PayFlowAddCreditActivity.class, false);
				else if (_paymentGateway == PaymentGatewayType.PAYPAL)
					ChangeActivityListener.changeActivity(ContextInstance,PayPalAddCreditActivity.class, false);
				else if (_paymentGateway == PaymentGatewayType.BANCARD)
					ChangeActivityListener.changeActivity(ContextInstance,PanCardAddCreditActivity.class, false);
				else if (_paymentGateway == PaymentGatewayType.PERSONAL)
					ChangeActivityListener.changeActivity(ContextInstance,PersonalAddCreditActivity.class, false);
				else if (_paymentGateway == PaymentGatewayType.TIGO)
					ChangeActivityListener.changeActivity(ContextInstance,TigoAddCreditActivity.class, false);
				else if (_paymentGateway == PaymentGatewayType.PAYLINK)
					ChangeActivityListener.changeActivity(ContextInstance,PayPalAddCreditActivity.class, false);
				else if (_paymentGateway == PaymentGatewayType.PAGO_EXPESS)
					ChangeActivityListener.changeActivity(ContextInstance,PagoExpressAddCreditActivity.class, false);
				else if (_paymentGateway ==PaymentGatewayType.PAGUELO_FACIL)
					ChangeActivityListener.changeActivity(ContextInstance,PaguelFacilAddCreditActivity.class, false);
				else if (_paymentGateway == PaymentGatewayType.AUTHORIZE_NET)
					ChangeActivityListener.changeActivity(ContextInstance,AuthorizeNetAddCreditActivity.class, false);
				else if (_paymentGateway == PaymentGatewayType.BANK_TRANSACTION){
					ChangeActivityListener.changeActivity(ContextInstance,BankInstructionsActivity.class, false);
				}
				else if (_paymentGateway == PaymentGatewayType.SCRATCH_CARD)
					ChangeActivityListener.changeActivity(ContextInstance,ScratchCardsActivity.class, false);
				else if (_paymentGateway == PaymentGatewayType.TRANZWARE)
					ChangeActivityListener.changeActivity(ContextInstance,TranzwareAddCreditActivity.class, false);
				else{
					// Any gateway with no mapped screen ends here with the unavailable-gateway
					// alert, including a null gateway, since every == test above is then false.
					DialogHelpers.showAlertDialog(ContextInstance, ContextInstance.getString(R.string.unavilable_gatway));
				}
			}

		}
	}

}
