/*
 * Requests PagoExpress payment reference numbers through CoreRest, which sends an InputData bundle
 * and maps the reply onto the given result class. getRefrenceNumber asks for a new reference for a
 * payment amount, and getRefrenceNumbersList fetches a client's existing references. Both time the
 * call and log the elapsed milliseconds.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.bean.Client;
import mobile.easypark.bean.PagoExpresRefNumber;
import mobile.easypark.bean.PagoExpressReferenceNumbersCollection;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.PermitPaymentResponse;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

public class PagoExpressReferenceNumberService {

	public PagoExpresRefNumber getRefrenceNumber(final PaymentTransaction ProductTransaction,
			final PermitPaymentResponse permitPaymentResponse) throws NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception {
		long t = System.currentTimeMillis();

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".addCredit(...) START");

		InputData inputData = new InputData();

		// ProductTransaction, its Client and its Amount must all be non-null, since each is
		// dereferenced while the request is built.
		inputData.addData(InputData.Arguments.clientId, ProductTransaction.Client.getIdClient());
		inputData.addData(InputData.Arguments.AUTH_TOKEN, ProductTransaction.Client.AuthToken);
		inputData.addData(InputData.Arguments.AMOUNT, ProductTransaction.Amount.Amount);
		// The item number comes from the client id, so client 42 is sent as "mc-42".
		inputData.addData(InputData.Arguments.ITEM_NUMBER, "mc-" + ProductTransaction.Client.getIdClient());
		PagoExpresRefNumber response;
		CoreRest<InputData, PagoExpresRefNumber> rest = new CoreRest<InputData, PagoExpresRefNumber>(
				"https://www.parkingservice.example/Service/event/getPagoRefNumber", PagoExpresRefNumber.class);
		// The method is set to POST here, while the list call below uses the one-argument overload
		// and leaves the method to CoreRest.
		response = rest.doService(inputData, HttpRequestMethod.POST);
		t = System.currentTimeMillis() - t;

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".addCredit(...) END - " + t);

		return response;
	}

	public PagoExpressReferenceNumbersCollection getRefrenceNumbersList(final Client client) throws NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException,
			IOException, Exception {
		long t = System.currentTimeMillis();

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".addCredit(...) START");

		InputData inputData = new InputData();

		// Only the client id is sent, with no auth token, and client must be non-null.
		inputData.addData(InputData.Arguments.clientId, client.getIdClient());
		PagoExpressReferenceNumbersCollection response;
		CoreRest<InputData, PagoExpressReferenceNumbersCollection> rest = new CoreRest<InputData, PagoExpressReferenceNumbersCollection>(
				"https://www.parkingservice.example/Service/event/getRefNumbers",
				PagoExpressReferenceNumbersCollection.class);
		response = rest.doService(inputData);
		t = System.currentTimeMillis() - t;

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".addCredit(...) END - " + t);

		return response;

	}

}
