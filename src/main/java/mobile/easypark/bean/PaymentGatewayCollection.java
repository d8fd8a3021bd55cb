/*
 * Response bean meant to hold payment gateways; deserialize only runs checkForError on the JSON
 * and adds no gateways itself. add writes into uniqueGateways, a HashSet that drops duplicates
 * through PaymentGateway equals/hashCode. get and getSize read the separate paymentGateways list.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import mobile.easypark.bean.service.OutputData;

public class PaymentGatewayCollection extends OutputData<PaymentGatewayCollection> {
	public ArrayList<PaymentGateway> paymentGateways = new ArrayList<PaymentGateway>();
	public Set<PaymentGateway> uniqueGateways = new HashSet<PaymentGateway>();

	public void add(PaymentGateway item) {
		this.uniqueGateways.add(item);
	}

	public PaymentGateway get(int index) {
		return this.paymentGateways.get(index);
	}

	public int getSize() {
		return paymentGateways.size();
	}

	@Override
	public PaymentGatewayCollection deserialize(JsonElement json, Type type,
			JsonDeserializationContext arg2) throws JsonParseException {
		
		JsonObject result = json.getAsJsonObject();
		this.checkForError(result);
		
		return this;
	}
}
