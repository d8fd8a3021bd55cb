/*
 * Loads a client's invoices by GET and parses them into an OutputDataCollection of Invoice beans.
 * getInvoices returns the raw JSON text. parse checks the success flag, maps each element of
 * "data" through getInvoice and keeps the original JSON on the collection; a failed response
 * becomes a CoreException carrying the server's messages.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;

import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.Invoice;
import mobile.easypark.bean.OutputDataCollection;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceService {
	public String getInvoices(Client client) throws NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException,
			Exception {

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getInvoices(...) START");

		HttpClient httpc = new HttpClient(
				"https://api.mobility.example/service/event/invoices");

		// A null client sends no parameters; otherwise the id and auth token are both added.
		if (client != null) {
			httpc.addParam("client.id", String.valueOf(client.getIdClient()));
			httpc.addParam(InputData.Arguments.AUTH_TOKEN,
					client.AuthToken);
		}

		httpc.execute(HttpRequestMethod.GET);

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getInvoices(...) END");

		String result = httpc.getResponse();

		if (result == null || result.equals(""))
			throw new NullOrEmptyResponseException();

		return result;

	}

	public OutputDataCollection<Invoice> parse(String jsonString) throws JSONException,
			CoreException, NoResultsException, ParseException {

		JSONObject jObject = new JSONObject(jsonString);
		OutputDataCollection<Invoice> result = new OutputDataCollection<Invoice>();

		Boolean success = jObject.getBoolean("success");

		if (success != null && success) {
			JSONArray data = jObject.getJSONArray("data");

			int length = data.length();
			// Unlike history, an empty list is an error here: zero invoices throws
			// NoResultsException("No invoices").
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					result.add(getInvoice(data.getJSONObject(i)));
				}
			} else {
				throw new NoResultsException("No invoices");
			}
			// The unparsed response is stored beside the beans, and only after every element has
			// parsed.
			result.JsonResponseString = jsonString;
			return result;
		} else {
			String error = "";

			// Reads "error" first and falls back to joining each "msg" of "errors" with a trailing
			// space.
			try {
				error = jObject.getString("error");
			} catch (Exception ex) {
				JSONArray errorArray = jObject.getJSONArray("errors");

				for (int i = 0; i < errorArray.length(); i++) {
					JSONObject errorObj = errorArray.getJSONObject(i);
					error += errorObj.getString("msg") + " ";
				}
			}

			throw new CoreException(error);
		}
	}

	public static Invoice getInvoice(JSONObject jObject) throws JSONException,
			ParseException {
		Invoice result = new Invoice(); 

		
		result.setIdInvoice(jObject.getInt("id"));
		// invDate and dueDate go through Utils.getDate, so an unparsable date raises
		// ParseException out of parse.
		result.setInvoiceDate(Utils.getDate(jObject.getString("invDate")));		
		result.setInvoiceNumber(jObject.getString("invNumber"));
		result.setRefNumber(jObject.getString("refNumber"));
		result.setDueDate(Utils.getDate(jObject.getString("dueDate")));
		// Amounts and tax are read as doubles, not exact decimals.
		result.setAmountNet(jObject.getDouble("amountNet"));
		result.setAmountGross(jObject.getDouble("amountGross"));
		result.setTaxValue(jObject.getDouble("taxValue"));
		result.setGracePeriod(jObject.getInt("gracePeriod"));
		// Every key read here must be present, since getInt, getString, getDouble and getBoolean
		// throw JSONException on a missing one.
		result.setPayed(jObject.getBoolean("payed"));
		
		
		return result;
	}
}
