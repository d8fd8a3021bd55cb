/*
 * Logs clients in against the server and turns the JSON replies into Client beans. Each request
 * method builds an HttpClient, logs start and end with the elapsed time, and returns the raw body.
 * The caller then passes that body to parse for a single login, or to parseList when choosing
 * among several accounts for a mobile number. Both parsers delegate to a static getClient
 * overload. The one-argument form reads a bare client record; the two-argument form also reads
 * operator settings and payment methods from the enclosing data object.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import mobile.easypark.argentina.general.BuildProperties;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.MD5Generator;
import mobile.easypark.bean.OutputDataCollection;
import mobile.easypark.bean.PaymentGateway;
import mobile.easypark.bean.PaymentGatewayCollection;
import mobile.easypark.bean.PaymentGatewayType;
import mobile.easypark.bean.UserType;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.parsers.IServiceParser;
import mobile.easypark.serviceslibrary.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginService implements IServiceParser<Client> {

	/**
	 * Sends the username, the value returned by MD5Generator.getMD5Hash in place of the password
	 * argument, and the build's operator id. The body from getResponse is returned as is, with no
	 * null-or-empty check.
	 */
	public String loginClient(String username, String password)
			throws NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException,
			Exception {

		long startTime = System.currentTimeMillis();

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".loginClient(...) START");

		HttpClient client = new HttpClient(
				"https://www.mobileparking.example/Parking/event/loginMobiles");

		String md5Password = MD5Generator.getMD5Hash(password);

		client.addParam("username", username);
		client.addParam("password", md5Password);
		client.addParam("operator.id", "" + BuildProperties.OPERATOR_ID);

		client.execute(HttpRequestMethod.GET);

		long estimatedTime = System.currentTimeMillis() - startTime;

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".loginClient(...) END - " + estimatedTime);

		return client.getResponse();
	}

	/**
	 * Sends the client id, the otp argument under the parameter name mobile, and the auth token
	 * when it is set. A null or empty body throws NullOrEmptyResponseException.
	 */
	public String loginClient(Client client, String otp)
			throws NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException,
			JSONException, CoreException {

		long startTime = System.currentTimeMillis();

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".loginClient(...) START");

		HttpClient client_ = new HttpClient(
				"https://www.mobileparking.example/Parking/event/loginPins");

		if (client != null)
			client_.addParam("client.id", String.valueOf(client.getIdClient()));

		if (otp != null) {
			client_.addParam("mobile", otp);
		}

		if (client.AuthToken != null)
			client_.addParam(InputData.Arguments.AUTH_TOKEN, client.AuthToken);

		client_.execute(HttpRequestMethod.GET);

		long estimatedTime = System.currentTimeMillis() - startTime;

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".loginClient(...) END - " + estimatedTime + "ms");

		String response = client_.getResponse();

		if (response == null || response.equals(""))
			throw new NullOrEmptyResponseException();

		return response;
	}

	/**
	 * HelperUtil.CheckJsonForError runs first, so an error reply stops parsing before data is
	 * read. The two-argument getClient is used because the settings live beside the client record
	 * inside data.
	 */
	@Override
	public Client parse(String jsonString) throws JSONException, CoreException {

		JSONObject json = new JSONObject(jsonString);

		HelperUtil.CheckJsonForError(json);

		JSONObject dataObj = json.getJSONObject("data");

		Client client = getClient(
				dataObj.getJSONObject("client"),
				dataObj);

		// Copied only when present, so the bean keeps its default when the server leaves the key
		// out. The raw JSON is also stored on JsonResponseString.
		if (dataObj.has("hasRegistrationPaid"))
			client.setHasRegistraionFeePaid(dataObj
					.getBoolean("hasRegistrationPaid"));

		client.JsonResponseString = jsonString;

		return client;
	}

	// the client has multiple accounts on the mobile phone input and has to
	// pick which account is going to be used
	public String getClients(String mobileNumber) throws NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException,
			JSONException, CoreException {

		long startTime = System.currentTimeMillis();

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getClients(...) START");

		HttpClient httpClient = new HttpClient(
				"https://www.mobileparking.example/Parking/event/accounts");

		if (mobileNumber != null) {

			httpClient.addParam("mobileNumber", mobileNumber);
		}

		httpClient.execute(HttpRequestMethod.GET);

		long estimatedTime = System.currentTimeMillis() - startTime;

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getClients(...) END - " + estimatedTime);

		String response = httpClient.getResponse();

		if (response == null || response.equals(""))
			throw new NullOrEmptyResponseException();

		return response;
	}

	/**
	 * When success is true, a non-empty data array becomes one Client per element, and an empty
	 * array throws NoResultsException. When success is false, NullOrFalseSuccess is thrown with
	 * the collected message. Each element goes through the one-argument getClient, so every
	 * element needs firstName, lastName and clientType.
	 */
	public OutputDataCollection<Client> parseList(String jsonString)
			throws JSONException, NullOrFalseSuccess, NoResultsException {

		JSONObject json = new JSONObject(jsonString);

		Boolean success = json.getBoolean("success");

		if (success != null && success) {

			JSONArray data = json.getJSONArray("data");

			int count = data.length();

			if (count > 0) {

				OutputDataCollection<Client> clients = new OutputDataCollection<Client>();

				for (int i = 0; i < count; i++) {

					clients.add(getClient(data.getJSONObject(i)));
				}

				clients.JsonResponseString = jsonString;

				return clients;
			}

			else {

				throw new NoResultsException("No Clients");
			}
		}

		else {

			// If errors exists but has no entries, the string stays empty and the exception
			// carries an empty message.
			String error = "";

			try {

				error = json.getString("error");

			} catch (Exception e) {

				// there is not an error property but an errors property which is a
				// list of the errors in the request
				JSONArray errorsArray = json.getJSONArray("errors");

				for (int i = 0; i < errorsArray.length(); i++) {

					error += errorsArray.getJSONObject(i).getString(
							"msg")
							+ " ";
				}
			}

			throw new NullOrFalseSuccess(error);
		}
	}

	/**
	 * Strict reader: id, firstName, lastName and clientType must exist, or JSONException is
	 * thrown. username and email are optional.
	 */
	public static Client getClient(JSONObject clientObj) throws JSONException {

		Client client = new Client();

		client.setIdClient(clientObj.getInt("id"));

		client.setFirstName(clientObj
				.getString("firstName"));

		client.setLastName(clientObj
				.getString("lastName"));

		if (clientObj.has("username")) {

			client.setUsername(clientObj
					.getString("username"));
		}

		if (clientObj.has("email")) {

			client.setEmail(clientObj
					.getString("email"));
		}

		client.setClientType(ClientTypeService.getClientType(clientObj
				.getJSONObject("clientType")));

		return client;
	}

	/**
	 * Lenient reader: only id is required in clientObj. When clientType is present it supplies the
	 * client type, the parking operator through ParkingOperatorService.parseOne, and the operator
	 * flags. In that case clientType.operator must also exist, since getJSONObject throws without
	 * it.
	 */
	public static Client getClient(JSONObject clientObj, JSONObject dataObj)
			throws JSONException {

		Client client = new Client();

		client.setIdClient(clientObj.getInt("id"));

		if (clientObj.has("firstName")) {

			client.setFirstName(clientObj
					.getString("firstName"));
		}

		if (clientObj.has("lastName")) {

			client.setLastName(clientObj
					.getString("lastName"));
		}

		if (clientObj.has("username")) {

			client.setUsername(clientObj
					.getString("username"));
		}

		if (clientObj.has("email")) {

			client.setEmail(clientObj
					.getString("email"));
		}

		if (clientObj.has("mobileRemainderTime")) {

			client.setMobileRemainderTime(clientObj
					.getInt("mobileRemainderTime"));
		}

		if (clientObj.has("mobileRemainder")) {

			client.setMobileRemainder(clientObj
					.getBoolean("mobileRemainder"));
		}

		if (clientObj.has("clientType")) {

			client.setClientType(ClientTypeService.getClientType(clientObj
					.getJSONObject("clientType")));
		}

		if (clientObj.has("clientType")) {

			client.setParkingOperator(ParkingOperatorService.parseOne(clientObj
					.getJSONObject("clientType"),
					dataObj));

			JSONObject clientType = clientObj
					.getJSONObject("clientType");

			JSONObject operator = clientType.getJSONObject("operator");

			if (operator.has("enableParkingLot")) {

				client.ClientSettings.EnableParkingLot = operator
						.getBoolean("enableParkingLot");
			}

			if (operator.has("moneyFormatRegExp")) {

				client.ClientSettings.moneyFormatRegExp = operator
						.getString("moneyFormatRegExp");
			}
		}

		// These keys come from dataObj, the enclosing data object, not from the client record;
		// each one is optional.
		if (dataObj.has("dateFormat")) {
			client.DateFormat = dataObj.getString("dateFormat");
		}

		if (dataObj.has("minimumTopUpFee")) {

			client.minimumTopUpFee = dataObj.getInt("minimumTopUpFee");
		}

		if (dataObj.has("minimumTopUpAmount")) {

			client.minimumTopUpAmount = dataObj.getDouble("minimumTopUpAmount");
		}

		if (dataObj.has("paymentMethods")) {

			final JSONArray paymentMethods1 = dataObj
					.getJSONArray("paymentMethods");

			// enable the credit card info for Paguelo Facil and Authorize.Net
			if (gatewayTypeExist(paymentMethods1,
					PaymentGatewayType.PAGUELO_FACIL.getEvent())
					|| gatewayTypeExist(paymentMethods1,
							PaymentGatewayType.AUTHORIZE_NET.getEvent())) {

				client.ClientSettings.enableCCInfo = true;
			}

			PaymentGatewayCollection paymentGatewayCollection = new PaymentGatewayCollection();

			// Each entry must carry code, name, paymentType, paymentGatewayType and id, or
			// JSONException is thrown partway through the list.
			for (int i = 0; i < paymentMethods1.length(); i++) {

				JSONObject jsonpaymentMethodObj = paymentMethods1
						.getJSONObject(i);

				PaymentGateway paymentGateway = new PaymentGateway();

				paymentGateway.setCode(jsonpaymentMethodObj.getInt("code"));
				paymentGateway.setName(jsonpaymentMethodObj.getString("name"));
				paymentGateway.setPaymentType(jsonpaymentMethodObj
						.getInt("paymentType"));
				paymentGateway.setPaymentGatewayType(jsonpaymentMethodObj
						.getInt("paymentGatewayType"));
				paymentGateway.setId(jsonpaymentMethodObj.getInt("id"));

				// The icon is chosen by paymentType. Types 7, 8 and 9 each get their own drawable,
				// while 2 and any value not listed both get credit_card.
				switch (jsonpaymentMethodObj.getInt("paymentType")) {
				case 2:

					paymentGateway.setIcon(R.drawable.credit_card);
					break;

				case 7:

					paymentGateway.setIcon(R.drawable.pago);

					break;

				case 8:

					paymentGateway.setIcon(R.drawable.tigo);

					break;

				case 9:

					paymentGateway.setIcon(R.drawable.personal);

					break;

				default:

					paymentGateway.setIcon(R.drawable.credit_card);
					break;
				}

				paymentGatewayCollection.add(paymentGateway);
			}

			// paymentGateways is replaced with a new list copied from uniqueGateways, so this step
			// has to stay after the loop, once every method has been added.
			paymentGatewayCollection.paymentGateways = new ArrayList<PaymentGateway>(
					paymentGatewayCollection.uniqueGateways);

			client.paymentGatewayCollection = paymentGatewayCollection;
		}

		// UserType is left unset when isSubuser is absent.
		if (clientObj.has("isSubuser")) {

			if (clientObj.getBoolean("isSubuser"))
				client.UserType = UserType.SUB_USER;

			else
				client.UserType = UserType.REGULAR_USER;
		}

		// A missing authToken becomes an empty string, so AuthToken is never null after this
		// method returns.
		if (clientObj.has("authToken")) {

			client.AuthToken = clientObj
					.getString("authToken");

		} else {

			client.AuthToken = "";
		}

		return client;
	}

	/**
	 * Serializes the whole array and searches it for the exact text "paymentGatewayType":N, with N
	 * being the id passed in. This works on the compact form that toString produces, so no JSON
	 * objects are parsed here.
	 */
	private static boolean gatewayTypeExist(JSONArray array,
			int paymentGatewayTypeId) {

		String paymentGatewayTypeToCheck = "\"paymentGatewayType\":"
				+ paymentGatewayTypeId;

		return array.toString().contains(paymentGatewayTypeToCheck);
	}
}
