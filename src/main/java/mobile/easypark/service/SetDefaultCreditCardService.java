/*
 * Marks one of a client's stored cards as the default by posting the auth token, card id and
 * client id. It returns the response text as received and throws NullOrEmptyResponseException when
 * that text is null or empty.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.bean.Client;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

public class SetDefaultCreditCardService {

	public String setDefaultCreditCard(String authToken, Client c, String cardId)
			throws NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".getTerms(...) START");

		HttpClient client = new HttpClient(
				"https://www.parking.example/service/event/defaultCard");

		// All three parameters are always added: a null cardId becomes the text "null" through
		// String.valueOf, and a null Client throws on getIdClient.
		client.addParam(InputData.Arguments.AUTH_TOKEN, authToken);
		client.addParam(InputData.Arguments.CARD_ID, String.valueOf(cardId));
		client.addParam(InputData.Arguments.CLIENT_ID,
				String.valueOf(c.getIdClient()));

		client.execute(HttpRequestMethod.POST);

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".getTerms(...) END");

		String response = client.getResponse();

		if (response == null || response.equals(""))
			throw new NullOrEmptyResponseException();

		return response;
	}
}
