/*
 * Parses a permit payment reply from an org.json object into a status, a client permit id and a
 * cost. An empty object counts as no reply and raises CoreException with a localized message.
 * Building that message needs ClientApplication's context to be available.
 */
package mobile.easypark.bean;

import android.content.res.Resources;

import java.io.Serializable;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.exception.CoreException;
import mobile.easypark.serviceslibrary.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PermitPaymentResponse implements Serializable {

	/**
	 * Codes for the status field; getStatus returns the raw int, which callers compare against
	 * these values.
	 */
	public static final Integer REQUEST_WAITING_APPROVAL = 0;
	public static final Integer PAID = 1;
	public static final Integer REQUEST_REJECTED = 2;
	public static final Integer REQUEST_APPROVED_WAITING_PAYMENT = 3;
	public static final Integer REQUEST_REJECTION_CLIENT_CONFIRM = 4;

	private long clientPermitId;
	private int status;
	private double cost;

	public PermitPaymentResponse() {
	}

	public PermitPaymentResponse(JSONObject jsonObject) throws CoreException, JSONException {
		if (jsonObject.length() > 0) {
			// getInt, getLong and getDouble throw JSONException when a key is missing, so all
			// three keys are required once the object is non-empty.
			status = jsonObject.getInt("status");
			clientPermitId = jsonObject.getLong("clientPermitId");
			cost = jsonObject.getDouble("cost");
		} else {
			Resources resources = ClientApplication.context().getResources();
			throw new CoreException(resources.getString(R.string.noPermitPaymentResponse));
		}
	}

	public long getClientPermitId() {
		return clientPermitId;
	}

	public void setClientPermitId(long clientPermitId) {
		this.clientPermitId = clientPermitId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getCost() {
		return cost;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

}
