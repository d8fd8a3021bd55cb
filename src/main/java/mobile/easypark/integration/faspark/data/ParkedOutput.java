/*
 * Gson deserializer that fills this object's inherited returnType and ErrorMessage from a JSON
 * reply, choosing success or failure from its success member and collecting failure text from
 * either an error string or an errors array.
 */
package mobile.easypark.integration.faspark.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import mobile.easypark.bean.service.ReturnType;

public class ParkedOutput extends mobile.easypark.bean.service.OutputData<ParkedOutput> {

	public ParkedOutput() {
		super();
	}

	/**
	 * Builds a failure result from an exception, copying its message into ErrorMessage and into
	 * the description of the given type.
	 */
	public ParkedOutput(ReturnType type, Exception e) {
		this.returnType = type;
		ErrorMessage = e.getMessage();
		returnType.setDesc(ErrorMessage);
	}

	

	@Override
	public ParkedOutput deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		JsonObject jsonObject = json.getAsJsonObject();

		// The reply must contain a success member, because get returns null for an absent member
		// and calling getAsBoolean on it then throws.
		Boolean success = jsonObject.get("success").getAsBoolean();
		if (success != null && success == true) {
			returnType = ReturnType.SUCCESS;
		} else {
			StringBuilder errorMessage = new StringBuilder();
			// A string error member is tried first; if reading it throws, the msg of each errors
			// element is used instead. Example: errors [{"msg":"a"},{"msg":"b"}] gives "a b ".
			try {
				errorMessage.append(jsonObject.get("error").getAsString()+"\n");
			} catch (Exception e) {
				JsonArray array = jsonObject.get("errors").getAsJsonArray();
				int size = array.size();
				for (int i = 0; i < size; i++) {
					errorMessage.append(array.get(i).getAsJsonObject().get("msg").getAsString()+" ");
				}
				
			}
			returnType = ReturnType.FAIL;
			returnType.setDesc(errorMessage.toString());
			ErrorMessage = errorMessage.toString();

		}

		return this;

	}

}
