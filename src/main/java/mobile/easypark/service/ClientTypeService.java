/*
 * Builds a ClientType from a JSON object's "id" and "clientGroup" values, throwing JSONException
 * if either is missing.
 */
package mobile.easypark.service;

import mobile.easypark.bean.ClientType;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientTypeService {

	public static ClientType getClientType(JSONObject jClientType) throws JSONException {

		ClientType clienttype = new ClientType();
		clienttype.setIdClientType(jClientType.getInt("id"));
		clienttype.setClientGroup(jClientType.getString("clientGroup"));

		return clienttype;
	}

}
