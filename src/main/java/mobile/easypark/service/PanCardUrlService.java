/*
 * Gets a card-payment URL from the parking service in two steps. getPayPalUrl posts the amount,
 * client id, auth token and item number and returns the raw JSON body. parseElement then checks
 * that body for success and reduces it to its "data" string. A failure reported by the server
 * becomes a CoreException carrying the collected error text.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import mobile.easypark.bean.PaymentTransaction;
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

public class PanCardUrlService {

    public String getPayPalUrl(final BigDecimal amount, final PaymentTransaction ProductTransaction, final String ItemNumber)
            throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException,
            IOException, Exception {

        Logger.info(this.getClass(), this.getClass().getSimpleName() + ".getPayPalUrl(...) START");

        HttpClient httpClient = new HttpClient("https://www.parkingservice.example/Service/event/getBancardUrl");

        // Every argument is optional, and a null one just leaves its field out of the POST. The
        // amount uses BigDecimal's string form, so 12.50 is sent as "12.50".
        if (amount != null) {

            httpClient.addParam("amount", String.valueOf(amount));
        }

        if (ProductTransaction != null) {
            httpClient.addParam("clientId", String.valueOf(ProductTransaction.Client.getIdClient()));
            httpClient.addParam(InputData.Arguments.AUTH_TOKEN, ProductTransaction.Client.AuthToken);
        }

        if (ItemNumber != null) {
            httpClient.addParam("itemNumber", ItemNumber);
        }

        httpClient.execute(HttpRequestMethod.POST);

        Logger.info(this.getClass(), this.getClass().getSimpleName() + ".getPayPalUrl(...) END");

        String response = httpClient.getResponse();

        if (response == null || response.equals("")) {
            throw new NullOrEmptyResponseException();
        }

        return response;

    }

    public String parseElement(final String jsonDataString) throws JSONException, CoreException, NoResultsException {

        JSONObject jsonObject = new JSONObject(jsonDataString);
        // A missing or non-boolean "success" throws JSONException before any error text is read.
        Boolean success = jsonObject.getBoolean("success");

        if (success == null || !success.booleanValue()) {
            // error text comes either as "error" or as a list of "errors" with "msg" entries
            String msgError = "";
            // When "error" is absent, the catch joins every "msg" in "errors" with a trailing
            // space, so [{"msg":"A"},{"msg":"B"}] gives "A B ". If "errors" is missing too, a
            // JSONException escapes instead of the CoreException.
            try {
                msgError = jsonObject.getString("error");
            } catch (Exception e) {
                JSONArray errors = jsonObject.getJSONArray("errors");
                for (int i = 0; i < errors.length(); i++) {
                    msgError += errors.getJSONObject(i).getString("msg") + " ";
                }
            }
            throw new CoreException(msgError);
        }

        // On success "data" must be present, or JSONException is thrown.
        return String.valueOf(jsonObject.getString("data"));

    }

}
