/*
 * Sends the credit-card payment calls to the server: adding credit with a card, quoting the top-up
 * fee, reading a client's balance and listing card types. Each method packs its arguments into a
 * fresh InputData and sends it through a CoreRest bound to one event endpoint and the expected
 * result class. Each method also logs START and END lines, with the elapsed milliseconds on the
 * END line. The class keeps no state of its own, but addCredit and getTopUpFee both write back
 * into the PaymentTransaction the caller passes in. If getTopUpFee runs first, the quoted fee
 * lands in the Amount fields that addCredit later sends.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.bean.CreditCardType;
import mobile.easypark.bean.PaymentAmount;
import mobile.easypark.bean.PaymentGatewayType;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.PermitPaymentResponse;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.bean.service.InputData.Arguments;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

public class PayFlowService {

	/**
	 * Generating add credit amount payment on the credit card
	 * 
	 * 
	 * @param payment
	 * @return
	 * @throws NullOrEmptyResponseException
	 * @throws NullOrFalseSuccess
	 * @throws NoResultsException
	 * @throws IOException
	 * @throws IllegalStateException
	 * @throws UnsupportedEncodingException
	 */
	public PaymentTransaction addCredit(PaymentTransaction payment,
			PermitPaymentResponse response) throws NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		// Start time for the elapsed milliseconds on the END log line.
		long start = System.currentTimeMillis();
		Logger.info(getClass(), getClass().getSimpleName()
				+ ".addCredit(...) START");

		// payment.Client, payment.Amount and payment.CCType are read without checks, so each must
		// be non-null or this throws NullPointerException.
		InputData inputData = new InputData();
		inputData.addData(Arguments.CLIENT_ID, payment.Client.getIdClient());
		inputData.addData(Arguments.AUTH_TOKEN, payment.Client.AuthToken);
		inputData.addData(Arguments.ACCOUNT, payment.CreditCardNumber);
		inputData.addData(Arguments.EXPIRE_DATE, payment.ExpireDate);
		inputData.addData(Arguments.CVV, payment.Cvv);
		inputData.addData(Arguments.AMOUNT, payment.Amount.Amount);
		inputData.addData(Arguments.CCHOLDERNAME, payment.CCHolderName);
		inputData.addData(Arguments.PAYMENTMETHOD_ID, payment.CCType.Id);

		// A stored card is referenced only by a positive id. With CreditCardId 0 or a negative
		// value, CARD_ID is left out and only the typed card details are sent.
		if (payment.CreditCardId > 0) {
			inputData.addData(Arguments.CARD_ID, payment.CreditCardId);
		}

		// A PermitPaymentResponse, such as the one PermitService.buyPermit returns, links this
		// payment to a client permit; passing null leaves CLIENT_PERMIT_ID out.
		if (response != null) {
			inputData.addData(Arguments.CLIENT_PERMIT_ID,
					response.getClientPermitId());
		}

		// The fee, percentage and top-up amount are sent together or not at all, gated by
		// isTopUpFeeActive on the Amount.
		if (payment.Amount.isTopUpFeeActive) {
			inputData.addData(Arguments.TOP_UP_FEE, payment.Amount.TopUpFee);
			inputData.addData(Arguments.PERCENTAGE, payment.Amount.Percentage);
			inputData.addData(Arguments.TOP_UP_AMOUNT,
					payment.Amount.TopUpAmount);
		}

		// In the registration case SubscriptionPackage must be non-null, and the preset duration
		// is always sent as 1.
		if (payment.IsRegistarForm) {
			inputData.addData(Arguments.SUBSCRIPTIONPACKAGE_ID,
					payment.SubscriptionPackage.getIdSubscriptionPackage());
			inputData.addData(Arguments.PRESETDURATION, 1);
		}

		// Only these two gateway types send the gateway event and the card-update flag; any other
		// type, null included, sends neither.
		if (payment.PaymentGatewayType == PaymentGatewayType.PAGUELO_FACIL
				|| payment.PaymentGatewayType == PaymentGatewayType.AUTHORIZE_NET) {
			inputData.addData(Arguments.PAYMENT_GATEWAY_TYPE,
					payment.PaymentGatewayType.getEvent());
			inputData.addData(Arguments.CREDIT_CARD_UPDATE,
					payment.isWithUpdatedCreditCard);
		}

		// This call passes POST explicitly, and its result is cast to PaymentTransaction, the
		// class given to CoreRest.
		PaymentTransaction transaction = (PaymentTransaction) new CoreRest<InputData, PaymentTransaction>(
				"https://www.parkingapp.example/service/event/creditCardPayment",
				PaymentTransaction.class).doService(inputData, HttpRequestMethod.POST);

		long stop = System.currentTimeMillis();
		Logger.info(getClass(), getClass().getSimpleName()
				+ ".addCredit(...) END - " + (stop - start));

		// The server's error message, return type and payment details are copied onto the caller's
		// payment, so both the passed object and the returned one carry the outcome.
		payment.ErrorMessage = transaction.ErrorMessage;
		payment.returnType = transaction.returnType;

		payment.PaymentDetails = transaction.PaymentDetails;
		return transaction;

	}

	/**
	 * Getting topup fee from the server
	 * 
	 * @param payment
	 * @return
	 * @throws NoResultsException
	 * @throws IOException
	 * @throws IllegalStateException
	 * @throws UnsupportedEncodingException
	 * @throws NullOrEmptyResponseException
	 * @throws NullOrFalseSuccess
	 */
	public PaymentTransaction getTopUpFee(PaymentTransaction payment)
			throws NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		long start = System.currentTimeMillis();
		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getTopUpFee(...) START");

		InputData inputData = new InputData();

		// The fee is looked up by subscription package when one is set. Otherwise the client's
		// parking operator is used, and it must then be non-null.
		if (payment.SubscriptionPackage != null) {
			inputData.addData(Arguments.SUBSCRIPTIONPACKAGE_ID,
					payment.SubscriptionPackage.getIdSubscriptionPackage());
		} else {
			inputData.addData(Arguments.OPERATOR_ID, payment.Client
					.getParkingOperator().getIdOperator());
		}

		inputData.addData(Arguments.AMOUNT, payment.Amount.Amount);
		inputData.addData(Arguments.AUTH_TOKEN, payment.Client.AuthToken);

		// This uses the doService overload that takes no request method, unlike addCredit.
		PaymentAmount topup_fee = (PaymentAmount) new CoreRest<InputData, PaymentAmount>(
				"https://www.parkingapp.example/service/event/topUpFee", PaymentAmount.class)
				.doService(inputData);

		long stop = System.currentTimeMillis();
		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getTopUpFee(...) END - " + (stop - start));

		// The returned PaymentAmount replaces payment.Amount as a whole, so AddedAmount is first
		// carried over from the old Amount; without this it would take the new object's value. The
		// same payment instance is returned.
		topup_fee.AddedAmount = payment.Amount.AddedAmount;
		payment.Amount = topup_fee;
		return payment;
	}

	/**
	 * Getting balance of the client
	 * 
	 * @param clientId
	 * @return
	 * @throws NullOrEmptyResponseException
	 * @throws NullOrFalseSuccess
	 * @throws NoResultsException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 * @throws IllegalStateException
	 */
	public PaymentTransaction getBalance(int clientId)
			throws NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		long start = System.currentTimeMillis();
		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getBalance(...) START");

		InputData inputData = new InputData();
		// Only the client id is sent; no auth token goes with this call.
		inputData.addData(Arguments.CLIENT_ID, clientId);

		PaymentTransaction transaction = (PaymentTransaction) new CoreRest<InputData, PaymentTransaction>(
				"https://www.parkingapp.example/service/event/creditLeft", PaymentTransaction.class)
				.doService(inputData);

		long stop = System.currentTimeMillis();
		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getBalance(...) END - " + (stop - start));

		return transaction;

	}

	/***
	 * Getting credit card type
	 * 
	 * @throws IOException
	 * @throws IllegalStateException
	 * @throws UnsupportedEncodingException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws CoreException
	 ***/
	public CreditCardType getCreditCardTypes() throws InstantiationException,
			IllegalAccessException, UnsupportedEncodingException,
			IllegalStateException, IOException, CoreException {

		long start = System.currentTimeMillis();
		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getCreditCardTypes(...) START");

		// The card-type list takes no arguments, so an empty InputData is sent.
		InputData inputData = new InputData();

		CreditCardType creditCardTypes = (CreditCardType) new CoreRest<InputData, CreditCardType>(
				"https://www.parkingapp.example/service/event/creditCards", CreditCardType.class)
				.doService(inputData);

		long stop = System.currentTimeMillis();
		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getCreditCardTypes(...) END - " + (stop - start));

		return creditCardTypes;

	}

}
